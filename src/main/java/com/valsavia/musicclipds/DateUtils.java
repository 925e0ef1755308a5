package com.valsavia.musicclipds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers shared by the app.
 */
public class DateUtils {

    /**
     * The date in the given SimpleDateFormat pattern, e.g. "yyyy/MM/dd HH:mm" gives "2024/01/31 09:05".
     */
    public static String format(Date date, String pattern) {
        // A null date gives "" instead of throwing.
        if (date == null) return "";
        // SimpleDateFormat is not thread-safe, so a new one per call avoids sharing. The default
        // locale shapes digits and names.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
