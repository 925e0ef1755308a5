/*
 * Checks two app-wide gates under Robolectric. For each of fourteen tool screens, with the payment
 * flag set per tool, a tap on save must open a dialog that carries the no-purchase message and
 * must start no other activity. The dashboard, after a normal setup, must show no update dialog.
 * It must log to SplashUI only when it comes back from the background after more than
 * kp_gap_second seconds.
 */
package com.valsavia.musicclipds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.normedex.vvv.utils.AdSwitchUtils;
import com.valsavia.musicclipds.view.activity.*;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The purchase stand-in behind every save gate of the tools, the splash on a return after the gap, the update check. */
public class PurchaseAndSplashTest extends HubTest {

    @Test
    public void everySaveGateSendsAUserWithoutVipToThePurchase() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Class<?>[] tools = {CutActivity.class, CompoundActivity.class, ConvertActivity.class, MixtureActivity.class,
                ChangeSpeedActivity.class, ChangeVolumeActivity.class, UpendActivity.class, ThinInAndOutActivity.class,
                StereoCompoundActivity.class, StereoSeparationActivity.class, VideoToVoiceActivity.class,
                TxtToVoiceActivity.class, EditVoiceInfoActivity.class, StereoAroundActivity.class};
        for (Class<?> tool : tools) {
            // StereoAround's gate is isPaidButNotVip: it stops a paid user without VIP
            OrderBeanV2.setHasPay(tool == StereoAroundActivity.class);
            Activity screen = start(new Intent(app, tool));
            // Cleared after the screen starts, so the dialog read next can only be one that the
            // save tap opened, not one the screen showed while starting.
            ShadowDialog.reset();
            tap(screen, R.id.tv_save);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(tool.getSimpleName(), offer != null && offer.isShowing());
            assertTrue(tool.getSimpleName(), texts(offer.getWindow().getDecorView()).contains("此版本不提供购买，无法开通会员"));
            assertNull(tool.getSimpleName(), shadowOf(app).getNextStartedActivity());
            // Dismissed and finished so the next tool starts with no dialog or screen left over
            // from this one.
            offer.dismiss();
            screen.finish();
        }
    }

    @Test
    public void aReturnAfterTheGapShowsTheSplashAndNoUpdateIsOffered() throws Exception {
        ActivityController<NewMainActivity> dashboard = Robolectric.buildActivity(NewMainActivity.class).setup();
        assertNull("the update check offers nothing", ShadowDialog.getLatestDialog());
        int gap = Integer.parseInt(AdSwitchUtils.Vs.kp_gap_second.value);

        dashboard.pause().stop();
        dashboard.restart().resume();
        assertTrue("back within the gap", ShadowLog.getLogsForTag("SplashUI").isEmpty());

        dashboard.pause().stop();
        // Moving the recorded background moment back by (gap + 1) seconds makes the app see a
        // longer absence than the gap without any waiting; with a gap of 3, it moves back 4000 ms.
        AppLifecycleTracker.instance.backgroundTime -= (gap + 1) * 1000L; // the gap passes
        dashboard.restart().resume();
        // Exactly one SplashUI entry, and it names the screen that came back.
        assertEquals(1, ShadowLog.getLogsForTag("SplashUI").size());
        assertTrue(ShadowLog.getLogsForTag("SplashUI").get(0).msg.contains("NewMainActivity"));
    }
}
