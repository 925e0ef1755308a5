// Stand-in for the maker's payment SDK order state (com.xvx.sdk.payment.vo.OrderBeanV2), which is not
// published. Billing is not available in this build: the app answers unpaid (hasPay()/hasViP() false)
// until a test sets the state itself, through setHasPay/setHasViP or by handing a verified order
// to addOrderBeans as a paid order would.
package com.xvx.sdk.payment.vo;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class OrderBeanV2 {

    private static final String TAG = "OrderBeanV2";
    private static final List<String> orders = new ArrayList<>();
    private static boolean hasPay;
    private static boolean hasViP;

    /** True when the paid edition is active (a payment was made). */
    public static synchronized boolean hasPay() {
        return hasPay;
    }

    /** True when the user holds a VIP membership. */
    public static synchronized boolean hasViP() {
        return hasViP;
    }

    /** Keeps the order data that the server verified: a paid VIP order. */
    public static synchronized void addOrderBeans(String orderData) {
        if (TextUtils.isEmpty(orderData)) {
            return;
        }
        orders.add(orderData);
        hasPay = true;
        hasViP = true;
        Log.i(TAG, "order added, " + orders.size() + " in all");
    }

    /** For tests: sets whether a payment was made. */
    public static synchronized void setHasPay(boolean paid) {
        hasPay = paid;
    }

    /** For tests: sets whether the user holds a VIP membership. */
    public static synchronized void setHasViP(boolean vip) {
        hasViP = vip;
    }
}
