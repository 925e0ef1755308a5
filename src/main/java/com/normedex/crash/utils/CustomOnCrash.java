package com.normedex.crash.utils;

import android.app.Application;

/**
 * The crash screen hook. The app shows no crash screen of its own: crashes go on to the handler
 * that ErrorTracker installs.
 */
public class CustomOnCrash {
    private static Application application;

    /**
     * Only stores the application; no handler is installed here.
     */
    public static void init(Application app) {
        application = app;
    }
}
