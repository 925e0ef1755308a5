/*
 * Two global boolean switches, both false until some caller sets them.
 */
package com.valsavia.musicclipds;

public class FeatureFlags {
    public static boolean flagFirst;
    public static boolean flagSecond;
}
