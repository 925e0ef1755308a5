// Part of the stand-in for the LanSo video SDK (see AudioEditor and VideoEditor): finds Debian's
// ffmpeg and reads the output of a running ffmpeg, turning its "time=" lines into percentages.
package com.lansosdk.videoeditor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FfmpegOutput {
    private static final Pattern TIME = Pattern.compile("(?:time=|Duration: )(\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");

    interface Progress {
        void onPercent(int percent);
    }

    static String ffmpegPath() {
        return new File("/usr/bin/ffmpeg").canExecute() ? "/usr/bin/ffmpeg" : "ffmpeg";
    }

    /**
     * Reads the process's merged output to its end. {@code totalSeconds} is the length of the
     * result when known; otherwise the longest input "Duration:" that ffmpeg prints is used. Each
     * "time=" line reports its percentage, at most {@code maxPercent}. Returns the output's last
     * 4000 characters, for the log of a failed run.
     */
    static String read(Process process, double totalSeconds, int maxPercent, Progress progress) throws IOException {
        double total = totalSeconds;
        boolean fromInputs = totalSeconds <= 0;
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        StringBuilder line = new StringBuilder();
        StringBuilder tail = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1) {
            if (c != '\r' && c != '\n') {
                line.append((char) c);
                continue;
            }
            String text = line.toString();
            line.setLength(0);
            if (text.isEmpty()) continue;
            tail.append(text).append('\n');
            if (tail.length() > 4000) tail.delete(0, tail.length() - 4000);
            Matcher m = TIME.matcher(text);
            if (!m.find()) continue;
            double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                    + Double.parseDouble(m.group(3));
            if (text.contains("Duration: ")) {
                if (fromInputs && seconds > total) total = seconds;
            } else if (total > 0) {
                progress.onPercent((int) Math.min(maxPercent, seconds * 100 / total));
            }
        }
        return tail.toString();
    }
}
