/*
 * Builds the launcher activity, follows each screen it hands off to until one stays open, and
 * checks that this last screen is the dashboard, with its title views set and its first title
 * among the texts on screen. Both the text walk and the picture work on the window's decor view.
 * The picture needs NATIVE graphics, because in Robolectric's legacy mode drawing into a Bitmap
 * records calls without producing pixels.
 */
package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannofen.vedit.WelcomeActivity;
import com.valsavia.musicclipds.AppReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its launcher does and follows the screens it opens. It is also the README's
 * start command: it prints the activity on top with the texts its screen shows, and saves a
 * picture of that screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @After
    public void tearDown() throws Exception {
        AppReset.afterTest();
    }

    @Test
    public void launcherOpensTheDashboard() throws Exception {
        Activity top = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The walk can start only if the launcher finishes itself during setup.
        assertTrue(top.isFinishing());
        Intent next = shadowOf(top).getNextStartedActivity();
        while (next != null) {
            // Each started screen is built with its own intent, so its extras arrive as they would
            // on a device.
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Only a finishing screen hands over; a screen that stays open ends the walk even if
            // it started another, so the loop stops on the first lasting screen.
            next = top.isFinishing() ? shadowOf(top).getNextStartedActivity() : null;
        }
        assertEquals(NewMainActivity.class, top.getClass());
        NewMainActivity dashboard = (NewMainActivity) top;
        assertNotNull(dashboard.mTitle1);
        assertNotNull(dashboard.mLlMore);
        assertNotNull(dashboard.mChatTitle2);

        View screen = top.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        // Ties the check to what the user sees: the title text must be among the visible texts,
        // not just set on a field.
        assertTrue(texts.contains(dashboard.mTitle1.getText().toString()));
        System.out.println("Activity on top: " + top.getClass().getName());
        System.out.println("Texts on screen: " + texts);
        System.out.println("Picture: " + savePicture(screen, new File("target/start.png")).getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static File savePicture(View screen, File file) throws Exception {
        // Measuring and laying out at exactly 1080×1920 gives the picture a known size, whatever
        // size the test display has.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Creates target if it is missing; the path is relative to the directory the test runs in.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
