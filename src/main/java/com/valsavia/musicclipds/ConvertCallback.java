package com.valsavia.musicclipds;

import com.valsavia.musicclipds.entity.VoiceBean;

/**
 * Result of an AudioEditHelper job, delivered on the main thread: progress while it runs, then
 * one onComplete with the produced beans (a null first bean means failure).
 */
public abstract class ConvertCallback {

    /**
     * @param percent 0..100 of the current step
     * @param step    1-based number of the file being worked on
     */
    public void onProgress(int percent, int step) {
    }

    /**
     * Called once per job. On failure beans holds one null element, so check beans[0] before use.
     */
    public abstract void onComplete(int code, VoiceBean... beans);

    /**
     * Failure without a result: passes one null bean, so callers that read beans[0] see a failure
     * instead of an empty array.
     */
    public void onComplete(int code) {
        onComplete(code, (VoiceBean) null);
    }
}
