/*
 * None of these helpers throws on a null argument; null is treated as absent or empty.
 */
package com.valsavia.musicclipds;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Small string helpers used across the app.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        // Compares by toString, so a String and a StringBuilder holding the same characters are
        // equal. Two nulls are equal; one null is not.
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }

    public static boolean startsWith(String text, String prefix) {
        return text != null && prefix != null && text.startsWith(prefix);
    }

    public static String defaultIfEmpty(String text, String defaultText) {
        return isEmpty(text) ? defaultText : text;
    }

    /** Joins two parts with an underscore, leaving out an empty one. */
    public static String combine(String first, String second) {
        if (isEmpty(first)) {
            // For example, combine("", "b") gives "b", combine(null, null) gives "", combine("a",
            // "") gives "a", and combine("a", "b") gives "a_b".
            return second == null ? "" : second;
        }
        return isEmpty(second) ? first : first + "_" + second;
    }

    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        // Printing into a StringWriter returns, as a string, the same lines printStackTrace would
        // write to a stream.
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
