// Stand-in for the LanSo video SDK's com.lansosdk.videoeditor.AudioEditor (not served): each
// execute call is handed on to Debian's ffmpeg (/usr/bin/ffmpeg, or "ffmpeg" on the PATH) as a
// process, blocking like the SDK's calls; the result is ffmpeg's exit code (0 = success) and the
// progress is read from ffmpeg's "time=" lines and posted to the listener on the main looper.
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudioEditor {

    private static final String TAG = "AudioEditor";

    public interface onAudioEditorProgressListener {
        void onProgress(AudioEditor v, int percent);
    }

    private onAudioEditorProgressListener progressListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AudioEditor() {
    }

    public void setOnAudioEditorProgressListener(onAudioEditorProgressListener listener) {
        this.progressListener = listener;
    }

    /** Cuts {@code duration} from {@code start} (both "HH:MM:SS.mmm") of src into dst. */
    public int executeCutAudio(String dst, String src, String start, String duration) {
        return run(list("-ss", start, "-t", duration, "-i", src, "-vn", dst), parseSeconds(duration));
    }

    /** Joins the files one after another into dst. */
    public int executeCompoundAudio(ArrayList<String> srcs, String dst) {
        List<String> args = inputs(srcs);
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < srcs.size(); i++) {
            filter.append('[').append(i).append(":a]aformat=sample_rates=44100:channel_layouts=stereo[a").append(i).append("];");
        }
        for (int i = 0; i < srcs.size(); i++) filter.append("[a").append(i).append(']');
        filter.append("concat=n=").append(srcs.size()).append(":v=0:a=1[out]");
        args.addAll(list("-filter_complex", filter.toString(), "-map", "[out]", dst));
        return run(args, -1);
    }

    /** Mixes the files into dst, each starting at its offset in milliseconds. */
    public int executeMixtureAudio(ArrayList<String> srcs, ArrayList<Integer> startMs, String dst) {
        List<String> args = inputs(srcs);
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < srcs.size(); i++) {
            int delay = i < startMs.size() && startMs.get(i) != null ? Math.max(0, startMs.get(i)) : 0;
            filter.append('[').append(i).append(":a]aformat=sample_rates=44100:channel_layouts=stereo,adelay=delays=")
                    .append(delay).append(":all=1[a").append(i).append("];");
        }
        for (int i = 0; i < srcs.size(); i++) filter.append("[a").append(i).append(']');
        filter.append("amix=inputs=").append(srcs.size()).append(":duration=longest:dropout_transition=0:normalize=0[out]");
        args.addAll(list("-filter_complex", filter.toString(), "-map", "[out]", dst));
        return run(args, -1);
    }

    /** Fades in over the first {@code fadeIn} seconds and out over {@code fadeOut} seconds from {@code outStart}. */
    public int executeThinInAndOutAudio(String src, String dst, double fadeIn, double outStart, double fadeOut) {
        String filter = String.format(Locale.US, "afade=t=in:st=0:d=%.3f,afade=t=out:st=%.3f:d=%.3f",
                Math.max(0, fadeIn), Math.max(0, outStart), Math.max(0, fadeOut));
        return run(list("-i", src, "-af", filter, dst), -1);
    }

    /** Changes the volume by {@code level} percent (-99..99; 0 keeps it). */
    public int executeChangeVolumeAudio(String src, String dst, int level) {
        return run(list("-i", src, "-af", String.format(Locale.US, "volume=%.2f", (100 + level) / 100.0), dst), -1);
    }

    /**
     * Turns the audio into two channels that swing around the listener: one turn every
     * {@code seconds}, with {@code strength} 1..5 as the depth of the swing.
     */
    public int executeAddStereo(String src, String dst, int seconds, int strength) {
        String filter = String.format(Locale.US, "aformat=channel_layouts=stereo,apulsator=mode=sine:hz=%.4f:amount=%.2f",
                1.0 / Math.max(1, seconds), Math.min(1.0, Math.max(1, strength) / 5.0));
        return run(list("-i", src, "-af", filter, dst), -1);
    }

    /** Puts {@code left} on the left channel and {@code right} on the right channel of dst. */
    public int executeCompoundStereo(String left, String right, String dst) {
        return run(list("-i", left, "-i", right, "-filter_complex",
                "[0:a]aformat=sample_rates=44100:channel_layouts=mono[l];[1:a]aformat=sample_rates=44100:channel_layouts=mono[r];[l][r]amerge=inputs=2[a]",
                "-map", "[a]", dst), -1);
    }

    /** Plays the audio backwards. */
    public int executeUpendAudio(String src, String dst) {
        return run(list("-i", src, "-af", "areverse", dst), -1);
    }

    /** Writes the left channel to {@code left} and the right channel to {@code right}. */
    public int executeSeparateStereo(String src, String left, String right) {
        return run(list("-i", src, "-filter_complex",
                "[0:a]aformat=channel_layouts=stereo,asplit=2[s1][s2];[s1]pan=mono|c0=c0[L];[s2]pan=mono|c0=c1[R]",
                "-map", "[L]", left, "-map", "[R]", right), -1);
    }

    /** Takes the audio track out of a video: copied for .m4a/.mp3, PCM for anything else. */
    public int executeVideoToAudio(String video, String dst) {
        String lower = dst.toLowerCase(Locale.US);
        String codec = lower.endsWith(".m4a") || lower.endsWith(".mp3") ? "copy" : "pcm_s16le";
        return run(list("-i", video, "-vn", "-acodec", codec, dst), -1);
    }

    /** Writes {@code durationMs} milliseconds of silence as mp3. */
    public int executeCreateBlankVoice(int durationMs, String dst) {
        return run(list("-f", "lavfi", "-i", "anullsrc=r=44100:cl=stereo", "-t",
                String.format(Locale.US, "%.3f", durationMs / 1000.0), "-acodec", "libmp3lame", dst), durationMs / 1000.0);
    }

    private static List<String> inputs(List<String> srcs) {
        List<String> args = new ArrayList<>();
        for (String s : srcs) {
            args.add("-i");
            args.add(s);
        }
        return args;
    }

    private static List<String> list(String... args) {
        return new ArrayList<>(Arrays.asList(args));
    }

    /**
     * Runs ffmpeg with the given arguments and waits for it. {@code totalSeconds} is the length of
     * the result when known; otherwise the longest input "Duration:" that ffmpeg prints is used.
     */
    private int run(List<String> args, double totalSeconds) {
        List<String> cmd = new ArrayList<>(Arrays.asList(FfmpegOutput.ffmpegPath(), "-hide_banner", "-nostdin", "-y"));
        cmd.addAll(args);
        Log.i(TAG, "run: " + cmd);
        try {
            Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String tail = FfmpegOutput.read(process, totalSeconds, 100, this::postProgress);
            int code = process.waitFor();
            if (code == 0) {
                postProgress(100);
            } else {
                Log.e(TAG, "ffmpeg exit " + code + ":\n" + tail);
            }
            return code;
        } catch (Exception e) {
            Log.e(TAG, "ffmpeg failed", e);
            return -1;
        }
    }

    private void postProgress(final int percent) {
        final onAudioEditorProgressListener listener = progressListener;
        if (listener == null) return;
        mainHandler.post(() -> listener.onProgress(AudioEditor.this, percent));
    }

    private static double parseSeconds(String time) {
        Matcher m = Pattern.compile("(\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)").matcher(time == null ? "" : time);
        if (!m.find()) return -1;
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }
}
