/*
 * Stand-in for the LanSo video SDK's media probe (com.lansosdk.videoeditor.MediaInfo): prepare()
 * hands the file on to Debian's ffprobe and fills the public fields from its stream list.
 * Serializable, as the app passes it inside an intent extra.
 */
package com.lansosdk.videoeditor;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Arrays;

public class MediaInfo implements Serializable {
    private static final String TAG = "MediaInfo";

    public final String filePath;
    public long fileLength;

    public int vWidth;
    public int vHeight;
    public float vRotateAngle;
    /** Seconds. */
    public float vDuration;
    public long vBitRate;
    public String vCodecName;

    /** Seconds. */
    public float aDuration;
    public String aCodecName;

    private boolean haveVideo;
    private boolean haveAudio;
    private boolean prepared;

    public MediaInfo(String path) {
        filePath = path;
    }

    /** Reads the file through ffprobe; false when the file is missing or holds no stream. */
    public boolean prepare() {
        if (prepared) {
            return true;
        }
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return false;
        }
        fileLength = file.length();
        try {
            String ffprobe = new File("/usr/bin/ffprobe").canExecute() ? "/usr/bin/ffprobe" : "ffprobe";
            Process process = new ProcessBuilder(Arrays.asList(ffprobe, "-v", "error", "-show_streams",
                    "-show_format", filePath)).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String type = null;
            String line;
            float formatDuration = 0;
            while ((line = reader.readLine()) != null) {
                if (line.equals("[STREAM]") || line.equals("[FORMAT]")) {
                    type = line;
                    continue;
                }
                int eq = line.indexOf('=');
                if (eq <= 0) continue;
                String key = line.substring(0, eq);
                String value = line.substring(eq + 1);
                if (key.equals("codec_type")) {
                    type = value;
                    if ("video".equals(value) && !haveVideo) haveVideo = true;
                    else if ("audio".equals(value) && !haveAudio) haveAudio = true;
                    else {
                        type = "other";
                        pendingCodec = null;
                    }
                    continue;
                }
                if (type == null) continue;
                switch (type) {
                    case "[STREAM]":
                        // codec_name comes before codec_type in ffprobe's listing
                        if (key.equals("codec_name")) pendingCodec = value;
                        break;
                    case "video":
                        readVideo(key, value);
                        break;
                    case "audio":
                        readAudio(key, value);
                        break;
                    case "[FORMAT]":
                        if (key.equals("duration")) formatDuration = parseFloat(value);
                        break;
                    default:
                        break;
                }
            }
            int code = process.waitFor();
            if (haveVideo && vDuration <= 0) vDuration = formatDuration;
            if (haveAudio && aDuration <= 0) aDuration = formatDuration;
            prepared = code == 0 && (haveVideo || haveAudio);
        } catch (Exception e) {
            Log.e(TAG, "ffprobe failed", e);
            prepared = false;
        }
        return prepared;
    }

    private String pendingCodec;

    private void readVideo(String key, String value) {
        if (pendingCodec != null) {
            vCodecName = pendingCodec;
            pendingCodec = null;
        }
        switch (key) {
            case "width": vWidth = (int) parseFloat(value); break;
            case "height": vHeight = (int) parseFloat(value); break;
            case "duration": vDuration = parseFloat(value); break;
            case "bit_rate": vBitRate = (long) parseFloat(value); break;
            case "rotation":
            case "TAG:rotate": vRotateAngle = Math.abs(parseFloat(value)) % 360; break;
            default: break;
        }
    }

    private void readAudio(String key, String value) {
        if (pendingCodec != null) {
            aCodecName = pendingCodec;
            pendingCodec = null;
        }
        if (key.equals("duration")) {
            aDuration = parseFloat(value);
        }
    }

    private static float parseFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isHaveVideo() {
        return haveVideo;
    }

    public boolean isHaveAudio() {
        return haveAudio;
    }

    /** Width as shown, that is after the stream's rotation. */
    public int getWidth() {
        return vRotateAngle == 90 || vRotateAngle == 270 ? vHeight : vWidth;
    }

    /** Height as shown, that is after the stream's rotation. */
    public int getHeight() {
        return vRotateAngle == 90 || vRotateAngle == 270 ? vWidth : vHeight;
    }

    @Override
    public String toString() {
        return "MediaInfo{" + filePath + ", " + vWidth + "x" + vHeight + ", rotate " + vRotateAngle
                + ", v " + vCodecName + " " + vDuration + "s, a " + aCodecName + " " + aDuration + "s}";
    }
}
