package com.valsavia.musicclipds;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage. The app's results go under one folder, ROOT_DIR, which the history
 * scans; each result list (1 cut, 2 merged, 3 converted, 4 other) scans the folder its tools write
 * into: MUSIC_DIR (also read as baseDir and OUTPUT_DIR), DOWNLOAD_DIR (mergeDir), RECORD_DIR
 * (convertDir; recordings too) and RING_DIR (rootDir, outputDir, musicDir, with reverseDir inside
 * it), so a name checked there is the name that is written. Intermediate files go to the cache and
 * temp folders beside ROOT_DIR.
 */
public class StoragePaths {

    /**
     * Prefixes that tell a web address from a file path.
     */
    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";

    /**
     * Read once when the class loads, so every path below is fixed for the life of the process.
     */
    public static final String STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String ROOT_DIR = STORAGE_DIR + File.separator + "MusicClips";
    public static final String MUSIC_DIR = ROOT_DIR + File.separator + "cut";
    /**
     * The lowercase names are aliases of the constant above them. Changing a folder changes every
     * name that points to it.
     */
    public static final String baseDir = MUSIC_DIR;
    public static final String OUTPUT_DIR = MUSIC_DIR;
    public static final String DOWNLOAD_DIR = ROOT_DIR + File.separator + "merge";
    public static final String mergeDir = DOWNLOAD_DIR;
    public static final String RECORD_DIR = ROOT_DIR + File.separator + "convert";
    public static final String convertDir = RECORD_DIR;
    public static final String RING_DIR = ROOT_DIR + File.separator + "other";
    public static final String rootDir = RING_DIR;
    public static final String outputDir = RING_DIR;
    public static final String musicDir = RING_DIR;
    /**
     * This is the only result folder nested inside another result folder.
     */
    public static final String reverseDir = RING_DIR + File.separator + "reverse";
    public static final String EXTRA_DIR = ROOT_DIR + File.separator + "extra";

    // Beside ROOT_DIR, not inside it, so that scans of the results do not list intermediate files.
    public static final String CACHE_DIR = STORAGE_DIR + File.separator + ".MusicClipsCache";
    /**
     * Alias of CACHE_DIR.
     */
    public static final String cacheDir = CACHE_DIR;
    /**
     * Lies under the cache folder, so it is also outside ROOT_DIR.
     */
    public static final String TEMP_DIR = CACHE_DIR + File.separator + "temp";
}
