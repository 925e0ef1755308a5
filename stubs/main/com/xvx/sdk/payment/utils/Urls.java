// Stand-in for the maker's payment SDK addresses (com.xvx.sdk.payment.utils.Urls), which are not
// published. The maker's order server is not available in this build: these name its order
// endpoints, and XMBOkHttp answers every call to them with a failure.
package com.xvx.sdk.payment.utils;

public class Urls {

    private static final String BASE_URL = "http://localhost/xmb/";
    public static final String URL_BUILD_ALIAY_ORDER = BASE_URL + "alipay/build_order";
    public static final String URL_QUERY_ALIPAY_ORDER = BASE_URL + "alipay/query_order";
    public static final String URL_BUILD_WEIXIN_ORDER = BASE_URL + "weixin/build_order";
}
