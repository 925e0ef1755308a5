package com.valsavia.musicclipds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.musicclipds.AppReset;
import com.valsavia.musicclipds.FileUtils;
import com.valsavia.musicclipds.MediaFiles;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.StoragePaths;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.VoiceBeanDao;
import com.valsavia.musicclipds.entity.VoiceBean;
import com.valsavia.musicclipds.entity.VoiceBean_;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the audio tool tests: sounds made by ffmpeg and stored as the lists store them,
 * the picker and a voice's menu driven through their screens, the name dialog confirmed, and the
 * main looper idled until the result screen is started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AudioToolTest {

    protected Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset app; the folders below are emptied too, because results()
        // counts every file under ROOT_DIR.
        AppReset.beforeTest();
        app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted so the tools reach the sound files without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileUtils.deleteDir(StoragePaths.ROOT_DIR);
        FileUtils.deleteDir(StoragePaths.CACHE_DIR);
    }

    @After
    public void tearDown() throws Exception {
        // The dev VIP flag is cleared before the reset so it cannot carry into the next test.
        VipManager.setDevVip(app, false);
        AppReset.afterTest();
    }

    /** The device's own music folder, outside the app's results. */
    protected static final String DEVICE_MUSIC = StoragePaths.STORAGE_DIR + File.separator + "Music";

    /** A sine tone in the device's music folder, stored as a list row. */
    protected VoiceBean sound(String fileName, double seconds, int channels) throws Exception {
        // Sample rate 44100 Hz.
        return store(MediaFiles.tone(new File(DEVICE_MUSIC, fileName), seconds, 44100, channels));
    }

    /** A sound made by the given ffmpeg arguments in the device's music folder, stored as a list row. */
    protected VoiceBean made(String fileName, String... ffmpegArgs) throws Exception {
        return store(MediaFiles.ffmpeg(new File(DEVICE_MUSIC, fileName), ffmpegArgs));
    }

    protected VoiceBean silence(String fileName, double seconds) throws Exception {
        // anullsrc is ffmpeg's silent source, here 44100 Hz mono, cut to the given length by -t.
        return made(fileName, "-f", "lavfi", "-i", "anullsrc=r=44100:cl=mono", "-t", String.valueOf(seconds));
    }

    protected VoiceBean store(File file) throws Exception {
        // ffmpeg gives seconds and the row keeps milliseconds, rounded: 2.0 s becomes 2000.
        return store(file, Math.round(MediaFiles.duration(file) * 1000));
    }

    protected VoiceBean store(File file, long durationMillis) {
        String path = file.getAbsolutePath();
        // Id 0 marks a new ObjectBox entity, so the insert assigns one.
        VoiceBean bean = VoiceBeanDao.getInstance().createVoiceBean(0, FileUtils.getFileName(path),
                FileUtils.getFileExtension(path), path, durationMillis);
        assertTrue(VoiceBeanDao.getInstance().insertBean(bean));
        return bean;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws Exception {
        // The class is taken from the intent's component, so an intent the app recorded can be
        // started as it is.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity that the app started, started in turn. */
    protected <T extends Activity> T next(Class<T> expected) throws Exception {
        // Each call consumes one recorded start, so repeated calls walk through the started
        // activities in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /** Opens the tool from the voice's menu in the list of stored sounds. */
    protected <T extends Activity> T fromMenu(VoiceBean bean, int menuItem, Class<T> tool) throws Exception {
        ImportSoundActivity list = Robolectric.buildActivity(ImportSoundActivity.class,
                new Intent(app, ImportSoundActivity.class).putExtra("isShowMoreBtn", true)).setup().get();
        tap(row(list, bean).findViewById(R.id.iv_more));
        tap(ShadowDialog.getLatestDialog().findViewById(menuItem));
        return next(tool);
    }

    /** Taps the import button, picks the bean in the picker and hands its result back. */
    protected void pick(Activity tool, int importButton, VoiceBean bean) throws Exception {
        tap(tool, importButton);
        // The picker is started for a result, which Robolectric records instead of launching; it
        // is built by hand from that intent.
        ShadowActivity.IntentForResult request = shadowOf(tool).getNextStartedActivityForResult();
        assertEquals(ImportSoundActivity.class.getName(), request.intent.getComponent().getClassName());
        ImportSoundActivity picker = Robolectric.buildActivity(ImportSoundActivity.class, request.intent).setup().get();
        tap(row(picker, bean));
        // Picking a row must finish the picker; its result is then handed back to the tool by
        // hand.
        assertTrue(picker.isFinishing());
        shadowOf(tool).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static View row(Activity list, VoiceBean bean) throws Exception {
        return row(list.findViewById(R.id.recyclerView), bean.getFullName());
    }

    /** The row of the list whose tv_name shows the text, once the list holds it. */
    protected static View row(RecyclerView recycler, String text) throws Exception {
        View[] found = new View[1];
        // The row can appear only after the list loads, so this waits up to 30 s; the assert below
        // reports a timeout.
        MediaFiles.idleUntil(() -> (found[0] = findRow(recycler, text)) != null, 30000);
        assertNotNull("no row for " + text, found[0]);
        return found[0];
    }

    private static View findRow(RecyclerView recycler, String text) {
        // Without this measure and layout the list has no child views; only rows within the 1080 ×
        // 3000 px area are found.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 3000);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView name = recycler.getChildAt(i).findViewById(R.id.tv_name);
            // Name views that are not visible are skipped so they cannot match.
            if (name != null && name.getVisibility() == View.VISIBLE && text.equals(name.getText().toString())) {
                return recycler.getChildAt(i);
            }
        }
        return null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap as a user makes it: ButterKnife's click handlers take one click per main-looper turn. */
    protected static void tap(View view) {
        // Idling before the click lets the previous click's turn end; idling after runs the work
        // the handler posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps save and, when a name is given, enters it in the name dialog and confirms. */
    protected void save(Activity tool, String name) {
        tap(tool, R.id.tv_save);
        if (name != null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(name);
            tap(dialog.findViewById(R.id.tv_dialog_confirm));
        }
    }

    /** Idles until the tool opens the result screen; returns the saved bean, checked against its row. */
    protected VoiceBean result(int type) throws Exception {
        Intent[] started = new Intent[1];
        // Other started activities are skipped; ffmpeg processing gets up to 120 s.
        assertTrue("no result screen", MediaFiles.idleUntil(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && ProcessSuccessActivity.class.getName().equals(intent.getComponent().getClassName())) {
                started[0] = intent;
            }
            return started[0] != null;
        }, 120000));
        // -1 when the extra is missing, so a missing type fails the assert.
        assertEquals(type, started[0].getIntExtra("type", -1));
        VoiceBean bean = started[0].getParcelableExtra("bean");
        // The result must have a stored row with the same url and name, and its file must exist.
        VoiceBean row = rowOf(bean.getUrl());
        assertNotNull("no row for " + bean.getUrl(), row);
        assertEquals(bean.getFullName(), row.getFullName());
        assertTrue(new File(bean.getUrl()).isFile());
        return row;
    }

    protected static VoiceBean rowOf(String url) {
        List<VoiceBean> rows = VoiceBeanDao.getInstance().getBox().query().equal(VoiceBean_.url, url).build().find();
        // When several rows share the url, only the first is returned.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The files in the results folder and its subfolders. */
    protected static List<String> results() {
        List<String> names = new ArrayList<>();
        collect(new File(StoragePaths.ROOT_DIR), names);
        return names;
    }

    private static void collect(File dir, List<String> names) {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing or unreadable folder; that counts as empty.
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                collect(file, names);
            } else {
                names.add(file.getName());
            }
        }
    }

    protected static double seconds(String url) throws Exception {
        return MediaFiles.duration(new File(url));
    }

    protected static String probe(String url, String entry) throws Exception {
        return MediaFiles.probe(new File(url), entry);
    }

    /** The loudest sample (dB) of the first channel between the two times, by ffmpeg's volumedetect. */
    protected static double peak(String url, double from, double length) throws Exception {
        return peak(url, 0, from, length);
    }

    protected static double peak(String url, int channel, double from, double length) throws Exception {
        // -ss before -i seeks the input; pan keeps one channel as mono so volumedetect measures
        // only it (0 is the first); -f null - discards the output.
        Process process = new ProcessBuilder("ffmpeg", "-hide_banner", "-nostdin", "-ss", String.valueOf(from),
                "-t", String.valueOf(length), "-i", url, "-af", "pan=mono|c0=c" + channel + ",volumedetect", "-f", "null", "-")
                .redirectErrorStream(true).start();
        // The "\\A" delimiter reads the whole output as one token; it is read before waitFor so a
        // full pipe cannot stall ffmpeg.
        java.util.Scanner out = new java.util.Scanner(process.getInputStream(), "UTF-8").useDelimiter("\\A");
        String text = out.hasNext() ? out.next() : "";
        process.waitFor();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("max_volume: (-?[0-9.]+|-inf) dB").matcher(text);
        assertTrue(text, m.find());
        // Complete silence reports -inf, mapped to -200 dB so it compares below any real level.
        return m.group(1).equals("-inf") ? -200 : Double.parseDouble(m.group(1));
    }

    /** The popup shown last (the tool popup of the dashboard). */
    protected PopupWindow popup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no popup shown", popup);
        return popup;
    }

    protected void vip() {
        VipManager.setDevVip(app, true);
    }
}
