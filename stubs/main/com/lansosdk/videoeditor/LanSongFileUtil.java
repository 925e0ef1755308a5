/*
 * Stand-in for the LanSo video SDK's file helper (com.lansosdk.videoeditor.LanSongFileUtil): the
 * folder that exports are written to, which the app sets at start.
 */
package com.lansosdk.videoeditor;

public class LanSongFileUtil {
    public static String TMP_DIR;

    /** A new, not yet existing file name in TMP_DIR (created when missing) with the given suffix. */
    public static String createFileInBox(String suffix) {
        java.io.File dir = new java.io.File(TMP_DIR);
        dir.mkdirs();
        String name = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss_SSS", java.util.Locale.US).format(new java.util.Date());
        java.io.File file = new java.io.File(dir, name + (suffix.startsWith(".") ? suffix : "." + suffix));
        for (int i = 1; file.exists(); i++) {
            file = new java.io.File(dir, name + "_" + i + (suffix.startsWith(".") ? suffix : "." + suffix));
        }
        return file.getAbsolutePath();
    }

    public static String createMp4FileInBox() {
        return createFileInBox("mp4");
    }

    public static String createM4AFileInBox() {
        return createFileInBox("m4a");
    }
}
