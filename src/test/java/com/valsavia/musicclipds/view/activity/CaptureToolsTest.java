/*
 * Drives the record, text to voice, video picker and video to voice screens by taps, then checks
 * the files they write. Recording tests feed ffmpeg-made PCM through a Microphone set as the
 * AudioRecord source, and raise its limit to control how many bytes the app receives and when.
 * Video tests add rows to the shared VIDEO list first. importVideo then runs the picker on the
 * screen's own request intent and delivers its result back to the screen. Tests that save call
 * vip() before saving and read the saved entry back through result(4).
 */
package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valsavia.musicclipds.AudioEncoderConfig;
import com.valsavia.musicclipds.AudioFormatConfig;
import com.valsavia.musicclipds.AudioRecorderHost;
import com.valsavia.musicclipds.MediaFiles;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.entity.VideoBean;
import com.valsavia.musicclipds.entity.VoiceBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Record, text to voice, pick a video and video to voice, each from the screen that opens it. */
public class CaptureToolsTest extends CaptureTest {

    /** A microphone that hands on the test's PCM up to the limit the test sets. */
    static class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * The whole PCM the microphone can give, handed out in order from index given.
         */
        final byte[] pcm;
        /**
         * Bytes handed out so far, which is also the next read index. It is volatile because the
         * test thread polls it while reads may come from another thread.
         */
        volatile int given;
        /**
         * How many bytes may be handed out in total. The test raises it to release more, and it
         * must stay at most pcm.length or the copy would run past the array.
         */
        volatile int limit;

        Microphone(byte[] pcm) {
            this.pcm = pcm;
        }

        @Override
        public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
            // Gives only what the limit still allows, e.g. with size 4096, limit 22050 and given
            // 20480 it gives 1570 bytes.
            int n = Math.min(size, limit - given);
            // At the limit it sleeps 5 ms and returns 0 instead of blocking, whatever the blocking
            // flag says. A reading loop therefore polls slowly until the limit rises.
            if (n <= 0) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the reading thread can still see it.
                    Thread.currentThread().interrupt();
                }
                return 0;
            }
            System.arraycopy(pcm, given, buffer, offset, n);
            given += n;
            return n;
        }
    }

    @Test
    public void recordPauseGoOnAndFinishWriteTheWholeWav() throws Exception {
        // Granting the permission first lets the record screen open without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // One second of a 440 Hz sine as raw 16-bit little-endian mono at 22050 Hz: 22050 samples,
        // 44100 bytes.
        byte[] pcm = Files.readAllBytes(MediaFiles.ffmpeg(new File(StoragePaths.CACHE_DIR, "mic.raw"), "-f", "lavfi",
                "-i", "sine=frequency=440:sample_rate=22050:duration=1", "-ac", "1", "-f", "s16le").toPath());
        Microphone mic = new Microphone(pcm);
        ShadowAudioRecord.setSource(mic);
        NewMainActivity dashboard = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        tap(dashboard, R.id.ll_tag_more);
        tap(popup().getContentView().findViewById(R.id.tv_tool_record));
        RecordActivity record = next(RecordActivity.class);
        TextView time = record.findViewById(R.id.tv_time);
        // The timer text before recording, used to tell when the timer has moved.
        String zero = time.getText().toString();

        // Only the first half, 22050 bytes, is released before the pause, so the WAV must join the
        // parts recorded before and after it.
        mic.limit = pcm.length / 2;
        tap(record, R.id.ll_record);
        assertEquals("暂停", ((TextView) record.findViewById(R.id.tv_record)).getText().toString());
        // Waits until the whole first half has been read and the timer shows something other than
        // its starting text.
        assertTrue(MediaFiles.idleUntil(() -> mic.given == mic.limit && !time.getText().toString().equals(zero), 10000));
        tap(record, R.id.ll_record);
        assertEquals("录音", ((TextView) record.findViewById(R.id.tv_record)).getText().toString());
        tap(record, R.id.ll_record);
        // The limit is raised only after recording resumes, so the remaining bytes can only arrive
        // during the resumed part.
        mic.limit = pcm.length;
        assertTrue(MediaFiles.idleUntil(() -> mic.given == pcm.length, 10000));
        // mic.given reaching the end shows only that the bytes were read. The 100 ms real-time
        // sleep leaves time for them to be written before finish is tapped.
        Thread.sleep(100);
        tap(record, R.id.ll_finish);

        VoiceBean bean = result(4);
        // The name must be the recording prefix, an 8-digit date, a 6-digit time and .wav.
        assertTrue(bean.getFullName(), bean.getFullName().matches("录音_\\d{8}_\\d{6}\\.wav"));
        assertEquals(new File(StoragePaths.RECORD_DIR, bean.getFullName()).getAbsolutePath(), bean.getUrl());
        assertEquals("22050", probe(bean.getUrl(), "stream=sample_rate"));
        assertEquals("1", probe(bean.getUrl(), "stream=channels"));
        assertEquals("s16", probe(bean.getUrl(), "stream=sample_fmt"));
        // 44100 bytes of 16-bit mono at 22050 Hz make 1.0 s, allowed to be 10 ms off.
        assertEquals(1.0, seconds(bean.getUrl()), 0.01);
        byte[] wav = Files.readAllBytes(new File(bean.getUrl()).toPath());
        // After the 44-byte header the data must equal the PCM byte for byte, so nothing was lost
        // or repeated around the pause.
        assertArrayEquals(pcm, Arrays.copyOfRange(wav, 44, wav.length));
    }

    @Test
    public void leavingWhileRecordingEndsTheWav() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Half a second this time: 11025 samples, 22050 bytes.
        byte[] pcm = Files.readAllBytes(MediaFiles.ffmpeg(new File(StoragePaths.CACHE_DIR, "mic.raw"), "-f", "lavfi",
                "-i", "sine=frequency=440:sample_rate=22050:duration=0.5", "-ac", "1", "-f", "s16le").toPath());
        Microphone mic = new Microphone(pcm);
        mic.limit = pcm.length;
        ShadowAudioRecord.setSource(mic);
        ActivityController<RecordActivity> record = Robolectric.buildActivity(RecordActivity.class).setup();
        tap(record.get(), R.id.ll_record);
        assertTrue(MediaFiles.idleUntil(() -> mic.given == pcm.length, 10000));
        Thread.sleep(100);
        // The screen is left mid-recording with no finish tap, and the WAV must still be closed.
        record.pause().stop().destroy();

        File[] files = new File(StoragePaths.RECORD_DIR).listFiles();
        assertEquals(1, files.length);
        byte[] wav = Files.readAllBytes(files[0].toPath());
        // A RIFF start plus the full PCM after the header shows the file was both headed and
        // completely written.
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertArrayEquals(pcm, Arrays.copyOfRange(wav, 44, wav.length));

        // leaving just as a recording starts: the stop comes before the worker runs start()
        AudioRecorderHost.Session session = new AudioRecorderHost.Session(new AudioEncoderConfig.Builder(
                new AudioFormatConfig.Builder(1, 2, 16, 22050)), null);
        // stop() comes before start() to reproduce a leave that lands before the worker begins.
        // start() must then return instead of waiting.
        session.stop();
        Thread worker = new Thread(() -> {
            try {
                session.start(new ByteArrayOutputStream());
            } catch (IOException ignored) {
            }
        });
        worker.start();
        // A worker still alive after 5 s counts as hung.
        worker.join(5000);
        boolean hung = worker.isAlive();
        // A second stop before the assertion lets a start() that is still waiting end, so no
        // thread is left behind.
        session.stop();
        assertFalse(hung);
    }

    @Test
    public void textToVoicePreviewsAndSavesTheWholeText() throws Exception {
        String text = "今天天气很好，我们一起去公园散步吧。";
        NewMainActivity dashboard = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        tap(dashboard, R.id.ll_tag_2);
        TxtToVoiceActivity tts = next(TxtToVoiceActivity.class);
        ((EditText) tts.findViewById(R.id.et_content)).setText(text);
        // Picks the boy voice and moves speed up, tone down and volume up by one tap each.
        for (int id : new int[]{R.id.cb_boy, R.id.iv_speed_plus, R.id.iv_tone_minus, R.id.iv_volume_plus}) {
            tap(tts, id);
        }
        // The seek bars must follow the plus and minus taps.
        assertEquals(6, ((SeekBar) tts.findViewById(R.id.seekBar_speed)).getProgress());
        assertEquals(4, ((SeekBar) tts.findViewById(R.id.seekBar_tone)).getProgress());
        AtomicInteger played = new AtomicInteger();
        // Counts the bytes written to any AudioTrack, to show the preview really played sound.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        TextView listen = tts.findViewById(R.id.tv_listen);
        tap(listen);
        assertEquals("停止", listen.getText().toString());
        // The listen label changes while playing and returns once playback ends, with up to 30 s
        // allowed.
        assertTrue(MediaFiles.idleUntil(() -> "播放".equals(listen.getText().toString()), 30000));
        // At 16000 Hz 16-bit mono, the rate of the saved file, 32000 bytes are one second of
        // sound.
        assertTrue("played " + played.get(), played.get() > 16000 * 2);

        // save with the voice and settings at their defaults, compared with espeak-ng's own reading
        tap(tts, R.id.cb_girl);
        // Undoes each earlier change: girl voice, speed down, tone up, volume down.
        for (int id : new int[]{R.id.iv_speed_minus, R.id.iv_tone_plus, R.id.iv_volume_minus}) {
            tap(tts, id);
        }
        vip();
        // The expected name is built from the first 10 characters of the text.
        File saved = new File(StoragePaths.outputDir, "文字转音频_" + text.substring(0, 10) + ".wav");
        tap(tts, R.id.tv_save);
        // Waits on the file itself rather than the main looper, until its header counts every data
        // byte.
        assertTrue(waitForWav(saved));
        // The metadata shadow is keyed by data source. Registering the Uri form gives the app a
        // duration for the saved file.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(saved)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(MediaFiles.duration(saved) * 1000)));
        VoiceBean bean = result(4);
        assertEquals(saved.getAbsolutePath(), bean.getUrl());
        assertEquals(saved.getName(), bean.getFullName());
        assertEquals("16000", probe(bean.getUrl(), "stream=sample_rate"));
        File reference = new File(StoragePaths.CACHE_DIR, "espeak.wav");
        reference.getParentFile().mkdirs();
        // espeak-ng reads the same text with voice cmn+f3, speed 175, pitch 50 and amplitude 100,
        // and must exit with 0.
        assertEquals(0, new ProcessBuilder("espeak-ng", "-w", reference.getAbsolutePath(), "-v", "cmn+f3", "-s", "175",
                "-p", "50", "-a", "100", "--", text).inheritIO().start().waitFor());
        // The two readings must last the same time, allowed to be 50 ms apart.
        assertEquals(MediaFiles.duration(reference), MediaFiles.duration(saved), 0.05);
    }

    /** Waits, without running the main looper, until the WAV's header counts all of its data. */
    private static boolean waitForWav(File file) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // A file of 44 bytes or less has no data after its header yet.
            if (file.length() > 44) {
                try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                    // Offset 40 holds the data size of a 44-byte header, stored little-endian.
                    // reverseBytes turns round readInt's big-endian value and the mask reads it
                    // unsigned, e.g. bytes 00 7D 00 00 give 32000.
                    in.seek(40);
                    long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                    // Only when header plus counted data equals the file length does the header
                    // account for every byte.
                    if (size + 44 == file.length()) {
                        return true;
                    }
                }
            }
            Thread.sleep(50);
        }
        // Gives up after 30 s of polling every 50 ms.
        return false;
    }

    @Test
    public void videoPickerListsTheDeviceVideosUnder600MbAndReturnsTheChoice() throws Exception {
        File clip = MediaFiles.video(new File(StoragePaths.STORAGE_DIR + "/Movies", "clip.mp4"), 2);
        videoRow(clip, clip.length());
        // 700 MB is 734003200 bytes, above the 600 MB cap in the test's name, while clip.mp4 is
        // listed with its real size.
        videoRow(MediaFiles.video(new File(StoragePaths.STORAGE_DIR + "/Movies", "huge.mp4"), 1), 700L * 1024 * 1024);
        ImportVideoActivity picker = Robolectric.buildActivity(ImportVideoActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Only clip.mp4 shows; the oversized row is left out.
        shows(list, "clip.mp4");
        TextView desc = row(list, "clip.mp4").findViewById(R.id.tv_desc);
        // The description must be the 00:02 duration, one size token and the mp4 extension,
        // separated by whitespace.
        assertTrue(desc.getText().toString(), desc.getText().toString().matches("00:02\\s+\\S+\\s+mp4"));
        tap(row(list, "clip.mp4"));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(clip.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("result"));
        VideoBean chosen = shadowOf(picker).getResultIntent().getParcelableExtra("entity");
        // 2000 ms matches the row's duration, not the 3000 ms every player reports.
        assertEquals(2000, chosen.getDuration());
    }

    @Test
    public void videoToVoiceSavesTheVideosSound() throws Exception {
        File clip = MediaFiles.video(new File(StoragePaths.STORAGE_DIR + "/Movies", "clip.mp4"), 2);
        videoRow(clip, clip.length());
        vip();
        NewMainActivity dashboard = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        tap(dashboard, R.id.ll_tag_4);
        VideoToVoiceActivity screen = next(VideoToVoiceActivity.class);
        importVideo(screen, "clip.mp4");
        // The seek bar's maximum is the clip length in ms, and the end label shows it as mm:ss.
        assertEquals(2000, ((SeekBar) screen.findViewById(R.id.seekBar_pb)).getMax());
        assertEquals("00:02", ((TextView) screen.findViewById(R.id.tv_pb_end)).getText().toString());
        tap(screen, R.id.iv_pb_controller);
        tap(screen, R.id.tv_save);
        // The sound is saved as AAC in an .m4a named after the video without its extension.
        check(result(4), "视频转音频_clip.m4a");

        // the old screen, which nothing opens, does the same
        VideoToVoiceActivityOld old = Robolectric.buildActivity(VideoToVoiceActivityOld.class).setup().get();
        // Deleting the first screen's output makes the second check apply to what the old screen
        // writes.
        new File(StoragePaths.outputDir, "视频转音频_clip.m4a").delete();
        importVideo(old, "clip.mp4");
        tap(old, R.id.tv_save);
        check(result(4), "视频转音频_clip.m4a");
    }

    @Test
    public void oldVideoToVoicePlaysAVideoPickedAfterOneThatFailedToLoad() throws Exception {
        File bad = MediaFiles.video(new File(StoragePaths.STORAGE_DIR + "/Movies", "bad.mp4"), 1);
        File clip = MediaFiles.video(new File(StoragePaths.STORAGE_DIR + "/Movies", "clip.mp4"), 2);
        videoRow(bad, bad.length());
        videoRow(clip, clip.length());
        // Any MediaPlayer given bad.mp4's path fails to load it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad.getAbsolutePath()), new IOException("unreadable"));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Keeps every player's shadow in creation order, so the last one belongs to the latest
        // pick.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // as on a device: a call in a wrong state is refused
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
        VideoToVoiceActivityOld old = Robolectric.buildActivity(VideoToVoiceActivityOld.class).setup().get();
        importVideo(old, "bad.mp4");
        // The good video is picked in the same screen right after the failed one.
        importVideo(old, "clip.mp4");
        assertEquals(2000, ((SeekBar) old.findViewById(R.id.seekBar_pb)).getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the first frame's short play ends
        tap(old, R.id.iv_pb_controller);
        // With EMULATE, a start refused in a wrong state would leave the newest player short of
        // STARTED.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
    }

    /**
     * Taps import, builds the picker from the intent the screen started for a result, and taps the
     * named row. It then hands the picker's result code and intent back to the screen; the name
     * must already have a VIDEO row.
     */
    private void importVideo(Activity screen, String name) throws Exception {
        tap(screen, R.id.ll_import);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ImportVideoActivity picker = Robolectric.buildActivity(ImportVideoActivity.class, request.intent).setup().get();
        tap(row(picker.findViewById(R.id.recyclerView), name));
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Runs the main-looper work the result posts before the shown name is read.
        idle();
        // The screen shows the picked name without .mp4.
        assertEquals(name.replace(".mp4", ""), ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Used for both screens: the path in outputDir, the name, the AAC codec and a length within
     * 0.1 s of the 2 s clip.
     */
    private static void check(VoiceBean bean, String name) throws Exception {
        assertEquals(new File(StoragePaths.outputDir, name).getAbsolutePath(), bean.getUrl());
        assertEquals(name, bean.getFullName());
        assertEquals("aac", probe(bean.getUrl(), "stream=codec_name"));
        assertEquals(2.0, seconds(bean.getUrl()), 0.1);
    }
}
