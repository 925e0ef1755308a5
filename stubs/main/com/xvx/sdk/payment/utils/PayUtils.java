// Stand-in for the maker's payment SDK entry points (com.xvx.sdk.payment.utils.PayUtils), which are not
// published. Buying is not available in this build: gotoBuyViPUI tells the user so and changes
// nothing; onResume finds no pending order to check.
package com.xvx.sdk.payment.utils;

import android.app.Activity;
import android.util.Log;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.xvx.sdk.payment.vo.OrderBeanV2;

public class PayUtils {

    private static final String TAG = "PayUtils";

    /** Would open the VIP purchase screen: says that buying is not available here. */
    public static void gotoBuyViPUI(Activity activity) {
        Log.i(TAG, "gotoBuyViPUI: buying is not available in this build");
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("开通会员")
                .setContentText("此版本不提供购买，无法开通会员")
                .setConfirmText("知道了")
                .show();
    }

    /** Called when a screen comes back: there is no order server to ask, the state stays as it is. */
    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + (activity != null ? activity.getClass().getSimpleName() : "")
                + ": paid=" + OrderBeanV2.hasPay() + ", vip=" + OrderBeanV2.hasViP());
    }
}
