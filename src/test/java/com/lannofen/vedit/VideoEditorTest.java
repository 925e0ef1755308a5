/*
 * Robolectric tests that drive the video module through its real screens, from the tool centre
 * through the editor and picker to export and the result screen. The setUp step builds media files
 * with ffmpeg and registers them with TestMediaStore under the "media" authority, then opens the
 * centre activity. Most tests reach an editor through the editor helper: the button starts an
 * editor, the picker returns a video, and a second editor opens on it. Exports are awaited with
 * idleUntil, and checkOutput reads each output back with ffprobe to compare size, length and sound
 * against the values each tool should give. The VIP and pay switches are flipped within tests, and
 * tearDown clears the static media lists.
 */
package com.lannofen.vedit;

import static com.lannofen.vedit.VideoScreens.chooseItem;
import static com.lannofen.vedit.VideoScreens.click;
import static com.lannofen.vedit.VideoScreens.drag;
import static com.lannofen.vedit.VideoScreens.latestDialog;
import static com.lannofen.vedit.VideoScreens.open;
import static com.lannofen.vedit.VideoScreens.pickInto;
import static com.lannofen.vedit.VideoScreens.playable;
import static com.lannofen.vedit.VideoScreens.probe;
import static com.lannofen.vedit.VideoScreens.row;
import static com.lannofen.vedit.VideoScreens.started;
import static com.lannofen.vedit.VideoScreens.surfaceReady;
import static com.lannofen.vedit.VideoScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.hjq.bar.TitleBar;
import com.jaygoo.widget.RangeSeekBar;
import com.lannofen.vedit.bean.VideoEditParameterBean;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.valsavia.musicclipds.AppReset;
import com.valsavia.musicclipds.MediaFiles;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.VipManager;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The video centre, the editor with its options and the export of every tool, through the app's
 * screens: the videos and sounds are made by ffmpeg, the picker runs on a test MediaStore, and the
 * outputs are read back with ffprobe.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {
    /**
     * BUTTONS and TOOLS are parallel arrays: index i pairs a centre button with its tool's title
     * string id. The editor's parameter bean is expected to carry that id as its title.
     */
    private static final int[] BUTTONS = {R.id.btn_cutDuration, R.id.btn_cutWatermark, R.id.btn_blurWatermark,
            R.id.btn_addWatermark, R.id.btn_compress, R.id.btn_scale, R.id.btn_speed, R.id.btn_reverse, R.id.btn_rotate,
            R.id.btn_hFlip, R.id.btn_vFlip, R.id.btn_addBGM, R.id.btn_extractBGM, R.id.btn_merge};
    private static final int[] TOOLS = {R.string.cut_duration, R.string.cut_watermark, R.string.blur_watermark,
            R.string.add_watermark, R.string.compress, R.string.scale, R.string.speed, R.string.reverse, R.string.rotate,
            R.string.h_flip, R.string.v_flip, R.string.add_bgm, R.string.extract_bgm, R.string.merge};

    private File video;
    private File video2;
    private File tone;
    private File logo;
    private VideoIndexActivity index;
    /**
     * Set by setOptions for cut_watermark and read by checkOutput within the same loop step of
     * exportOfEachTool.
     */
    private String cropSize;

    @Before
    public void setUp() throws Exception {
        // Storage permissions are granted first, before any screen checks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File media = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // The checks later expect most outputs to last 2 s and the merge of both videos 3 s.
        video = MediaFiles.video(new File(media, "clip.mp4"), 2);
        video2 = MediaFiles.video(new File(media, "second.mp4"), 1);
        tone = MediaFiles.tone(new File(media, "music.m4a"), 1, 44100, 2);
        logo = MediaFiles.ffmpeg(new File(media, "logo.png"), "-f", "lavfi", "-i", "color=red:size=64x64", "-frames:v", "1");
        // The order of these adds fixes the picker's order and the _id values.
        TestMediaStore.video.add(video);
        TestMediaStore.video.add(video2);
        TestMediaStore.audio.add(tone);
        TestMediaStore.images.add(logo);
        // Registered after the lists are filled, so MediaStore queries under "media" resolve to
        // the test provider.
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
        playable(video, 2000);
        playable(tone, 1000);
        // Every test starts on the centre screen, opened with its title extra.
        index = open(VideoIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoIndexActivity.class)
                .putExtra("title", "视频编辑中心"));
    }

    @After
    public void tearDown() throws Exception {
        // These lists are static, so without clearing them files from one test would still appear
        // in the next.
        TestMediaStore.video.clear();
        TestMediaStore.audio.clear();
        TestMediaStore.images.clear();
        AppReset.afterTest();
    }

    @Test
    public void videoCentreOpensEachToolAndMyVideos() {
        assertEquals("视频编辑中心", index.getTitle().toString());
        for (int i = 0; i < BUTTONS.length; i++) {
            ViewGroup button = index.findViewById(BUTTONS[i]);
            click(button);
            Intent editor = started(VideoEditActivity.class);
            // The tool's label is the failure message, so a missing editor names the button that
            // failed.
            assertNotNull(index.getString(TOOLS[i]), editor);
            VideoEditParameterBean bean = (VideoEditParameterBean) editor.getSerializableExtra("editParameterBean");
            assertEquals(TOOLS[i], bean.getTitle());
            // No video is chosen yet; the editor asks for one through the picker.
            assertNull(bean.getVideoPath());
            // the badge the button carries marks a VIP tool; the pay switch is off, so none shows
            ImageView badge = badge(button);
            // Whether a badge is present must match the bean's VIP flag.
            assertEquals(index.getString(TOOLS[i]), badge != null, bean.isVIPFunction());
            if (badge != null) {
                assertEquals(View.GONE, badge.getVisibility());
            }
        }
        click(index.findViewById(R.id.iv_my_video));
        assertNotNull(started(MyVideoActivity.class));
        // the local videos entry stays hidden while its switches are off
        assertEquals(View.INVISIBLE, index.findViewById(R.id.btn_douyin).getVisibility());

        // the centre is also tab 1 ("视频") of the video module's main screen
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(index, MainActivity.class)).setup();
        MainActivity main = controller.get();
        View tab = textView(main.getWindow().getDecorView(), "视频");
        // This climbs from the label to the first ancestor with a click listener, since the tab's
        // text view itself may not take clicks.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        click(tab);
        IndexFragment centre = null;
        // The last visible IndexFragment found is the one kept.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            centre = f instanceof IndexFragment && f.isVisible() ? (IndexFragment) f : centre;
        }
        assertNotNull(centre);
        assertNotNull(centre.getView().findViewById(R.id.btn_merge));
        // recreated, as after a rotation: the restored fragments are taken again, one shown
        int shownTabs = 0;
        // recreate rebuilds the activity, and the fragment manager restores the existing fragments
        // instead of adding new ones.
        List<android.support.v4.app.Fragment> restored = controller.recreate().get().getSupportFragmentManager().getFragments();
        for (android.support.v4.app.Fragment f : restored) {
            shownTabs += f.isVisible() ? 1 : 0;
        }
        // After the restore there are exactly two fragments, and only one of them is visible.
        assertEquals(2, restored.size());
        assertEquals(1, shownTabs);

        // with the pay switch on, the eleven VIP tools show their badge
        OrderBeanV2.setHasPay(true);
        // A new centre is opened after the switch changes, and 11 of the 14 buttons are expected
        // to show a visible badge.
        VideoIndexActivity again = open(VideoIndexActivity.class, new Intent(index, VideoIndexActivity.class));
        int shown = 0;
        for (int id : BUTTONS) {
            ImageView badge = badge(again.findViewById(id));
            shown += badge != null && badge.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(11, shown);
    }

    @Test
    public void pickingTheVideoFromTheMediaStore() {
        click(index.findViewById(R.id.btn_scale));
        VideoEditActivity first = open(VideoEditActivity.class, started(VideoEditActivity.class));
        Intent pick = started(PickerActivity.class);
        assertEquals(102, pick.getIntExtra("select_mode", 0));
        // The scale tool picks a single video.
        assertEquals(1, pick.getIntExtra("max_select_count", 0));
        PickerActivity picker = open(PickerActivity.class, pick);
        // The picker is filled from the store's video list, so the image never appears in it.
        assertTrue(texts(picker.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("clip.mp4", "second.mp4")));
        assertFalse(texts(picker.getWindow().getDecorView()).contains("logo.png"));
        // one video at most: the second tick is refused
        pickInto(first, pick, video, video2);
        assertEquals("最多选择1个", ShadowToast.getTextOfLatestToast());
        // the editor opens again on the picked video, its size in the scale fields
        assertTrue(first.isFinishing());
        VideoEditActivity editor = open(VideoEditActivity.class, started(VideoEditActivity.class));
        // 320x240 is the fixture video's size, which is also checkOutput's default.
        assertEquals("320", ((EditText) editor.findViewById(R.id.et_scale_width)).getText().toString());
        assertEquals("240", ((EditText) editor.findViewById(R.id.et_scale_height)).getText().toString());
        assertTrue(((TextView) editor.findViewById(R.id.tv_scale)).getText().toString().contains("320×240"));

        // merging takes up to 8
        click(index.findViewById(R.id.btn_merge));
        open(VideoEditActivity.class, started(VideoEditActivity.class));
        // The merge tool raises the selection limit to 8.
        assertEquals(8, started(PickerActivity.class).getIntExtra("max_select_count", 0));
    }

    @Test
    public void previewPlaysScrubsAndSetsTheCutRange() {
        // a seek completes a moment later, as on a device
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setSeekDelay(100));
        VideoEditActivity editor = editor(R.id.btn_cutDuration);
        TextView play = editor.findViewById(R.id.btn_play);
        // Playback starts on its own, and the button's label flips on each click.
        assertEquals("暂停", play.getText().toString());
        click(play);
        assertEquals("播放", play.getText().toString());
        // The end label shows the full 2 s length before any range is set.
        assertEquals("00:02.0", ((TextView) editor.findViewById(R.id.tv_time_end)).getText().toString());

        RangeSeekBar range = editor.findViewById(R.id.seekbar_range);
        assertEquals(View.VISIBLE, range.getVisibility());
        // The thumbs move to 0.5 and 0.75 of 2000 ms, which gives 1000 and 1500 ms. The 60 ms
        // tolerance covers pixel rounding in the drag.
        moveThumb(range, 0, 0.5f);
        moveThumb(range, 1, 0.75f);
        assertEquals(1000, range.getCurrentRange()[0], 60);
        assertEquals(1500, range.getCurrentRange()[1], 60);
        // The time labels follow the selected range.
        assertEquals("00:01.0", ((TextView) editor.findViewById(R.id.tv_time_begin)).getText().toString());
        assertEquals("00:01.5", ((TextView) editor.findViewById(R.id.tv_time_end)).getText().toString());
        // scrubbing the time bar pauses and seeks
        click(play);
        // Scrubbing the time bar from its start to a quarter of its length should leave the player
        // paused.
        moveThumb(editor.findViewById(R.id.seekbar_time), 0, 0.25f);
        assertEquals("播放", play.getText().toString());
        // the other tools' options are hidden for this tool
        assertEquals(View.GONE, editor.findViewById(R.id.rg_speed).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.vg_pick_audio).getVisibility());
    }

    @Test
    public void exportOfEachTool() throws Exception {
        // Developer VIP keeps the gate dialog from stopping any export in this loop.
        VipManager.setDevVip(RuntimeEnvironment.getApplication(), true);
        for (int i = 0; i < BUTTONS.length; i++) {
            int tool = TOOLS[i];
            String label = index.getString(tool);
            Activity from;
            if (tool == R.string.merge) {
                click(index.findViewById(R.id.btn_merge));
                from = open(VideoEditActivity.class, started(VideoEditActivity.class));
                // For merge, picking the two videos starts the export directly, with no title bar
                // click.
                pickInto(from, started(PickerActivity.class), video, video2);
            } else {
                VideoEditActivity editor = editor(BUTTONS[i]);
                setOptions(editor, tool);
                // The title bar's right view starts the export.
                click(((TitleBar) editor.findViewById(R.id.title_bar)).getRightView());
                from = editor;
            }
            assertTrue(label, from.isFinishing());
            ExportActivity export = open(ExportActivity.class, started(ExportActivity.class));
            // The failure message carries the text of the latest dialog, and the wait lasts up to
            // 60 s.
            assertTrue(label + " " + (latestDialog() == null ? "" : texts(latestDialog().getWindow().getDecorView())),
                    MediaFiles.idleUntil(export::isFinishing, 60000));
            assertEquals(label, "100%", ((TextView) export.findViewById(R.id.tv_progress)).getText().toString());
            Intent result = started(SucExportActivity.class);
            SucExportActivity suc = open(SucExportActivity.class, result);
            // extract_bgm returns its file under dstAudio; every other tool uses dstVideo.
            String path = tool == R.string.extract_bgm ? result.getStringExtra("dstAudio") : result.getStringExtra("dstVideo");
            File out = new File(path);
            // Every output is written straight into the temporary directory.
            assertEquals(label, new File(LanSongFileUtil.TMP_DIR), out.getParentFile());
            assertTrue(label, out.length() > 0);
            String info = ((TextView) suc.findViewById(R.id.tv_video_info_1)).getText().toString();
            // The second info line must end with the output path.
            assertTrue(label + ": " + info, ((TextView) suc.findViewById(R.id.tv_video_info_2)).getText().toString().endsWith(path));
            checkOutput(tool, out, info);
        }
    }

    @Test
    public void backDuringExportCancelsIt() throws Exception {
        // A 20 s video, long enough that the export is still running when Back is pressed.
        File longVideo = MediaFiles.video(new File(video.getParentFile(), "long.mp4"), 20);
        // Inserted at the front, so it becomes the first entry in the picker and takes _id 1.
        TestMediaStore.video.add(0, longVideo);
        playable(longVideo, 20000);
        click(index.findViewById(R.id.btn_hFlip));
        VideoEditActivity first = open(VideoEditActivity.class, started(VideoEditActivity.class));
        pickInto(first, started(PickerActivity.class), longVideo);
        VideoEditActivity editor = open(VideoEditActivity.class, started(VideoEditActivity.class));
        surfaceReady(editor);
        click(((TitleBar) editor.findViewById(R.id.title_bar)).getRightView());
        ExportActivity export = open(ExportActivity.class, started(ExportActivity.class));
        export.onBackPressed();
        Dialog dialog = latestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("中断导出"));
        // button1, the positive button, confirms the stop.
        click(dialog.findViewById(android.R.id.button1));
        assertTrue(export.isFinishing());
        // the stopped run leaves no file behind, and no result screen follows
        File dir = new File(LanSongFileUtil.TMP_DIR);
        assertTrue(java.util.Arrays.toString(dir.list()),
                MediaFiles.idleUntil(() -> dir.list() == null || dir.list().length == 0, 30000));
        // A condition that is never true just lets pending work run for 500 ms before the check.
        MediaFiles.idleUntil(() -> false, 500);
        assertNull(started(SucExportActivity.class));
        // The stop dialog is still the latest one, so no failure dialog opened after it.
        assertSame(dialog, latestDialog());// no failure dialog on the closed screen
    }

    @Test
    public void errorPaths() throws Exception {
        // no video chosen: the picker is left with Back, the editor closes
        click(index.findViewById(R.id.btn_speed));
        VideoEditActivity first = open(VideoEditActivity.class, started(VideoEditActivity.class));
        Intent pick = started(PickerActivity.class);
        PickerActivity picker = open(PickerActivity.class, pick);
        picker.onBackPressed();
        // The picker's cancelled result is delivered to the first editor by hand.
        shadowOf(first).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertTrue(first.isFinishing());
        assertNull(started(ExportActivity.class));

        // the gate with no VIP, pay switch on: a trial export is offered and counted
        OrderBeanV2.setHasPay(true);
        VideoEditActivity editor = editor(R.id.btn_speed);
        click(((TitleBar) editor.findViewById(R.id.title_bar)).getRightView());
        Dialog gate = latestDialog();
        assertTrue(texts(gate.getWindow().getDecorView()).contains("VIP功能"));
        TextView confirm = gate.findViewById(android.R.id.button1);
        assertEquals("试用导出", confirm.getText().toString());
        assertNull(started(ExportActivity.class));
        click(confirm);
        ExportActivity export = open(ExportActivity.class, started(ExportActivity.class));
        assertTrue(MediaFiles.idleUntil(export::isFinishing, 60000));
        assertNotNull(started(SucExportActivity.class));
        // One trial taken leaves 4 counted.
        assertEquals(4, VipManager.getExportResidualTimes());
        // no trial left: the VIP purchase, no export
        VipManager.setExportResidualTimes(0);
        editor = editor(R.id.btn_speed);
        click(((TitleBar) editor.findViewById(R.id.title_bar)).getRightView());
        confirm = latestDialog().findViewById(android.R.id.button1);
        assertEquals("升级为VIP", confirm.getText().toString());
        click(confirm);
        assertNull(started(ExportActivity.class));
        // With no trial left the editor stays open and no export screen starts.
        assertFalse(editor.isFinishing());
        // merging passes the same gate
        click(index.findViewById(R.id.btn_merge));
        first = open(VideoEditActivity.class, started(VideoEditActivity.class));
        pickInto(first, started(PickerActivity.class), video, video2);
        assertEquals("升级为VIP", ((TextView) latestDialog().findViewById(android.R.id.button1)).getText().toString());
        assertNull(started(ExportActivity.class));

        // a video the player cannot open: a message, and play does nothing
        ShadowMediaPlayer.addException(DataSource.toDataSource(video2.getAbsolutePath()), new IOException("unreadable"));
        click(index.findViewById(R.id.btn_cutWatermark));
        first = open(VideoEditActivity.class, started(VideoEditActivity.class));
        pickInto(first, started(PickerActivity.class), video2);
        editor = open(VideoEditActivity.class, started(VideoEditActivity.class));
        surfaceReady(editor);
        assertEquals("该视频无法打开，请重新选择！", ShadowToast.getTextOfLatestToast());
        // There is no assertion here; the test only needs this click not to throw.
        click(editor.findViewById(R.id.btn_play));
        // a box the drag view is asked to delete leaves its list too
        com.lannofen.view.DragView dragView = editor.findViewById(R.id.dragView);
        // A box is added from the layout, then removed by its identity.
        dragView.addLayoutFromResource(R.layout.xvedit_drag_pic, 0, 0, 100, 100, false, false);
        dragView.removeLayoutByIdentity(dragView.getMoveLayouts().get(0).getIdentity());
        assertEquals(0, dragView.getMoveLayouts().size());

        // a failed ffmpeg run: the source is gone when the export runs
        OrderBeanV2.setHasPay(false);
        editor = editor(R.id.btn_reverse);
        // The source is deleted after the editor opened, so the failure happens during the ffmpeg
        // run.
        assertTrue(video.delete());
        click(((TitleBar) editor.findViewById(R.id.title_bar)).getRightView());
        export = open(ExportActivity.class, started(ExportActivity.class));
        assertTrue(MediaFiles.idleUntil(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).contains("导出失败"), 30000));
        // button2, the negative button, closes the export screen.
        click(latestDialog().findViewById(android.R.id.button2));
        assertTrue(export.isFinishing());
        assertNull(started(SucExportActivity.class));
        File[] left = new File(LanSongFileUtil.TMP_DIR).listFiles();
        // Exactly one file remains: the trial export's output. left[0] is checked again after the
        // rename attempt.
        assertEquals(1, left.length);// the trial export above, nothing half-written

        // a rename to an empty name: the dialog stays, the file keeps its name
        MyVideoActivity list = open(MyVideoActivity.class, new Intent(index, MyVideoActivity.class));
        click(row(list.findViewById(R.id.rv), 0));
        chooseItem("重命名");
        Dialog rename = latestDialog();
        ((EditText) rename.findViewById(R.id.et_dialog_input)).setText("  ");
        click(rename.findViewById(R.id.tv_dialog_confirm));
        assertEquals("请输入文件名!", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        assertTrue(left[0].exists());
    }

    /**
     * A depth-first search, in child order, for the first TextView whose text equals the given
     * string; it returns null when none is found.
     */
    private static View textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The VIP badge inside a tool button (iv_album_vip_img_*), or null. */
    private static ImageView badge(View button) {
        // The NO_ID check skips views without an id, since getResourceEntryName throws for an
        // invalid id.
        if (button instanceof ImageView && button.getId() != View.NO_ID
                && button.getResources().getResourceEntryName(button.getId()).startsWith("iv_album_vip_img")) {
            return (ImageView) button;
        }
        if (button instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) button).getChildCount(); i++) {
                ImageView found = badge(((ViewGroup) button).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tool's editor on the first video, opened from the centre through the picker. */
    private VideoEditActivity editor(int button) {
        // The same picker round trip as in the tests: the first editor must finish before the
        // second one opens.
        click(index.findViewById(button));
        VideoEditActivity first = open(VideoEditActivity.class, started(VideoEditActivity.class));
        pickInto(first, started(PickerActivity.class), video);
        assertTrue(first.isFinishing());
        VideoEditActivity editor = open(VideoEditActivity.class, started(VideoEditActivity.class));
        surfaceReady(editor);
        return editor;
    }

    /** Drags a thumb of the bar (0 left, 1 right, from its end) to the fraction of its length. */
    private static void moveThumb(RangeSeekBar bar, int thumb, float to) {
        // 10 dp in px, used as the inset at each end so positions match the bar's own mapping.
        float r = bar.getResources().getDisplayMetrics().density * 10;
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 2 * r;
        float[] range = bar.getCurrentRange();
        // The thumb's current value as a fraction of the bar. On a fresh 0..2000 bar the right
        // thumb starts at 1.
        float from = (range[thumb] - bar.getMinProgress()) / (bar.getMaxProgress() - bar.getMinProgress());
        float x = bar.getPaddingLeft() + r + width * from;
        // The drag is horizontal, by width * (to - from). For example, the right thumb moving from
        // 1 to 0.75 on a 600 px width moves by -150 px.
        drag(bar, x, bar.getHeight() / 2f, width * (to - from), 0);
    }

    private void setOptions(VideoEditActivity editor, int tool) {
        switch (tool) {
            case R.string.cut_duration:
                click(editor.findViewById(R.id.btn_play));
                moveThumb(editor.findViewById(R.id.seekbar_range), 0, 0.25f);
                moveThumb(editor.findViewById(R.id.seekbar_range), 1, 0.75f);
                break;
            case R.string.cut_watermark: {
                // the crop box is moved by a finger; the export crops what it covers
                ViewGroup dragView = editor.findViewById(R.id.dragView);
                View box = dragView.getChildAt(0);
                // The crop box is dragged from (5, 5) by (8, 6), then a frame runs so the new
                // layout is applied.
                drag(box, 5, 5, 8, 6);
                VideoScreens.frame();
                // the crop is what the box covers, in the video's pixels
                cropSize = (box.getWidth() * 320 / dragView.getWidth() & ~1) + "x" + (box.getHeight() * 240 / dragView.getHeight() & ~1);
                break;
            }
            case R.string.add_watermark:
                click(editor.findViewById(R.id.btn_pick_img));
                Intent pick = started(PickerActivity.class);
                assertEquals(100, pick.getIntExtra("select_mode", 0));
                // The logo is picked into the same editor; no second editor opens.
                pickInto(editor, pick, logo);
                VideoScreens.frame();
                assertEquals("logo.png", ((TextView) editor.findViewById(R.id.tv_pick_img)).getText().toString());
                break;
            case R.string.compress:
                click(editor.findViewById(R.id.rb_compress_blur));
                break;
            case R.string.scale:
                ((EditText) editor.findViewById(R.id.et_scale_width)).setText("160");
                ((EditText) editor.findViewById(R.id.et_scale_height)).setText("120");
                break;
            case R.string.speed:
                click(editor.findViewById(R.id.rb_speed_2));
                break;
            case R.string.rotate:
                click(editor.findViewById(R.id.rb_rotate_270));
                break;
            case R.string.add_bgm: {
                click(editor.findViewById(R.id.btn_pick_audio));
                Intent audio = started(AudioPickerActivity.class);
                AudioPickerActivity picker = open(AudioPickerActivity.class, audio);
                click(row(picker.findViewById(R.id.rv), 0));
                click(((TitleBar) picker.findViewById(R.id.title_bar)).getRightView());
                // The audio picker's result is delivered to the editor by hand.
                shadowOf(editor).receiveResult(audio, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
                assertEquals("music.m4a", ((TextView) editor.findViewById(R.id.tv_pick_audio)).getText().toString());
                break;
            }
            default:
                break;
        }
    }

    private void checkOutput(int tool, File out, String info) throws Exception {
        String label = index.getString(tool);
        // The width and height of the first video stream. An audio-only output gives empty values,
        // so the result is "x".
        String size = probe(out, "v:0", "stream=width") + "x" + probe(out, "v:0", "stream=height");
        double length = MediaFiles.duration(out);
        // Sound counts as present when the first audio stream has a codec_type.
        boolean sound = !probe(out, "a:0", "stream=codec_type").isEmpty();
        // Defaults that most tools keep: 2 s long and 320x240.
        double expected = 2;
        String expectedSize = "320x240";
        switch (tool) {
            case R.string.cut_duration:
                // Cutting from 0.25 to 0.75 of 2 s leaves 1 s.
                expected = 1;
                break;
            case R.string.cut_watermark:
                expectedSize = cropSize;
                break;
            case R.string.compress:
                assertTrue(label, out.length() < video.length());
                break;
            case R.string.scale:
                expectedSize = "160x120";
                break;
            case R.string.speed:
                expected = 1;
                break;
            case R.string.rotate:
                // A 270 degree rotation swaps the width and height.
                expectedSize = "240x320";
                break;
            case R.string.add_bgm:
                expected = 1;
                assertEquals(label, "aac", probe(out, "a:0", "stream=codec_name"));
                break;
            case R.string.extract_bgm:
                expectedSize = "x";
                assertTrue(label, out.getName().endsWith(".m4a"));
                break;
            case R.string.merge:
                // The merge of the 2 s and 1 s videos is expected to last 3 s.
                expected = 3;
                break;
            default:
                break;
        }
        assertEquals(label, expectedSize, size);
        // The length may differ from the expected value by up to 0.15 s.
        assertEquals(label, expected, length, 0.15);
        assertTrue(label, sound);
        if (tool != R.string.extract_bgm) {
            // The info line starts with the length rounded to one decimal. For example, 1.98 s
            // rounds to 20 / 10.0 = 2.0, giving "2.0秒".
            assertTrue(label + ": " + info, info.startsWith(Math.round(length * 10) / 10.0 + "秒"));
        }
    }
}
