package com.valsavia.musicclipds;

import java.util.Locale;

/**
 * Lengths in milliseconds as texts for the screens, and back from ffmpeg's clock.
 */
public class DurationFormatter {

    /**
     * "mm:ss:SSS", e.g. 62345 gives "01:02:345".
     */
    public static String formatMillis(int ms) {
        if (ms < 0) ms = 0;
        // Minutes are not capped: 3,600,000 gives "60:00:000".
        return String.format(Locale.US, "%02d:%02d:%03d", ms / 60000, ms / 1000 % 60, ms % 1000);
    }

    /**
     * The label form "mm分ss秒SSS毫秒", e.g. 62345 gives "01分02秒345毫秒".
     */
    public static String formatTime(int ms) {
        if (ms < 0) ms = 0;
        // Minutes are not capped here either: 3,600,000 gives "60分00秒000毫秒".
        return String.format(Locale.US, "%02d分%02d秒%03d毫秒", ms / 60000, ms / 1000 % 60, ms % 1000);
    }

    /**
     * Minutes, seconds and milliseconds, e.g. 62345 gives {1, 2, 345}.
     */
    public static long[] formatClock(long ms) {
        if (ms < 0) ms = 0;
        return new long[]{ms / 60000, ms / 1000 % 60, ms % 1000};
    }

    /**
     * "mm:ss" (with hours in front from one hour on), e.g. 62345 gives "01:02".
     */
    public static String formatDuration(long ms) {
        if (ms < 0) ms = 0;
        long seconds = ms / 1000;
        // From one hour on, minutes wrap at 60: 3,723,000 gives "1:02:03".
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Seconds of an "hh:mm:ss" (or "hh:mm:ss.xx") clock, e.g. "00:01:05" gives 65; 0 for a text
     * that is not such a clock.
     */
    public static double parseSeconds(String time) {
        if (time == null) return 0;
        // Each part is added in base 60. "1:02:03.5" gives 3723.5, "1:05" gives 65, and an empty
        // text fails to parse, giving 0.
        String[] parts = time.trim().split(":");
        double seconds = 0;
        try {
            for (String part : parts) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /**
     * The local year of a point in time (epoch milliseconds), e.g. "2024".
     */
    public static String formatYear(long time) {
        // Uses the device's default time zone, so the year can differ near New Year.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return String.valueOf(calendar.get(java.util.Calendar.YEAR));
    }
}
