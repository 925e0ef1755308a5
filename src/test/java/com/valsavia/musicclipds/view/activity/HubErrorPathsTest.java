package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ui.FeedbackUIV2;
import android.content.Intent;
import android.view.View;

import com.valsavia.musicclipds.MediaFiles;
import com.valsavia.musicclipds.PermissionHelper;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.view.fragment.DefListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the hubs check: a storage permission refused, an empty feedback, no market to rate in. */
public class HubErrorPathsTest extends HubTest {

    /**
     * Walks four refusal paths in one run. Each step leaves state the next relies on, so the order
     * matters: the rationale flags, a denied permission, then the toasts.
     */
    @Test
    public void aRefusedPermissionAnEmptyFeedbackAndNoMarket() throws Exception {
        // storage refused once (the system would ask again): the tool does not open, nothing is final
        NewMainActivity dashboard = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        tap(dashboard, R.id.ll_tag_1);
        // The explanation dialog comes first. Its OK button is what raises the system request
        // answered below.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.xmta_pt_ok));
        for (String permission : PermissionHelper.STORAGE_PERMISSIONS) {
            // With the rationale flag set, a refusal counts as temporary. The assertFalse below
            // depends on this.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        answerPermissionRequest(dashboard, false);
        noScreenStarted();
        assertFalse(PermissionHelper.hasPermanentlyDeniedPermission(PermissionHelper.STORAGE_PERMISSIONS));
        for (String permission : PermissionHelper.STORAGE_PERMISSIONS) {
            // The flags are cleared again, so the next refusal counts as permanent. The assertTrue
            // after the list's request checks that.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }

        // a list without storage access says so instead of "empty", and offers the request again
        DefListActivity list = start(new Intent(app, DefListActivity.class).putExtra("title", "已剪切的音频").putExtra("status", 1));
        // The permission button appears only after the list has loaded, so this waits up to 10 s
        // instead of assuming one idle is enough.
        assertTrue(MediaFiles.idleUntil(() -> list.findViewById(R.id.btn_go_empower) != null, 10000));
        tap(list, R.id.btn_go_empower);
        answerPermissionRequest(list, false);
        assertTrue(PermissionHelper.hasPermanentlyDeniedPermission(PermissionHelper.STORAGE_PERMISSIONS));
        // Any toast is allowed here except the success one.
        assertNotEquals("存储授权成功", ShadowToast.getTextOfLatestToast());

        // an empty feedback is not sent
        FeedbackUIV2 feedback = start(new Intent(app, FeedbackUIV2.class));
        // Clears dialogs left by earlier screens. Without this, the null check after the tap would
        // see them.
        ShadowDialog.reset();
        tap(feedback, R.id.tvSend);
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(app.getSharedPreferences("xmb_feedback", 0).contains("messages"));

        // no market on the device: rating says so
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.mine_tab);
        View mine = main.getSupportFragmentManager().findFragmentByTag("mMineFragment").getView();
        // From here on, starting an intent that nothing resolves throws instead of being recorded.
        // This is how a device without a market looks.
        shadowOf(app).checkActivities(true);
        tap(mine.findViewById(R.id.ll_grade));
        assertEquals("未发现应用市场", ShadowToast.getTextOfLatestToast());
        noScreenStarted();
    }
}
