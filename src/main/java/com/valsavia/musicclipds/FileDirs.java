package com.valsavia.musicclipds;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders: its own folder on external storage, where results and exports go, and its
 * private files folder for data it keeps for itself.
 */
public class FileDirs {
    private static final String APP_FOLDER = "MusicClip";

    public static String getAppDir() {
        // Called on every lookup, so the folder is remade if it was removed. A failed mkdirs still
        // returns the path.
        File dir = new File(Environment.getExternalStorageDirectory(), APP_FOLDER);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Exports are kept under the app folder, so the app's lists find them. */
    public static String getTmpDir() {
        return getAppDir();
    }

    public static String getBaseDirPath() {
        // Internal storage that other apps cannot read, removed with the app.
        return AppContext.getContext().getFilesDir().getAbsolutePath();
    }
}
