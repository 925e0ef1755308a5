package com.valsavia.musicclipds;

import android.util.Log;

import com.alibaba.idst.util.SpeechSynthesizer;
import com.alibaba.idst.util.SpeechSynthesizerCallback;

import java.lang.ref.WeakReference;

/**
 * setController must be called before synthesis starts, since every audio callback uses the
 * controller without a null check.
 */
public class TtsCallback implements SpeechSynthesizerCallback {

    public void setSynthesizer(SpeechSynthesizer sync) {
        // Held weakly so this callback does not keep the synthesizer alive; stop is skipped once
        // it has been collected.
        synthesizer = new WeakReference<>(sync);
    }

    public void setController(SpeechTask controller) {
        this.controller = controller;
    }

    @Override
    public void onSynthesisStarted(String taskId, int i1) {
        Log.d("Twice", "OnSynthesisStarted " + taskId + ": " + i1);
        controller.setCompleted(false);
    }

    @Override
    public void onBinaryReceived(byte[] bytes, int i) {
        Log.i("Twice", "binary received length: " + bytes.length);
        controller.write(bytes);
    }

    @Override
    public void onSynthesisCompleted(String taskId, int i1) {
        Log.d("Twice", "OnSynthesisCompleted " + taskId + ": " + i1);
        if (synthesizer != null && synthesizer.get() != null) {
            synthesizer.get().stop();
        }
        controller.setCompleted(true);
    }

    @Override
    public void onTaskFailed(String taskId, int i1) {
        Log.d("Twice", "OnTaskFailed " + taskId + ": " + i1);
        if (synthesizer != null && synthesizer.get() != null) {
            synthesizer.get().stop();
        }
        // gives the preview button back ("播放")
        RxBus.getInstance().post(new PlayEvent());
    }

    @Override
    public void onChannelClosed(String taskId, int i1) {
        Log.d("Twice", "OnChannelClosed " + taskId + ": " + i1);
    }

    private WeakReference<SpeechSynthesizer> synthesizer;
    private SpeechTask controller;
}
