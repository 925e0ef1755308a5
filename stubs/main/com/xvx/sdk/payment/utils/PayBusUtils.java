// Stand-in for the maker's payment SDK event bus (com.xvx.sdk.payment.utils.PayBusUtils), which is not
// published. The payment flow posts its progress and outcome as (code, data) pairs: each is written
// to the log and posted as a PayBusUtils.PayEvent on the app's RxBus.
package com.xvx.sdk.payment.utils;

import android.util.Log;

import com.valsavia.musicclipds.RxBus;

public class PayBusUtils {

    private static final String TAG = "PayBusUtils";

    public static class PayEvent {
        public final int code;
        public final Object data;

        PayEvent(int code, Object data) {
            this.code = code;
            this.data = data;
        }

        @Override
        public String toString() {
            return "PayEvent{" + code + ", " + data + "}";
        }
    }

    public static void post(int code, Object data) {
        PayEvent event = new PayEvent(code, data);
        Log.i(TAG, event.toString());
        RxBus.getInstance().post(event);
    }
}
