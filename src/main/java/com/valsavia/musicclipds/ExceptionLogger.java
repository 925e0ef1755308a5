package com.valsavia.musicclipds;

/**
 * Writes caught exceptions to the app's log.
 */
public class ExceptionLogger {

    public static void log(Throwable e) {
        // The whole stack trace goes out as one message.
        DebugLog.e("ExceptionLogger", StringUtils.getStackTraceString(e));
    }
}
