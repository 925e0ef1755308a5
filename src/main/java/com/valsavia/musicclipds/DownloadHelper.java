/*
 * Fetches URLs into files on a fixed pool of three threads, using one shared OkHttpClient with
 * 15-second connect and 30-second read timeouts. Callers fill in url, path and callback on the
 * shared instance and call start(), which copies them into a DownloadTask and queues it; downloads
 * beyond three wait for a free thread. Each body streams into path + ".tmp" and replaces the
 * target only once fully read. taskCount is what onWait and onStart report.
 */
package com.valsavia.musicclipds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP(S) with OkHttp on a few worker threads. A download is described with
 * setUrl/setPath/setCallback and begun with start(); the file is written next to its path as
 * ".tmp" and moved there once complete. Every callback is posted to the main thread.
 */
public class DownloadHelper {
    private static final int MAX_THREADS = 3;
    private static DownloadHelper instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final ExecutorService executor = Executors.newFixedThreadPool(MAX_THREADS);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Downloads queued or running. */
    private final AtomicInteger taskCount = new AtomicInteger();

    /**
     * Description of the next download. start() reads and then clears these fields, so each
     * download must set all three again, and a callback is required because every post calls it
     * without a null check.
     */
    private String url;
    private String path;
    private DownloadCallbackAdapter callback;

    /**
     * Makes the shared helper ready. The context is not kept, so an Activity may be passed.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DownloadHelper();
        }
    }

    public static synchronized DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
        }
        return instance;
    }

    public DownloadHelper setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadHelper setPath(String path) {
        this.path = path;
        return this;
    }

    public DownloadHelper setCallback(DownloadCallbackAdapter callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Queues the download described so far and clears the description for the next one.
     */
    public synchronized DownloadTask start() {
        final DownloadTask task = new DownloadTask(url, path, callback);
        url = null;
        path = null;
        callback = null;
        // The count is taken right after the increment, so the count that onWait reports includes
        // this download.
        final int count = taskCount.incrementAndGet();
        post(new Runnable() {
            @Override
            public void run() {
                task.getCallback().onWait(task, count, MAX_THREADS);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
        return task;
    }

    private void download(final DownloadTask task) {
        // Read when a pool thread picks the task up, so onStart sees the downloads still queued or
        // running at that moment.
        final int count = taskCount.get();
        post(new Runnable() {
            @Override
            public void run() {
                task.getCallback().onStart(task, count, MAX_THREADS);
            }
        });
        File file = new File(task.getFilePath());
        File tempFile = new File(task.getFilePath() + ".tmp");
        try {
            Request request = new Request.Builder().url(task.getUrl()).build();
            Response response = client.newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    // A non-2xx status becomes a failure; the finally blocks close the response
                    // before the catch below handles it.
                    throw new IOException("HTTP " + response.code() + ": " + task.getUrl());
                }
                ResponseBody body = response.body();
                // contentLength is -1 when the server sends no length, and the progress step below
                // then falls back to byte counts.
                final int total = (int) body.contentLength();
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                InputStream input = body.byteStream();
                OutputStream output = new FileOutputStream(tempFile);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    int done = 0;
                    int posted = 0;
                    while ((len = input.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                        done += len;
                        // Reported at each whole percent, or every 64 KiB when the size is unknown.
                        boolean step = total > 0 ? done * 100L / total != posted * 100L / total : done - posted >= 65536;
                        if (step) {
                            posted = done;
                            final int size = done;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    task.getCallback().onProgress(task, size, total);
                                }
                            });
                        }
                    }
                } finally {
                    // Both streams are closed even when a read or write throws.
                    output.close();
                    input.close();
                }
            } finally {
                response.close();
            }
            // Any existing target is deleted before the rename, because File.renameTo may not
            // replace an existing file on every platform.
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot replace " + file);
            }
            if (!tempFile.renameTo(file)) {
                throw new IOException("cannot move the download to " + file);
            }
            // taskCount is decremented exactly once per download, here on success or in the catch
            // on failure, before the final callback is posted.
            taskCount.decrementAndGet();
            post(new Runnable() {
                @Override
                public void run() {
                    task.getCallback().onSuccess(task);
                }
            });
        } catch (final Exception e) {
            // The temp file is removed on any failure, including a failed rename. In that case a
            // file that was at the target has already been deleted.
            tempFile.delete();
            taskCount.decrementAndGet();
            post(new Runnable() {
                @Override
                public void run() {
                    task.getCallback().onFail(task, e);
                }
            });
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
