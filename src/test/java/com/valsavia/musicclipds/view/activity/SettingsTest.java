/*
 * Robolectric tests drive the settings screen, the VIP info page and the large-text mode switch by
 * tapping views, then check the activity started, the clipboard, the latest toast or dialog. Every
 * test begins from the JSON set in config(), and the literal contact values and URLs asserted
 * later must match it. settings() opens the settings screen with its title extra and checks the
 * title before any row is tested. The mode test runs its steps in order inside one test: switch
 * on, restart, read the settings label, switch back, because each step reads the mode the one
 * before left behind.
 */
package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannofen.vedit.AboutActivity;
import com.lannofen.vedit.OldManModeActivity;
import com.lannofen.vedit.VIPZiLiaoActivity;
import com.lannofen.vedit.WelcomeActivity;
import com.valsavia.musicclipds.DeviceCodeProvider;
import com.valsavia.musicclipds.ModeSettings;
import com.valsavia.musicclipds.R;
import com.xvx.sdk.payment.vo.OrderBeanV2;
import com.xvx.sdk.payment.vo.ViPConfigVO;

import android.app.ui.FeedbackUIV2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The settings page (AboutActivity with AboutFragment), the VIP info page and the old-man mode switch. */
public class SettingsTest extends HubTest {

    /**
     * Runs before each test, so the qq number, the weixin id and both page URLs here are what the
     * rows, the guide link and the VIP page are expected to show; a change here must be matched in
     * the assertions below.
     */
    @Before
    public void config() {
        ViPConfigVO.setAllViPConfig("{\"qq\":\"24681357\",\"weixin\":\"wx_maker\",\"guider_url\":\"https://example.com/guide\","
                + "\"vip_ziliao_url\":\"https://example.com/vip\"}");
    }

    /**
     * Opens the settings screen with the title extra and fails at once if that title is not the
     * one shown, so row checks never run on a wrongly started page.
     */
    private AboutActivity settings() throws Exception {
        AboutActivity settings = start(new Intent(app, AboutActivity.class).putExtra("title", "我的设置"));
        assertEquals("我的设置", settings.getTitle().toString());
        return settings;
    }

    @Test
    public void settingsRowsDoWhatTheCodeHolds() throws Exception {
        OrderBeanV2.setHasPay(true); // the VIP and device-code rows show in the paid edition only
        AboutActivity settings = settings();
        assertEquals("V1.0", text(settings, R.id.tv_version));
        assertEquals("24681357", text(settings, R.id.tv_kf_qq));
        assertEquals(settings.getString(R.string.about_app_filings), text(settings, R.id.tv_app_filings));
        // With no mode switched yet the row shows the off label; oldManModeSwitchesAndRestarts
        // checks the on label after switching.
        assertEquals("未开启", text(settings, R.id.tv_old_man_toggle));

        // Each tap is checked right after it against the activity it started, in the order the
        // taps happen.
        tap(settings, R.id.item_vip);
        next(VIPZiLiaoActivity.class);
        tap(settings, R.id.item_feed_back);
        assertEquals("意见反馈", next(FeedbackUIV2.class).getStringExtra("title"));
        tap(settings, R.id.item_old_man_mode);
        next(OldManModeActivity.class);
        tap(settings, R.id.item_guider);
        // The guide row starts a plain view intent for guider_url from config(), not an activity
        // of the app.
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertEquals(Uri.parse("https://example.com/guide"), guide.getData());
        tap(settings, R.id.item_kf_qq);
        // The qq row copies the configured number; the code row below copies the device code.
        assertEquals("24681357", clipboard());
        tap(settings, R.id.item_code);
        assertEquals(DeviceCodeProvider.getDeviceCode(), clipboard());

        // the update check offers nothing: it says the version is the newest
        tap(settings, R.id.item_update);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // the rows whose pages the code does not hold open nothing
        for (int row : new int[]{R.id.item_privacy_policy, R.id.item_agreement_title, R.id.item_personal_info_list, R.id.item_info_share}) {
            tap(settings, row);
        }
        // Both nulls together prove none of the four rows started an activity or opened any
        // dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void vipInfoShowsTheConfiguredPageAndCopies() throws Exception {
        // The WebView must load vip_ziliao_url from config(), and the two copy buttons put the
        // weixin id and the device code on the clipboard.
        VIPZiLiaoActivity vip = start(new Intent(app, VIPZiLiaoActivity.class));
        WebView page = vip.findViewById(R.id.webView);
        assertEquals("https://example.com/vip", shadowOf(page).getLastLoadedUrl());
        tap(vip, R.id.btn_copy_weixin);
        assertEquals("wx_maker", clipboard());
        tap(vip, R.id.btn_copy_vip_code);
        assertEquals(DeviceCodeProvider.getDeviceCode(), clipboard());
    }

    @Test
    public void oldManModeSwitchesAndRestarts() throws Exception {
        // The mode starts at 0, so the button offers to switch the mode on.
        OldManModeActivity mode = start(new Intent(app, OldManModeActivity.class));
        assertEquals("开启老年模式", text(mode, R.id.btn_change_mode));
        tap(mode, R.id.btn_change_mode);
        assertEquals(1, ModeSettings.getMode());
        // Switching sets the mode to 1 at once; the dialog only offers the restart that makes it
        // take effect.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已经切换为老年模式，重启APP即可生效哟~", shadowOf(offer).getMessage().toString());
        // The positive button restarts: it starts the welcome screen in a new task and kills this
        // process, both checked below.
        tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent restart = next(WelcomeActivity.class);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // after the restart: the bottom-bar screen has the large text, settings say the mode is on
        com.lannofen.vedit.MainActivity main = start(new Intent(app, com.lannofen.vedit.MainActivity.class));
        // With the mode at 1 the main screen's configuration carries a font scale of 1.5, within
        // 0.001.
        assertEquals(1.5f, main.getResources().getConfiguration().fontScale, 0.001f);
        assertEquals("已开启", text(settings(), R.id.tv_old_man_toggle));

        // and back to the normal mode, restarting later
        mode = start(new Intent(app, OldManModeActivity.class));
        assertEquals("关闭老年模式", text(mode, R.id.btn_change_mode));
        tap(mode, R.id.btn_change_mode);
        assertEquals(0, ModeSettings.getMode());
        // The negative button leaves the mode at 0 but starts nothing, so the restart is left for
        // later.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Casts the view to TextView, so the id must name a TextView or one of its subclasses, else
     * the cast throws.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
