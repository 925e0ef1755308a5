/*
 * Supplies a DownloadTask to callers through one getter.
 */
package com.valsavia.musicclipds;

public interface TaskProvider {
    DownloadTask getTask();
}
