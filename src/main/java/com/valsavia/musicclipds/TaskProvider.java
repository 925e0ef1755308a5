package com.valsavia.musicclipds;

import com.download.library.DownloadTask;

/**
 * Exposes the DownloadTask of the implementing object to callers.
 */
public interface TaskProvider {
    DownloadTask getTask();
}
