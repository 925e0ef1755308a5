// Stand-in for the maker's payment SDK input check (com.xvx.sdk.payment.utils.DataCheckUtils), which is
// not published. Text is "illegal UTF-8" for the server when it holds characters outside the Basic
// Multilingual Plane (4-byte UTF-8, such as emoji) or broken surrogates.
package com.xvx.sdk.payment.utils;

public class DataCheckUtils {

    public static boolean isIllegalUTF8(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isSurrogate(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
