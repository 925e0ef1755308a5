package com.valsavia.musicclipds;

import android.view.View;

import com.valsavia.musicclipds.entity.VoiceEntity;

/**
 * Receives a tap on the "more" button of a voice row in a VoiceListHelper list.
 */
public interface VoiceEntityListener {
    /**
     * view is the tapped "more" button. Header rows have no button, so only voice rows call this.
     */
    void onEntityClick(View view, VoiceEntity entity);
}
