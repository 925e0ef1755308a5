package com.valsavia.musicclipds;

/**
 * Callbacks of a DownloadHelper download, all called on the main thread; each does nothing unless
 * overridden. taskCount is the number of downloads queued or running, maxThreads how many run at
 * once; size and totalSize are bytes (totalSize is -1 when the server does not say).
 */
public abstract class DownloadCallbackAdapter {

    /** The download is queued. */
    public void onWait(DownloadTask task, int taskCount, int maxThreads) {
    }

    /** The download has left the queue and is being fetched. */
    public void onStart(DownloadTask task, int taskCount, int maxThreads) {
    }

    /**
     * Called at each whole percent, or every 64 KiB when totalSize is -1.
     */
    public void onProgress(DownloadTask task, int size, int totalSize) {
    }

    /** The whole file is at task.getFilePath(). */
    public void onSuccess(DownloadTask task) {
    }

    public void onCancel(DownloadTask task) {
    }

    /** Nothing is left at task.getFilePath(). */
    public void onFail(DownloadTask task, Throwable e) {
    }
}
