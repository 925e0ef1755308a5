package com.valsavia.musicclipds;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has none at hand. CrashApp sets it first thing.
 */
@SuppressLint("StaticFieldLeak")
public class AppContext {
    /**
     * Holds the Application rather than an Activity, so keeping it in a static field keeps no
     * screen alive.
     */
    private static Context context;

    public static void init(Application application) {
        context = application;
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return context;
    }
}
