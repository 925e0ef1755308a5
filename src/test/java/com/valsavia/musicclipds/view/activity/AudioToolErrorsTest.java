/*
 * Drives the audio tool screens through the shared steps of AudioToolTest into their error paths
 * and checks the toast or dialog that each one shows. The cases are a blank or taken name, a flac
 * input the tool refuses, a hint shown after a confirmation, an input ffmpeg cannot read, and a
 * save without VIP. Each case also lists the results folder, which must hold no new file.
 */
package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.valsavia.musicclipds.MediaFiles;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** What the tools do with an empty or a taken name, a refused format, a failed ffmpeg run, and without VIP. */
public class AudioToolErrorsTest extends AudioToolTest {

    @Test
    public void emptyOrTakenNameWritesNothing() throws Exception {
        VoiceBean song = sound("named.wav", 2, 1);
        // taken in the folder of each tool: the cut results' and the other tools'
        File takenCut = MediaFiles.tone(new File(StoragePaths.baseDir, "taken.wav"), 1, 44100, 1);
        // The assertion on results() below expects both files, so both folders lie inside the
        // results folder.
        File takenAround = MediaFiles.tone(new File(StoragePaths.rootDir, "taken.wav"), 1, 44100, 1);
        // Taken before saving and compared at the end, to show that the existing file was not
        // written over.
        long before = takenCut.length();
        // Developer VIP lets the save pass its gate, so the name checks are reached.
        vip();
        CutActivity cut = start(new Intent(app, CutActivity.class).putExtra("bean", song));
        // A single space counts as no name.
        save(cut, " ");
        idle();
        assertEquals("请输入音乐的名称", ShadowToast.getTextOfLatestToast());
        save(cut, "taken");
        idle();
        assertEquals("\"taken\"名称已存在，请换个名称再操作！", ShadowToast.getTextOfLatestToast());

        // Cleared so the next check cannot pass on the toast the cut screen already showed.
        ShadowToast.reset();
        StereoAroundActivity around = start(new Intent(app, StereoAroundActivity.class).putExtra("bean", song));
        save(around, "taken");
        idle();
        assertEquals("\"taken\"名称已存在，请换个名称再操作！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("taken.wav", "taken.wav"), results());
        assertEquals(before, takenCut.length());
        assertEquals(before, takenAround.length());
        // Neither screen closes, so the user can try another name.
        assertFalse(cut.isFinishing() || around.isFinishing());
    }

    @Test
    public void refusedFormatIsNotTaken() throws Exception {
        VoiceBean flac = sound("lossless.flac", 1, 1);
        vip();
        for (Class<? extends Activity> tool : Arrays.asList(UpendActivity.class, ChangeVolumeActivity.class,
                ThinInAndOutActivity.class, StereoSeparationActivity.class)) {
            Activity screen = start(new Intent(app, tool).putExtra("bean", flac));
            assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "暂不支持flac格式音频…"
            ShadowDialog.getLatestDialog().dismiss();
            // With no name, only save is tapped; the toast shows that the flac was not kept as the
            // input.
            save(screen, null);
            idle();
            assertEquals(app.getString(R.string.no_selected_musics), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(Collections.emptyList(), results());
    }

    @Test
    public void aHintAfterAConfirmationRunsNoAction() throws Exception {
        UpendActivity screen = start(new Intent(app, UpendActivity.class).putExtra("bean", sound("lossless.flac", 1, 1)));
        List<String> ran = new ArrayList<>();
        screen.showConfirmDialog("提示", "确定吗？", v -> ran.add("confirmed"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        screen.showHint("文件过大,暂不提供处理");
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_cancel).getVisibility());
        // The hint's OK button must not run the action confirmed before it, so the list still
        // holds one entry.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        assertEquals(Collections.singletonList("confirmed"), ran);
    }

    @Test
    public void failedFfmpegRunShowsTheFailure() throws Exception {
        File broken = new File(DEVICE_MUSIC, "broken.mp3");
        broken.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a sound".getBytes("UTF-8"));
        }
        // The duration is given as 2000 ms because ffprobe cannot read this file, and the other
        // store overload would fail on it.
        VoiceBean bean = store(broken, 2000);
        vip();
        // Each row holds the tool, the name to enter (null where only save is tapped) and the
        // failure toast the tool must show.
        Object[][] tools = {{UpendActivity.class, null, "保存失败"}, {ChangeVolumeActivity.class, null, "设置失败"},
                {CutActivity.class, "cut", "剪切失败"}, {StereoAroundActivity.class, "around", "设置失败"}};
        for (Object[] tool : tools) {
            Activity screen = start(new Intent(app, (Class<?>) tool[0]).putExtra("bean", bean));
            save(screen, (String) tool[1]);
            // The ffmpeg run ends off the main thread, so the looper is idled for up to 30 s until
            // the toast appears.
            assertTrue(MediaFiles.idleUntil(() -> tool[2].equals(ShadowToast.getTextOfLatestToast()), 30000));
            assertFalse(screen.isFinishing());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Collections.emptyList(), results());
    }

    @Test
    public void withoutVipSaveOpensThePurchaseStandInAndWritesNothing() throws Exception {
        VoiceBean song = sound("free.mp3", 1, 1);
        // Both the developer flag and the order flag are cleared, so no VIP source is left.
        VipManager.setDevVip(app, false);
        OrderBeanV2.setHasViP(false);
        for (Class<? extends Activity> tool : Arrays.asList(CutActivity.class, CompoundActivity.class,
                ConvertActivity.class, MixtureActivity.class, ThinInAndOutActivity.class, ChangeVolumeActivity.class,
                ChangeSpeedActivity.class, UpendActivity.class, StereoCompoundActivity.class,
                StereoSeparationActivity.class)) {
            Activity screen = Robolectric.buildActivity(tool, new Intent(app, tool).putExtra("bean", song)).setup().get();
            idle();
            // With no name given, save must be stopped by the SweetAlertDialog.
            save(screen, null);
            assertTrue(tool.getSimpleName(), ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(Collections.emptyList(), results());
    }
}
