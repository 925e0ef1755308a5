/*
 * Maps MIME types and file names to extension strings, and tests extensions against two fixed
 * lists, one for audio and one for video. The MIME lookups index into those same arrays, so
 * reordering an array changes what each lookup returns. All comparisons use TextUtils.equals,
 * which is exact, case-sensitive and treats null as equal only to null.
 */
package com.valsavia.musicclipds;

import android.text.TextUtils;

import com.valsavia.musicclipds.entity.VoiceBean;

import java.util.ArrayList;

/** MIME 类型、文件名与音视频扩展名之间的转换和判断 */
public class AudioFormatChecker {

    /**
     * The order matters because audioExtensionOf picks entries by index; for example, index 5 is
     * "m4a" for "audio/mp4". "3gp" is also in VIDEO_EXTENSIONS, so it passes both isAudioExtension
     * and isVideoExtension.
     */
    static String[] AUDIO_EXTENSIONS = {"mp3", "flac", "aac", "wav", "wma", "m4a", "amr", "awb", "ogg", "mka", "midi", "smf", "ape", "3gp", "3gpp"};
    /**
     * videoExtensionOf picks entries by this order, so "video/mkv" resolves to index 6, "mkv".
     */
    static String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "aiv", "rmvb", "vob", "flv", "mkv", "mov", "mpg"};


    public static String fallbackExtension(ArrayList<String> formats) {
        return "mp3";
    }


    public static String resolveExtension(String format1, String format2) {
        return "mp3";
    }

    public static String defaultExtension(ArrayList<String> formats) {
        return "mp3";
    }

    /**
     * Tests the MIME type against each known value in turn and returns the matching array entry.
     * Both "audio/wav" and "audio/x-wav" give "wav", and "audio/3gpp" gives "3gp", never "3gpp".
     * Null or any other value, including a different letter case such as "AUDIO/MPEG", falls
     * through to "未知".
     */
    public static String audioExtensionOf(String mimeType) {
        return
                TextUtils.equals(mimeType, "audio/mpeg") ? AUDIO_EXTENSIONS[0]
                        : TextUtils.equals("audio/flac", mimeType) ? AUDIO_EXTENSIONS[1]
                        : TextUtils.equals("audio/aac", mimeType) ? AUDIO_EXTENSIONS[2]
                        : TextUtils.equals("audio/wav", mimeType) ? AUDIO_EXTENSIONS[3]
                        : TextUtils.equals("audio/x-wav", mimeType) ? AUDIO_EXTENSIONS[3]
                        : TextUtils.equals("audio/x-ms-wma", mimeType) ? AUDIO_EXTENSIONS[4]
                        : TextUtils.equals("audio/mp4", mimeType) ? AUDIO_EXTENSIONS[5]
                        : TextUtils.equals("audio/amr", mimeType) ? AUDIO_EXTENSIONS[6]
                        : TextUtils.equals("audio/amr-wb", mimeType) ? AUDIO_EXTENSIONS[7]
                        : TextUtils.equals("application/ogg", mimeType) ? AUDIO_EXTENSIONS[8]
                        : TextUtils.equals("audio/x-matroska", mimeType) ? AUDIO_EXTENSIONS[9]
                        : TextUtils.equals("audio/midi", mimeType) ? AUDIO_EXTENSIONS[10]
                        : TextUtils.equals("audio/sp-midi", mimeType) ? AUDIO_EXTENSIONS[11]
                        : TextUtils.equals("audio/x-ape", mimeType) ? AUDIO_EXTENSIONS[12]
                        : TextUtils.equals("audio/3gpp", mimeType) ? AUDIO_EXTENSIONS[13] : "未知";
    }

    /**
     * Returns the text after the last dot, without the dot: "song.flac" gives "flac" and "song."
     * gives "". A name with no dot gives "mp3", and null gives "".
     */
    public static String fileExtension(String title) {
        // Null is handled before lastIndexOf, which would otherwise throw NullPointerException.
        if (title == null) {
            return "";
        }
        int pos = title.lastIndexOf('.');
        if (pos > -1) {
            return title.substring(pos + 1);
        } else {
            return "mp3";
        }
    }

    /**
     * Works like fileExtension, except that a name without a dot gives "未知" instead of "mp3". For
     * example, "clip.tar.gz" gives "gz" and "clip." gives "".
     */
    public static String fileExtensionOrUnknown(String title) {
        if (title == null) {
            return "";
        }
        int pos = title.lastIndexOf('.');
        if (pos > -1) {
            return title.substring(pos + 1);
        } else {
            return "未知";
        }
    }

    /**
     * Works like audioExtensionOf for video: an exact match picks the entry by index, and anything
     * else, including null, returns "未知". Exactly one MIME string leads to each entry.
     */
    public static String videoExtensionOf(String mimeType) {
        return
                TextUtils.equals(mimeType, "video/mp4") ? VIDEO_EXTENSIONS[0]
                        : TextUtils.equals("video/3gp", mimeType) ? VIDEO_EXTENSIONS[1]
                        : TextUtils.equals("video/aiv", mimeType) ? VIDEO_EXTENSIONS[2]
                        : TextUtils.equals("video/rmvb", mimeType) ? VIDEO_EXTENSIONS[3]
                        : TextUtils.equals("video/vob", mimeType) ? VIDEO_EXTENSIONS[4]
                        : TextUtils.equals("video/flv", mimeType) ? VIDEO_EXTENSIONS[5]
                        : TextUtils.equals("video/mkv", mimeType) ? VIDEO_EXTENSIONS[6]
                        : TextUtils.equals("video/mov", mimeType) ? VIDEO_EXTENSIONS[7]
                        : TextUtils.equals("video/mpg", mimeType) ? VIDEO_EXTENSIONS[8] : "未知";
    }

    /**
     * Linear, case-sensitive scan: "MP4" gives false, and null gives false because the array holds
     * no null.
     */
    public static boolean isVideoExtension(String extension) {
        for (String e : VIDEO_EXTENSIONS) {
            if (TextUtils.equals(extension, e)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same scan over AUDIO_EXTENSIONS; "3gpp" passes here even though audioExtensionOf
     * never returns it.
     */
    public static boolean isAudioExtension(String extension) {
        for (String e : AUDIO_EXTENSIONS) {
            if (TextUtils.equals(extension, e)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the exact format strings mp3, aac, wav and m4a, a narrower set than
     * AUDIO_EXTENSIONS. A null voiceBean throws NullPointerException at the first getFormat call.
     */
    public static boolean isSupportedFormat(VoiceBean voiceBean) {
        if (TextUtils.equals(voiceBean.getFormat(), "mp3")) {
            return true;
        }
        if (TextUtils.equals(voiceBean.getFormat(), "aac")) {
            return true;
        }
        if (TextUtils.equals(voiceBean.getFormat(), "wav")) {
            return true;
        }
        if (TextUtils.equals(voiceBean.getFormat(), "m4a")) {
            return true;
        }
        return false;
    }
}
