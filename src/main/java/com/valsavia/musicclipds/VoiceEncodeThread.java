package com.valsavia.musicclipds;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the PCM blocks of VoiceDecodeThread from the queue (until the empty end block), then has
 * ffmpeg shift the pitch by the given semitones (asetrate + aresample) and change the tempo to
 * 1 + speed / 100 (atempo), writing the output file. Handler codes: 11 progress (arg1 percent),
 * 6 done, -6 saving failed.
 */
public class VoiceEncodeThread extends Thread {

    /**
     * Matches ffmpeg's progress field: time=00:01:02.50 is 62.5 seconds.
     */
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");

    private final Handler handler;
    private final int semitones;
    private final float speed;
    private final BlockingQueue<short[]> queue;
    private final String outPath;
    /**
     * stopEncoding writes this from another thread, so volatile makes the change seen by the loop
     * and after encode.
     */
    private volatile boolean stopped;
    private volatile Process process;

    /**
     * @param semitones pitch change in semitones (0 keeps the pitch)
     * @param speed     tempo change in percent (0 keeps the tempo, 100 doubles it)
     */
    public VoiceEncodeThread(Handler handler, int semitones, float speed, BlockingQueue<short[]> queue, String outPath) {
        super("VoiceEncodeThread");
        this.handler = handler;
        this.semitones = semitones;
        this.speed = speed;
        this.queue = queue;
        this.outPath = outPath;
    }

    /** Stops taking blocks and ends a running ffmpeg; nothing more is reported. */
    public void stopEncoding() {
        stopped = true;
        interrupt();
        Process running = process;
        if (running != null) running.destroy();
    }

    @Override
    public void run() {
        // Blocks go to a temporary file beside the output, which ffmpeg then reads. The finally
        // block deletes it on every path.
        File pcm = new File(outPath + ".pcm");
        try {
            File parent = pcm.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            long samples = 0;
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pcm))) {
                while (!stopped) {
                    short[] block = queue.take();
                    // An empty block is the decoder's end mark, not an empty read.
                    if (block.length == 0) break;
                    for (short sample : block) {
                        // Written back little-endian, to match the s16le input that ffmpeg is told
                        // to read.
                        out.write(sample & 0xff);
                        out.write((sample >> 8) & 0xff);
                    }
                    samples += block.length;
                }
            }
            // A stopped run reports nothing, as stopEncoding promises.
            if (stopped) return;
            // No samples means the decoder produced nothing, so this is reported as a failed save
            // and ffmpeg is never run.
            if (samples == 0) {
                send(-6, 0);
                return;
            }
            // 32000 samples at 16 kHz give 2 seconds.
            double seconds = samples / (double) VoiceDecodeThread.SAMPLE_RATE;
            int code = encode(pcm, seconds);
            if (stopped) return;
            send(code == 0 ? 6 : -6, 0);
        } catch (InterruptedException e) {
            // stopped
        } catch (Exception e) {
            e.printStackTrace();
            if (!stopped) send(-6, 0);
        } finally {
            pcm.delete();
        }
    }

    private int encode(File pcm, double seconds) throws Exception {
        int rate = VoiceDecodeThread.SAMPLE_RATE;
        // +12 semitones give 2.0, -12 give 0.5, and 0 gives 1.0.
        double pitch = Math.pow(2, semitones / 12.0);
        // A speed of -100 or lower would give a zero or negative tempo, so it is clamped to 0.01.
        // At +12 semitones and speed 0, the filter is
        // asetrate=32000,aresample=16000,atempo=0.500000.
        double tempo = Math.max(0.01, 1 + speed / 100.0);
        // asetrate raises pitch and tempo together; atempo then sets the tempo that is wanted.
        String filter = String.format(Locale.US, "asetrate=%d,aresample=%d,%s",
                Math.round(rate * pitch), rate, atempoChain(tempo / pitch));
        // Progress is on stderr. It is merged into stdout so the loop below sees it and the unread
        // pipe cannot fill and stall ffmpeg.
        Process p = new ProcessBuilder(VoiceDecodeThread.ffmpegPath(), "-hide_banner", "-nostdin", "-y",
                "-f", "s16le", "-ar", String.valueOf(rate), "-ac", "1", "-i", pcm.getAbsolutePath(),
                "-af", filter, outPath).redirectErrorStream(true).start();
        // Published so stopEncoding can destroy a running ffmpeg.
        process = p;
        // Expected output length after the tempo change, which time= is measured against. 10 s at
        // speed 100 (tempo 2) gives 5 s.
        double outSeconds = seconds / tempo;
        BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1) {
            // ffmpeg ends progress lines with \r, so both \r and \n end a line.
            if (c != '\r' && c != '\n') {
                line.append((char) c);
                continue;
            }
            Matcher m = TIME.matcher(line);
            if (m.find() && outSeconds > 0) {
                double done = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
                // Capped at 100 because the reported time can run past the estimate.
                send(11, (int) Math.min(100, done * 100 / outSeconds));
            }
            line.setLength(0);
        }
        return p.waitFor();
    }

    /** atempo takes 0.5..2.0 per filter, so larger changes are chained. */
    private static String atempoChain(double factor) {
        StringBuilder chain = new StringBuilder();
        // A factor of 5.0 becomes atempo=2.0,atempo=2.0,atempo=1.250000. A factor of 0.2 becomes
        // atempo=0.5,atempo=0.5,atempo=0.800000.
        while (factor > 2.0) {
            chain.append("atempo=2.0,");
            factor /= 2.0;
        }
        while (factor < 0.5) {
            chain.append("atempo=0.5,");
            factor /= 0.5;
        }
        // Locale.US keeps the decimal point a dot, as ffmpeg's filter syntax needs.
        return chain.append(String.format(Locale.US, "atempo=%.6f", factor)).toString();
    }

    private void send(int what, int arg1) {
        if (handler == null) return;
        Message message = handler.obtainMessage(what);
        message.arg1 = arg1;
        handler.sendMessage(message);
    }
}
