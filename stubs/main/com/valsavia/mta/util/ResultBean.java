// Stand-in for the maker's server answer (com.valsavia.mta.util.ResultBean), which is not published:
// a result code (200 = success) with its data text, as XMBSign decodes it from a response.
package com.valsavia.mta.util;

import java.io.Serializable;

public class ResultBean implements Serializable {

    private int result_code;
    private String result_data;
    private String result_msg;

    public int getResult_code() {
        return result_code;
    }

    public String getResult_data() {
        return result_data;
    }

    @Override
    public String toString() {
        return "ResultBean{result_code=" + result_code + ", result_msg=" + result_msg + ", result_data=" + result_data + "}";
    }
}
