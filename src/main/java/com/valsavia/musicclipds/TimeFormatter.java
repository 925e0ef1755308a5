package com.valsavia.musicclipds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time texts: ffmpeg positions ("HH:MM:SS.mmm") from milliseconds, file dates, and durations in a
 * given pattern.
 */
public class TimeFormatter {

    /**
     * Milliseconds as an ffmpeg time, e.g. 62345 gives "00:01:02.345".
     */
    public static String formatTime(long ms) {
        // Negative times are clamped to zero, so no field prints a minus sign.
        if (ms < 0) ms = 0;
        // Hours do not wrap: 90000000 gives "25:00:00.000".
        return String.format(Locale.US, "%02d:%02d:%02d.%03d",
                ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    public static String formatTime(float ms) {
        // Rounds to the nearest millisecond: 1.6f is treated as 2.
        return formatTime((long) Math.round(ms));
    }

    /**
     * A point in time (epoch milliseconds) as local date and time, e.g. "2024-05-01 12:30:05".
     */
    public static String format(long time) {
        // A new SimpleDateFormat on every call, as instances are not safe to share between
        // threads. Uses the device's zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    /**
     * A length in milliseconds in the given pattern, read in UTC so that no time zone offset is
     * added, e.g. 83500 with "mm:ss.SSS" gives "01:23.500".
     */
    public static String format(long duration, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // The length is formatted as a date, so hour fields wrap at 24: 90000000 with "HH:mm"
        // gives "01:00".
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(duration));
    }

    /**
     * Play times for the video editor's bars.
     * Milliseconds as "mm:ss.S", or "h:mm:ss.S" from one hour on: 65432 gives "01:05.4".
     */
    public static String formatPlayTime(int ms) {
        if (ms < 0) ms = 0;
        // Tenths are cut, not rounded: 65999 gives "01:05.9".
        int tenths = (ms % 1000) / 100;
        int seconds = ms / 1000;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // From one hour on, the hour is unpadded: 3723400 gives "1:02:03.4".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d.%d", h, m, s, tenths);
        }
        return String.format(Locale.US, "%02d:%02d.%d", m, s, tenths);
    }
}
