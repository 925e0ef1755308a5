package com.valsavia.musicclipds;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage. The app's results all go to one folder (ROOT_DIR, also read as
 * rootDir, baseDir, outputDir, OUTPUT_DIR, mergeDir and musicDir), so a name checked there is the
 * name that is written; conversions and reversals get their own subfolders, and intermediate files
 * go to the cache and temp folders beside it. MUSIC_DIR, DOWNLOAD_DIR and RING_DIR are the device's public
 * folders that the lists scan.
 */
public class StoragePaths {

    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";

    public static final String STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String ROOT_DIR = STORAGE_DIR + File.separator + "MusicClips";
    public static final String rootDir = ROOT_DIR;
    public static final String baseDir = ROOT_DIR;
    public static final String outputDir = ROOT_DIR;
    public static final String OUTPUT_DIR = ROOT_DIR;
    public static final String mergeDir = ROOT_DIR;
    public static final String musicDir = ROOT_DIR;

    public static final String convertDir = ROOT_DIR + File.separator + "convert";
    public static final String reverseDir = ROOT_DIR + File.separator + "reverse";
    public static final String RECORD_DIR = ROOT_DIR + File.separator + "record";
    public static final String EXTRA_DIR = ROOT_DIR + File.separator + "extra";

    // Beside ROOT_DIR, not inside it, so that scans of the results do not list intermediate files.
    public static final String CACHE_DIR = STORAGE_DIR + File.separator + ".MusicClipsCache";
    public static final String cacheDir = CACHE_DIR;
    public static final String TEMP_DIR = CACHE_DIR + File.separator + "temp";

    public static final String MUSIC_DIR = STORAGE_DIR + File.separator + Environment.DIRECTORY_MUSIC;
    public static final String DOWNLOAD_DIR = STORAGE_DIR + File.separator + Environment.DIRECTORY_DOWNLOADS;
    public static final String RING_DIR = STORAGE_DIR + File.separator + Environment.DIRECTORY_RINGTONES;
}
