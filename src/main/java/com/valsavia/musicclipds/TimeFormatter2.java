package com.valsavia.musicclipds;

import java.util.Locale;

/**
 * Play times for the video editor's bars.
 */
public class TimeFormatter2 {

    /**
     * Milliseconds as "mm:ss.S", or "h:mm:ss.S" from one hour on: 65432 gives "01:05.4".
     */
    public static String format(int ms) {
        if (ms < 0) ms = 0;
        int tenths = (ms % 1000) / 100;
        int seconds = ms / 1000;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d.%d", h, m, s, tenths);
        }
        return String.format(Locale.US, "%02d:%02d.%d", m, s, tenths);
    }
}
