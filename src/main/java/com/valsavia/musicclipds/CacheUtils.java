/*
 * Keeps a single instance with a HashMap mirror of files in cacheDir/app_cache, one file per key,
 * written with Java object serialization. put updates both the map and the file; read checks
 * memory first and fills it from the file on a miss. Every instance method is synchronized on that
 * instance, so the map and the files change together. Errors are logged through ExceptionLogger
 * and swallowed, and a failed read returns null.
 */
package com.valsavia.musicclipds;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A cache of Serializable objects by key, kept in memory and in the app's cache folder, so that
 * it lasts across restarts until it is cleared.
 */
public class CacheUtils {
    private static final String DIR_NAME = "app_cache";
    private static CacheUtils instance;

    private final File dir;
    private final Map<String, Serializable> memory = new HashMap<>();

    private CacheUtils(Context context) {
        // The application context is kept, so the Context passed in is not held.
        dir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
    }

    public static synchronized CacheUtils getInstance(Context context) {
        if (instance == null) {
            // The first caller's context decides the folder; later arguments are ignored. A null
            // context needs AppContext.init to have run first.
            instance = new CacheUtils(context != null ? context : AppContext.getContext());
        }
        return instance;
    }

    public synchronized void put(String key, Serializable value) {
        // Storing null deletes the entry instead.
        if (value == null) {
            remove(key);
            return;
        }
        memory.put(key, value);
        dir.mkdirs();
        // If the write fails, the value stays in memory only, so it is readable until the process
        // ends.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    private synchronized Object read(String key) {
        Object value = memory.get(key);
        if (value != null) {
            return value;
        }
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            value = in.readObject();
            if (value instanceof Serializable) {
                // Loaded values are memoized, so later reads skip the disk.
                memory.put(key, (Serializable) value);
            }
            return value;
        } catch (Exception e) {
            ExceptionLogger.log(e);
            return null;
        }
    }

    private synchronized void remove(String key) {
        memory.remove(key);
        new File(dir, key).delete();
    }

    private synchronized void removeAll() {
        memory.clear();
        // listFiles returns null when the folder was never created, that is, before the first put.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** The object cached under the key, or null. */
    public static Object getCache(String key) {
        return getInstance(AppContext.getContext()).read(key);
    }

    /** Empties the whole cache. */
    public static void clear(Context context) {
        getInstance(context).removeAll();
    }
}
