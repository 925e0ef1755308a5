package com.valsavia.musicclipds;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the WeChat API object of the app and the trade number of the payment in progress, which
 * the answer from WeChat is matched against.
 */
public class WxApiFactory {
    private static IWXAPI api;
    private static String tradeNo;

    public static synchronized IWXAPI getApi() {
        if (api == null) {
            // Created once on first use, from the application context.
            api = WXAPIFactory.createWXAPI(AppContext.getContext(), null);
        }
        return api;
    }

    public static synchronized void setTradeNo(String no) {
        // Replaces any earlier number, so only the latest payment is matched.
        tradeNo = no;
    }
}
