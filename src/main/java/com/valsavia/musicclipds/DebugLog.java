/*
 * Writes to logcat through android.util.Log, joining the given objects with spaces and turning any
 * Throwable into its stack trace text. One shared LogConfig, reached through getInstance(), holds
 * the default tag and the switches. write() reads them on every call, so a change applies to the
 * next message.
 */
package com.valsavia.musicclipds;

import android.util.Log;

/**
 * The app's logger: writes to logcat under the configured tag while logging is enabled.
 */
public class DebugLog {
    private static final LogConfig CONFIG = new LogConfig();

    public static LogConfig getInstance() {
        return CONFIG;
    }

    public static void log(Object... contents) {
        d(CONFIG.tag, contents);
    }

    public static void print(Object... contents) {
        i(CONFIG.tag, contents);
    }

    public static void d(String tag, Object... contents) {
        write(Log.DEBUG, tag, contents);
    }

    public static void i(String tag, Object... contents) {
        write(Log.INFO, tag, contents);
    }

    public static void w(String tag, Object... contents) {
        write(Log.WARN, tag, contents);
    }

    public static void e(Object... contents) {
        write(Log.ERROR, CONFIG.tag, contents);
    }

    public static void e(String tag, Object... contents) {
        write(Log.ERROR, tag, contents);
    }

    public static void printStackTrace(Throwable e) {
        e(CONFIG.tag, StringUtils.getStackTraceString(e));
    }

    private static void write(int priority, String tag, Object... contents) {
        // Both enabled and consoleLogging must be true. If either is false the message is dropped
        // before any text is built.
        if (!CONFIG.enabled || !CONFIG.consoleLogging) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Object content : contents) {
            if (text.length() > 0) {
                text.append(' ');
            }
            // Example: ("load", 3, null) gives "load 3 null", and an exception among the contents
            // becomes its full stack trace.
            text.append(content instanceof Throwable ? StringUtils.getStackTraceString((Throwable) content) : content);
        }
        // A null tag falls back to the configured tag.
        Log.println(priority, tag == null ? CONFIG.tag : tag, text.toString());
    }

    public static class LogConfig {
        private String tag = "DebugLog";
        private boolean enabled = true;
        private boolean consoleLogging = true;
        private boolean fileLogging;

        public LogConfig setTag(String tag) {
            // An empty or null tag is ignored and the previous tag stays.
            if (!StringUtils.isEmpty(tag)) {
                this.tag = tag;
            }
            return this;
        }

        public LogConfig setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public LogConfig setConsoleLogging(boolean consoleLogging) {
            this.consoleLogging = consoleLogging;
            return this;
        }

        public LogConfig setFileLogging(boolean fileLogging) {
            this.fileLogging = fileLogging;
            return this;
        }
    }
}
