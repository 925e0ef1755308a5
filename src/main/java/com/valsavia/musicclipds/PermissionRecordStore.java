package com.valsavia.musicclipds;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps one boolean per permission name across app starts: whether its last denial was recorded
 * as permanent (see PermissionHelper.recordPermissionDenial).
 */
public class PermissionRecordStore {

    private static final String PREFS_NAME = "permission_records";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored Boolean, or null when nothing was recorded for this permission
     */
    public static Object get(String permission) {
        SharedPreferences sp = prefs();
        // contains is checked first because getBoolean alone cannot tell a stored false from a
        // missing key; a missing key gives null here.
        return sp.contains(permission) ? Boolean.valueOf(sp.getBoolean(permission, false)) : null;
    }

    public static void put(String permission, boolean value) {
        // apply writes to disk in the background, but a get right after already sees the new
        // value.
        prefs().edit().putBoolean(permission, value).apply();
    }
}
