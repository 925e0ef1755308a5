package com.valsavia.musicclipds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records raw PCM into a file on a worker thread, after 44 bytes kept free for a WAV header that a
 * subclass writes in write(). release() ends the recording through write().
 */
public class WavFileWriter implements Recorder {
    protected final AudioRecorderHost host;
    protected final File file;
    private Thread thread;
    private volatile IOException failure;

    public WavFileWriter(AudioRecorderHost host, File file) {
        this.host = host;
        this.file = file;
    }

    @Override
    public void startRecording() {
        thread = new Thread(() -> {
            try (OutputStream out = new FileOutputStream(file)) {
                // 44 zero bytes keep room for the WAV header, which is written only after the
                // data.
                out.write(new byte[44]);
                // Runs on this worker thread until host.stop() is called from write(). The try
                // block then closes the file.
                host.start(out);
            } catch (IOException e) {
                // Kept so that write() can rethrow it on the caller's thread after join.
                failure = e;
            } catch (RuntimeException e) {
                // the microphone could not be opened
                failure = new IOException(e);
            }
        }, "audio-recorder");
        thread.start();
    }

    @Override
    public void start() {
        host.pause(false);
    }

    @Override
    public void stop() {
        host.pause(true);
    }

    @Override
    public void release() throws IOException {
        try {
            write();
        } catch (RuntimeException e) {
            // WavRecorder.write wraps its IOException in a RuntimeException, so it is unwrapped
            // here into the declared type.
            if (e.getCause() instanceof IOException) throw (IOException) e.getCause();
            throw e;
        }
    }

    /**
     * Ends the recording and waits until every byte is in the file.
     */
    public void write() throws IOException {
        host.stop();
        if (thread != null) {
            try {
                // Waits until the stream is closed, so every byte is in the file before the caller
                // reads or patches it.
                thread.join();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        // Read after join, so the worker's last assignment is visible.
        if (failure != null) throw failure;
    }
}
