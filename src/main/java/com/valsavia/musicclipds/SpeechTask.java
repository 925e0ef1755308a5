package com.valsavia.musicclipds;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays the 16 kHz 16-bit mono PCM chunks of a text-to-speech preview as they arrive. Once the
 * synthesis is completed and every chunk has been played, a PlayEvent is posted on RxBus.
 */
public class SpeechTask {
    private static final int SAMPLE_RATE = 16000;
    private final LinkedBlockingQueue<byte[]> chunks = new LinkedBlockingQueue<>();
    private volatile boolean completed;
    private volatile boolean cancelled;
    private Thread player;

    public void setCompleted(boolean completed) {
        // false marks a new synthesis. It clears cancelled so writes are accepted again after a
        // cancel.
        if (!completed) {
            cancelled = false;
        }
        this.completed = completed;
    }

    /**
     * Synchronized with the player's exit, so at most one playback thread exists at a time.
     */
    public synchronized void write(byte[] data) {
        if (cancelled || data == null) {
            return;
        }
        chunks.add(data);
        // The player thread starts on the first chunk and ends after the last one has been heard.
        if (player == null) {
            player = new Thread(this::play, "tts-playback");
            player.start();
        }
    }

    /**
     * Stops the playback at once and drops what is still queued.
     */
    public void cancel() {
        cancelled = true;
        chunks.clear();
    }

    private void play() {
        AudioTrack track = null;
        try {
            int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // The buffer holds at least SAMPLE_RATE bytes, which is half a second of 16-bit mono.
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, SAMPLE_RATE), AudioTrack.MODE_STREAM);
            track.play();
            // Frames written. Example: 32000 bytes are 16000 frames, so the wait below lasts at
            // most 1000 + 200 ms.
            long frames = 0;
            while (!cancelled) {
                // The 100 ms timeout lets the loop notice cancel and completion without waiting
                // for another chunk.
                byte[] data = chunks.poll(100, TimeUnit.MILLISECONDS);
                if (data != null) {
                    track.write(data, 0, data.length);
                    // Two bytes per 16-bit mono frame.
                    frames += data.length / 2;
                } else if (completed) {
                    break;
                }
            }
            // wait until the written audio has been heard, at most as long as it lasts
            long deadline = System.currentTimeMillis() + frames * 1000 / SAMPLE_RATE + 200;
            // The head position is an unsigned 32-bit count stored in an int, so it is masked
            // before comparing.
            while (!cancelled && (track.getPlaybackHeadPosition() & 0xFFFFFFFFL) < frames
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            track.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (track != null) {
                track.release();
            }
            synchronized (this) {
                player = null;
            }
        }
        // No PlayEvent after a cancel; one is still posted when playback ended with an exception.
        if (!cancelled) {
            RxBus.getInstance().post(new PlayEvent());
        }
    }
}
