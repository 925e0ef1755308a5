package com.valsavia.musicclipds;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Moves audio from the microphone into a stream while a recording runs. Pausing keeps the
 * microphone open but drops what it reads.
 */
public abstract class AudioRecorderHost {

    /**
     * Gets every block that is written, on the main thread.
     */
    public interface AudioDataListener {
        void onAudioData(AudioBuffer buffer);
    }

    public abstract int getSampleRate();

    /**
     * Reads and writes until stop(); runs on the caller's (worker) thread.
     */
    public abstract void start(OutputStream out) throws IOException;

    public abstract void pause(boolean paused);

    public abstract void stop();

    public static class Session extends AudioRecorderHost {
        private final AudioEncoderConfig.Builder source;
        private final AudioDataListener listener;
        /**
         * Listener calls are posted to the main looper. They arrive in order, but after the block
         * has already been written.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Running from the start, so a stop() that comes before start() ends the recording at once.
        private volatile boolean running = true;
        /**
         * volatile because it is set from other threads and read by the recording loop.
         */
        private volatile boolean paused;

        public Session(AudioEncoderConfig.Builder source, AudioDataListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public int getSampleRate() {
            return source.getFormat().getSampleRate();
        }

        @Override
        public void start(OutputStream out) throws IOException {
            AudioRecord record = source.open();
            try {
                // One buffer is reused for every read.
                byte[] buffer = new byte[source.getBufferSize()];
                while (running) {
                    int read = record.read(buffer, 0, buffer.length);
                    // A negative count is an AudioRecord error code. Throwing ends the recording,
                    // and the finally block still releases the microphone.
                    if (read < 0) {
                        throw new IOException("microphone read failed: " + read);
                    }
                    // While paused the microphone keeps being read, and what it returns is
                    // dropped.
                    if (read == 0 || paused) {
                        continue;
                    }
                    out.write(buffer, 0, read);
                    if (listener != null) {
                        // The copy is needed because the next read overwrites the buffer before
                        // the posted callback runs.
                        final AudioBuffer chunk = new AudioBuffer(Arrays.copyOf(buffer, read));
                        mainHandler.post(() -> listener.onAudioData(chunk));
                    }
                }
            } finally {
                // Also runs when a read or a write throws.
                record.stop();
                record.release();
            }
        }

        @Override
        public void pause(boolean paused) {
            this.paused = paused;
        }

        @Override
        public void stop() {
            // The loop only notices after its current blocking read returns.
            running = false;
        }
    }
}
