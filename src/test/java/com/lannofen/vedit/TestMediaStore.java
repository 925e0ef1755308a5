/*
 * A content provider that answers MediaStore queries from three static lists of files, picking the
 * list by the URI path. Each file becomes one MatrixCursor row, filled for the requested
 * projection, or for ALL when no projection is given. Insert, update, delete and getType do
 * nothing. The lists are static, so they persist across tests until a test clears them.
 */
package com.lannofen.vedit;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's MediaStore for the tests ("media" authority): the files a test puts in its lists,
 * with the columns the app and the picker read.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Tests fill these before the provider is queried. List order sets both the row order and the
     * _id values.
     */
    public static final List<File> audio = new ArrayList<>();
    public static final List<File> video = new ArrayList<>();
    public static final List<File> images = new ArrayList<>();
    private static final String[] ALL = {"_id", "_data", "_display_name", "title", "title_key", "album", "artist",
            "_size", "duration", "date_added", "mime_type"};

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        // "audio" is checked before "video". Any other path, images included, is served from the
        // images list.
        List<File> files = path.contains("audio") ? audio : path.contains("video") ? video : images;
        String[] columns = projection != null ? projection : ALL;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                switch (columns[c]) {
                    // The _id is the 1-based position in the list, so inserting a file at the
                    // front shifts the ids of every later file.
                    case "_id": row[c] = i + 1; break;
                    case "_data": row[c] = file.getAbsolutePath(); break;
                    case "_display_name": row[c] = file.getName(); break;
                    case "_size": row[c] = file.length(); break;
                    // Every file reports 1000 here, whatever its real length.
                    case "duration": row[c] = 1000; break;
                    // The file's modification time in milliseconds is converted to seconds.
                    case "date_added": row[c] = file.lastModified() / 1000; break;
                    // Any other column, such as title, album, artist or mime_type, receives the
                    // file name.
                    default: row[c] = file.getName();
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // There is nothing to set up; returning true reports that the provider loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
