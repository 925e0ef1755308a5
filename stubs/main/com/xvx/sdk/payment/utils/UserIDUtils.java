// Stand-in for the maker's payment SDK user-id helper (com.xvx.sdk.payment.utils.UserIDUtils), which is
// not published. getStarTel masks the middle of a phone number or other contact for display.
package com.xvx.sdk.payment.utils;

public class UserIDUtils {

    /** "13812345678" -> "138****5678"; texts shorter than 7 characters are shown as they are. */
    public static String getStarTel(String tel) {
        if (tel == null) {
            return "";
        }
        if (tel.length() < 7) {
            return tel;
        }
        return tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4);
    }
}
