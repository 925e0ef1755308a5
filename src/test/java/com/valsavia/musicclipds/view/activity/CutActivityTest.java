/*
 * Opens the cut screen either from the dashboard or directly with a "bean" extra, picks sounds
 * through pick(), moves the time pickers, previews and saves. It then checks the saved MP3's path,
 * type, length and channels. Importing a sound stored as just over an hour must be refused and
 * leave the first track in place, so a save still writes the full 3 s. A CutTimePicker built in
 * code must show the time it is given.
 */
package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.musicclipds.MediaFiles;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.widgit.CutTimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

public class CutActivityTest extends AudioToolTest {

    @Test
    public void cutFromTheDashboardWritesTheChosenRange() throws Exception {
        // Every player reports 3000 ms, the length of the 3 s song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        VoiceBean song = sound("song.mp3", 3, 2);
        vip();
        NewMainActivity dashboard = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        tap(dashboard, R.id.ll_tag_1);
        CutActivity cut = next(CutActivity.class);
        pick(cut, R.id.ll_import, song);

        // start 0:01.000 on its picker, end 0:03.000 - 1 s on its picker
        tap(cut.findViewById(R.id.time_picker_start).findViewById(R.id.iv_ss_up));
        tap(cut.findViewById(R.id.time_picker_end).findViewById(R.id.iv_ss_down));
        ImageView preview = cut.findViewById(R.id.iv_sounds_controller);
        tap(preview);
        // The preview icon turns to pause on the first tap and back to play on the second.
        assertEquals(R.mipmap.ic_pause_normal, shadowOf(preview.getDrawable()).getCreatedFromResId());
        tap(preview);
        assertEquals(R.mipmap.ic_play_normal, shadowOf(preview.getDrawable()).getCreatedFromResId());

        save(cut, "middle");
        VoiceBean row = result(1);
        assertEquals(StoragePaths.baseDir + File.separator + "middle.mp3", row.getUrl());
        assertEquals(1, row.getType());
        // The saved length is the 1 s range between the two moved pickers.
        assertEquals(1.0, seconds(row.getUrl()), 0.1);
        assertEquals("2", probe(row.getUrl(), "stream=channels"));
    }

    @Test
    public void aRefusedImportOverAnHourKeepsTheShownTrack() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        VoiceBean song = sound("song.mp3", 3, 2);
        // Stored as 3600001 ms, one millisecond over an hour, though the file lasts 1 s. The
        // refusal therefore follows the stored duration.
        VoiceBean tooLong = store(MediaFiles.tone(new File(DEVICE_MUSIC, "long.wav"), 1, 44100, 1), 3600 * 1000 + 1);
        vip();
        CutActivity cut = start(new Intent(app, CutActivity.class).putExtra("bean", song));
        pick(cut, R.id.ll_import, tooLong);
        assertEquals("文件过大,暂不提供处理", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_message)).getText().toString());
        save(cut, "kept");
        VoiceBean row = result(1);
        assertEquals(StoragePaths.baseDir + File.separator + "kept.mp3", row.getUrl());
        // 3.0 s shows the whole first song was kept after the refusal.
        assertEquals(3.0, seconds(row.getUrl()), 0.1);
    }

    @Test
    public void aPickerBuiltInCodeShowsTheTimeItIsGiven() {
        CutTimePicker picker = new CutTimePicker(Robolectric.buildActivity(Activity.class).setup().get());
        picker.setText(new long[]{1, 2, 300});
        // The array's second element, 2, shows zero-padded in tv_ss.
        assertEquals("02", ((TextView) picker.findViewById(R.id.tv_ss)).getText().toString());
    }
}
