package com.valsavia.musicclipds;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own small settings, kept in one SharedPreferences file.
 */
public class PrefUtils {
    private static final String PREFS_NAME = "app_prefs";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when nothing is stored under the key. */
    public static String getString(String key) {
        // A missing key and a stored empty string both give "", so callers cannot tell them apart.
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes in the background; a getString right after already sees the value.
        prefs().edit().putString(key, value).apply();
    }
}
