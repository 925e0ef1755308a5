/*
 * Robolectric tests cover the list screens that show stored and device audio, the player dialog a
 * row opens, removal of a row whose file was deleted, and the search screen. Files are written
 * with tone, some are added to the device's audio store with audioRow or to the stored list with
 * store, and then lists are read back. shows is given the expected rows in order, with letter
 * headers where a list groups by letter. Some lists fill later, so their counts and labels are
 * awaited with MediaFiles.idleUntil instead of read once. fragment and tab find a screen's
 * fragment by class and a home tab by its status argument.
 */
package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valsavia.musicclipds.MediaFiles;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.view.fragment.DefListActivity;
import com.valsavia.musicclipds.view.fragment.DefListFragment;
import com.valsavia.musicclipds.view.fragment.HomeFragment;
import com.valsavia.musicclipds.view.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** The voice lists, the player dialog, a row whose file is gone, and the search screen. */
public class VoiceListsTest extends CaptureTest {

    @Test
    public void listsShowTheFoldersAndTheDeviceAudio() throws Exception {
        // One file sits in the music folder only; the podcast is also entered in the device's
        // audio store with its title and artist.
        tone(StoragePaths.MUSIC_DIR, "song.mp3", 1);
        audioRow(tone(StoragePaths.STORAGE_DIR + "/Podcasts", "播客.mp3", 1), "播客", "歌手");
        NewMainActivity dashboard = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        tap(dashboard, R.id.item_classify_2);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The classify_2 tile opens the list screen with status 1.
        assertEquals(1, intent.getIntExtra("status", -1));
        // Built through a controller so the test can later pause, restart and recreate the same
        // screen.
        ActivityController<DefListActivity> controller = Robolectric.buildActivity(DefListActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        shows(list, "S", "song.mp3");
        VoiceBean row = rowOf(new File(StoragePaths.MUSIC_DIR, "song.mp3").getAbsolutePath());
        assertEquals(1, row.getType());
        assertEquals("mp3", row.getFormat());

        // pull to refresh, then back on the screen: each finds the folder's new file
        tone(StoragePaths.MUSIC_DIR, "abc.wav", 1);
        // The refresh picks up abc.wav, whose A group then sorts before S.
        pullToRefresh(controller.get().findViewById(R.id.refreshLayout));
        shows(list, "A", "abc.wav", "S", "song.mp3");
        tone(StoragePaths.MUSIC_DIR, "zoo.mp3", 1);
        // Leaving the screen and coming back must reload the folder and find zoo.mp3.
        controller.pause().stop().restart().start().resume();
        // 6 rows: three headers A, S and Z plus the three files.
        assertTrue(MediaFiles.idleUntil(() -> shown(list).size() == 6, 10000));
        // turned, the screen holds its one list again
        assertEquals(1, controller.recreate().get().getSupportFragmentManager().getFragments().size());

        // the home screen's first tab, status 0, is the device's audio from the MediaStore
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen's child tab with status 0 lists the device's audio store.
        RecyclerView local = tab(main, 0).getView().findViewById(R.id.recyclerView);
        // 播客.mp3 is expected in a B group.
        assertTrue(MediaFiles.idleUntil(() -> shown(local).containsAll(Arrays.asList("B", "播客.mp3")), 10000));
        VoiceBean device = rowOf(new File(StoragePaths.STORAGE_DIR + "/Podcasts", "播客.mp3").getAbsolutePath());
        // A device row is stored with type 0 and the artist from its audio-store entry.
        assertEquals(0, device.getType());
        assertEquals("歌手", device.getArtist());
    }

    @Test
    public void eachListShowsTheResultsOfItsKind() throws Exception {
        // Four tools each save one result from the same song, each awaited with result before the
        // next tool runs.
        VoiceBean song = sound("song.mp3", 2, 1);
        VoiceBean other = sound("other.mp3", 1, 1);
        vip();
        save(fromMenu(song, R.id.tv_cut, CutActivity.class), "apart");
        result(1);
        CompoundActivity merge = fromMenu(song, R.id.tv_compound, CompoundActivity.class);
        pick(merge, R.id.ll_import, other);
        save(merge, "joined");
        result(2);
        save(fromMenu(song, R.id.tv_transfer, ConvertActivity.class), null);
        result(3);
        save(fromMenu(song, R.id.tv_dan_ru_dan_chu, ThinInAndOutActivity.class), null);
        result(4);

        // lists 1-4 each show their tool's result and none of the device's songs; the history shows all
        NewMainActivity dashboard = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Tiles and expected rows run in the same order as the four results were made, so each
        // list must show one row under its letter.
        int[] lists = {R.id.item_classify_2, R.id.item_classify_3, R.id.item_classify_4, R.id.item_classify_5};
        String[][] expected = {{"A", "apart.mp3"}, {"J", "joined.mp3"}, {"G", "格式转换_song.mp3"}, {"D", "淡入淡出_song.mp3"}};
        for (int i = 0; i < lists.length; i++) {
            tap(dashboard, lists[i]);
            shows(next(DefListActivity.class).findViewById(R.id.recyclerView), expected[i]);
        }
        tap(dashboard, R.id.item_classify_1);
        // The history tile shows all four results, with no letter headers.
        shows(next(DefListActivity.class).findViewById(R.id.recyclerView), "apart.mp3", "淡入淡出_song.mp3", "格式转换_song.mp3", "joined.mp3");
    }

    @Test
    public void rowPlaysInThePlayerDialog() throws Exception {
        // A 3 s tone gives the seek bar a maximum of 3000, so its progress counts milliseconds.
        tone(StoragePaths.MUSIC_DIR, "song.mp3", 3);
        DefListActivity screen = Robolectric.buildActivity(DefListActivity.class,
                new Intent(app, DefListActivity.class).putExtra("status", 1)).setup().get();
        tap(row(screen.findViewById(R.id.recyclerView), "song.mp3"));
        android.app.Dialog player = dialog();
        assertTrue(player.isShowing());
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        TextView clock = player.findViewById(R.id.tv_start_time);
        assertEquals(3000, seekBar.getMax());

        // Moving the faked clock 1 s ahead must bring the progress to at least 1000 and the clock
        // label to 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(MediaFiles.idleUntil(() -> seekBar.getProgress() >= 1000, 5000));
        assertTrue(MediaFiles.idleUntil(() -> clock.getText().toString().startsWith("00:01"), 5000));

        // The controller pauses; the progress read right after is the value that must hold.
        tap(player.findViewById(R.id.iv_controller));
        int paused = seekBar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Both faked and real time pass before the check, so a progress update from either would
        // show.
        Thread.sleep(200);
        idle();
        assertEquals(paused, seekBar.getProgress());

        // The drag is sent through the bar's own listener, start and stop around the new progress,
        // as a finger release would.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(2500);
        drag.onStopTrackingTouch(seekBar);
        // Resuming after the seek to 2500 must continue from there: after 100 ms the progress lies
        // between 2500 and 2900 and the clock reads 00:02, not the paused value.
        tap(player.findViewById(R.id.iv_controller));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(MediaFiles.idleUntil(() -> seekBar.getProgress() > 2500 && seekBar.getProgress() < 2900, 5000));
        assertTrue(MediaFiles.idleUntil(() -> clock.getText().toString().startsWith("00:02"), 5000));
        player.dismiss();
    }

    @Test
    public void rowWhoseFileIsGoneIsRemovedOnConfirm() throws Exception {
        // The row is stored and then its file is deleted, so the list holds a row with no file.
        VoiceBean gone = store(tone(StoragePaths.ROOT_DIR, "gone.mp3", 1));
        assertTrue(new File(gone.getUrl()).delete());
        NewMainActivity dashboard = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        tap(dashboard, R.id.item_classify_1);
        DefListActivity history = next(DefListActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // On such a row the more button opens the file-not-found dialog instead of the usual menu.
        tap(row(list, "gone.mp3").findViewById(R.id.iv_more));
        assertEquals(history.getString(R.string.file_not_exit_hint),
                ((TextView) dialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        // Confirming deletes the stored row and empties the list.
        confirm();
        assertNull(rowOf(gone.getUrl()));
        shows(list);
    }

    @Test
    public void searchShowsEveryVoiceUnderItsLetterAndFiltersAsTyped() throws Exception {
        // Three files are stored; the podcast below exists in the device's audio store only.
        store(tone(DEVICE_MUSIC, "夜曲.mp3", 1));
        store(tone(DEVICE_MUSIC, "bcd.wav", 1));
        store(tone(DEVICE_MUSIC, "abc.mp3", 1));
        // a song of the device's that no list has stored yet: the first opening rescans for it
        audioRow(tone(StoragePaths.STORAGE_DIR + "/Podcasts", "播客.mp3", 1), "播客", "歌手");
        NewMainActivity dashboard = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        tap(dashboard, R.id.etViPSearch);
        ImportSoundActivity search = next(ImportSoundActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Chinese-named files join the letter groups of Latin names: 播客.mp3 sits in B after
        // bcd.wav, and 夜曲.mp3 in Y.
        shows(list, "A", "abc.mp3", "B", "bcd.wav", "播客.mp3", "Y", "夜曲.mp3");

        ((EditText) search.findViewById(R.id.et_search)).setText("夜");
        // Typing one character leaves just the matching file and its letter header.
        shows(list, "Y", "夜曲.mp3");

        // "more" mode: a tap plays, the button opens the menu
        tap(row(list, "夜曲.mp3"));
        // A row tap opens the player and the more button opens the menu with the export entry.
        assertNotNull(dialog().findViewById(R.id.iv_controller));
        dialog().dismiss();
        tap(row(list, "夜曲.mp3").findViewById(R.id.iv_more));
        assertNotNull(dialog().findViewById(R.id.tv_export));
        dialog().dismiss();

        // the home and mine screens' search rows open the same screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home and mine tabs' search rows both open the search screen with isShowMoreBtn set
        // to true.
        for (Class<? extends Fragment> type : Arrays.asList(HomeFragment.class, MineFragment.class)) {
            tap(main, type == HomeFragment.class ? R.id.home_tab : R.id.mine_tab);
            Fragment fragment = fragment(main, type);
            tap(fragment.getView().findViewById(R.id.ll_search));
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(ImportSoundActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue(opened.getBooleanExtra("isShowMoreBtn", false));
        }
        // The earlier search screen stays open, since the two search rows start new ones.
        assertFalse(search.isFinishing());
    }

    /**
     * Returns the first fragment in the activity's support fragment manager that is an instance of
     * type, and fails the test with the fragments found when none is.
     */
    private static Fragment fragment(Activity activity, Class<? extends Fragment> type) {
        android.support.v4.app.FragmentManager manager = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager();
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + Collections.singletonList(manager.getFragments()));
    }

    /**
     * Searches the home fragment's child fragments for the DefListFragment whose status argument
     * equals status, and fails the test when no such tab exists.
     */
    private static Fragment tab(Activity activity, int status) {
        for (Fragment fragment : fragment(activity, HomeFragment.class).getChildFragmentManager().getFragments()) {
            if (fragment instanceof DefListFragment && fragment.getArguments().getInt("status") == status) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + status);
    }
}
