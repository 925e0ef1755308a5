/*
 * Stand-in for the maker's native string and licence agent (com.android.core.XSE), which cannot be
 * had. It decodes and encodes nothing: every text is returned as it was given.
 */
package com.android.core;

import android.content.Context;

public class XSE {

    public static boolean IAgent(Context context, String jskSign, String pkgSign) {
        return true;
    }

    public static boolean FAgent() {
        return true;
    }

    public static String DAgent(Context context, String jskSign, String pkgSign, String text) {
        return text;
    }

    public static String EAgent(Context context, String jskSign, String pkgSign, String text) {
        return text;
    }

    public static String MtaDAgent(Context context, String jskSign, String pkgSign, String text) {
        return text;
    }

    public static String MtaEAgent(Context context, String jskSign, String pkgSign, String text) {
        return text;
    }

    public static String DataDAgent(Context context, String jskSign, String pkgSign, String text) {
        return text;
    }

    public static String DataEAgent(Context context, String jskSign, String pkgSign, String text) {
        return text;
    }

    public static String MixDAgent(Context context, String jskSign, String pkgSign, String text) {
        return text;
    }

    public static String MixEAgent(Context context, String jskSign, String pkgSign, String text) {
        return text;
    }
}
