/*
 * Creates an Alipay payment in two server round trips around the Alipay SDK cashier. payOrder puts
 * the order fields into a map, signs them into a data query parameter and requests the
 * order-building URL; the decoded server result is the order string handed to PayTask.payV2. When
 * the cashier reports status 9000, the raw cashier result is sent to a second URL for server-side
 * checking, and the outcome is stored and broadcast. Each stage reports progress and outcome only
 * through PayBusUtils.post codes, from OkHttp callback and background threads. The constructor's
 * fields are set once and read later inside those callbacks.
 */
package com.valsavia.musicclipds;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.normedex.crash.utils.CrashApp;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.Spu;
import com.valsavia.mta.util.ResultBean;
import com.valsavia.mta.util.XMBOkHttp;
import com.valsavia.mta.util.XMBSign;
import com.xvx.sdk.payment.utils.PayBusUtils;
import com.xvx.sdk.payment.utils.Urls;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 *生成支付宝订单帮助类
 *
 **/
public class AlipayOrderHelper {
    public static final String TAG = "\u8d19\u5538\u78e8\u9255\u7a58";
    private Activity activity;
    private PayCallback callback;
    private String subject;
    private String orderId;

    /**
     * subject is sent as pay_for_what, orderId as id, and activity is the one the Alipay cashier
     * is launched from.
     */
    public AlipayOrderHelper(String subject, String orderId, Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.subject = subject;
        this.orderId = orderId;
    }

    /**
     * 开始支付
     *
     * @param combinedId    combined_id
     * @param title         订单名称
     * @param payForWhatDes 支付内容描述
     * @param money         金额
     * @param deadTime      失效时间
     * @param diy1          diy1
     * @param user_id       用户id
     */
    public void payOrder(String combinedId, String title, String payForWhatDes, String money, String deadTime, String diy1, String user_id) {
        // The signed parameter string is appended after "?data=" below, so the URL is complete
        // only after the signing step.
        String url = Urls.URL_BUILD_ALIAY_ORDER + "?data=";
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("pay_for_what", this.subject);
        params.put("pay_for_what_des", payForWhatDes);
        params.put("money", money);
        // Concatenating with "" turns a null orderId into the text "null" rather than a missing
        // value.
        params.put("id", orderId + "");
        params.put("pay_count", "1");
        params.put("dead_time", deadTime);
        params.put("combined_id", combinedId);
        params.put("diy1", diy1);
        params.put("user_id", user_id);
        // Code 2001 carries a progress message and is posted again at each later stage.
        PayBusUtils.post(2001, "开始生成支付订单...");
        if (Spu.isLogEnabled(TAG))
            DebugLog.d(TAG, "0.开始生成支付订单-->" + params);
        url = url + XMBSign.buildUrlData((params));
        if (Spu.isLogEnabled(TAG))
            DebugLog.d(TAG, "1.服务器生成订单:开始请求链接-->" + url);
        XMBOkHttp.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A network failure here posts 2044 with the exception text and ends the flow, so
                // the Alipay cashier is never opened.
                PayBusUtils.post(2044, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null bean and a bean without result data both leave resultData null, which
                // posts 1102 below instead of opening the cashier.
                ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                final String resultData = resultBean == null ? null : resultBean.getResult_data();
                // payV2 blocks until the Alipay cashier returns, so the payment flow is handed to
                // CrashApp.runInBackground instead of continuing in the OkHttp callback.
                CrashApp.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        if (resultData == null) {
                            PayBusUtils.post(1102, null);
                            return;
                        }
                        PayBusUtils.post(2001, "开始启动支付宝支付...");
                        PayTask alipay = new PayTask(activity);
                        // payV2 returns the cashier's result map once the user leaves it, which is
                        // why this runs off the callback thread.
                        Map<String, String> result = alipay.payV2(resultData, true);
                        if (Spu.isLogEnabled(TAG))
                            DebugLog.d(TAG, "2.手机支付返回信息-->" + result);
                        // 2002 is posted as soon as the cashier returns, whatever its outcome.
                        PayBusUtils.post(2002, null);
                        PayResult payResult = new PayResult(result);
                        payResult.getResult();
                        // Only status "9000" goes on to server checking; any other status,
                        // including a cancelled payment, posts 1403 with the raw cashier map.
                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                            PayBusUtils.post(2001, "开始同步验签...");
                            String url = Urls.URL_QUERY_ALIPAY_ORDER + "?data=";
                            Map<String, String> params = new HashMap<>();
                            // The cashier map's "result" entry is forwarded unchanged as
                            // alipay_response for the server to check.
                            Object alipay_response = result.get("result");
                            params.put("alipay_response", alipay_response.toString());
                            url = url + XMBSign.buildUrlData((params));
                            if (Spu.isLogEnabled(TAG))
                                DebugLog.d(TAG, "3.0.同步验签:开始请求链接-->" + url);
                            XMBOkHttp.doGet(url, new Callback() {
                                @Override
                                public void onFailure(Call call, final IOException e) {
                                    if (Spu.isLogEnabled(TAG))
                                        DebugLog.i(TAG, "3.1.同步验签:手机支付成功-网页请求失败-->" + e.toString());
                                    // The cashier already reported success, so on a network
                                    // failure 1402 carries the local cashier map rather than
                                    // server data.
                                    PayBusUtils.post(1402, result);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                                    if (Spu.isLogEnabled(TAG))
                                        DebugLog.i(TAG, "3.1.同步验签:手机支付成功-网页请求成功-->" + resultBean);
                                    // Checking succeeds only when the server returns code 200; the
                                    // order data is then stored through OrderBeanV2.addOrderBeans
                                    // before 1401 is posted, so listeners of 1401 can find the
                                    // stored order.
                                    if (resultBean != null && resultBean.getResult_code() == 200) {
                                        OrderBeanV2.addOrderBeans(resultBean.getResult_data());
                                        BaseUtils.showMessage("支付宝同步验签成功");
                                        PayBusUtils.post(1401, resultBean.getResult_data());
                                    } else {
                                        BaseUtils.showMessage("支付宝同步验签失败");
                                        // A null bean here posts 1402 with null data.
                                        PayBusUtils.post(1402, resultBean == null ? null : resultBean.getResult_data());
                                    }
                                }
                            });
                        } else {
                            if (Spu.isLogEnabled(TAG))
                                DebugLog.w(TAG, "3.1.支付取消-->" + result);
                            PayBusUtils.post(1403, result);
                        }
                    }
                });
            }
        });
    }

    public interface PayCallback {
    }
}
