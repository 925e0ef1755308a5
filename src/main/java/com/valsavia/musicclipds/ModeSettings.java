package com.valsavia.musicclipds;

import android.content.Context;

/**
 * The display mode, kept across app starts: 0 normal, 1 old-man mode (larger text, plain tabs).
 */
public class ModeSettings {

    private static final String PREFS_NAME = "mode_settings";
    private static final String KEY_MODE = "mode";

    public static int getMode() {
        // 0 (normal) when the mode was never set.
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_MODE, 0);
    }

    /**
     * Any int is stored as given.
     */
    public static void setMode(int mode) {
        // commit, not apply: the caller may kill the process right after to restart in the new mode.
        AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_MODE, mode).commit();
    }
}
