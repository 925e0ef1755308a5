package com.valsavia.musicclipds;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Describes the active network: whether it is connected, its type and its name.
 */
public class NetworkUtils {

    public static boolean isConnected(Context context) {
        // Delegates to ConnectivityUtils.
        return ConnectivityUtils.isConnected(context);
    }

    /** The ConnectivityManager type of the active network, or -1 when there is none. */
    public static int networkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    public static String networkName(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An empty string, not null, when there is no active network.
        return info == null ? "" : info.getTypeName();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network are both reported as null.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
