package com.valsavia.musicclipds;

/**
 * One block of recorded PCM bytes, as read from the microphone.
 */
public class AudioBuffer {
    private final byte[] data;

    /**
     * The array is kept as given. AudioRecorderHost hands in a fresh copy for each block.
     */
    public AudioBuffer(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
