package com.valsavia.musicclipds;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

/**
 * Values kept for this device across restarts (such as the export trial count), and the device
 * code that identifies this installation to the support staff.
 */
public class DeviceCodeProvider {
    private static final String PREFS_NAME = "device_code";
    private static final String KEY_DEVICE_CODE = "DeviceCode";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or null when nothing is stored under the key. */
    public static String get(String key) {
        return prefs().getString(key, null);
    }

    public static void put(String key, String value) {
        // commit() writes to disk before it returns, where apply() would write in the background.
        prefs().edit().putString(key, value).commit();
    }

    /** A code made once for this installation: 16 upper-case hex digits. */
    public static synchronized String getDeviceCode() {
        String code = get(KEY_DEVICE_CODE);
        if (code == null) {
            // Takes the first 16 of the 32 hex digits of a random UUID once the dashes are
            // dropped. The code then stays the same until the app's data is cleared.
            code = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.US);
            put(KEY_DEVICE_CODE, code);
        }
        return code;
    }
}
