/*
 * Static helpers that pass a context, two signature strings read from string resources, and a text
 * to the matching XSE call, and return whatever that call returns. The encode and decode pairs
 * (plain, mta, data, mix) differ only in which XSE method they call. init and free return the
 * boolean results of XSE's IAgent and FAgent. Each Context-free overload fetches the context from
 * AppContext and delegates to its Context-taking twin.
 */
package com.valsavia.musicclipds;

import android.content.Context;

import com.android.OpenMtaSDK.R;
import com.android.core.XSE;

public class CryptoUtils {
    public static boolean init(Context context, String jskSign, String pkgSign) {
        return XSE.IAgent(context, jskSign, pkgSign);
    }

    /**
     * Both signatures are read through getS, so if a resource lookup throws, that argument is
     * passed on as null.
     */
    public static boolean init(Context context) {
        return init(context, getS(context, R.string.jsk_sign), getS(context, R.string.pkg_sign));
    }

    public static boolean free() {
        return XSE.FAgent();
    }

    /**
     * Every Context-taking encode or decode call looks up both signature strings again instead of
     * caching them.
     */
    public static String decode(Context context, String text) {
        return XSE.DAgent(context, getS(context, R.string.jsk_sign), getS(context, R.string.pkg_sign), text);
    }

    public static String encode(Context context, String text) {
        return XSE.EAgent(context, getS(context, R.string.jsk_sign), getS(context, R.string.pkg_sign), text);
    }

    /**
     * The overloads without a Context use AppContext.getContext(), so that holder must
     * already hold a context.
     */
    public static String encode(String text) {
        return encode(AppContext.getContext(), text);
    }

    public static String mtaDecode(Context context, String text) {
        return XSE.MtaDAgent(context, getS(context, R.string.jsk_sign), getS(context, R.string.pkg_sign), text);
    }

    public static String mtaEncode(Context context, String text) {
        return XSE.MtaEAgent(context, getS(context, R.string.jsk_sign), getS(context, R.string.pkg_sign), text);
    }

    public static String dataDecode(Context context, String text) {
        return XSE.DataDAgent(context, getS(context, R.string.jsk_sign), getS(context, R.string.pkg_sign), text);
    }

    public static String dataEncode(Context context, String text) {
        return XSE.DataEAgent(context, getS(context, R.string.jsk_sign), getS(context, R.string.pkg_sign), text);
    }

    public static String mixDecode(Context context, String text) {
        return XSE.MixDAgent(context, getS(context, R.string.jsk_sign), getS(context, R.string.pkg_sign), text);
    }

    public static String mixEncode(Context context, String text) {
        return XSE.MixEAgent(context, getS(context, R.string.jsk_sign), getS(context, R.string.pkg_sign), text);
    }

    /**
     * Like the other Context-free overloads, this resolves the context at call time, not when the
     * class loads.
     */
    public static String decode(String text) {
        return decode(AppContext.getContext(), text);
    }

    public static String mtaDecode(String text) {
        return mtaDecode(AppContext.getContext(), text);
    }

    public static String mtaEncode(String text) {
        return mtaEncode(AppContext.getContext(), text);
    }

    public static String dataDecode(String text) {
        return dataDecode(AppContext.getContext(), text);
    }

    public static String dataEncode(String text) {
        return dataEncode(AppContext.getContext(), text);
    }

    public static String mixDecode(String text) {
        return mixDecode(AppContext.getContext(), text);
    }

    public static String mixEncode(String text) {
        return mixEncode(AppContext.getContext(), text);
    }

    // Returns the given string as is, or looks up a string resource id; null otherwise.
    private static String getS(Context context, Object id) {
        String sid = null;
        // R.string ids arrive as autoboxed Integer values, so the callers here take the Integer
        // branch. A String is returned as is, and any other type, including null, yields null.
        if (id instanceof String) {
            sid = (String) id;
        } else if (id instanceof Integer) {
            try {
                sid = context.getResources().getString((int) id);
            } catch (Exception e) {
                // A failed lookup, such as an id missing from the resources, is only logged, and
                // the method then returns null.
                e.printStackTrace();
            }
        }
        return sid;
    }
}
