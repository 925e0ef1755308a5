package com.valsavia.musicclipds;

/**
 * Logging callback.
 */
public interface Logger {

    /**
     * Report the throwable to the log method.
     * @param priority log priority
     * @param tag the tag to use
     * @param message the message to log
     * @param e the throwable with additional information.
     */
    void log(int priority, String tag, String message, Throwable e);

}
