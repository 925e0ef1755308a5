package com.valsavia.musicclipds;

import android.app.Application;

/**
 * Logs uncaught exceptions before handing them on to the handler that was installed before.
 */
public class ErrorTracker {

    public static void init(Application application) {
        // Read before replacing it. Without passing the exception on, the handler that ends the
        // process would never run.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                DebugLog.e("ErrorTracker", thread.getName(), e);
                // With no earlier handler, the exception is only logged.
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
