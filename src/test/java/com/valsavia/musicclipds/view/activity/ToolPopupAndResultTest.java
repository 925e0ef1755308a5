/*
 * Robolectric tests check that the shared tool popup, opened from the dashboard and from the older
 * main screen, starts the tool each button names, and that the result screen shows, plays, shares
 * and closes a saved file. BUTTONS and TOOLS are parallel arrays: the button at index i must start
 * the activity class at the same index, so both need the same length and order. Each started
 * activity is read right after its tap, so it belongs to that tap alone.
 */
package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.entity.VoiceBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The tool popup on each screen that shows it, and the result screen that every tool opens. */
public class ToolPopupAndResultTest extends AudioToolTest {

    /**
     * Popup button ids, index for index with TOOLS below.
     */
    private static final int[] BUTTONS = {R.id.tv_tool_cut, R.id.tv_tool_compound, R.id.tv_tool_convert,
            R.id.tv_tool_mixture, R.id.tv_tool_record, R.id.tv_tool_blank, R.id.tv_tool_stereo_around,
            R.id.tv_tool_speed, R.id.tv_tool_volume, R.id.tv_tool_upend, R.id.tv_tool_thin,
            R.id.tv_tool_stereo_compound, R.id.tv_tool_stereo_separation, R.id.tv_tool_video_to_voice,
            R.id.tv_tool_txt_to_voice};
    private static final Class<?>[] TOOLS = {CutActivity.class, CompoundActivity.class, ConvertActivity.class,
            MixtureActivity.class, RecordActivity.class, BlankVoiceActivity.class, StereoAroundActivity.class,
            ChangeSpeedActivity.class, ChangeVolumeActivity.class, UpendActivity.class, ThinInAndOutActivity.class,
            StereoCompoundActivity.class, StereoSeparationActivity.class, VideoToVoiceActivity.class,
            TxtToVoiceActivity.class};

    @Test
    public void dashboardPopupOpensEveryTool() throws Exception {
        NewMainActivity dashboard = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        for (int i = 0; i < BUTTONS.length; i++) {
            // Even indices open the popup from the more tile and odd ones from the all tile, so of
            // the 15 tools 8 go through one entry and 7 through the other.
            tap(dashboard, i % 2 == 0 ? R.id.ll_tag_more : R.id.ll_tag_all);
            assertTrue(popup().isShowing());
            tap(popup().getContentView().findViewById(BUTTONS[i]));
            // A button tap must also close the popup, so the next pass opens a fresh one.
            assertFalse(popup().isShowing());
            assertEquals(TOOLS[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void oldMainScreenAndItsHomeListOpenThePopup() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the edit icon and the aedit icon of the old main screen must open the same popup.
        tap(main, R.id.iv_edit);
        tap(popup().getContentView().findViewById(R.id.tv_tool_record));
        assertEquals(RecordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(main, R.id.iv_aedit);
        tap(popup().getContentView().findViewById(R.id.tv_tool_stereo_around));
        assertEquals(StereoAroundActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultScreenShowsPlaysAndSharesTheFile() throws Exception {
        // Every media source reports 2000 ms, so the player dialog can prepare the file under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        VoiceBean saved = sound("saved.mp3", 2, 1);
        // The screen shows the bean's file name and its full path, read back from the two text
        // views.
        Activity done = start(new Intent(app, ProcessSuccessActivity.class).putExtra("type", 1).putExtra("bean", saved));
        assertEquals("saved.mp3", ((TextView) done.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(saved.getUrl(), ((TextView) done.findViewById(R.id.tv_path)).getText().toString());

        tap(done, R.id.tv_play);
        // Play opens a dialog holding the player controller; it is dismissed so the share check
        // starts clean.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_controller) != null);
        ShadowDialog.getLatestDialog().dismiss();

        tap(done, R.id.tv_share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a send intent in a chooser, and the file goes as a content URI ending in the
        // file name rather than as a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("saved.mp3"));
        // The finish button closes the result screen.
        tap(done, R.id.tv_finish);
        assertTrue(done.isFinishing());
    }
}
