// Stand-in for the Alibaba Cloud NLS Android SDK (com.alibaba.idst.util), a cloud text-to-speech
// service that can't be had here. One synthesis request: the text is spoken by Debian's espeak-ng
// (/usr/bin/espeak-ng, a 22050 Hz WAV on its stdout), which ffmpeg turns into the sample rate and
// format the caller set (16 kHz 16-bit mono PCM for setSampleRate("16000")/setFormat("pcm")); the
// audio is handed to the callback in chunks on a worker thread, as the service would.
package com.alibaba.idst.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class SpeechSynthesizer {
    private static final String ESPEAK = "/usr/bin/espeak-ng";
    private static final String FFMPEG = "ffmpeg";
    /** 100 ms of 16 kHz 16-bit mono audio. */
    private static final int CHUNK = 3200;
    private static final ProcessBuilder.Redirect DISCARD = ProcessBuilder.Redirect.to(new File("/dev/null"));

    private final SpeechSynthesizerCallback callback;
    private String token;
    private String appkey;
    private String voice = "xiaoyun";
    private String text;
    private int sampleRate = 16000;
    private String format = "pcm";
    private int speechRate;
    private int pitchRate;
    private int volume = 50;

    private volatile boolean stopped;
    private volatile Process espeak;
    private volatile Process ffmpeg;
    private Thread worker;

    SpeechSynthesizer(SpeechSynthesizerCallback callback) {
        this.callback = callback;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSampleRate(String sampleRate) {
        this.sampleRate = Integer.parseInt(sampleRate.trim());
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /** -500 (half speed) .. 500 (double speed), 0 is normal. */
    public void setSpeechRate(int speechRate) {
        this.speechRate = speechRate;
    }

    /** -500 .. 500, 0 is normal. */
    public void setPitchRate(int pitchRate) {
        this.pitchRate = pitchRate;
    }

    /** 0 .. 100, 50 is normal. */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Starts the task. A negative result means it did not start (no token or app key, no text, a
     * format other than pcm or wav); then no event follows.
     */
    public synchronized int start() {
        if (isEmpty(token) || isEmpty(appkey)) return -1;
        if (isEmpty(text)) return -2;
        if (!"pcm".equalsIgnoreCase(format) && !"wav".equalsIgnoreCase(format)) return -3;
        if (worker != null) return -4;
        stopped = false;
        final String taskId = UUID.randomUUID().toString().replace("-", "");
        worker = new Thread(() -> synthesize(taskId), "nls-synthesizer");
        worker.start();
        return 0;
    }

    /**
     * Ends the task; audio not yet handed over is dropped.
     */
    public int stop() {
        stopped = true;
        destroy(espeak);
        destroy(ffmpeg);
        return 0;
    }

    private void synthesize(String taskId) {
        callback.onSynthesisStarted(taskId, 0);
        int status = 0;
        try {
            espeak = new ProcessBuilder(espeakCommand()).redirectError(DISCARD).start();
            ffmpeg = new ProcessBuilder(FFMPEG, "-hide_banner", "-loglevel", "error", "-f", "wav", "-i", "pipe:0",
                    "-ac", "1", "-ar", String.valueOf(sampleRate), "-f", "pcm".equalsIgnoreCase(format) ? "s16le" : "wav",
                    "pipe:1").redirectError(DISCARD).start();
            Thread pipe = new Thread(() -> copy(espeak.getInputStream(), ffmpeg), "nls-espeak-pipe");
            pipe.start();
            InputStream in = ffmpeg.getInputStream();
            byte[] buffer = new byte[CHUNK];
            int filled = 0;
            int read;
            while (!stopped && (read = in.read(buffer, filled, CHUNK - filled)) != -1) {
                filled += read;
                if (filled == CHUNK) {
                    callback.onBinaryReceived(buffer.clone(), 0);
                    filled = 0;
                }
            }
            if (!stopped && filled > 0) {
                callback.onBinaryReceived(Arrays.copyOf(buffer, filled), 0);
            }
            pipe.join();
            int espeakExit = espeak.waitFor();
            int ffmpegExit = ffmpeg.waitFor();
            if (!stopped && (espeakExit != 0 || ffmpegExit != 0)) {
                status = espeakExit != 0 ? espeakExit : ffmpegExit;
            }
        } catch (IOException | InterruptedException e) {
            status = 500;
        }
        if (stopped) {
            // A stopped task reports nothing more but the closed channel.
        } else if (status == 0) {
            callback.onSynthesisCompleted(taskId, 0);
        } else {
            callback.onTaskFailed(taskId, status);
        }
        callback.onChannelClosed(taskId, 0);
        synchronized (this) {
            worker = null;
        }
    }

    private List<String> espeakCommand() {
        List<String> command = new ArrayList<>();
        command.add(ESPEAK);
        command.add("--stdout");
        command.add("-v");
        command.add(espeakVoice(voice));
        // espeak-ng speaks 175 words a minute by default; the service's -500..500 is half to double.
        double speed = speechRate >= 0 ? 1 + speechRate / 500.0 : 1 + speechRate / 1000.0;
        command.add("-s");
        command.add(String.valueOf(clamp((int) Math.round(175 * speed), 80, 450)));
        command.add("-p");
        command.add(String.valueOf(clamp(50 + pitchRate / 10, 0, 99)));
        // espeak-ng's amplitude is 0..200 with 100 as normal, the service's volume 0..100 with 50.
        command.add("-a");
        command.add(String.valueOf(clamp(volume * 2, 0, 200)));
        command.add("--");
        command.add(text);
        return command;
    }

    /**
     * The service's voices as Mandarin espeak-ng voices: a female, a male, a soft female and a child
     * variant.
     */
    private static String espeakVoice(String voice) {
        if ("sicheng".equals(voice)) return "cmn+m3";
        if ("siyue".equals(voice)) return "cmn+f2";
        if ("sitong".equals(voice)) return "cmn+f5";
        return "cmn+f3";
    }

    private static void copy(InputStream from, Process to) {
        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = from.read(buffer)) != -1) {
                to.getOutputStream().write(buffer, 0, read);
            }
        } catch (IOException ignored) {
            // ffmpeg ended or the task was stopped
        } finally {
            try {
                to.getOutputStream().close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static void destroy(Process process) {
        if (process != null) process.destroy();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
