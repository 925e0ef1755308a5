package com.valsavia.musicclipds;

/**
 * How the microphone is read: audio source, sample encoding, channel mask and sample rate, with the
 * android.media constants (1 = MIC, 2 = PCM 16 bit, 16 = mono in).
 */
public final class AudioFormatConfig {

    public static class Builder {
        private final int source;
        private final int encoding;
        private final int channelMask;
        private final int sampleRate;

        /**
         * Values are stored unchecked. The AudioRecord constructor rejects invalid ones when the
         * recording is opened.
         */
        public Builder(int source, int encoding, int channelMask, int sampleRate) {
            this.source = source;
            this.encoding = encoding;
            this.channelMask = channelMask;
            this.sampleRate = sampleRate;
        }

        public int getSource() {
            return source;
        }

        public int getEncoding() {
            return encoding;
        }

        public int getChannelMask() {
            return channelMask;
        }

        /**
         * Sample rate in Hz. It also sizes the fallback read buffer.
         */
        public int getSampleRate() {
            return sampleRate;
        }
    }
}
