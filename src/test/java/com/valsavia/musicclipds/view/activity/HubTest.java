/*
 * Base for the hub tests: it runs them under Robolectric, stores the application in app before
 * each test, and holds the steps they share. tap idles the main looper before and after a click,
 * so posted work has run before the next assertion. next and noScreenStarted take intents off the
 * application's queue of started activities, so each call sees only screens started since the last
 * one. answerPermissionRequest plays the system's answer to a permission request back into the
 * activity, and texts walks a view tree for the text a user can read.
 */
package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsavia.musicclipds.AppReset;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the hub tests (dashboard, settings, feedback, main screens): taps, started screens, texts. */
@RunWith(RobolectricTestRunner.class)
public abstract class HubTest {

    protected static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Set before each test, so subclasses can use it in test methods but not in field
     * initialisers, which run before it is set.
     */
    protected Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        AppReset.afterTest();
    }

    /** A tap as a user makes it: ButterKnife's click handlers take one click per main-looper turn. */
    protected static void tap(View view) {
        idle();
        // performClick returns false when the view has no click listener, so a tap on a view that
        // ignores clicks fails here instead of passing silently.
        assertTrue(view.performClick());
        // Runs what the click posted, such as a dialog, a toast or a started screen, before the
        // caller checks for it.
        idle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started; it must be of the given class. */
    protected Intent next(Class<?> expected) {
        // Takes the intent off the queue, so the next call sees the screen started after this one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** No screen of the app was started (system requests, such as the permission dialog, aside). */
    protected void noScreenStarted() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // An intent with no component, such as a chooser or an implicit view, passes, and so
            // does a component of another package; only an explicit start of one of this app's
            // activities fails, with the intent as the message.
            assertTrue(intent.toString(), intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(app.getPackageName()));
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws Exception {
        // The intent must name its component, and its class is loaded by name, so this one helper
        // can start any activity with the intent's extras available through getIntent().
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the system's permission request that the activity made, granted or refused. */
    protected void answerPermissionRequest(Activity activity, boolean grant) {
        // Activity.requestPermissions goes out as a start-for-result, which the shadow records; if
        // it is missing, the tap never asked for anything.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no permission request", request);
        if (grant) {
            // The grant is made in the shadow as well, so later checkSelfPermission calls see it
            // and not just the callback.
            shadowOf(app).grantPermissions(STORAGE);
        }
        int[] results = new int[STORAGE.length];
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED; every permission
        // in STORAGE gets the same answer.
        java.util.Arrays.fill(results, grant ? 0 : -1);
        // Activity reads these two extras from the result to call onRequestPermissionsResult, so
        // the activity's own handler runs as it would on a device.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    protected String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Expects a clip with at least one text item; with nothing copied, getPrimaryClip returns
        // null and this throws.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The texts a view shows, its visible children's included. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so INVISIBLE and GONE branches add
        // nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped; texts are gathered depth first, a parent before its
        // children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
