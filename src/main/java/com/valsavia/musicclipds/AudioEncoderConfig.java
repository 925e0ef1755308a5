package com.valsavia.musicclipds;

import android.media.AudioRecord;

/**
 * The microphone source of a recording, read as AudioFormatConfig says.
 */
public final class AudioEncoderConfig {

    public static class Builder {
        private final AudioFormatConfig.Builder format;

        public Builder(AudioFormatConfig.Builder format) {
            this.format = format;
        }

        public AudioFormatConfig.Builder getFormat() {
            return format;
        }

        /**
         * Bytes read from the microphone at a time.
         */
        public int getBufferSize() {
            // getMinBufferSize returns a negative error code for a format the device rejects. The
            // fallback is a fifth of the sample rate in bytes, e.g. 44100 gives 8820.
            int size = AudioRecord.getMinBufferSize(format.getSampleRate(), format.getChannelMask(), format.getEncoding());
            return size > 0 ? size : format.getSampleRate() / 5;
        }

        /**
         * A started AudioRecord; the caller stops and releases it.
         */
        public AudioRecord open() {
            AudioRecord record = new AudioRecord(format.getSource(), format.getSampleRate(), format.getChannelMask(),
                    format.getEncoding(), getBufferSize());
            // Throws IllegalStateException if the AudioRecord failed to initialise, for example
            // without the record permission.
            record.startRecording();
            return record;
        }
    }
}
