package com.valsavia.musicclipds;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test media made with Debian's ffmpeg, read back with ffprobe, and waiting on the main looper for
 * work that the app runs on worker threads.
 */
public final class MediaFiles {

    /** A sine tone of the given length, rate and channel count; the extension picks the format. */
    public static File tone(File file, double seconds, int sampleRate, int channels) throws Exception {
        // A 440 Hz sine; -ac sets the channel count. The format follows the extension, for example
        // .m4a or .mp3.
        return ffmpeg(file, "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=" + sampleRate + ":duration=" + seconds,
                "-ac", String.valueOf(channels));
    }

    /** A small test video with a tone as its sound. */
    public static File video(File file, double seconds) throws Exception {
        // -shortest ends the file with the shorter input, so picture and sound both last the given
        // seconds.
        return ffmpeg(file, "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-pix_fmt", "yuv420p", "-shortest");
    }

    public static File ffmpeg(File output, String... args) throws Exception {
        // The parent folder is created first; -y lets ffmpeg overwrite an existing file.
        output.getParentFile().mkdirs();
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        command.addAll(Arrays.asList(args));
        // The output path must come last, after all options.
        command.add(output.getAbsolutePath());
        run(command);
        return output;
    }

    /** One value of ffprobe, e.g. probe(file, "format=duration") or probe(file, "stream=channels"). */
    public static String probe(File file, String entry) throws Exception {
        String out = run(Arrays.asList("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", entry,
                "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath()));
        // Only the first line is returned; it is "" when the file has no audio stream.
        return out.trim().split("\n")[0].trim();
    }

    public static double duration(File file) throws Exception {
        // parseDouble throws if ffprobe prints no duration.
        return Double.parseDouble(run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath())).trim());
    }

    /** Idles the main looper until the condition holds, for at most the given time. */
    public static boolean idleUntil(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        // This is wall-clock time: worker threads run in real time, while main-looper tasks run
        // only when idled.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            // The sleep gives the worker threads time to post their results.
            Thread.sleep(20);
        }
        // One last idle and check after the deadline, so a result posted during the last sleep
        // still counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
    }

    private static String run(List<String> command) throws Exception {
        // Errors are merged into the output, so a failure message carries ffmpeg's own text.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        // A non-zero exit throws, with the command and its output.
        if (process.waitFor() != 0) {
            throw new IllegalStateException(command + " failed: " + out);
        }
        return out.toString("UTF-8");
    }
}
