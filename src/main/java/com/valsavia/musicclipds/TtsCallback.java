/*
 * Bridges speech synthesizer callbacks to a SpeechTask. Audio chunks are passed to its write
 * method, and it is flagged not completed at start and completed at the end. On completion or
 * failure the synthesizer is stopped, and a failure also posts a PlayEvent on the RxBus.
 */
package com.valsavia.musicclipds;

import android.util.Log;

import com.alibaba.idst.util.SpeechSynthesizer;
import com.alibaba.idst.util.SpeechSynthesizerCallback;

import java.lang.ref.WeakReference;

public class TtsCallback implements SpeechSynthesizerCallback {

    public void setSynthesizer(SpeechSynthesizer sync) {
        synthesizer = new WeakReference<>(sync);
    }

    /**
     * The controller must be set before synthesis begins, because the callbacks call it without a
     * null check.
     */
    public void setController(SpeechTask controller) {
        this.controller = controller;
    }

    @Override
    public void onSynthesisStarted(String taskId, int status) {
        Log.d("Twice", "OnSynthesisStarted " + taskId + ": " + status);
        controller.setCompleted(false);
    }

    @Override
    public void onBinaryReceived(byte[] bytes, int status) {
        Log.i("Twice", "binary received length: " + bytes.length);
        controller.write(bytes);
    }

    @Override
    public void onSynthesisCompleted(String taskId, int status) {
        Log.d("Twice", "OnSynthesisCompleted " + taskId + ": " + status);
        // The reference is null before setSynthesizer and its target may already be collected, so
        // both cases are checked before stop.
        if (synthesizer != null && synthesizer.get() != null) {
            synthesizer.get().stop();
        }
        controller.setCompleted(true);
    }

    @Override
    public void onTaskFailed(String taskId, int status) {
        Log.d("Twice", "OnTaskFailed " + taskId + ": " + status);
        if (synthesizer != null && synthesizer.get() != null) {
            synthesizer.get().stop();
        }
        // gives the preview button back ("播放")
        RxBus.getInstance().post(new PlayEvent());
    }

    @Override
    public void onChannelClosed(String taskId, int status) {
        Log.d("Twice", "OnChannelClosed " + taskId + ": " + status);
    }

    /**
     * Held weakly so this callback does not keep the synthesizer alive.
     */
    private WeakReference<SpeechSynthesizer> synthesizer;
    private SpeechTask controller;
}
