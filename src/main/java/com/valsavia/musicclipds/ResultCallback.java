package com.valsavia.musicclipds;

/**
 * Outcome of one ConverterLoader run: called once, on the main thread.
 */
public interface ResultCallback {
    /**
     * false stands for any failure; no reason is passed.
     */
    void onResult(boolean isSuccess);
}
