package com.valsavia.musicclipds;

import com.valsavia.musicclipds.entity.VoiceBean;

/**
 * Actions on one row of the list of files chosen for conversion.
 */
public interface MusicSelectionListener {
    /** Plays the file. */
    void playVoice(VoiceBean bean);

    /** Shows the file's details. */
    void playAudio(VoiceBean bean);

    /** Removes the file from the list. */
    void deleteVoice(VoiceBean bean);
}
