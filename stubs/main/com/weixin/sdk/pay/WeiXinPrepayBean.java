// Stand-in for the maker's WeChat prepay data (com.weixin.sdk.pay.WeiXinPrepayBean), which is not
// published: the order fields the server answers with, parsed by Gson, that open WeChat's cashier.
package com.weixin.sdk.pay;

import java.io.Serializable;

public class WeiXinPrepayBean implements Serializable {

    private String appid;
    private String mch_id;
    private String prepayid;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private String pay_xmb_trade_no;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPay_xmb_trade_no() {
        return pay_xmb_trade_no;
    }

    @Override
    public String toString() {
        return "WeiXinPrepayBean{appid=" + appid + ", mch_id=" + mch_id + ", prepayid=" + prepayid
                + ", nonceStr=" + nonceStr + ", timeStamp=" + timeStamp + ", pay_xmb_trade_no=" + pay_xmb_trade_no + "}";
    }
}
