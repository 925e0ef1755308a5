/*
 * Stand-in for the LanSo video SDK's editor (com.lansosdk.videoeditor.VideoEditor), in the app's
 * variant whose execute* calls take an extra first String (the app passes MyApp.fileExtension).
 * The SDK's work is ffmpeg's: each call is handed on to Debian's ffmpeg through ProcessBuilder, on
 * the caller's thread; the result file is a new file in LanSongFileUtil.TMP_DIR, and progress
 * (percent) reaches the listener on the main looper. The extra first String names nothing ffmpeg
 * needs and is not used.
 */
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class VideoEditor {
    private static final String TAG = "VideoEditor";

    private onVideoEditorProgressListener progressListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Process process;
    private volatile boolean cancelled;

    public VideoEditor() {
    }

    /** The SDK's own spelling. */
    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        progressListener = listener;
    }

    /** Stops the running ffmpeg; the running call then returns its failure. */
    public void cancel() {
        cancelled = true;
        Process p = process;
        if (p != null) {
            p.destroy();
        }
    }

    public String executeAdjustVideoSpeed(String ext, String srcPath, float speed) {
        MediaInfo info = probe(srcPath);
        String dst = LanSongFileUtil.createMp4FileInBox();
        String speedText = String.format(Locale.US, "%.4f", speed);
        List<String> cmd = list("-i", srcPath);
        if (info != null && info.isHaveAudio()) {
            cmd.addAll(list("-filter_complex", "[0:v]setpts=PTS/" + speedText + "[v];[0:a]atempo=" + speedText + "[a]",
                    "-map", "[v]", "-map", "[a]", "-c:a", "aac"));
        } else {
            cmd.addAll(list("-filter_complex", "[0:v]setpts=PTS/" + speedText + "[v]", "-map", "[v]"));
        }
        cmd.addAll(videoCodec());
        cmd.add(dst);
        double total = info != null && speed > 0 ? info.vDuration / speed : 0;
        return run(cmd, total) == 0 ? dst : null;
    }

    public String executeVideoReverse(String ext, String srcPath) {
        MediaInfo info = probe(srcPath);
        List<String> cmd = list("-i", srcPath, "-vf", "reverse");
        if (info != null && info.isHaveAudio()) {
            cmd.addAll(list("-af", "areverse", "-c:a", "aac"));
        }
        return runVideo(cmd);
    }

    public String executeVideoRotateHorizontally(String ext, String srcPath) {
        return runVideo(list("-i", srcPath, "-vf", "hflip", "-c:a", "copy"));
    }

    public String executeVideoRotateVertically(String ext, String srcPath) {
        return runVideo(list("-i", srcPath, "-vf", "vflip", "-c:a", "copy"));
    }

    public String executeVideoRotate90Clockwise(String ext, String srcPath) {
        return runVideo(list("-i", srcPath, "-vf", "transpose=1", "-c:a", "copy"));
    }

    public String executeVideoRotate90CounterClockwise(String ext, String srcPath) {
        return runVideo(list("-i", srcPath, "-vf", "transpose=2", "-c:a", "copy"));
    }

    /**
     * Runs ffmpeg with the given arguments (without the program name); the last argument is the
     * output file. Returns ffmpeg's exit code: 0 is success.
     */
    public int executeVideoEditor(String[] args) {
        return run(new ArrayList<>(Arrays.asList(args)), 0);
    }

    /** Arguments for an H.264 video stream that plays everywhere. */
    public static List<String> videoCodec() {
        return list("-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p");
    }

    private String runVideo(List<String> cmd) {
        String dst = LanSongFileUtil.createMp4FileInBox();
        cmd.addAll(videoCodec());
        cmd.add(dst);
        return run(cmd, 0) == 0 ? dst : null;
    }

    private static MediaInfo probe(String path) {
        MediaInfo info = new MediaInfo(path);
        return info.prepare() ? info : null;
    }

    private static List<String> list(String... args) {
        return new ArrayList<>(Arrays.asList(args));
    }

    /**
     * Runs ffmpeg and waits for it. {@code totalSeconds} is the length of the result when known;
     * otherwise the longest input "Duration:" that ffmpeg prints is used for the percentage.
     */
    private int run(List<String> args, double totalSeconds) {
        List<String> cmd = new ArrayList<>(Arrays.asList(FfmpegOutput.ffmpegPath(), "-hide_banner", "-nostdin", "-y"));
        cmd.addAll(args);
        Log.i(TAG, "run: " + cmd);
        String dst = args.isEmpty() ? null : args.get(args.size() - 1);
        if (cancelled) {
            return -1;
        }
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            process = p;
            if (cancelled) {
                p.destroy();// cancelled while it was starting
            }
            int[] lastPercent = {-1};
            // 100 is kept for the finished result.
            String tail = FfmpegOutput.read(p, totalSeconds, 99, percent -> {
                if (percent != lastPercent[0]) {
                    lastPercent[0] = percent;
                    postProgress(percent);
                }
            });
            int code = p.waitFor();
            process = null;
            if (cancelled) {
                code = code == 0 ? -1 : code;
            }
            if (code == 0) {
                postProgress(100);
            } else {
                Log.e(TAG, "ffmpeg exit " + code + ":\n" + tail);
                if (dst != null) {
                    new File(dst).delete();
                }
            }
            return code;
        } catch (Exception e) {
            // also a cancel: destroy() closes the output that is being read
            Log.e(TAG, "ffmpeg failed", e);
            Process p = process;
            process = null;
            if (p != null) {
                try {
                    p.waitFor();
                } catch (InterruptedException ignored) {
                }
            }
            if (dst != null) {
                new File(dst).delete();
            }
            return -1;
        }
    }

    private void postProgress(final int percent) {
        final onVideoEditorProgressListener listener = progressListener;
        if (listener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(VideoEditor.this, percent);
            }
        });
    }
}
