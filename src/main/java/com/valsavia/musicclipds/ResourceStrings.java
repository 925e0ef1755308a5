package com.valsavia.musicclipds;

import android.content.Context;

/**
 * Reads string resources, giving null instead of throwing for an id that does not resolve.
 */
public class ResourceStrings {

    public static String getString(Context context, int resId) {
        try {
            return context.getResources().getString(resId);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getResString(Context context, Integer resId) {
        // A null id gives null instead of failing when it is unboxed.
        return resId == null ? null : getString(context, resId);
    }
}
