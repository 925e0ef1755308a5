/*
 * Holds one download's url, target path and callback, all fixed at construction, and an id. Ids
 * come from a static AtomicInteger that starts at 1, so every task made in the process gets a
 * distinct, increasing id, even when tasks are made on several threads.
 */
package com.valsavia.musicclipds;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download of DownloadHelper: a url fetched into a file path, told about through its callback.
 */
public class DownloadTask {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final String url;
    private final String filePath;
    private final DownloadCallbackAdapter callback;

    public DownloadTask(String url, String filePath, DownloadCallbackAdapter callback) {
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public DownloadCallbackAdapter getCallback() {
        return callback;
    }
}
