/*
 * Checks the tools that take one input sound, end to end. Each tool test makes an input sound with
 * AudioToolTest's helpers and opens the tool from that sound's menu or from the dashboard's tool
 * popup. It sets controls with taps, saves, and reads back the result row: its file path plus the
 * measured length, channels, sample rate and peak levels. Two tests check only the digits a picker
 * shows, and one drives AudioProcessor directly. Peaks are compared in dB: loud checks use
 * thresholds above -30, silent ones thresholds below -60 or -80.
 */
package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valsavia.musicclipds.AudioProcessor;
import com.valsavia.musicclipds.MediaFiles;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.widgit.BlankTimePicker;
import com.valsavia.musicclipds.widgit.VolumePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The tools that take one sound from a voice's menu and write one file. */
public class OneSoundToolsTest extends AudioToolTest {

    @Test
    public void fadeInAndOut() throws Exception {
        VoiceBean song = sound("fade.mp3", 6, 1);
        vip();
        ThinInAndOutActivity fade = fromMenu(song, R.id.tv_dan_ru_dan_chu, ThinInAndOutActivity.class);
        tap(fade.findViewById(R.id.left_time_picker).findViewById(R.id.iv_ss_down)); // fade in over 2 s, out over 3 s
        save(fade, null);
        VoiceBean row = result(4);
        assertEquals(StoragePaths.outputDir + File.separator + "淡入淡出_fade.mp3", row.getUrl());
        // Fading keeps the length: 6 s in, 6 s out.
        assertEquals(6.0, seconds(row.getUrl()), 0.1);
        // The level from 2.5 s to 3 s, in the middle, is the full level that both ends are
        // compared against.
        double full = peak(row.getUrl(), 2.5, 0.5);
        // The first and last 0.2 s must each be more than 10 dB below that middle level.
        assertTrue(peak(row.getUrl(), 0, 0.2) < full - 10);
        assertTrue(peak(row.getUrl(), 5.8, 0.2) < full - 10);
    }

    @Test
    public void volumeDownByHalf() throws Exception {
        VoiceBean song = sound("loud.mp3", 2, 1);
        vip();
        ChangeVolumeActivity volume = fromMenu(song, R.id.tv_change_voice, ChangeVolumeActivity.class);
        // Five taps of the tens arrow take the change from 0 to -50 %, ten points a tap; a gain of
        // 0.5 is 20·log10(0.5) ≈ -6.02 dB, the drop checked below with 0.5 dB of slack.
        for (int i = 0; i < 5; i++) {
            tap(volume.findViewById(R.id.volume_picker).findViewById(R.id.iv_ss_down));
        }
        save(volume, null);
        VoiceBean row = result(4);
        assertEquals(StoragePaths.outputDir + File.separator + "改变音量_loud.mp3", row.getUrl());
        // -50 %: half the amplitude, 6 dB down
        assertEquals(peak(song.getUrl(), 0.5, 1) - 6.02, peak(row.getUrl(), 0.5, 1), 0.5);
    }

    @Test
    public void volumeTensDownFromASmallGainGoesNegativeWhole() {
        ChangeVolumeActivity volume = Robolectric.buildActivity(ChangeVolumeActivity.class).setup().get();
        VolumePicker picker = volume.findViewById(R.id.volume_picker);
        // Three taps of the ones arrow set the change to +3 %.
        for (int i = 0; i < 3; i++) {
            tap(picker.findViewById(R.id.iv_ms_up));
        }
        // One tens step down from +3 must end at -13, not at 3 − 10 = -7: the digits 1 and 3 stay
        // and the sign turns negative.
        tap(picker.findViewById(R.id.iv_ss_down));
        // shown as - 1 3, and so it is -13 %
        assertEquals("-13", shown(picker, R.id.tv_symbol, R.id.tv_ss, R.id.tv_ms));
        assertEquals(-13, picker.getCurrentVolume());
    }

    @Test
    public void speedDoubledHalvesTheLength() throws Exception {
        VoiceBean song = sound("fast.mp3", 4, 2);
        vip();
        ChangeSpeedActivity speed = fromMenu(song, R.id.tv_speed, ChangeSpeedActivity.class);
        TextView name = speed.findViewById(R.id.tv_name);
        // Waits, up to 20 s, until the screen has shown the sound's name before the speed is set.
        assertTrue(MediaFiles.idleUntil(() -> name.getText().length() > 0, 20000));
        ((SeekBar) speed.findViewById(R.id.seekBar_speed)).setProgress(200);
        // The speed tool writes a WAV file even though its input is an MP3.
        String out = StoragePaths.outputDir + File.separator + "变速变调_fast.wav";
        // The shadow MediaMetadataRetriever returns only metadata added for that exact source, so
        // the output's 2000 ms duration is registered under its path before anything reads it.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(new File(out))),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        save(speed, null);
        VoiceBean row = result(4);
        assertEquals(out, row.getUrl());
        assertEquals(2.0, seconds(out), 0.1);
        // Channels and rate are read from the file itself, which must be mono at 16000 Hz.
        assertEquals("1", probe(out, "stream=channels"));
        assertEquals("16000", probe(out, "stream=sample_rate"));
    }

    @Test
    public void speedChangeReportsItsResultAfterAGarbageCollection() throws Exception {
        VoiceBean song = sound("gc.wav", 1, 1);
        String out = StoragePaths.outputDir + File.separator + "变速变调_gc.wav";
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(new File(out))),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // The one-slot array lets the anonymous callback store its result where the lambda below
        // can read it.
        VoiceBean[] done = new VoiceBean[1];
        AudioProcessor processor = AudioProcessor.getInstance().initialize(new AudioProcessor.ProcessCallback() {
            public void onProgress(int progress) {
            }

            public void onComplete(VoiceBean bean) {
                done[0] = bean;
            }

            public void onError(String error) {
            }
        });
        // The collection runs after the callback has been handed over and before encoding starts;
        // the test holds no reference to the callback, so the result must still arrive after it.
        System.gc();
        processor.startEncoding(song, 0, 0);
        assertTrue(MediaFiles.idleUntil(() -> done[0] != null, 20000));
        assertEquals(out, done[0].getUrl());
    }

    @Test
    public void reverse() throws Exception {
        // These arguments describe a 0.5 s 440 Hz sine followed by 1.5 s of padding, so the input
        // is loud only at its start.
        VoiceBean song = made("upend.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=0.5", "-af", "apad=pad_dur=1.5");
        vip();
        UpendActivity upend = fromMenu(song, R.id.tv_upend, UpendActivity.class);
        save(upend, null);
        VoiceBean row = result(4);
        // The reversed file goes to the reverse folder, not the output folder the other tools
        // write to.
        assertEquals(StoragePaths.reverseDir + File.separator + "倒放_upend.mp3", row.getUrl());
        assertTrue(peak(song.getUrl(), 0, 0.4) > -30);
        // Reversed, the tone fills roughly 1.5 s to 2 s, so 0 to 1.2 s must be silent and 1.6 s to
        // 1.9 s loud; the stretch around 1.5 s is not checked.
        assertTrue(peak(row.getUrl(), 0, 1.2) < -60);
        assertTrue(peak(row.getUrl(), 1.6, 0.3) > -30);
    }

    @Test
    public void stereoSurroundFromTheToolPopup() throws Exception {
        VoiceBean song = sound("around.mp3", 3, 1);
        NewMainActivity dashboard = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // This tool is reached from the dashboard's more popup rather than from a sound's menu,
        // and takes its sound through the import picker.
        tap(dashboard, R.id.ll_tag_more);
        tap(popup().getContentView().findViewById(R.id.tv_tool_stereo_around));
        StereoAroundActivity around = next(StereoAroundActivity.class);
        pick(around, R.id.ll_import, song);
        tap(around, R.id.iv_plus_time);
        tap(around, R.id.iv_plus_range);
        // A name given at save becomes the file name, with .mp3 added.
        save(around, "around3");
        VoiceBean row = result(4);
        assertEquals(StoragePaths.outputDir + File.separator + "around3.mp3", row.getUrl());
        // The output must have two channels and the same 3 s length as the input.
        assertEquals("2", probe(row.getUrl(), "stream=channels"));
        assertEquals(3.0, seconds(row.getUrl()), 0.1);
    }

    @Test
    public void blankAudioOfTheChosenLength() throws Exception {
        NewMainActivity dashboard = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        tap(dashboard, R.id.ll_tag_more);
        tap(popup().getContentView().findViewById(R.id.tv_tool_blank));
        BlankVoiceActivity blank = next(BlankVoiceActivity.class);
        // Two seconds-up taps and five milliseconds-up taps must give the 2.5 s checked below,
        // that is 2 × 1 s + 5 × 0.1 s counted from zero.
        tap(blank.findViewById(R.id.time_picker).findViewById(R.id.iv_ss_up));
        tap(blank.findViewById(R.id.time_picker).findViewById(R.id.iv_ss_up));
        for (int i = 0; i < 5; i++) {
            tap(blank.findViewById(R.id.time_picker).findViewById(R.id.iv_ms_up));
        }
        save(blank, null);
        VoiceBean row = result(4);
        assertEquals(StoragePaths.outputDir + File.separator + "空白音乐.mp3", row.getUrl());
        assertEquals(2.5, seconds(row.getUrl()), 0.1);
        // Below -80 dB over the whole length means the file holds silence, not just a quiet sound.
        assertTrue(peak(row.getUrl(), 0, 2.5) < -80);
    }

    @Test
    public void blankLengthStepsUpToTheLimitInItsOwnMinute() {
        BlankVoiceActivity blank = Robolectric.buildActivity(BlankVoiceActivity.class).setup().get();
        BlankTimePicker picker = blank.findViewById(R.id.time_picker);
        // 60050 ms is 01:00.050, the limit every tap below must land on.
        picker.setMaxTime(60050);
        // Each start lies within a minute of the limit, and each tap would step past it: 00:30.000
        // plus one minute, 00:59.500 plus one second, 00:59.990 plus one step of the last field;
        // all three must stop at the limit.
        long[][] starts = {{0, 30, 0}, {0, 59, 500}, {0, 59, 990}};
        int[] arrows = {R.id.iv_mm_up, R.id.iv_ss_up, R.id.iv_ms_up};
        for (int i = 0; i < arrows.length; i++) {
            picker.setText(starts[i]);
            tap(picker.findViewById(arrows[i]));
            assertEquals("0100050", shown(picker, R.id.tv_mm, R.id.tv_ss, R.id.tv_ms)); // 01:00.050
        }
        // one built in code shows its time too
        BlankTimePicker coded = new BlankTimePicker(blank);
        // Set right after construction, without any activity setup, the picker must still show 02,
        // 05 and 300 in its fields.
        coded.setText(new long[]{2, 5, 300});
        assertEquals("0205300", shown(coded, R.id.tv_mm, R.id.tv_ss, R.id.tv_ms));
    }

    /**
     * Joins the fields' texts in the order given, so a sign field and two digit fields read as one
     * number such as -13, and the minutes, seconds and milliseconds fields read as 0100050.
     */
    private static String shown(View picker, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) picker.findViewById(id)).getText());
        }
        return text.toString();
    }

    @Test
    public void stereoJoinPutsTheTwoSoundsLeftAndRight() throws Exception {
        VoiceBean left = sound("left.mp3", 2, 1);
        // The right input is silent, so the two channels of the result can be told apart by level.
        VoiceBean right = silence("right.mp3", 2);
        vip();
        StereoCompoundActivity join = fromMenu(left, R.id.tv_stereo_compound, StereoCompoundActivity.class);
        pick(join, R.id.ll_import_right, right);
        save(join, "both");
        VoiceBean row = result(4);
        assertEquals(StoragePaths.outputDir + File.separator + "both.mp3", row.getUrl());
        assertEquals("2", probe(row.getUrl(), "stream=channels"));
        // The two readings differ only in their first number; one must be loud and the other near
        // silent, as a sounding left input and a silent right input give.
        assertTrue(peak(row.getUrl(), 0, 0.5, 1) > -30);
        assertTrue(peak(row.getUrl(), 1, 0.5, 1) < -60);
    }

    @Test
    public void stereoSplitWritesLeftAndRight() throws Exception {
        // The pan filter puts the sine in the left channel and zero times the sine in the right,
        // so only the left channel is loud.
        VoiceBean song = made("pair.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-af", "pan=stereo|c0=c0|c1=0*c0");
        vip();
        StereoSeparationActivity split = fromMenu(song, R.id.tv_stereo_separate, StereoSeparationActivity.class);
        save(split, null);
        // Splitting writes two mono files; result returns the left one, and the right one is
        // looked up by its path.
        VoiceBean left = result(4);
        assertEquals(StoragePaths.outputDir + File.separator + "pair_左声道.mp3", left.getUrl());
        VoiceBean right = rowOf(StoragePaths.outputDir + File.separator + "pair_右声道.mp3");
        assertEquals("1", probe(left.getUrl(), "stream=channels"));
        assertEquals("1", probe(right.getUrl(), "stream=channels"));
        assertTrue(peak(left.getUrl(), 0.5, 1) > -30);
        assertTrue(peak(right.getUrl(), 0.5, 1) < -60);
    }
}
