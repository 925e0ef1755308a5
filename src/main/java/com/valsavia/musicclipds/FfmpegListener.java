package com.valsavia.musicclipds;

/**
 * Events of one ffmpeg run made by ConverterLoader, on the main thread: a line of ffmpeg's output
 * per onProgress (with the total length given to setListener), then onSuccess or onFailure, then
 * exactly one onFinish.
 */
public interface FfmpegListener {
    void onSuccess();

    void onFailure(Exception error);

    void onProgress(String line, long total);

    /**
     * Comes after onSuccess or after onFailure, so shared clean-up belongs here.
     */
    void onFinish();
}
