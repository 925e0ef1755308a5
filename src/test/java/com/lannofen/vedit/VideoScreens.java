package com.lannofen.vedit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.valsavia.musicclipds.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Steps through the video screens as a user does them, for the video editor's tests. */
final class VideoScreens {

    /** The intent of the last started screen of that class (the started list is emptied). */
    static Intent started(Class<?> type) {
        // Drains the whole started list and keeps the first intent of that class; returns null
        // when none was started.
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (found == null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                found = i;
            }
        }
        return found;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null from started() fails here with the screen's name instead of a later
        // NullPointerException.
        assertNotNull("not started: " + type.getSimpleName(), intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The player's media as Robolectric's MediaPlayer shadow knows it. */
    static void playable(File file, int millis) {
        // MediaInfo takes the duration and then the preparation delay, so prepare completes at
        // once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** Runs the picker the editor started, ticks the named files and confirms; returns its result. */
    static Intent pick(Intent pickIntent, File... files) {
        PickerActivity picker = open(PickerActivity.class, pickIntent);
        // The first ListView and, below, the first Button are taken in depth-first order.
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        for (File file : files) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // The adapter items are file names; a file that is not listed is skipped without
                // an error.
                if (file.getName().equals(list.getAdapter().getItem(i))) {
                    // getView with no convert view builds a fresh row, because the list is not
                    // laid out.
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                }
            }
        }
        click(find(picker.getWindow().getDecorView(), Button.class));
        Intent result = shadowOf(picker).getResultIntent();
        // The result code is carried as an extra so pickInto can pass it on.
        result.putExtra("resultCode", shadowOf(picker).getResultCode());
        return result;
    }

    /** Feeds the picker's result to the editor, as the system hands it back. */
    static void pickInto(Activity editor, Intent pickIntent, File... files) {
        Intent result = pick(pickIntent, files);
        // 0 is RESULT_CANCELED, used when the extra is missing.
        shadowOf(editor).receiveResult(pickIntent, result.getIntExtra("resultCode", 0), result);
    }

    /** The preview's surface is there (Robolectric makes none): the editor builds its player. */
    static void surfaceReady(VideoEditActivity editor) {
        TextureView view = editor.findViewById(R.id.surface);
        // The size is the view's current size, which is 0 if the view has not been laid out yet.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), view.getWidth(), view.getHeight());
        frame();
    }

    /** A frame passes: the views changed meanwhile are laid out again. */
    static void frame() {
        // The clock moves on 40 ms and every task due by then runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40));
    }

    /** A tap on the view; then the main looper runs what the tap posted (as time passes between taps). */
    static void click(View view) {
        assertNotNull(view);
        view.performClick();
        // idle runs only the tasks that are due now; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down at (x, y) of the view, moved by (dx, dy) and lifted. */
    static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The down event is at (x, y); both moves and the up are at (x + dx, y + dy).
            float f = i == 0 ? 0 : 1;
            // The events are 10 ms apart: t, t+10, t+20, t+30.
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], x + f * dx, y + f * dy, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays the list out so that its rows exist, and returns the row at position. */
    static View row(RecyclerView list, int position) {
        // A fixed 480 x 2000 px layout. Only rows that fit in it exist, and findViewByPosition
        // returns null for any other position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the item of the latest list dialog (the app's menus and choosers) with that text. */
    static void chooseItem(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.valueOf compares non-String items by their text. The first item that matches
            // is clicked.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + text + " in the dialog");
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view's whole subtree is skipped, even children that are themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so indexes count only views that show text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        // The view itself is checked before its children, depth first; the first match wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs ffprobe on one stream of the file ("v:0" or "a:0"); "" when there is no such stream. */
    static String probe(File file, String stream, String entry) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", stream, "-show_entries", entry,
                "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath()).redirectErrorStream(true).start();
        // Output is read before waitFor, so a full pipe cannot block the process. Error output is
        // merged into it.
        String out = new String(readAll(p.getInputStream()), "UTF-8").trim();
        p.waitFor();
        // Only the first line is used. No output gives "", because "".split gives [""].
        return out.split("\n")[0].trim();
    }

    private static byte[] readAll(java.io.InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private VideoScreens() {
    }
}
