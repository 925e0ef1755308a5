/*
 * Runs ffmpeg as a child process on a background thread, in two uses that share this class. load()
 * checks that ffmpeg starts and exits with status 0, and reports the result to a LoadCallback.
 * create() and the setters describe one conversion that execute() runs, passing each output line
 * and the outcome to the listeners. Results are posted to the main looper, so callbacks run on the
 * main thread. Input and output must be set before execute(), which builds the command from them
 * at once.
 */
package com.valsavia.musicclipds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Loads the audio converter: the app converts through ffmpeg, so loading means finding an ffmpeg
 * that runs. The outcome reaches the LoadCallback on the main looper.
 */
public class ConverterLoader {
    static final String FFMPEG = "ffmpeg";

    private LoadCallback loadCallback;

    /**
     * The loader is returned before the check ends, and report() reads loadCallback only when its
     * posted runnable runs. So when load() is called on the main thread, a setLoadCallback chained
     * right after it still receives the result. The context is not used.
     */
    public static ConverterLoader load(Context context) {
        final ConverterLoader loader = new ConverterLoader();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception failure = null;
                try {
                    // With stderr merged into stdout, one stream carries all output. A missing
                    // binary makes start() throw, and that exception becomes the failure below.
                    Process process = new ProcessBuilder(FFMPEG, "-hide_banner", "-version").redirectErrorStream(true).start();
                    // Reads to end of stream so the child never blocks on a full output pipe,
                    // which would keep waitFor() from returning.
                    while (process.getInputStream().read() != -1) {
                        // drain the output so the process can end
                    }
                    // A nonzero exit status counts as a failure even though the program started.
                    if (process.waitFor() != 0) {
                        failure = new IOException(FFMPEG + " exited with " + process.exitValue());
                    }
                } catch (Exception e) {
                    failure = e;
                }
                loader.report(failure);
            }
        }, "ConverterLoader").start();
        return loader;
    }

    public ConverterLoader setLoadCallback(LoadCallback callback) {
        this.loadCallback = callback;
        return this;
    }

    private void report(final Exception failure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadCallback == null) {
                    return;
                }
                if (failure == null) {
                    loadCallback.onSuccess();
                } else {
                    loadCallback.onFailure(failure);
                }
            }
        });
    }

    // Conversion of one file (create/setInput/setOutput/setListener/execute): ffmpeg runs as a
    // process on its own thread; its output lines, the outcome and the end reach the listeners on
    // the main looper.
    private File input;
    private File output;
    /**
     * Passed unchanged with every output line to FfmpegListener.onProgress; both setListener
     * overloads overwrite it, so the last call wins.
     */
    private long total;
    private ResultCallback resultCallback;
    private FfmpegListener ffmpegListener;

    /**
     * The context is not used. Each conversion needs its own instance, because the fields hold one
     * job's input, output and listeners.
     */
    public static ConverterLoader create(Context context) {
        return new ConverterLoader();
    }

    public ConverterLoader setInput(File input) {
        this.input = input;
        return this;
    }

    public ConverterLoader setOutput(File output) {
        this.output = output;
        return this;
    }

    public ConverterLoader setListener(ResultCallback callback, long total) {
        this.resultCallback = callback;
        this.total = total;
        return this;
    }

    public ConverterLoader setListener(FfmpegListener listener, long total) {
        this.ffmpegListener = listener;
        this.total = total;
        return this;
    }

    /** Converts input to output; the format follows the output's extension. */
    public void execute() {
        execute(null);
    }

    /**
     * Converts with {format, sample rate (Hz), bitrate (kbps), channels}; an option that is null,
     * "" or "0" keeps the input's value, and the format follows the output's extension. A shorter
     * array (such as {".wav"}) sets no option.
     */
    public void execute(String[] options) {
        // Uses /usr/bin/ffmpeg when that file is executable, otherwise "ffmpeg" found through the
        // PATH. -y overwrites an existing output, -nostdin keeps ffmpeg from reading input, and
        // -vn drops any video stream.
        final java.util.List<String> cmd = new java.util.ArrayList<>(java.util.Arrays.asList(
                new java.io.File("/usr/bin/ffmpeg").canExecute() ? "/usr/bin/ffmpeg" : FFMPEG,
                "-hide_banner", "-nostdin", "-y", "-i", input.getAbsolutePath(), "-vn"));
        // options[0] is never read, so the container follows the output path's extension. Example:
        // {".mp3", "44100", "128", "2"} adds -ar 44100 -b:a 128k -ac 2.
        if (options != null && options.length >= 4) {
            addOption(cmd, "-ar", options[1], "");
            addOption(cmd, "-b:a", options[2], "k");
            addOption(cmd, "-ac", options[3], "");
        }
        // The output path goes last, after the options that ffmpeg applies to it.
        cmd.add(output.getAbsolutePath());
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception failure = null;
                try {
                    File parent = output.getAbsoluteFile().getParentFile();
                    // Creates any missing output folders so ffmpeg can write the file.
                    if (parent != null && !parent.exists()) parent.mkdirs();
                    Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
                    java.io.Reader reader = new java.io.InputStreamReader(process.getInputStream(), "UTF-8");
                    StringBuilder line = new StringBuilder();
                    int c;
                    // Splits on both CR and LF because ffmpeg rewrites its progress line with
                    // carriage returns. Empty pieces, such as between CR and LF, are skipped, and
                    // text after the last line break is never posted.
                    while ((c = reader.read()) != -1) {
                        if (c != '\r' && c != '\n') {
                            line.append((char) c);
                        } else if (line.length() > 0) {
                            // The line is copied into text before the builder is reset, because
                            // the posted runnable reads it later on the main thread.
                            final String text = line.toString();
                            line.setLength(0);
                            if (ffmpegListener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ffmpegListener.onProgress(text, total);
                                    }
                                });
                            }
                        }
                    }
                    if (process.waitFor() != 0) {
                        // The full command is put in the message so a failed run shows its
                        // arguments.
                        failure = new IOException(FFMPEG + " exited with " + process.exitValue() + ": " + cmd);
                    }
                } catch (Exception e) {
                    failure = e;
                }
                final Exception error = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The FfmpegListener gets onSuccess or onFailure, then onFinish in both
                        // cases. The ResultCallback gets true only for exit status 0 with no
                        // exception, and both are called when both are set.
                        if (ffmpegListener != null) {
                            if (error == null) ffmpegListener.onSuccess();
                            else ffmpegListener.onFailure(error);
                            ffmpegListener.onFinish();
                        }
                        if (resultCallback != null) {
                            resultCallback.onResult(error == null);
                        }
                    }
                });
            }
        }, "ConverterLoader-execute").start();
    }

    private static void addOption(java.util.List<String> cmd, String name, String value, String unit) {
        // Skips null, blank and "0" values, so ffmpeg keeps the input's setting. Other values are
        // trimmed and the unit is appended, e.g. " 128 " with "k" gives "128k".
        if (value == null || value.trim().isEmpty() || "0".equals(value.trim())) return;
        cmd.add(name);
        cmd.add(value.trim() + unit);
    }
}
