package com.valsavia.musicclipds;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main looper for results of audio jobs; BaseFragment keeps one per fragment and
 * drops it on destroy.
 */
public class AudioTaskHandler extends Handler {

    public AudioTaskHandler() {
        // Always the main looper, whichever thread creates it.
        super(Looper.getMainLooper());
    }
}
