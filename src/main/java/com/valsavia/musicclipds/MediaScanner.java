package com.valsavia.musicclipds;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.File;

/**
 * Tells the media store about a newly written file, so that galleries and players list it.
 */
public class MediaScanner {

    /**
     * Scans the file at path into the media store; nothing for a null or missing path.
     */
    public static void scanFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        // The application context is used so that no activity is held while the scan runs. A null
        // MIME type lets the scanner go by the extension, and there is no completion callback.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
