/*
 * Robolectric tests that drive the export result screen, the my-videos list with its menu, the
 * audio picker and the local-video export screen as a user would, through the VideoScreens
 * helpers. Each test makes real media files with MediaFiles, taps views, then checks the intents
 * the app started, the latest dialog or toast, the clipboard and the files on disk. setUp grants
 * storage permissions, and tearDown clears the fake media store and the app's static state, so
 * that each test starts like a fresh process.
 */
package com.lannofen.vedit;

import static com.lannofen.vedit.VideoScreens.chooseItem;
import static com.lannofen.vedit.VideoScreens.click;
import static com.lannofen.vedit.VideoScreens.latestDialog;
import static com.lannofen.vedit.VideoScreens.open;
import static com.lannofen.vedit.VideoScreens.playable;
import static com.lannofen.vedit.VideoScreens.row;
import static com.lannofen.vedit.VideoScreens.started;
import static com.lannofen.vedit.VideoScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.lannofen.file.util.bean.Music;
import com.lannofen.vedit.bean.VideoEditParameterBean;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.valsavia.musicclipds.AppReset;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.MediaFiles;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.VipManager;
import com.xvx.sdk.payment.vo.OrderBeanV2;
import com.xvx.sdk.payment.vo.ViPConfigVO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The result screen, my videos and its menu, the audio picker and the local videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoFilesTest {
    private android.app.Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted up front on the shadow Application, so the storage
        // permission checks in the screens pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // TestMediaStore.audio is a static list shared across tests; without this clear, a later
        // picker test would also see this test's songs.
        TestMediaStore.audio.clear();
        // Resets the static payment flags, VIP config, ad switch C3 and singletons, so that a
        // switch turned on here cannot gate a later test.
        AppReset.afterTest();
    }

    /** My videos, opened once so that the export folder is set; returns its controller. */
    private ActivityController<MyVideoActivity> myVideos() {
        return Robolectric.buildActivity(MyVideoActivity.class, new Intent(app, MyVideoActivity.class)).setup();
    }

    @Test
    public void resultScreenShowsTheExportAndGoesOn() throws Exception {
        myVideos();
        File out = MediaFiles.video(new File(LanSongFileUtil.TMP_DIR, "result.mp4"), 1.5);
        SucExportActivity suc = open(SucExportActivity.class, new Intent(app, SucExportActivity.class)
                .putExtra("title", "视频剪切").putExtra("dstVideo", out.getAbsolutePath()));
        // The first info line is the duration, then two spaces, then the size: the 1.5 s clip
        // gives "1.5秒  " followed by formatFileSize of its length.
        assertEquals("1.5秒  " + FileUtils.formatFileSize(out.length()),
                ((TextView) suc.findViewById(R.id.tv_video_info_1)).getText().toString());
        assertTrue(((TextView) suc.findViewById(R.id.tv_video_info_2)).getText().toString().endsWith(out.getAbsolutePath()));

        click(suc.findViewById(R.id.iv_video));
        // getNextStartedActivity removes the intent it returns, so the next call sees the share
        // intent and not this one.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getType(), view.getType().startsWith("video/"));
        click(suc.findViewById(R.id.btn_share));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT; its stream URI must end
        // in the exported file's name.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("result.mp4", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // edit again: the tool is chosen, the editor opens on the result
        click(suc.findViewById(R.id.btn_edit));
        // The edit button opens a list dialog of tools, and picking "speed" must start the editor
        // with that title and the result's path in the parameter bean.
        chooseItem(app.getString(R.string.speed));
        Intent editor = started(VideoEditActivity.class);
        VideoEditParameterBean bean = (VideoEditParameterBean) editor.getSerializableExtra("editParameterBean");
        assertEquals(R.string.speed, bean.getTitle());
        assertEquals(out.getAbsolutePath(), bean.getVideoPath());

        click(suc.findViewById(R.id.btn_video_list));
        // peek leaves the intent in the queue, so started(MainActivity.class) below still drains
        // it along with the MainActivity intent.
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(MyVideoActivity.class.getName(), list.getComponent().getClassName());
        // Tab index 1 is passed as select_tab; -1 would mean the extra is missing.
        assertEquals(1, started(MainActivity.class).getIntExtra("select_tab", -1));
        assertTrue(suc.isFinishing());
    }

    @Test
    public void myVideosListsTheExportsWithTheirMenu() throws Exception {
        ActivityController<MyVideoActivity> controller = myVideos();
        MyVideoActivity list = controller.get();
        File older = MediaFiles.video(new File(LanSongFileUtil.TMP_DIR, "older.mp4"), 1);
        File newer = MediaFiles.tone(new File(LanSongFileUtil.TMP_DIR, "newer.m4a"), 1, 44100, 1);
        File other = new File(LanSongFileUtil.TMP_DIR, "notes.txt");
        assertTrue(other.createNewFile());
        // Moving older back one minute makes it sort below newer, since the list shows the newest
        // file first.
        older.setLastModified(System.currentTimeMillis() - 60000);
        // A pause and resume re-reads the folder; without it the files made after setup would not
        // appear.
        controller.pause().resume();// back from another screen: the list is read again
        RecyclerView rv = list.findViewById(R.id.rv);
        // Three files exist, but notes.txt is left out, so only the video and the m4a are counted.
        assertEquals(2, rv.getAdapter().getItemCount());
        List<String> first = texts(row(rv, 0));
        assertEquals("newer.m4a", first.get(0));
        assertEquals(FileUtils.formatFileSize(newer.length()), first.get(1));
        assertEquals("older.mp4", texts(row(rv, 1)).get(0));

        // the menu of a video: rename keeps the extension
        click(row(rv, 1));
        chooseItem("重命名");
        Dialog rename = latestDialog();
        // The rename field holds the name without its extension, and the confirmed name gets
        // ".mp4" back: "holiday" becomes holiday.mp4.
        assertEquals("older", ((EditText) rename.findViewById(R.id.et_dialog_input)).getText().toString());
        ((EditText) rename.findViewById(R.id.et_dialog_input)).setText("holiday");
        click(rename.findViewById(R.id.tv_dialog_confirm));
        File renamed = new File(LanSongFileUtil.TMP_DIR, "holiday.mp4");
        assertTrue(renamed.exists());
        assertFalse(older.exists());
        assertEquals("holiday.mp4", texts(row(rv, 1)).get(0));

        // info: the path, copied to the clipboard
        click(row(rv, 1));
        chooseItem("文件信息");
        Dialog info = latestDialog();
        assertTrue(texts(info.getWindow().getDecorView()).contains("路径：" + renamed.getAbsolutePath()));
        // The info dialog's positive button copies the shown path to the clipboard.
        click(info.findViewById(android.R.id.button1));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(renamed.getAbsolutePath(), clipboard.getText().toString());

        click(row(rv, 1));
        chooseItem("打开");
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        click(row(rv, 1));
        chooseItem("分享");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());

        // the list is read again between the tap and the choice: the tapped file is deleted
        click(row(rv, 0));
        // The list is reloaded while the menu is open; the confirm text and the deletion must
        // still concern newer.m4a, the file that was tapped.
        controller.pause().resume();
        chooseItem("删除");
        Dialog confirm = latestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定删除文件“newer.m4a”吗？"));
        click(confirm.findViewById(android.R.id.button1));
        // Only the chosen file is removed: the renamed video stays, and the list drops to one row.
        assertFalse(newer.exists());
        assertTrue(renamed.exists());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void audioPickerPreviewsAndReturnsTheChoice() throws Exception {
        File media = new File(Environment.getExternalStorageDirectory(), "Music");
        File song = MediaFiles.tone(new File(media, "song.mp3"), 1, 44100, 2);
        File ogg = MediaFiles.tone(new File(media, "other.ogg"), 1, 44100, 2);
        TestMediaStore.audio.add(song);
        TestMediaStore.audio.add(ogg);
        // Registers the fake media store under the "media" authority, so the picker's audio query
        // returns the two files added above.
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
        // Gives ShadowMediaPlayer a 1000 ms duration for the song, so that the preview can be
        // prepared and started.
        playable(song, 1000);
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        AudioPickerActivity.launch(editor, "选择背景音乐");
        // The picker is started for a result; its intent is taken from the editor's shadow and
        // opened directly, as the system would do.
        Intent launch = shadowOf(editor).getNextStartedActivityForResult().intent;
        AudioPickerActivity picker = open(AudioPickerActivity.class, launch);
        TitleBar bar = picker.findViewById(R.id.title_bar);
        assertEquals("选择背景音乐", bar.getTitleView().getText().toString());
        RecyclerView rv = picker.findViewById(R.id.rv);
        // Both files are in the media store, but only the mp3 is listed.
        assertEquals(1, rv.getAdapter().getItemCount());// the .ogg is not offered
        assertEquals("song.mp3", texts(row(rv, 0)).get(0));

        // nothing chosen yet: the right button only asks for a choice
        click(bar.getRightView());
        // With no row chosen, the right button shows this toast and the picker stays open.
        assertEquals("请先选择音频！", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        click(row(rv, 0));
        // Tapping a row starts its preview, and the row's play button switches to the pause
        // drawable, checked by the resource it was created from.
        assertEquals(R.drawable.xvedit_icon_pause,
                shadowOf(((ImageView) row(rv, 0).findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId());
        // the title does not confirm; the right button does
        click(bar.getTitleView());
        assertFalse(picker.isFinishing());
        click(bar.getRightView());
        assertTrue(picker.isFinishing());
        // Confirming finishes the picker with RESULT_OK and a Music extra "audio" holding the
        // song's path and name.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Music music = (Music) shadowOf(picker).getResultIntent().getSerializableExtra("audio");
        assertEquals(song.getAbsolutePath(), music.getPath());
        assertEquals("song.mp3", music.getName());
    }

    @Test
    public void localVideosPlayAndExport() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File a = MediaFiles.video(new File(folder, "a.mp4"), 1);
        File b = MediaFiles.video(new File(folder, "b.mp4"), 1);
        new File(folder, "c.txt").createNewFile();
        // a is set one minute older, so b is row 0 and a is row 1 below.
        a.setLastModified(System.currentTimeMillis() - 60000);
        // the video centre's entry, with the config's switches and folder and the maker's switch on
        ViPConfigVO.setAllViPConfig(new JSONObject().put("paySwitch", true).put("douyinSwitch", true)
                .put("douyinPath", folder.getAbsolutePath()).toString());
        AdSwitchUtils.Sws.C3.flag = true;
        View entry = open(VideoIndexActivity.class, new Intent(app, VideoIndexActivity.class)).findViewById(R.id.btn_douyin);
        assertEquals(View.VISIBLE, entry.getVisibility());
        click(entry);
        LocalVideoActivity local = open(LocalVideoActivity.class, started(LocalVideoActivity.class));
        assertEquals("抖音", local.getTitle().toString());
        // The tip view is visible on this screen, and the text file in the folder is not listed,
        // leaving two rows.
        assertEquals(View.VISIBLE, local.findViewById(R.id.vg_tip).getVisibility());
        RecyclerView rv = local.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(FileUtils.formatFileSize(b.length()), ((TextView) row(rv, 0).findViewById(R.id.tv_file_size)).getText().toString());

        click(row(rv, 0).findViewById(R.id.iv_play));
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("b.mp4", play.getData().getLastPathSegment());

        // behind the gate (pay switch on, no VIP): the VIP offer, no file
        OrderBeanV2.setHasPay(true);
        click(row(rv, 1).findViewById(R.id.iv_export));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("导出无水印视频"));

        VipManager.setDevVip(app, true);
        // the copy runs on a worker thread: the tap returns at once, the result follows
        row(rv, 1).findViewById(R.id.iv_export).performClick();
        // The tap is not followed by a looper idle, so the latest dialog still shows the offer's
        // text; the success dialog can only follow as the looper runs.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("导出无水印视频"));
        // idleUntil runs the looper until the dialog reads "导出成功" or 10000 ms pass.
        assertTrue(MediaFiles.idleUntil(() -> texts(latestDialog().getWindow().getDecorView()).contains("导出成功"), 10000));
        String[] exported = new File(LanSongFileUtil.TMP_DIR).list();
        // TMP_DIR holds exactly one file: the exported copy of a, named with the "抖音导出_" prefix.
        assertEquals(1, exported.length);
        File out = new File(LanSongFileUtil.TMP_DIR, exported[0]);
        assertTrue(out.getName().startsWith("抖音导出_"));
        // The copy has a's length and its 1 s duration within 0.1 s.
        assertEquals(a.length(), out.length());
        assertEquals(1, MediaFiles.duration(out), 0.1);
        Dialog done = latestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("导出成功"));
        // The success dialog's positive button puts the exported path on the clipboard.
        click(done.findViewById(android.R.id.button1));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out.getAbsolutePath(), clipboard.getText().toString());

        // the video is gone when the copy runs: a failure, not a success
        assertTrue(b.delete());
        // Row 0 still shows b because the list is not reloaded, so the export runs on a file that
        // no longer exists.
        click(row(rv, 0).findViewById(R.id.iv_export));
        assertTrue(MediaFiles.idleUntil(() -> "导出失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A failed export shows only a toast; no new dialog appears, so the latest one is still
        // the earlier success dialog.
        assertEquals(done, latestDialog());
    }
}
