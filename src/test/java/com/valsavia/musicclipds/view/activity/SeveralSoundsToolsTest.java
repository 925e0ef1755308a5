/*
 * Robolectric tests run the merge, mix and convert tools end to end on generated audio, then check
 * the saved row and the output file's length, loudness or stream parameters. Each test makes its
 * inputs, grants VIP with vip(), opens the tool from a file's menu or from the dashboard, imports
 * the other files and saves. Clip order, track offset and output options are set through real
 * touch events and popup lists, not by calling the tools directly. dragUp feeds a RecyclerView the
 * touch stream a row drag needs, and choose picks one value from the option popup a tool opens.
 */
package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.valsavia.musicclipds.MediaFiles;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.entity.VoiceBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The tools that take several sounds: merge, mix and convert. */
public class SeveralSoundsToolsTest extends AudioToolTest {

    @Test
    public void mergeJoinsTheClipsInTheDraggedOrder() throws Exception {
        VoiceBean first = sound("first.mp3", 1, 1);
        VoiceBean second = silence("second.mp3", 2);
        vip();
        // Opened from the menu of first, so first starts as the list's first clip and second is
        // appended after it.
        CompoundActivity merge = fromMenu(first, R.id.tv_compound, CompoundActivity.class);
        pick(merge, R.id.ll_import, second);
        dragUp((RecyclerView) merge.findViewById(R.id.recyclerView), second.getFullName()); // the silence goes first
        save(merge, "joined");
        VoiceBean row = result(2);
        // Merge output lands in the merge folder under the typed name with an .mp3 extension, and
        // its row type is 2.
        assertEquals(StoragePaths.mergeDir + File.separator + "joined.mp3", row.getUrl());
        assertEquals(2, row.getType());
        // The 2 s silence followed by the 1 s clip gives 3.0 s, within 0.15 s.
        assertEquals(3.0, seconds(row.getUrl()), 0.15);
        // The window from 0.1 s lasting 1.7 s must be silent (below -60 dB) and the one from 2.2 s
        // loud (above -30 dB); the original order would fail both.
        assertTrue(peak(row.getUrl(), 0.1, 1.7) < -60);
        assertTrue(peak(row.getUrl(), 2.2, 0.6) > -30);
    }

    @Test
    public void mixStartsEachTrackAtItsOffset() throws Exception {
        VoiceBean bed = silence("bed.mp3", 2);
        VoiceBean beep = sound("beep.mp3", 0.5, 1);
        vip();
        MixtureActivity mix = fromMenu(bed, R.id.tv_mixture, MixtureActivity.class);
        pick(mix, R.id.ll_import, beep);
        // drag the beep's bar half its track's width to the right: it starts at 1 s of 2
        View bar = row((RecyclerView) mix.findViewById(R.id.recyclerView), beep.getName()).findViewById(R.id.drag_bar);
        // DOWN at (10, 10), UP half the bar's width to the right: with a 400 px bar the finger
        // lifts at x = 210, which the test expects to start the beep at 1 s of the 2 s bed.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10 + bar.getWidth() / 2f, 10, 0));
        save(mix, "mixed");
        VoiceBean row = result(4);
        assertEquals(StoragePaths.outputDir + File.separator + "mixed.mp3", row.getUrl());
        // The mix keeps the bed's length, 2.0 s within 0.15 s, rather than adding the beep's
        // offset.
        assertEquals(2.0, seconds(row.getUrl()), 0.15);
        // Silence up to 0.9 s and sound from 1.1 s show the beep starts at its dragged offset and
        // not at 0.
        assertTrue(peak(row.getUrl(), 0, 0.9) < -60);
        assertTrue(peak(row.getUrl(), 1.1, 0.3) > -40);
    }

    @Test
    public void convertFromTheDashboardAppliesTheChosenParametersToEveryFile() throws Exception {
        VoiceBean wav = sound("one.wav", 2, 2);
        VoiceBean mp3 = sound("two.mp3", 1, 2);
        vip();
        // Convert is opened from the dashboard's tag tile, so the dashboard is built directly
        // instead of going through a file menu.
        NewMainActivity dashboard = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        tap(dashboard, R.id.ll_tag_3);
        ConvertActivity convert = next(ConvertActivity.class);
        pick(convert, R.id.ll_import, wav);
        pick(convert, R.id.ll_import, mp3);
        choose(convert, R.id.ll_format, "flac");
        choose(convert, R.id.ll_sample_rate, "22050");
        choose(convert, R.id.ll_track, "单声道");
        // No name is typed: convert names each output itself, as the prefix plus the source's base
        // name in the convert folder checked below.
        save(convert, null);
        // Waits up to 60 s for the toast that reports two conversions, as both files must be done
        // before they are probed.
        assertTrue(MediaFiles.idleUntil(() -> "转换成功2条".equals(ShadowToast.getTextOfLatestToast()), 60000));
        for (String name : new String[]{"one", "two"}) {
            String url = StoragePaths.convertDir + File.separator + "格式转换_" + name + ".flac";
            VoiceBean row = rowOf(url);
            assertEquals(3, row.getType());
            // Each output stream must carry all three chosen options: flac codec, 22050 Hz and one
            // channel, whatever its source's format or channel count.
            assertEquals("flac", probe(url, "stream=codec_name"));
            assertEquals("22050", probe(url, "stream=sample_rate"));
            assertEquals("1", probe(url, "stream=channels"));
        }
    }

    /** Drags the row by its handle one row up, as ItemTouchHelper sees a finger do it. */
    private static void dragUp(RecyclerView list, String name) throws Exception {
        View row = row(list, name);
        View handle = row.findViewById(R.id.iv_drag);
        // Event coordinates are relative to the list, so the handle's window position is reduced
        // by the list's; a 60 px handle at window (900, 560) in a list at (0, 200) gives x = 930,
        // y = 390.
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // no looper turns while the finger is down: ItemTouchHelper's scroll check posts itself every frame
        for (int i = 1; i <= 10; i++) {
            // Each move goes an eighth of the row height further up; ten moves give 1.25 rows,
            // past the row above. Measuring and laying out at 1080 × 3000 after each move lets the
            // list apply the swap with no looper turn.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y - row.getHeight() * i / 8f, 0));
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 3000);
        }
        // Lifting at the last move's point ends the drag where the swap took place.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, y - row.getHeight() * 10 / 8f, 0));
    }

    /**
     * Taps the option, takes the latest dialog and taps the row whose text is value; the option
     * tap must open a dialog, or an older one would be searched.
     */
    private static void choose(ConvertActivity convert, int option, String value) throws Exception {
        tap(convert, option);
        Dialog popup = ShadowDialog.getLatestDialog();
        tap(row((RecyclerView) popup.findViewById(R.id.recyclerView), value));
    }
}
