/*
 * Reports whether the device has a connected active network, using either the context from
 * AppContext or a given one, and whether every permission in a list is granted. Each call reads
 * the current system state and keeps nothing between calls.
 */
package com.valsavia.musicclipds;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;

/**
 * Network and permission state of the device.
 */
public class ConnectivityUtils {

    public static boolean isNetworkAvailable() {
        return isConnected(AppContext.getContext());
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and the check then counts as not connected, the same
        // as when there is no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasAllPermissions(String[] permissions) {
        Context context = AppContext.getContext();
        for (String permission : permissions) {
            // Returns false at the first permission that is not granted, so an empty array gives
            // true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
