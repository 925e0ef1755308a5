package com.valsavia.musicclipds;

import java.io.File;

/**
 * Makes the recorder of a WAV file.
 */
public class RecorderLauncher {

    /**
     * Returns a WavRecorder for the file; the caller drives it through Recorder.
     */
    public static Recorder start(AudioRecorderHost.Session session, File file) {
        return new WavRecorder(session, file);
    }
}
