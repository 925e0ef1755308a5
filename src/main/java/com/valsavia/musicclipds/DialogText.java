package com.valsavia.musicclipds;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * File names as the name dialogs offer and accept them: the suggested base name for a full path
 * (made unique against the files already there), the check of an entered name, and the clean-up
 * of a built output path.
 */
public class DialogText {

    /**
     * Both isValidName and normalizePath use this set, so changing it changes both.
     */
    private static final String ILLEGAL_CHARS = "\\/:*?\"<>|";

    private final String text;

    private DialogText(String text) {
        this.text = text;
    }

    /**
     * Suggested name for the given full path: the file's base name, with " (n)" added when a file
     * of that name already exists in the folder.
     */
    public static DialogText of(String fullPath) {
        // An empty path gives an empty suggestion, and no folder is checked.
        if (TextUtils.isEmpty(fullPath)) return new DialogText("");
        File file = new File(fullPath);
        String name = file.getName();
        // dot > 0 keeps a name that only starts with a dot, such as ".nomedia", whole as the base.
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        String candidate = base;
        // Counts up from 1 until no file of that name exists. With song.mp3 and song(1).mp3 in the
        // folder, "/x/song.mp3" gives "song(2)". The returned text has no extension.
        for (int i = 1; new File(file.getParentFile(), candidate + ext).exists(); i++) {
            candidate = base + "(" + i + ")";
        }
        return new DialogText(candidate);
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * True for a non-blank name without characters that a file name cannot hold.
     */
    public static boolean isValidName(String name) {
        // A name of only spaces is refused as well as an empty one.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) return false;
        for (int i = 0; i < name.length(); i++) {
            if (ILLEGAL_CHARS.indexOf(name.charAt(i)) >= 0) return false;
        }
        return true;
    }

    /**
     * Replaces the characters a file name cannot hold in the last part of the path with "_".
     */
    public static String normalizePath(String path) {
        if (TextUtils.isEmpty(path)) return path;
        // With no separator, slash is -1 and the whole string is treated as the name.
        int slash = path.lastIndexOf(File.separatorChar);
        StringBuilder name = new StringBuilder(path.substring(slash + 1));
        for (int i = 0; i < name.length(); i++) {
            if (ILLEGAL_CHARS.indexOf(name.charAt(i)) >= 0) name.setCharAt(i, '_');
        }
        // Folder names before the last separator are kept unchanged.
        return path.substring(0, slash + 1) + name;
    }

    /**
     * Uri of a local file, for players that take one.
     */
    public static Uri getUri(Context context, File file) {
        return Uri.fromFile(file);
    }
}
