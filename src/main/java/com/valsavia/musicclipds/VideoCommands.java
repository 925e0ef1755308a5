package com.valsavia.musicclipds;

import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The video tools that the editor has no single call for: each builds an ffmpeg argument list,
 * runs it through {@link VideoEditor#executeVideoEditor(String[])} (so progress and cancel go
 * through the editor) and returns the new file in LanSongFileUtil.TMP_DIR, or null on failure.
 * Runs on the caller's (worker) thread.
 */
public class VideoCommands {

    /**
     * Cuts the part from beginMs to endMs (milliseconds, as the editor's range bar gives them).
     */
    public static String cutDuration(VideoEditor editor, String src, float beginMs, float endMs) {
        // An empty or reversed range gives null without running ffmpeg.
        if (endMs <= beginMs) {
            return null;
        }
        // -ss before -i seeks in the input. -t is a length, not an end: 1500 to 4000 gives "-ss
        // 1.500 -t 2.500".
        List<String> cmd = list("-ss", seconds(beginMs / 1000f), "-i", src, "-t", seconds((endMs - beginMs) / 1000f));
        cmd.addAll(VideoEditor.videoCodec());
        cmd.addAll(list("-c:a", "aac"));
        return run(editor, cmd, LanSongFileUtil.createMp4FileInBox());
    }

    /**
     * Crops the video to the box of width w and height h at x, y (source pixels), so what lies
     * outside the box, such as a watermark at the edge, is cut away.
     */
    public static String cutWatermark(VideoEditor editor, String src, int w, int h, int x, int y) {
        MediaInfo info = new MediaInfo(src);
        // If the file cannot be read, the box is used as given.
        if (info.prepare()) {
            // the box is measured on the preview and may pass the frame by a rounding pixel
            w = Math.min(w, info.getWidth());
            h = Math.min(h, info.getHeight());
        }
        // A side under 2 would become 0 after even().
        if (w < 2 || h < 2) {
            return null;
        }
        // Width and height are rounded down to even (641 gives 640). x and y are only kept from
        // going below 0. The sound is copied unchanged.
        List<String> cmd = list("-i", src, "-vf", "crop=" + even(w) + ":" + even(h) + ":" + Math.max(0, x) + ":" + Math.max(0, y),
                "-c:a", "copy");
        cmd.addAll(VideoEditor.videoCodec());
        return run(editor, cmd, LanSongFileUtil.createMp4FileInBox());
    }

    /**
     * Joins the videos one after the other, each scaled (with borders) to the size of the first.
     * The sound is kept when every video has sound.
     */
    public static String merge(VideoEditor editor, String[] videos) {
        if (videos == null || videos.length == 0) {
            return null;
        }
        // The first video sets the output size, rounded down to even: 1281x721 gives 1280x720.
        MediaInfo first = new MediaInfo(videos[0]);
        if (!first.prepare() || first.getWidth() <= 0) {
            return null;
        }
        int width = even(first.getWidth());
        int height = even(first.getHeight());
        boolean allAudio = true;
        // Every input, the first too, is read here. One unreadable or video-less file stops the
        // whole merge.
        for (String video : videos) {
            MediaInfo info = new MediaInfo(video);
            if (!info.prepare() || !info.isHaveVideo()) {
                return null;
            }
            // One silent input drops the sound for all inputs, because concat needs the same
            // streams from every segment.
            allAudio &= info.isHaveAudio();
        }
        List<String> cmd = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        StringBuilder inputs = new StringBuilder();
        for (int i = 0; i < videos.length; i++) {
            cmd.add("-i");
            cmd.add(videos[i]);
            // Each input is fitted inside the first video's size, keeping its shape, and centred
            // with padding. It is also given square pixels, 30 fps and yuv420p, so every segment
            // concat gets matches.
            filter.append(String.format(Locale.US,
                    "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30,format=yuv420p[v%d];",
                    i, width, height, width, height, i));
            inputs.append("[v").append(i).append(']');
            if (allAudio) {
                // All sound is brought to 44100 Hz stereo so the segments share one audio format.
                filter.append(String.format(Locale.US, "[%d:a]aresample=44100,aformat=channel_layouts=stereo[a%d];", i, i));
                inputs.append("[a").append(i).append(']');
            }
        }
        // For two videos with sound this ends in "[v0][a0][v1][a1]concat=n=2:v=1:a=1[v][a]".
        filter.append(inputs).append("concat=n=").append(videos.length).append(":v=1:a=").append(allAudio ? 1 : 0)
                .append(allAudio ? "[v][a]" : "[v]");
        // Only the filter outputs are mapped, so no input stream reaches the file directly.
        cmd.addAll(list("-filter_complex", filter.toString(), "-map", "[v]"));
        if (allAudio) {
            cmd.addAll(list("-map", "[a]", "-c:a", "aac"));
        }
        cmd.addAll(VideoEditor.videoCodec());
        return run(editor, cmd, LanSongFileUtil.createMp4FileInBox());
    }

    /**
     * Re-encodes the video at rate (0..1) times its bit rate: 0.7 clear, 0.5 normal, 0.3 blurred.
     */
    public static String compress(VideoEditor editor, String src, float rate) {
        MediaInfo info = new MediaInfo(src);
        if (!info.prepare()) {
            return null;
        }
        List<String> cmd = list("-i", src);
        cmd.addAll(VideoEditor.videoCodec());
        long bitRate = info.vBitRate;
        if (bitRate <= 0 && info.vDuration > 0) {
            // no stream bit rate: the whole file's size over its length
            bitRate = (long) (info.fileLength * 8 / info.vDuration);
        }
        if (bitRate > 0) {
            // Never below 50000: a bit rate of 2000000 at rate 0.5 gives "-b:v 1000000".
            cmd.addAll(list("-b:v", String.valueOf(Math.max(50000, (long) (bitRate * rate)))));
        } else {
            // unknown bit rate: a lower rate gives a higher (coarser) quantiser
            cmd.addAll(list("-crf", String.valueOf(Math.round(23 + (1 - rate) * 20))));
        }
        // The sound is copied unchanged; only the video shrinks.
        cmd.addAll(list("-c:a", "copy"));
        return run(editor, cmd, LanSongFileUtil.createMp4FileInBox());
    }

    /**
     * Blurs the box of width w and height h at x, y (source pixels), hiding a watermark there.
     */
    public static String addBlurWatermark(VideoEditor editor, String src, int x, int y, int w, int h) {
        MediaInfo info = new MediaInfo(src);
        if (info.prepare()) {
            // the blurred box must lie inside the frame
            x = Math.max(0, Math.min(x, info.getWidth() - 2));
            y = Math.max(0, Math.min(y, info.getHeight() - 2));
            w = Math.min(w, info.getWidth() - x);
            h = Math.min(h, info.getHeight() - y);
        }
        if (w < 2 || h < 2) {
            return null;
        }
        w = even(w);
        h = even(h);
        // boxblur's radius may be at most a quarter of the box's smaller side (chroma is halved)
        int radius = Math.max(1, Math.min(20, Math.min(w, h) / 4));
        // The blurred crop is laid back at the same x, y over the untouched frame, so only the box
        // changes. A power of 2 applies the blur twice.
        String filter = String.format(Locale.US, "[0:v]crop=%d:%d:%d:%d,boxblur=%d:2[b];[0:v][b]overlay=%d:%d[v]",
                w, h, Math.max(0, x), Math.max(0, y), radius, Math.max(0, x), Math.max(0, y));
        // The "?" lets a video without sound pass instead of failing the mapping.
        List<String> cmd = list("-i", src, "-filter_complex", filter, "-map", "[v]", "-map", "0:a?", "-c:a", "copy");
        cmd.addAll(VideoEditor.videoCodec());
        return run(editor, cmd, LanSongFileUtil.createMp4FileInBox());
    }

    /**
     * Takes the sound track out of the video as an AAC (.m4a) file; null when it has none.
     */
    public static String extractBgm(VideoEditor editor, String src) {
        MediaInfo info = new MediaInfo(src);
        if (!info.prepare() || !info.isHaveAudio()) {
            return null;
        }
        List<String> cmd = list("-i", src, "-vn");
        // AAC sound is copied without re-encoding. Any other codec is encoded to AAC to fit the
        // .m4a file.
        if ("aac".equalsIgnoreCase(info.aCodecName)) {
            cmd.addAll(list("-c:a", "copy"));
        } else {
            cmd.addAll(list("-c:a", "aac"));
        }
        return run(editor, cmd, LanSongFileUtil.createM4AFileInBox());
    }

    /**
     * Puts the audio file under the video in place of its own sound, ending with the shorter of
     * the two.
     */
    public static String addBgm(VideoEditor editor, String video, String audio) {
        // Only the audio path is checked here; a bad video path fails in ffmpeg and gives null.
        if (audio == null) {
            return null;
        }
        // Only the first video stream and the second file's first audio stream are kept. The video
        // is copied unchanged, and -shortest ends at the shorter of the two.
        List<String> cmd = list("-i", video, "-i", audio, "-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy",
                "-c:a", "aac", "-shortest");
        return run(editor, cmd, LanSongFileUtil.createMp4FileInBox());
    }

    /**
     * Scales the video to w x h (rounded to even numbers, as H.264 needs).
     */
    public static String scale(VideoEditor editor, String src, int w, int h) {
        if (w < 2 || h < 2) {
            return null;
        }
        // 853x481 becomes 852x480, and the aspect ratio may change. setsar=1 marks the pixels
        // square so players show w x h.
        List<String> cmd = list("-i", src, "-vf", "scale=" + even(w) + ":" + even(h) + ",setsar=1", "-c:a", "copy");
        cmd.addAll(VideoEditor.videoCodec());
        return run(editor, cmd, LanSongFileUtil.createMp4FileInBox());
    }

    /**
     * Lays the logo image, scaled to w x h, over the video at x, y (source pixels).
     */
    public static String addLogoWatermark(VideoEditor editor, String video, String logo, int x, int y, int w, int h) {
        if (logo == null || w < 1 || h < 1) {
            return null;
        }
        // The logo size is not rounded to even. Only x and y are kept from going below 0.
        String filter = String.format(Locale.US, "[1:v]scale=%d:%d[logo];[0:v][logo]overlay=%d:%d[v]",
                w, h, Math.max(0, x), Math.max(0, y));
        List<String> cmd = list("-i", video, "-i", logo, "-filter_complex", filter, "-map", "[v]", "-map", "0:a?",
                "-c:a", "copy");
        cmd.addAll(VideoEditor.videoCodec());
        return run(editor, cmd, LanSongFileUtil.createMp4FileInBox());
    }

    private static String run(VideoEditor editor, List<String> cmd, String dst) {
        // The output path goes last, since ffmpeg takes the final argument as the output file.
        cmd.add(dst);
        int code = editor.executeVideoEditor(cmd.toArray(new String[0]));
        DebugLog.log("VideoCommands " + code + ": " + cmd);
        // Only exit code 0 counts as success; any other code gives null.
        return code == 0 ? dst : null;
    }

    private static List<String> list(String... args) {
        return new ArrayList<>(Arrays.asList(args));
    }

    private static int even(int value) {
        // Clears the lowest bit, rounding down: 641 gives 640, and 1 gives 0.
        return value & ~1;
    }

    private static String seconds(float value) {
        // Locale.US keeps a dot as the decimal mark for ffmpeg: 1.5 gives "1.500".
        return String.format(Locale.US, "%.3f", value);
    }
}
