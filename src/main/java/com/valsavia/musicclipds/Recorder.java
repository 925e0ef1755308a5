package com.valsavia.musicclipds;

import java.io.IOException;

/**
 * A recording into one file: startRecording begins it, stop pauses and start resumes it, release
 * ends it and finishes the file.
 */
public interface Recorder {
    void startRecording();

    void start();

    void stop();

    /**
     * Finishing the file can fail, and the IOException goes to the caller.
     */
    void release() throws IOException;
}
