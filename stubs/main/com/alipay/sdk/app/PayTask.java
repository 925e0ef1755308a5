// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served by Maven Central). Billing is
// not available in this build: payV2 opens no cashier and answers "not paid" (resultStatus 4000,
// "order payment failed" in Alipay's codes), in the map form the real call returns.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Unlike the Alipay SDK, orderInfo and showLoading are ignored; no payment is tried.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝支付在此版本中不可用");
        return result;
    }
}
