/*
 * Stand-in for the maker's ad splash (com.android.vy.SplashUI), an ad service that is not rebuilt:
 * it shows no ad, and the app goes on where it was.
 */
package com.android.vy;

import android.app.Activity;
import android.util.Log;

public class SplashUI {

    public static void preInit() {
    }

    public static void start(Activity activity, boolean fromBackground) {
        Log.i("SplashUI", "no ad; going on in " + (activity != null ? activity.getClass().getSimpleName() : null)
                + (fromBackground ? " (back to the app)" : ""));
    }
}
