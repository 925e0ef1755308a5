/*
 * Drives each entry of a voice's "more" menu with Robolectric and checks its effects on the file,
 * the stored row and the activity it starts. Each test stores a generated tone through the
 * CaptureTest helpers and opens a list screen. It then taps the row's iv_more button and an entry
 * in the dialog that opens. The search screen is built once per test by menu() and reused, so
 * later menu calls see the list that earlier actions changed. The editor check walks two parallel
 * arrays in step.
 */
package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.valsavia.musicclipds.MediaFiles;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.view.fragment.DefListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** The voice menu: export, rename, delete, share, ringtone, info, the editors; and the song info screen. */
public class VoiceMenuTest extends CaptureTest {

    /**
     * Menu entry ids for the editors. Each position matches the screen class at the same position
     * in EDITOR_SCREENS, so the two arrays must keep the same length and order.
     */
    private static final int[] EDITORS = {R.id.tv_upend, R.id.tv_cut, R.id.tv_speed, R.id.tv_compound,
            R.id.tv_transfer, R.id.tv_dan_ru_dan_chu, R.id.tv_change_voice, R.id.tv_stereo_compound,
            R.id.tv_stereo_separate, R.id.tv_mixture};
    /**
     * The activity each EDITORS entry must start, compared by class name against the next started
     * intent.
     */
    private static final Class<?>[] EDITOR_SCREENS = {UpendActivity.class, CutActivity.class, ChangeSpeedActivity.class,
            CompoundActivity.class, ConvertActivity.class, ThinInAndOutActivity.class, ChangeVolumeActivity.class,
            StereoCompoundActivity.class, StereoSeparationActivity.class, MixtureActivity.class};

    /**
     * Set by the first menu() call and kept for the rest of the test, so rename and then delete
     * act on the same list.
     */
    private ImportSoundActivity search;

    /** Opens the voice's menu in the search screen's "more" mode and taps the entry. */
    private void menu(String name, int entry) throws Exception {
        // Built only on the first call. The isShowMoreBtn extra makes the rows show the iv_more
        // button that the next step taps.
        if (search == null) {
            search = Robolectric.buildActivity(ImportSoundActivity.class,
                    new Intent(app, ImportSoundActivity.class).putExtra("isShowMoreBtn", true)).setup().get();
        }
        // Waits for the row with this name through row(), then opens its menu.
        tap(row(search.findViewById(R.id.recyclerView), name).findViewById(R.id.iv_more));
        // The entry is looked up in the dialog the previous tap opened, so the two taps must stay
        // in this order.
        tap(dialog().findViewById(entry));
    }

    @Test
    public void exportCopiesTheVoiceIntoTheFolderShown() throws Exception {
        // Export writes into shared storage, so the storage permission is granted first.
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        VoiceBean song = store(tone(DEVICE_MUSIC, "song.mp3", 1));
        // Creating Ringtones beforehand gives the explorer a second folder to list beside Music.
        new File(StoragePaths.STORAGE_DIR, "Ringtones").mkdirs();
        menu("song.mp3", R.id.tv_export);
        FileExplorerActivity explorer = next(FileExplorerActivity.class);
        TextView path = explorer.findViewById(R.id.tv_path);
        // The explorer starts at the storage root, which the path bar shows under this label.
        assertEquals("手机内存", path.getText().toString());
        RecyclerView folders = explorer.findViewById(R.id.recyclerView);
        // Both the folder made above and the folder holding the stored tone are listed.
        assertEquals(Arrays.asList("Music", "Ringtones"), shown(folders));

        // Entering a folder appends its name to the path bar, for example "手机内存" becomes
        // "手机内存/Ringtones".
        tap(row(folders, "Ringtones"));
        assertEquals("手机内存/Ringtones", path.getText().toString());
        tap(explorer.findViewById(R.id.tv_right));
        File copy = new File(StoragePaths.STORAGE_DIR + "/Ringtones", "song.mp3");
        // The copy must hold the same number of bytes as the source tone.
        assertEquals(new File(song.getUrl()).length(), copy.length());
        // After the copy the explorer still shows Ringtones, now listing only the copied file.
        assertEquals(Collections.singletonList("song.mp3"), shown(folders));

        // Going back leaves Ringtones and returns the path bar to the root label.
        tap(explorer, R.id.tv_go_back);
        assertEquals("手机内存", path.getText().toString());
    }

    @Test
    public void renameAndDeleteChangeTheFileAndItsRow() throws Exception {
        // Rename and delete change the file in DEVICE_MUSIC, so storage permission is needed.
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        VoiceBean song = store(tone(DEVICE_MUSIC, "song.mp3", 1));
        menu("song.mp3", R.id.tv_rename);
        EditText input = dialog().findViewById(R.id.et_dialog_input);
        // The rename dialog starts with the full name, extension included.
        assertEquals("song.mp3", input.getText().toString());
        input.setText("tune.mp3");
        confirm();
        File renamed = new File(DEVICE_MUSIC, "tune.mp3");
        assertTrue(renamed.isFile());
        // The rename moves the file, so the old path must no longer exist.
        assertFalse(new File(song.getUrl()).exists());
        // The stored row moves to the new path. Its full name keeps the extension and its name
        // drops it.
        VoiceBean row = rowOf(renamed.getAbsolutePath());
        assertEquals("tune.mp3", row.getFullName());
        assertEquals("tune", row.getName());
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // The search list is refreshed in place with the renamed entry.
        shows(list, "T", "tune.mp3");

        menu("tune.mp3", R.id.tv_delete);
        confirm();
        // Delete removes both the file and its stored row, and then leaves the list empty.
        assertFalse(renamed.exists());
        assertNull(rowOf(renamed.getAbsolutePath()));
        shows(list);
    }

    @Test
    public void listRowMenuSharesSetsRingtoneShowsInfoAndOpensEditors() throws Exception {
        VoiceBean song = store(tone(StoragePaths.ROOT_DIR, "song.mp3", 1));
        // Stored with a duration of 2 h, that is 2 * 60 * 60 * 1000 = 7,200,000 ms. The cut editor
        // is expected to refuse a duration this long further down.
        VoiceBean longOne = store(tone(StoragePaths.ROOT_DIR, "long.mp3", 1), 2 * 60 * 60 * 1000L);
        // The status extra of 100 selects the list this screen shows. Both tones live under
        // ROOT_DIR for it.
        DefListActivity history = Robolectric.buildActivity(DefListActivity.class,
                new Intent(app, DefListActivity.class).putExtra("status", 100)).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);

        tap(row(list, "song.mp3").findViewById(R.id.iv_more));
        tap(dialog().findViewById(R.id.tv_share));
        // Share starts a chooser whose wrapped intent is the actual ACTION_SEND.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI rather than a file path, and its path still ends in the file
        // name.
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("song.mp3"));

        tap(row(list, "song.mp3").findViewById(R.id.iv_more));
        tap(dialog().findViewById(R.id.tv_set_ring));
        // Setting a ringtone asks for confirmation first. Only after confirming are the system
        // sound settings opened.
        confirm();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // Reopens the menu on every pass, because choosing an entry closes the dialog.
        for (int i = 0; i < EDITORS.length; i++) {
            tap(row(list, "song.mp3").findViewById(R.id.iv_more));
            tap(dialog().findViewById(EDITORS[i]));
            Intent editor = shadowOf(app).getNextStartedActivity();
            assertEquals(EDITOR_SCREENS[i].getName(), editor.getComponent().getClassName());
            // Each editor receives the voice as a parcelable "bean" extra that points at the same
            // file.
            assertEquals(song.getUrl(), ((VoiceBean) editor.getParcelableExtra("bean")).getUrl());
        }
        tap(row(list, "long.mp3").findViewById(R.id.iv_more));
        tap(dialog().findViewById(R.id.tv_cut));
        // For the 2 h voice, no editor screen starts and a toast explains the refusal instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("文件过大,暂不提供处理", ShadowToast.getTextOfLatestToast());

        tap(row(list, "song.mp3").findViewById(R.id.iv_more));
        tap(dialog().findViewById(R.id.tv_sounds_info));
        // The info dialog shows the full file name and its path, each after a fixed label.
        assertEquals("文件名 : song.mp3", ((TextView) dialog().findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals("路径 : " + song.getUrl(), ((TextView) dialog().findViewById(R.id.tv_url)).getText().toString());
        tap(dialog().findViewById(R.id.tv_edit));
        // The info dialog's edit button leads to the song info editor. The editor shows the name
        // without its extension.
        EditVoiceInfoActivity edit = next(EditVoiceInfoActivity.class);
        assertEquals("song", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertTrue(longOne.getDuration() > 0);
    }

    @Test
    public void songInfoIsPickedEditedAndSavedToTheRow() throws Exception {
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        VoiceBean song = store(tone(DEVICE_MUSIC, "song.mp3", 1));
        // Marks the user as VIP before the editor opens.
        vip();
        EditVoiceInfoActivity edit = Robolectric.buildActivity(EditVoiceInfoActivity.class).setup().get();
        // Picks the stored voice through the import button. The editor then shows that voice's
        // name.
        pick(edit, R.id.ll_import, song);
        assertEquals("song", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
        String[] values = {"新歌", "歌手甲", "专辑乙", "2021", "备注丙"};
        int[] fields = {R.id.et_name, R.id.et_artist, R.id.et_album, R.id.et_year, R.id.et_remark};
        // Values and fields are parallel arrays: name, artist, album, year, remark.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) edit.findViewById(fields[i])).setText(values[i]);
        }
        tap(edit, R.id.tv_save);
        // Saving finishes asynchronously, so the test polls for up to 10 s until the stored row
        // carries the new name.
        assertTrue(MediaFiles.idleUntil(() -> "新歌".equals(rowOf(song.getUrl()).getName()), 10000));
        VoiceBean row = rowOf(song.getUrl());
        // All five edited values must reach the stored row, in the same order as the fields.
        assertEquals(Arrays.asList(values), Arrays.asList(row.getName(), row.getArtist(), row.getAlbum(), row.getYear(), row.getRemark()));
    }
}
