// Stand-in for the Alibaba Cloud NLS Android SDK (com.alibaba.idst.util), a cloud text-to-speech
// service that can't be had here: the callbacks through which a synthesis task reports.
package com.alibaba.idst.util;

/**
 * Events of one synthesis task. They come on the synthesizer's own thread; onBinaryReceived brings
 * the audio in chunks, in the format and sample rate that were asked for.
 */
public interface SpeechSynthesizerCallback {
    void onSynthesisStarted(String taskId, int status);

    void onBinaryReceived(byte[] data, int status);

    void onSynthesisCompleted(String taskId, int status);

    void onTaskFailed(String taskId, int status);

    void onChannelClosed(String taskId, int status);
}
