package com.valsavia.musicclipds;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Uris that other apps may open.
 */
public class UriUtils {

    /**
     * A content:// Uri for the file, served by the app's FileProvider (authority: package name +
     * ".fileprovider", folders in res/xml/video_file_paths.xml). The intent that carries it needs
     * FLAG_GRANT_READ_URI_PERMISSION.
     */
    public static Uri toUri(File file) {
        Context context = AppContext.getContext();
        // getUriForFile throws IllegalArgumentException for a file outside the folders the
        // provider is configured for.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
