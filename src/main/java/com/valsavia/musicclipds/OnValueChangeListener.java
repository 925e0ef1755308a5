package com.valsavia.musicclipds;

import android.widget.SeekBar;

/**
 * SeekBar listener that reports only the progress value, on every change.
 */
public abstract class OnValueChangeListener implements SeekBar.OnSeekBarChangeListener {

    public abstract void onValueChanged(int value);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fired for user drags and for setProgress calls alike; fromUser is not passed on.
        onValueChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
