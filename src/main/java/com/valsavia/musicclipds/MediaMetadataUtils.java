package com.valsavia.musicclipds;

import android.media.MediaMetadataRetriever;

/**
 * Reads a media file's own metadata (MediaMetadataRetriever keys).
 */
public class MediaMetadataUtils {

    /**
     * The value under key, or null when the file or the key cannot be read.
     */
    public static String extractMetadata(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An unreadable path or file makes setDataSource throw, which gives null.
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Released on both paths; a failure while releasing is only logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Length in milliseconds, 0 when unknown.
     */
    public static long getDuration(String path) {
        String duration = extractMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            // Surrounding whitespace is tolerated; a value that is not a number gives 0.
            return duration == null ? 0 : Long.parseLong(duration.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
