package com.valsavia.musicclipds;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds video files in a folder.
 */
public class VideoFileUtils {

    /**
     * The files in dir and its subfolders whose names end with suffix (ignoring case, e.g. ".mp4");
     * every video file when suffix is empty. Null when dir is missing.
     */
    public static List<File> listVideos(String dir, final String suffix) {
        // A missing path, or one that is not a folder, gives null. An empty folder gives an empty
        // list.
        if (TextUtils.isEmpty(dir) || !new File(dir).isDirectory()) {
            return null;
        }
        List<File> result = new ArrayList<>();
        // Lowered once with Locale.US so matching does not depend on the device language.
        collect(new File(dir), suffix == null ? "" : suffix.toLowerCase(Locale.US), result);
        return result;
    }

    private static void collect(File dir, final String suffix, List<File> result) {
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Folders pass the filter so the walk can enter them; only files are added to the
                // result.
                return file.isDirectory() || matches(file, suffix);
            }
        });
        // listFiles gives null when the folder cannot be read, and that branch is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, suffix, result);
            } else {
                result.add(file);
            }
        }
    }

    private static boolean matches(File file, String suffix) {
        String name = file.getName().toLowerCase(Locale.US);
        if (!suffix.isEmpty()) {
            return name.endsWith(suffix);
        }
        // With no suffix, the media type check alone decides.
        return MediaFileUtils.getFileType(file) == MediaFileUtils.TYPE_VIDEO;
    }
}
