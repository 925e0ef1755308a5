/*
 * Starts a WeChat payment. pay sends the order details to a server that builds the order, decodes
 * the signed reply into prepay data, then builds a PayReq and sends it through the WeChat API.
 * Progress and failures are reported as numeric codes through PayBusUtils.post, not through
 * PayCallback, which declares nothing and is only stored. The reply arrives on the OkHttp callback
 * thread, and parsing and launching move to the UI thread through CrashApp.runOnUiThread.
 */
package com.valsavia.musicclipds;

import android.app.Activity;

import com.normedex.crash.utils.CrashApp;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.Spu;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.weixin.sdk.pay.WeiXinPrepayBean;
import com.valsavia.mta.util.ResultBean;
import com.valsavia.mta.util.XMBOkHttp;
import com.valsavia.mta.util.XMBSign;
import com.xvx.sdk.payment.utils.PayBusUtils;
import com.xvx.sdk.payment.utils.Urls;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WeChatPay {
    private Activity activity;
    private PayCallback callback;
    private String payForWhat;
    private String orderId;


    public WeChatPay(final String payForWhat,final String orderId, Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.payForWhat=payForWhat;
        this.orderId = orderId;
    }

    /**
     * The arguments are merged with payForWhat and orderId from the constructor into one parameter
     * map. pay_count is fixed at "1".
     */
    public void pay(final String combinedID,final String title,final String payForWhatDes,final String money,final String deadTime,final String diy1,final String userId,final String weixinAppId,final String weixinpaySysKey){
        BaseUtils.trackEvent(activity,TAG);

        // The URL ends in "?data=", so the whole map, signed and encoded by XMBSign.buildUrlData,
        // travels as that single query value.
        String orderUrl=Urls.URL_BUILD_WEIXIN_ORDER+"?data=";
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("title",title);
        hashMap.put("pay_for_what",payForWhat);
        hashMap.put("pay_for_what_des",payForWhatDes);
        hashMap.put("money", money);
        // String concatenation turns a null orderId into the text "null" rather than leaving the
        // value null.
        hashMap.put("id", ""+orderId);
        hashMap.put("pay_count","1");
        hashMap.put("dead_time",deadTime);
        hashMap.put("combined_id",combinedID);
        hashMap.put("diy1",diy1);
        hashMap.put("user_id",userId);
        hashMap.put("weixin_appid",weixinAppId);
        hashMap.put("weixinpay_sys_key",weixinpaySysKey);
        // Code 2001 carries a progress message and is posted before any network call.
        PayBusUtils.post(2001,"开始生成支付订单...");
        if (Spu.isLoggable(TAG)){
            // the payment key is kept out of the log
            HashMap<String,String> logMap=new HashMap<>(hashMap);
            logMap.remove("weixinpay_sys_key");
            DebugLog.d(TAG, "0.开始生成支付订单-->"+logMap);
        }
        String url=orderUrl+ XMBSign.buildUrlData(hashMap);
        if (Spu.isLoggable(TAG)){
            DebugLog.d(TAG, "1.服务器生成订单:开始请求链接-->"+url);
        }
        XMBOkHttp.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure posts 2044 with the exception text straight from the callback
                // thread, without switching to the UI thread.
                PayBusUtils.post(2044,e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultBean bean=XMBSign.deSignByResult4Obj(response);
                // A null bean or a missing result both give null here, which is reported below as
                // code 1102.
                String orderData=bean==null?null:bean.getResult_data();
                if (Spu.isLoggable(TAG)){
                    DebugLog.d(TAG, "2.0.拿到订单信息-->"+orderData);
                }
                CrashApp.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (orderData==null){
                            PayBusUtils.post(1102,null);
                        }else {
                            WeiXinPrepayBean weiXinPrepayBean=null;
                            PayBusUtils.post(2001,"开始启动微信支付...");
                            try {
                                // A JSON parse error posts 1202 with the raw data and stops before
                                // any payment request is built.
                                weiXinPrepayBean= JsonUtils.fromJson(orderData,WeiXinPrepayBean.class);
                            } catch (Exception e) {
                                if (Spu.isLoggable(TAG)){
                                    DebugLog.e(TAG,"2.1.订单信息Json解析出错-->"+orderData);
                                }
                                PayBusUtils.post(1202,orderData);
                                return;
                            }
                            if (weiXinPrepayBean!=null){
                                if (Spu.isLoggable(TAG)){
                                    DebugLog.d(TAG, "2.2.拿到订单信息-->"+weiXinPrepayBean);
                                }
                                PayReq req =new PayReq();
                                req.appId	= weiXinPrepayBean.getAppid();
                                req.partnerId		= weiXinPrepayBean.getMch_id();
                                req.prepayId		= weiXinPrepayBean.getPrepayid();
                                // "Sign=WXPay" is the fixed package value the WeChat SDK uses for
                                // in-app payments.
                                req.packageValue	= "Sign=WXPay";
                                req.nonceStr		= weiXinPrepayBean.getNonceStr();
                                req.timeStamp		= weiXinPrepayBean.getTimeStamp();
                                req.sign = weiXinPrepayBean.getSign();

                                // The server's trade number is stored before the request is sent,
                                // so it is already set when WeChat reports back.
                                WxApiFactory.setTradeNo(weiXinPrepayBean.getPay_xmb_trade_no());

                                // sendReq reports whether the request was handed to WeChat. The
                                // result is only logged, and 2002 is posted either way.
                                boolean result=WxApiFactory.getApi().sendReq(req);
                                if (Spu.isLoggable(TAG)){
                                    DebugLog.d(TAG, "2.3.开始拉起微信支付-->"+result);
                                }
                                PayBusUtils.post(2002,null);
                            }
                        }
                    }
                });
            }
        });

    }



    /**
     * Declares no methods. The instance passed in is only kept in a field.
     */
    public interface PayCallback{

    }

    /**
     * Used both as the tracking event name and as the log tag checked by Spu.isLoggable.
     */
    public static final String  TAG=  "\u7f50\u7ae4\u7bbd\u6785\u7c55\u83c0\u8d6c";
}
