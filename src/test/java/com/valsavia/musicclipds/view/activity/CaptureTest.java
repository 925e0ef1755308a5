/*
 * Sets up each capture test with an emptied storage directory and empty AUDIO and VIDEO row lists.
 * It also registers a MediaStore provider under the "media" authority and makes every media player
 * report 3000 ms. Helpers make files with ffmpeg and register their duration and MIME type with
 * the metadata shadow. Other helpers append rows to the shared lists that the provider answers
 * from, and read a RecyclerView's visible texts after forcing a layout. Each query builds its
 * cursor from the lists as they stand at that moment, so rows added later are not in an earlier
 * query's cursor.
 */
package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.MediaFiles;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StoragePaths;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the capture tests (lists, menu, pickers, record, text and video to voice): the
 * device's MediaStore as a provider registered in the test, holding rows for files made by ffmpeg,
 * and those files' metadata fed to Robolectric's MediaMetadataRetriever.
 */
public abstract class CaptureTest extends AudioToolTest {

    /**
     * Audio table rows, each holding values in AUDIO_COLUMNS order. They are static so the
     * provider, which Robolectric creates itself, can read them. The list is emptied before every
     * test.
     */
    static final List<Object[]> AUDIO = new ArrayList<>();
    /**
     * Video table rows, each holding values in VIDEO_COLUMNS order, emptied before every test.
     */
    static final List<Object[]> VIDEO = new ArrayList<>();

    @Before
    public void deviceMedia() {
        // Deleting and recreating the directory keeps files written by an earlier test out of this
        // one.
        FileUtils.deleteDir(StoragePaths.STORAGE_DIR);
        new File(StoragePaths.STORAGE_DIR).mkdirs();
        AUDIO.clear();
        VIDEO.clear();
        // MediaStore content URIs use the "media" authority, so the app's queries reach this
        // provider and its AUDIO and VIDEO rows.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Every MediaPlayer source reports a 3000 ms duration and no preparation delay, whatever
        // file it points at.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** A tone made by ffmpeg, with its length and type fed to the metadata reader. */
    protected static File tone(String dir, String name, double seconds) throws Exception {
        File file = MediaFiles.tone(new File(dir, name), seconds, 44100, 1);
        String path = file.getAbsolutePath();
        // The duration is measured from the file that was made and rounded to milliseconds, e.g.
        // 2.0004 s gives "2000". The shadow serves it only for this exact absolute path.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(Math.round(MediaFiles.duration(file) * 1000)));
        // The MIME type follows the extension: a name ending in .wav gives audio/x-wav, and any
        // other name gives audio/mpeg.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_MIMETYPE,
                name.endsWith(".wav") ? "audio/x-wav" : "audio/mpeg");
        return file;
    }

    /** A MediaStore audio row for the file, as the device's media scanner would hold it. */
    protected static void audioRow(File file, String title, String artist) throws Exception {
        // Values follow AUDIO_COLUMNS: path, display name, byte size, duration in ms, a fixed
        // album, artist, audio/mpeg, title, year "2020" and no bookmark. The type stays audio/mpeg
        // whatever the file really is.
        AUDIO.add(new Object[]{file.getAbsolutePath(), file.getName(), file.length(),
                Math.round(MediaFiles.duration(file) * 1000), "专辑", artist, "audio/mpeg", title, "2020", null});
    }

    /**
     * The size is passed in, not read from the file, so a test can claim a size the file lacks,
     * such as 700 MB for a 1 s clip. The title drops the last extension, so clip.mp4 becomes clip;
     * album and artist are null.
     */
    protected static void videoRow(File file, long size) throws Exception {
        VIDEO.add(new Object[]{file.getAbsolutePath(), file.getName(), size,
                Math.round(MediaFiles.duration(file) * 1000), null, null, "video/mp4", file.getName().replaceFirst("\\.[^.]*$", ""), null});
    }

    /** What the list shows, top to bottom: letter headers and names. */
    protected static List<String> shown(RecyclerView recycler) {
        // An exact 1080 x 5000 px layout makes the RecyclerView attach the rows that fit in that
        // height. Without the pass it has no children to read, and rows beyond 5000 px are not
        // read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Within a row the letter header is read before the name, and a row may give one, both
            // or neither.
            for (int id : new int[]{R.id.tv_letter, R.id.tv_name}) {
                TextView text = recycler.getChildAt(i).findViewById(id);
                if (text != null && visible(text, recycler.getChildAt(i))) {
                    texts.add(text.getText().toString());
                }
            }
        }
        return texts;
    }

    /**
     * Walks from the view up to the row but stops before it, so any GONE or INVISIBLE view on the
     * way hides the text. The row's own visibility is not checked.
     */
    private static boolean visible(View view, View row) {
        for (View v = view; v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** Idles until the list shows exactly these texts. */
    protected static void shows(RecyclerView recycler, String... expected) throws Exception {
        // Waits up to 10000 ms, ignoring whether the wait succeeded. The assertion then fails with
        // the expected and shown lists side by side if they still differ.
        MediaFiles.idleUntil(() -> shown(recycler).equals(java.util.Arrays.asList(expected)), 10000);
        assertEquals(java.util.Arrays.asList(expected), shown(recycler));
    }

    /** Pulls the list's SwipeRefreshLayout down, as the user does. */
    protected static void pullToRefresh(android.support.v4.widget.SwipeRefreshLayout refresh) throws Exception {
        // The private mListener field is read by reflection and onRefresh is called directly on
        // the test thread. This skips the drag and the spinner animation.
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails with a message instead of returning null when no dialog has been shown yet.
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** Confirms the app's input/confirm dialog shown last. */
    protected static void confirm() {
        // Uses the latest dialog of any kind, so it must be called right after the app shows its
        // input or confirm dialog.
        tap(dialog().findViewById(R.id.tv_dialog_confirm));
    }

    /** The device's MediaStore: audio and video tables answered from the rows the test added. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The cursor pairs values with columns by position, so this order must match the values
         * audioRow adds.
         */
        private static final String[] AUDIO_COLUMNS = {"_data", "_display_name", "_size", "duration", "album",
                "artist", "mime_type", "title", "year", "bookmark"};
        /**
         * The audio columns without year, matching the nine values videoRow adds.
         */
        private static final String[] VIDEO_COLUMNS = {"_data", "_display_name", "_size", "duration", "album",
                "artist", "mime_type", "title", "bookmark"};

        @Override
        public boolean onCreate() {
            // Nothing needs preparing, because the rows live in the static lists.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any URI whose path contains /video/ is answered from VIDEO; every other path is
            // answered from AUDIO.
            boolean video = uri.getPath().contains("/video/");
            // Projection, selection, arguments and sort order are ignored. Every row comes back in
            // insertion order with all columns.
            MatrixCursor cursor = new MatrixCursor(video ? VIDEO_COLUMNS : AUDIO_COLUMNS);
            for (Object[] row : video ? VIDEO : AUDIO) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert returns no URI, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
