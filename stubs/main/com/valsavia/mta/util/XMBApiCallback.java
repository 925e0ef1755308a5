// Stand-in for the maker's server API callback (com.valsavia.mta.util.XMBApiCallback), which is not
// published: the answer to an XMBApi call, or its failure.
package com.valsavia.mta.util;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

public interface XMBApiCallback {
    void onResponse(Serializable result, Call call, Response response);

    void onFailure(Call call, Exception e);
}
