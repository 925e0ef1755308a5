package com.valsavia.musicclipds;

import android.os.Handler;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.BlockingQueue;

/**
 * Reads a source file as 16 kHz mono 16-bit PCM (decoded by ffmpeg) and hands it to the encoding
 * thread in blocks through the queue; an empty block marks the end. A missing file is reported to
 * the handler with code 8, a decoding failure with code -6.
 */
public class VoiceDecodeThread extends Thread {

    static final int SAMPLE_RATE = 16000;
    private static final int BLOCK_SAMPLES = 4096;

    private final Handler handler;
    private final BlockingQueue<short[]> queue;
    private final String srcPath;

    public VoiceDecodeThread(Handler handler, BlockingQueue<short[]> queue, String srcPath) {
        super("VoiceDecodeThread");
        this.handler = handler;
        this.queue = queue;
        this.srcPath = srcPath;
    }

    @Override
    public void run() {
        if (srcPath == null || !new File(srcPath).isFile()) {
            // AudioProcessor stops the encoding thread on code 8.
            send(8);
            return;
        }
        try {
            Process process = new ProcessBuilder(ffmpegPath(), "-hide_banner", "-nostdin", "-v", "error",
                    "-i", srcPath, "-vn", "-f", "s16le", "-acodec", "pcm_s16le", "-ac", "1", "-ar", String.valueOf(SAMPLE_RATE), "-")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            InputStream in = process.getInputStream();
            // Two bytes per 16-bit sample, so one full block is 4096 samples in 8192 bytes.
            byte[] bytes = new byte[BLOCK_SAMPLES * 2];
            int filled = 0;
            int read;
            // A read may return fewer bytes than asked, so a block fills over several reads and is
            // handed on only when full.
            while ((read = in.read(bytes, filled, bytes.length - filled)) != -1) {
                filled += read;
                if (filled == bytes.length) {
                    queue.put(toShorts(bytes, filled));
                    filled = 0;
                }
            }
            // A trailing odd byte is dropped: 5 leftover bytes give 2 samples, and 1 leftover byte
            // gives none.
            if (filled >= 2) queue.put(toShorts(bytes, filled));
            if (process.waitFor() != 0) send(-6);
        } catch (Exception e) {
            e.printStackTrace();
            send(-6);
        } finally {
            // The end block is offered on every path, failures included, so the encoding thread
            // waiting in take() gets its end mark.
            queue.offer(new short[0]);
        }
    }

    private static short[] toShorts(byte[] bytes, int length) {
        short[] samples = new short[length / 2];
        for (int i = 0; i < samples.length; i++) {
            // Little-endian: the low byte is masked to 0..255 and the high byte keeps its sign.
            // Bytes 0x34, 0x12 give 0x1234.
            samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        }
        return samples;
    }

    private void send(int what) {
        if (handler != null) handler.sendEmptyMessage(what);
    }

    /** The ffmpeg program both PCM threads run. */
    static String ffmpegPath() {
        // Falls back to the bare name, looked up on the PATH by ProcessBuilder.
        return new File("/usr/bin/ffmpeg").canExecute() ? "/usr/bin/ffmpeg" : "ffmpeg";
    }
}
