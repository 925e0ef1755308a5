/*
 * Checks that the capture screens refuse bad input and leave no file behind. The cases are text to
 * voice with empty text, with no voice type, or left while synthesis starts; recording after the
 * microphone request is declined; video to voice with no video; and a rename in the stored sound
 * list to an empty or existing name. Outcomes are read from toasts, the results folder, the record
 * folder and the queue of started activities.
 */
package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valsavia.musicclipds.MediaFiles;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.entity.VoiceBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

/** The refusals the capture screens check: empty text, no voice, no video, permission refused, bad names. */
public class CaptureErrorsTest extends CaptureTest {

    @Test
    public void textToVoiceRefusesEmptyTextAndNoVoice() throws Exception {
        TxtToVoiceActivity tts = Robolectric.buildActivity(TxtToVoiceActivity.class).setup().get();
        TextView listen = tts.findViewById(R.id.tv_listen);
        // Empty text is refused with a toast and the listen button keeps its idle label, so
        // playback never began.
        tap(listen);
        assertEquals("请输入要播放的内容", ShadowToast.getTextOfLatestToast());
        assertEquals("试听", listen.getText().toString());

        ((EditText) tts.findViewById(R.id.et_content)).setText("你好");
        tap(tts, R.id.tv_save);
        // Without VIP the save writes nothing; a missing results folder gives a null list, which
        // counts as zero files.
        assertEquals(0, new File(StoragePaths.ROOT_DIR).list() == null ? 0 : new File(StoragePaths.ROOT_DIR).list().length);

        vip();
        // After this tap on cb_girl, both listen and save are refused with the voice-type toast.
        tap(tts, R.id.cb_girl);
        tap(listen);
        assertEquals("请选择声音类型", ShadowToast.getTextOfLatestToast());
        assertEquals("试听", listen.getText().toString());
        tap(tts, R.id.tv_save);
        assertEquals("请选择声音类型", ShadowToast.getTextOfLatestToast());
        ((EditText) tts.findViewById(R.id.et_content)).setText("  ");
        // Blank text is refused with the text toast although the voice type is still unset, so the
        // text is checked first.
        tap(tts, R.id.tv_save);
        assertEquals("请输入要播放的内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTextToVoiceAsItStartsSavingKeepsNothing() throws Exception {
        vip();
        ActivityController<TxtToVoiceActivity> screen = Robolectric.buildActivity(TxtToVoiceActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.et_content)).setText("你好");
        tap(screen.get(), R.id.tv_save);
        // A thread named nls-synthesizer shows that synthesis has started; the screen is then
        // destroyed while that thread runs.
        assertTrue(MediaFiles.idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> "nls-synthesizer".equals(thread.getName())), 10000));
        screen.pause().stop().destroy();
        // Half a second gives the synthesis thread time to write anything it still would, and the
        // idle then runs whatever it posted.
        Thread.sleep(500);
        idle();
        assertEquals(Collections.emptyList(), results());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refusedMicrophoneRecordsNothingAndNoVideoSavesNothing() throws Exception {
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        tap(record, R.id.ll_record);
        // The dialog's negative button is tapped, so recording does not start and the label stays
        // as it was.
        tap(dialog().findViewById(android.R.id.button2));
        assertEquals("录音", ((TextView) record.findViewById(R.id.tv_record)).getText().toString());
        tap(record, R.id.ll_finish);
        assertEquals(record.getString(R.string.blank_voice_hint), ShadowToast.getTextOfLatestToast());
        // The record folder is either absent or empty.
        assertFalse(new File(StoragePaths.RECORD_DIR).exists() && new File(StoragePaths.RECORD_DIR).list().length > 0);
        assertNull(shadowOf(app).getNextStartedActivity());

        vip();
        VideoToVoiceActivity video = Robolectric.buildActivity(VideoToVoiceActivity.class).setup().get();
        tap(video, R.id.tv_save);
        assertEquals(video.getString(R.string.no_selected_videos), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameToAnEmptyOrTakenNameKeepsTheFile() throws Exception {
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        VoiceBean song = store(tone(DEVICE_MUSIC, "song.mp3", 1));
        // other.mp3 exists only as a file, not as a stored row, yet it still makes the name taken.
        tone(DEVICE_MUSIC, "other.mp3", 1);
        ImportSoundActivity search = Robolectric.buildActivity(ImportSoundActivity.class,
                new Intent(app, ImportSoundActivity.class).putExtra("isShowMoreBtn", true)).setup().get();
        String[] names = {"", "other.mp3"};
        String[] hints = {search.getString(R.string.suffix_hint), "\"other.mp3\"名称已存在，请换个名称再操作！"};
        for (int i = 0; i < names.length; i++) {
            // The menu is opened afresh for each name.
            tap(row(search.findViewById(R.id.recyclerView), "song.mp3").findViewById(R.id.iv_more));
            tap(dialog().findViewById(R.id.tv_rename));
            ((EditText) dialog().findViewById(R.id.et_dialog_input)).setText(names[i]);
            confirm();
            assertEquals(hints[i], ShadowToast.getTextOfLatestToast());
            // After either refusal, the file stays in place and its row keeps the name song.mp3.
            assertTrue(new File(song.getUrl()).isFile());
            assertEquals("song.mp3", rowOf(song.getUrl()).getFullName());
        }
    }
}
