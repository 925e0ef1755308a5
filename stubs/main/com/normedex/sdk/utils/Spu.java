/*
 * Stand-in for the maker's SDK switch store (com.normedex.sdk.utils.Spu): whether a tag logs. The
 * three names are one question; logging follows the app's debug mode.
 */
package com.normedex.sdk.utils;

import com.normedex.sdk.ui.BaseUtils;
import com.valsavia.musicclipds.AppContext;

public class Spu {

    public static boolean isDebug(String tag) {
        return AppContext.getContext() != null && BaseUtils.isDebugMode(AppContext.getContext());
    }

    public static boolean isLogEnabled(String tag) {
        return isDebug(tag);
    }

    public static boolean isLoggable(String tag) {
        return isDebug(tag);
    }
}
