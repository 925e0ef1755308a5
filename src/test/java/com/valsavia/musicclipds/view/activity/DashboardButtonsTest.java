/*
 * Taps every dashboard entry and checks which screen starts and what extras it carries. Before
 * storage access is granted, lists and tools first show an explanation dialog. Cancelling it
 * starts nothing; confirming leads to the permission request, and a granted answer then opens the
 * cut screen. Once access is granted, tools, list categories, search, the video centre and
 * settings all open at once. The rl_chat_2 label and its target follow the paid flag after the
 * dashboard pauses and resumes.
 */
package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.lannofen.vedit.AboutActivity;
import com.lannofen.vedit.MyVideoActivity;
import com.lannofen.vedit.VideoIndexActivity;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.view.fragment.DefListActivity;
import com.valsavia.soundsrc.SoundIndexActivity;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What each button of the dashboard opens, and the rl_chat_2 label that follows the paid state. */
public class DashboardButtonsTest extends HubTest {

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        // The controller is kept so the dashboard can be paused and resumed later.
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity dashboard = controller.get();

        // without storage access the lists and tools explain the permission first; back leaves it at that
        tap(dashboard, R.id.item_classify_1);
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(texts(explain.getWindow().getDecorView()).contains("存储权限设置"));
        assertTrue(texts(explain.getWindow().getDecorView()).contains("去查看"));
        tap(explain.findViewById(R.id.xmta_pt_cancel));
        // Cancelling the explanation starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        tap(dashboard, R.id.ll_tag_1);
        explain = ShadowDialog.getLatestDialog();
        assertTrue(texts(explain.getWindow().getDecorView()).contains("去开启"));
        tap(explain.findViewById(R.id.xmta_pt_ok));
        // Confirming closes the dialog; the permission answer is given separately by
        // answerPermissionRequest.
        assertTrue(!explain.isShowing());
        answerPermissionRequest(dashboard, true);
        next(CutActivity.class);

        // granted now: each opens at once
        int[] tools = {R.id.ll_tag_2, R.id.ll_tag_3, R.id.ll_tag_4};
        Class<?>[] screens = {TxtToVoiceActivity.class, ConvertActivity.class, VideoToVoiceActivity.class};
        for (int i = 0; i < tools.length; i++) {
            tap(dashboard, tools[i]);
            next(screens[i]);
        }
        int[] lists = {R.id.item_classify_1, R.id.item_classify_2, R.id.item_classify_3, R.id.item_classify_4, R.id.item_classify_5};
        // The first category passes status 100 and the others 1 to 4 in order. Titles come from
        // audioCategories at the same index.
        int[] status = {100, 1, 2, 3, 4};
        for (int i = 0; i < lists.length; i++) {
            tap(dashboard, lists[i]);
            Intent list = next(DefListActivity.class);
            assertEquals(dashboard.audioCategories[i], list.getStringExtra("title"));
            assertEquals(status[i], list.getIntExtra("status", -1));
        }
        tap(dashboard, R.id.etViPSearch);
        // Search opens the sound import screen with isShowMoreBtn set to true.
        assertTrue(next(ImportSoundActivity.class).getBooleanExtra("isShowMoreBtn", false));
        tap(dashboard, R.id.rl_chat_1);
        assertEquals("视频编辑中心", next(VideoIndexActivity.class).getStringExtra("title"));
        tap(dashboard, R.id.ll_tag_setting);
        assertEquals("我的设置", next(AboutActivity.class).getStringExtra("title"));
        // The settings image opens the same screen with the same title as the settings tag.
        tap(dashboard, R.id.img_setting);
        assertEquals("我的设置", next(AboutActivity.class).getStringExtra("title"));

        // unpaid: the user's own videos; paid (the billing stand-in's test setter): the sound library
        assertEquals("视频作品中心", dashboard.mChatTitle2.getText().toString());
        tap(dashboard, R.id.rl_chat_2);
        next(MyVideoActivity.class);
        OrderBeanV2.setHasPay(true);
        // A pause and resume let the dashboard read the paid state again before the label is
        // checked.
        controller.pause().resume();
        assertEquals("音效素材中心", dashboard.mChatTitle2.getText().toString());
        tap(dashboard, R.id.rl_chat_2);
        assertEquals("音效素材中心", next(SoundIndexActivity.class).getStringExtra("title"));
    }
}
