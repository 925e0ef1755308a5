/*
 * Reads the device's external audio library through a process-wide singleton and turns each row
 * whose file still exists on disk into a Music entry. getInstance must run first, since it stores
 * the content resolver that loadMusicList queries.
 */
package com.valsavia.musicclipds;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lannofen.file.util.bean.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicLoader {
    private static Object lock = new Object();
    private static volatile MusicLoader instance;
    private static Context appContext;
    public static ContentResolver contentResolver;

    /**
     * Double-checked locking: only the first call stores the given context and its resolver, and
     * later calls ignore their argument.
     */
    public static MusicLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    appContext = context;
                    contentResolver = context.getContentResolver();
                    // Set last, so a caller that sees it also sees the resolver.
                    instance = new MusicLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Rows come back sorted by the title key, and the result keeps that order minus skipped rows.
     */
    public List<Music> loadMusicList() {
        Cursor cursor = null;
        List<Music> list = new ArrayList<>();
        try {
            // A null projection returns every column, so each getColumnIndexOrThrow below can find
            // its column.
            cursor = contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    MediaStore.Audio.Media.TITLE_KEY
            );
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                File file = new File(data);
                // Stale library entries whose file was deleted are skipped rather than listed.
                if(!file.exists()){
                    continue;
                }
                // The display name, the file name, becomes the title here, not the TITLE column.
                String title = cursor
                        .getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String album = cursor
                        .getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                String artist = cursor
                        .getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                int albumId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));//这里不使用albumId
                list.add(new Music(title, data, album, artist, size, duration));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the failure path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
