package com.valsavia.musicclipds;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers shared by the app: existence checks, deleting, copying, preparing an output path
 * and splitting file names.
 */
public class FileUtils {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /**
     * Deletes a file, or a folder with everything in it. True when nothing is left at the path.
     */
    public static boolean deleteFile(String path) {
        // An empty path gives false even though nothing is there.
        if (TextUtils.isEmpty(path)) return false;
        return deleteRecursively(new File(path));
    }

    /**
     * Deletes a folder with everything in it.
     */
    public static boolean deleteDir(String path) {
        return deleteFile(path);
    }

    private static boolean deleteRecursively(File file) {
        // A missing file counts as deleted.
        if (!file.exists()) return true;
        // listFiles() is null for a plain file or an unreadable folder, so the file itself is
        // deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            // Results for the children are ignored. A child left behind makes the folder's delete
            // fail, and that failure is what gets returned.
            for (File child : children) deleteRecursively(child);
        }
        return file.delete();
    }

    /**
     * Makes the parent folders of an output path and removes an old file there. True when the path
     * can be written.
     */
    public static boolean prepareFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        // Folders are made only when missing, and a failed mkdirs gives false.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        // An old file is removed so the writer starts from nothing.
        return !file.exists() || file.delete();
    }

    public static boolean copyFile(String src, String dst) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) return false;
        return copyFile(new File(src), new File(dst));
    }

    public static boolean copyFile(File src, File dst) {
        if (src == null || dst == null || !src.isFile()) return false;
        // The same path returns true without copying, because opening the output would empty the
        // source before it is read.
        if (src.getAbsolutePath().equals(dst.getAbsolutePath())) return true;
        File parent = dst.getParentFile();
        // The mkdirs result is not checked. A failure shows up as the IOException below and gives
        // false.
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            return true;
        } catch (IOException e) {
            // A failed copy leaves whatever was already written at dst.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * File name without folder and extension: "/a/song.mp3" gives "song".
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) return "";
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps ".nomedia" whole as the name.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Extension without the dot: "/a/song.mp3" gives "mp3"; "" when there is none.
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) return "";
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Unlike getFileName, a leading dot counts here: ".nomedia" gives the extension "nomedia".
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /** The File at a path, or null for an empty path. */
    public static File getFileByPath(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /** An intent that installs the APK file, or null when the file is not there. */
    public static android.content.Intent getInstallIntent(File file) {
        if (!exists(file)) return null;
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(android.net.Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Size as text with one decimal: 512 gives "512B", 1536 gives "1.5KB", 5242880 gives "5.0MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) return size + "B";
        // Rounding can show the next unit's size: 1,048,575 bytes gives "1024.0KB".
        if (size < 1024 * 1024) return String.format(java.util.Locale.US, "%.1fKB", size / 1024.0);
        if (size < 1024L * 1024 * 1024) return String.format(java.util.Locale.US, "%.1fMB", size / 1024.0 / 1024);
        return String.format(java.util.Locale.US, "%.1fGB", size / 1024.0 / 1024 / 1024);
    }

    /**
     * The files directly in a folder that the filter accepts; null when the folder is missing.
     */
    public static java.util.List<File> listFiles(String dir, java.io.FileFilter filter) {
        if (TextUtils.isEmpty(dir)) return null;
        // A null filter accepts every entry.
        File[] files = new File(dir).listFiles(filter);
        // Copied into an ArrayList, because Arrays.asList is fixed-size and callers could not add
        // or remove items.
        return files == null ? null : new java.util.ArrayList<>(java.util.Arrays.asList(files));
    }

    /**
     * Renames a file in its folder; false when a file of that name exists or renaming fails.
     */
    public static boolean rename(File file, String newName) {
        if (file == null || !file.exists() || TextUtils.isEmpty(newName)) return false;
        File dest = new File(file.getParentFile(), newName);
        // Renaming to the current name is true without touching the file.
        if (dest.getName().equals(file.getName())) return true;
        // An existing file at the new name is never overwritten.
        return !dest.exists() && file.renameTo(dest);
    }

    public static java.util.List<File> listFiles(String dir) {
        return listFiles(dir, null);
    }

    public static boolean rename(String path, String newName) {
        return rename(getFileByPath(path), newName);
    }

    public static boolean mkdirs(String dir) {
        // An existing folder gives true. A plain file at the path makes mkdirs fail, giving false.
        return !TextUtils.isEmpty(dir) && (new File(dir).isDirectory() || new File(dir).mkdirs());
    }

    /** Length in bytes, 0 when the file is not there. */
    public static long getFileLength(String path) {
        // File.length() is 0 for a missing file.
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    /** The file's size as text (formatFileSize), "" when the file is not there. */
    public static String getFileSize(String path) {
        return exists(path) ? formatFileSize(getFileLength(path)) : "";
    }

    /** Last change of the file in epoch milliseconds, 0 when the file is not there. */
    public static long getLastModified(String path) {
        // File.lastModified() is 0 for a missing file.
        return TextUtils.isEmpty(path) ? 0 : new File(path).lastModified();
    }

    /** A path on this device (not a web address) whose file is there. */
    public static boolean isLocalFile(String path) {
        // Web addresses are refused before the file system is asked.
        return !StringUtils.startsWith(path, StoragePaths.HTTP_PREFIX)
                && !StringUtils.startsWith(path, StoragePaths.HTTPS_PREFIX) && exists(path);
    }
}
