package com.valsavia.soundsrc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannofen.vedit.MyVideoActivity;
import com.sun.net.httpserver.HttpServer;
import com.valsavia.musicclipds.AppReset;
import com.valsavia.musicclipds.FileDownloader;
import com.valsavia.musicclipds.MediaFiles;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.SoundDatabase;
import com.valsavia.musicclipds.SoundFileUtils;
import com.valsavia.musicclipds.VipManager;
import com.valsavia.musicclipds.view.activity.NewMainActivity;
import com.xvx.sdk.payment.vo.OrderBeanV2;
import com.xvx.sdk.payment.vo.ViPConfigVO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The sound library as a user runs it: from the dashboard to the groups and tags, a group's sounds
 * played and downloaded, the search, and the downloads with their menu. The sounds (ffmpeg tones)
 * and the group icons are served from 127.0.0.1, where the app config's sound_head_url points.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundLibraryTest {

    /** The served files, made once per run: the sound server's folder. */
    private static final File SERVED = new File("target/sound-server");

    /**
     * The application that Robolectric provides for each test. It is used for shadows, permissions
     * and the next started intent.
     */
    private Application app;
    /**
     * Started anew in each setUp and stopped in tearDown.
     */
    private HttpServer server;
    private String head;
    /**
     * Synchronized because the server's handler adds paths off the test thread while the test
     * reads them.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Tones of different frequencies give the three served files different bytes. The download
        // checks then compare against the right one.
        serve("douyin/kadian.mp3", 440);
        serve("DongWu/maomi.mp3", 660);
        serve("DongWu/gou.mp3", 880);
        // The group icon is made only once per run, like the tones. It is a single 96x96 frame.
        if (!new File(SERVED, "img/douyin.png").exists()) {
            MediaFiles.ffmpeg(new File(SERVED, "img/douyin.png"), "-f", "lavfi", "-i", "color=c=orange:s=96x96", "-frames:v", "1");
        }
        // Port 0 lets the system pick a free port, and a backlog of 0 keeps the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // Maps the request path onto SERVED and records it before answering, so even 404 requests
        // show up in requests.
        server.createContext("/", exchange -> {
            File file = new File(SERVED, exchange.getRequestURI().getPath());
            requests.add(exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] bytes = Files.readAllBytes(file.toPath());
                // The length is sent up front, so clients receive a Content-Length header.
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            } else {
                // A length of -1 sends the 404 with no body. Paths the server lacks, such as
                // douyin/aiya.mp3, fail this way.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        // Built from the port actually bound, which is only known after create.
        head = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // the app's own config, with its sound server set to this one
        try (InputStream in = app.getAssets().open("app_config.json")) {
            // The \A delimiter makes next() return the whole stream as one string.
            String config = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Only sound_head_url is replaced. Every other setting keeps the value the app ships
            // with.
            ViPConfigVO.setAllViPConfig(new JSONObject(config).put("sound_head_url", head).toString());
        }
    }

    @After
    public void tearDown() throws Exception {
        // A delay of 0 stops the server at once, so the next test can bind its own.
        server.stop(0);
        AppReset.afterTest();
    }

    @Test
    public void homeShowsTheGroupsAndTagsAndOpensThem() throws Exception {
        // Opened as a paying user, the library home titles itself and lists four groups and three
        // tags.
        SoundIndexActivity home = openHome();
        assertEquals("音效素材中心", home.getTitle().toString());
        assertEquals(Arrays.asList("抖音音效", "热门流行", "片头音效", "搞笑音效"), titles(home.rvGroup, 4));
        List<String> tags = new ArrayList<>();
        // Tags are plain children of tagsContent rather than RecyclerView rows, so they are read
        // by index.
        for (int i = 0; i < home.tagsContent.getChildCount(); i++) {
            tags.add(((TextView) home.tagsContent.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(Arrays.asList("动物", "游戏", "自然"), tags);
        // Proves the group icon was fetched from the local server, not just that the titles were
        // shown.
        assertTrue(MediaFiles.idleUntil(() -> requests.contains("/img/douyin.png"), 10000));

        tap(row(home.rvGroup, "片头音效"));
        assertEquals(Arrays.asList("开场鼓声", "片头转场", "闪光登场"), titles(next(SoundGroupDetailActivity.class).rv, 3));
        // The second tag opens a detail list with two sounds.
        tap(home.tagsContent.getChildAt(1));
        assertEquals(Arrays.asList("金币音效", "升级成功"), titles(next(SoundGroupDetailActivity.class).rv, 2));
        tap(home.llSearch);
        assertNextIs(SoundSearchActivity.class);
        tap(home.btnMyDownload);
        assertNextIs(SoundDownloadActivity.class);
        // The toolbar's download menu item opens the same downloads screen as btnMyDownload.
        assertTrue(shadowOf(home).clickMenuItem(R.id.local_menu_download));
        assertNextIs(SoundDownloadActivity.class);
    }

    @Test
    public void groupPlaysAndDownloadsASound() throws Exception {
        // A VIP user, so the download below is allowed to fetch.
        VipManager.setDevVip(app, true);
        SoundIndexActivity home = openHome();
        tap(row(home.rvGroup, "抖音音效"));
        SoundGroupDetailActivity detail = next(SoundGroupDetailActivity.class);
        assertEquals(Arrays.asList("抖音卡点", "哎呀我的妈", "魔性笑声"), titles(detail.rv, 3));
        View row = row(detail.rv, "抖音卡点");
        assertEquals("抖音音效", ((TextView) row.findViewById(R.id.tv_sub_title)).getText().toString());

        String url = head + "douyin/kadian.mp3";
        // Robolectric's MediaPlayer needs media info registered for a source before it can play
        // it. The info gives 1000 ms of length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = player(detail);
        tap(row.findViewById(R.id.btn_play));
        // Playback starts asynchronously, so the test polls for up to 5 s.
        assertTrue(MediaFiles.idleUntil(() -> player.isPlaying(), 5000));
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        // Rows are looked up again after each tap, because the list may rebind them.
        assertEquals(R.drawable.sound_src_pause, icon(row(detail.rv, "抖音卡点")));
        tap(row(detail.rv, "抖音卡点").findViewById(R.id.btn_play));
        // A second tap on the playing row pauses it and resets its icon.
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.sound_src_play, icon(row(detail.rv, "抖音卡点")));
        tap(row(detail.rv, "抖音卡点").findViewById(R.id.btn_play));
        assertTrue(MediaFiles.idleUntil(() -> player.isPlaying(), 5000));
        // Advancing 2 s passes the 1000 ms sound's end, so the row returns to the play icon by
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(R.drawable.sound_src_play, icon(row(detail.rv, "抖音卡点")));

        tap(row(detail.rv, "抖音卡点").findViewById(R.id.btn_download));
        File saved = new File(SoundFileUtils.getSaveDir(app), "抖音卡点.mp3");
        // Both the start and success toasts are expected. The saved bytes must equal the served
        // file.
        assertTrue(MediaFiles.idleUntil(() -> ShadowToast.showedToast("抖音卡点 下载成功"), 10000));
        assertTrue(ShadowToast.showedToast("抖音卡点 开始下载"));
        assertArrayEquals(Files.readAllBytes(new File(SERVED, "douyin/kadian.mp3").toPath()), Files.readAllBytes(saved.toPath()));
        // The saved file is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));

        tap(detail.llSearch);
        assertNextIs(SoundSearchActivity.class);
        tap(home.btnMyDownload);
        SoundDownloadActivity downloads = next(SoundDownloadActivity.class);
        // The download made above appears in the downloads screen, listed by file name.
        assertEquals(Collections.singletonList("抖音卡点.mp3"), fileNames(downloads, 1));
    }

    @Test
    public void searchFindsSoundsToPlayAndDownload() throws Exception {
        VipManager.setDevVip(app, true);
        tap(openHome().llSearch);
        SoundSearchActivity search = next(SoundSearchActivity.class);
        search.et.setText("叫声");
        tap(search.btnSearch);
        assertEquals(Arrays.asList("小猫叫声", "小狗叫声"), titles(search.rv, 2));
        // Search results show the search text as their subtitle.
        assertEquals("叫声", ((TextView) row(search.rv, "小狗叫声").findViewById(R.id.tv_sub_title)).getText().toString());

        String url = head + "DongWu/gou.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = player(search);
        tap(row(search.rv, "小狗叫声").findViewById(R.id.btn_play));
        assertTrue(MediaFiles.idleUntil(() -> player.isPlaying(), 5000));
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        assertEquals(R.drawable.sound_src_pause, icon(row(search.rv, "小狗叫声")));
        // the same search again: its new list shows no row as playing
        tap(search.btnSearch);
        assertTrue(MediaFiles.idleUntil(() -> icon(row(search.rv, "小狗叫声")) == R.drawable.sound_src_play, 5000));

        tap(row(search.rv, "小猫叫声").findViewById(R.id.btn_download));
        assertTrue(MediaFiles.idleUntil(() -> ShadowToast.showedToast("小猫叫声 下载成功"), 10000));
        assertArrayEquals(Files.readAllBytes(new File(SERVED, "DongWu/maomi.mp3").toPath()),
                Files.readAllBytes(new File(SoundFileUtils.getSaveDir(app), "小猫叫声.mp3").toPath()));
    }

    @Test
    public void twoQuickTapsPlayTheSecondSound() throws Exception {
        SoundIndexActivity home = openHome();
        tap(row(home.rvGroup, "抖音音效"));
        SoundGroupDetailActivity detail = next(SoundGroupDetailActivity.class);
        // The second row's sound has media info registered, although the server does not hold its
        // file.
        String second = head + "douyin/aiya.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the first sound's source is slow to set, as over a slow network
        AtomicBoolean firstSet = new AtomicBoolean();
        // The provider sleeps 500 ms before answering and then marks firstSet. The test can wait
        // for it to have run.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            firstSet.set(true);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // The player must be read after the detail screen is built, since it belongs to that
        // screen.
        MediaPlayer player = player(detail);
        // Two taps in quick succession, so the second starts while the first source is still being
        // set.
        tap(row(detail.rv, "抖音卡点").findViewById(R.id.btn_play));
        tap(row(detail.rv, "哎呀我的妈").findViewById(R.id.btn_play));
        // Waits for the slow provider, and then gives the second sound 300 ms to start.
        assertTrue(MediaFiles.idleUntil(firstSet::get, 5000));
        Thread.sleep(300);
        assertTrue(player.isPlaying());
        // The player must end on the second sound's source, not the first one's.
        assertEquals(DataSource.toDataSource(second), shadowOf(player).getDataSource());
    }

    @Test
    public void fileDownloaderStartsFirstAndGivesNoPercentWithoutALength() throws Exception {
        byte[] bytes = Files.readAllBytes(new File(SERVED, "douyin/kadian.mp3").toPath());
        // A response length of 0 makes HttpServer use chunked encoding, so the client gets no
        // Content-Length.
        server.createContext("/chunked/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        File dest = new File(app.getCacheDir(), "kadian.mp3");
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        // Called outside any screen. Events are gathered in a synchronized list because the
        // listener may run on another thread.
        FileDownloader.download(head + "chunked/kadian.mp3", dest, new FileDownloader.DownloadListener() {
            public void onStart() {
                events.add("start");
            }

            public void onProgress(int percent) {
                events.add("progress " + percent);
            }

            public void onComplete(File file) {
                events.add("complete");
                done.countDown();
            }

            public void onError(Exception e, String msg) {
                events.add("error " + msg);
                done.countDown();
            }
        });
        // Either completion or error releases the latch. The events list then shows which
        // happened.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // With no length to divide by, no progress percent is reported between start and complete.
        assertEquals(Arrays.asList("start", "complete"), events);
        assertArrayEquals(bytes, Files.readAllBytes(dest.toPath()));
    }

    @Test
    public void downloadsListTheFilesAndRenameAndDeleteThem() throws Exception {
        // Files are placed straight into the downloads folder, without going through the server.
        File dir = new File(SoundFileUtils.getSaveDir(app));
        File sound = MediaFiles.tone(new File(dir, "海浪.mp3"), 1, 44100, 1);
        File video = MediaFiles.video(new File(dir, "clip.mp4"), 1);
        // Rounded down to the whole minute and moved back one day. The minute-precision time shown
        // then matches the file's timestamp exactly.
        long soundTime = System.currentTimeMillis() / 60000 * 60000 - 86400000L;
        assertTrue(sound.setLastModified(soundTime));
        SoundIndexActivity home = openHome();
        tap(home.btnMyDownload);
        SoundDownloadActivity downloads = next(SoundDownloadActivity.class);
        // The video comes first and the sound second. The later checks depend on this order when
        // they pick rows by index.
        assertEquals(Arrays.asList("clip.mp4", "海浪.mp3"), fileNames(downloads, 2));
        View row = downloads.rv.getChildAt(1);
        // The size shows in KB with one decimal, for example 16,000 bytes gives 16000 / 1024 =
        // 15.6KB.
        assertEquals(String.format(java.util.Locale.US, "%.1fKB", sound.length() / 1024.0), text(row, R.id.tv_file_size));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(soundTime)), text(row, R.id.tv_file_time));
        // An audio file gets the audio avatar drawable.
        assertEquals(R.drawable.xvedit_icon_avatar_audio, shadowOf(((ImageView) row.findViewById(R.id.iv_avatar)).getDrawable()).getCreatedFromResId());

        tap(downloads.rv.getChildAt(0));
        // The video row's menu offers an edit entry. The dialog is dismissed again without a
        // choice.
        assertTrue(menu().contains("编辑"));
        ShadowDialog.getLatestDialog().dismiss();

        tap(downloads.rv.getChildAt(1));
        choose("文件信息");
        // The info dialog's positive button copies the file's path to the clipboard and toasts.
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertEquals(sound.getAbsolutePath(), ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        tap(downloads.rv.getChildAt(1));
        choose("分享");
        // Share wraps an ACTION_SEND intent in a chooser.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        tap(downloads.rv.getChildAt(1));
        choose("打开");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Open views the file with an audio MIME type.
        assertTrue(open.getType().startsWith("audio/"));

        tap(downloads.rv.getChildAt(1));
        choose("重命名");
        Dialog rename = ShadowDialog.getLatestDialog();
        // The rename dialog shows the name without its extension. The extension is kept on the new
        // name.
        assertEquals("海浪", ((EditText) rename.findViewById(R.id.et_dialog_input)).getText().toString());
        ((EditText) rename.findViewById(R.id.et_dialog_input)).setText("海浪声");
        tap(rename.findViewById(R.id.tv_dialog_confirm));
        File renamed = new File(dir, "海浪声.mp3");
        assertTrue(renamed.exists() && !sound.exists());
        assertEquals(Arrays.asList("clip.mp4", "海浪声.mp3"), fileNames(downloads, 2));

        tap(downloads.rv.getChildAt(0));
        choose("删除");
        // The delete confirmation's positive button removes the video. The list then shrinks to
        // the renamed sound.
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertFalse(video.exists());
        assertEquals(Collections.singletonList("海浪声.mp3"), fileNames(downloads, 1));
    }

    @Test
    public void gatesAFailedDownloadAndAnEmptySearch() throws Exception {
        // not paid: the dashboard's button opens the user's own videos instead of the library
        NewMainActivity dashboard = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Without a payment flag set, the dashboard button leads to MyVideoActivity.
        tap(dashboard.findViewById(R.id.rl_chat_2));
        assertNextIs(MyVideoActivity.class);

        // paid but no VIP: a download offers the purchase and fetches nothing
        SoundIndexActivity home = openHome();
        tap(row(home.rvGroup, "抖音音效"));
        SoundGroupDetailActivity detail = next(SoundGroupDetailActivity.class);
        tap(row(detail.rv, "抖音卡点").findViewById(R.id.btn_download));
        // The purchase offer is read from whatever dialog was shown last.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(texts(offer.getWindow().getDecorView()).contains("此版本不提供购买，无法开通会员"));
        File dir = new File(SoundFileUtils.getSaveDir(app));
        // No request reached the server for the file, and nothing was written to the downloads
        // folder.
        assertFalse(requests.contains("/douyin/kadian.mp3"));
        assertFalse(new File(dir, "抖音卡点.mp3").exists());

        // a sound the server does not have: no file is left
        VipManager.setDevVip(app, true);
        tap(row(detail.rv, "哎呀我的妈").findViewById(R.id.btn_download));
        // The request does reach the server, which answers 404.
        assertTrue(MediaFiles.idleUntil(() -> requests.contains("/douyin/aiya.mp3"), 10000));
        // Gives the failed download time to finish and post its results before the looper is
        // idled.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("哎呀我的妈 开始下载"));
        assertFalse(ShadowToast.showedToast("哎呀我的妈 下载成功"));
        // The folder may be missing or empty, but must hold no partial file. The message shows
        // what was left.
        String[] left = dir.list();
        assertTrue(Arrays.toString(left), left == null || left.length == 0);

        // searches: a text of spaces keeps the list, a text no title holds empties it
        tap(detail.llSearch);
        SoundSearchActivity search = next(SoundSearchActivity.class);
        search.et.setText("叫声");
        tap(search.btnSearch);
        // Called only to wait until the two results are shown.
        titles(search.rv, 2);
        search.et.setText("   ");
        tap(search.btnSearch);
        // Gives a search that ignores blank text time to act. The list then still holds two rows.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, search.rv.getAdapter().getItemCount());
        search.et.setText("没有这种声音");
        tap(search.btnSearch);
        // A text that matches no title empties the list, possibly after a background search.
        assertTrue(MediaFiles.idleUntil(() -> search.rv.getAdapter().getItemCount() == 0, 10000));
    }

    @Test
    public void mainFragmentSearchesOnlineAndOutlivesItsLoad() throws Exception {
        // Collects any uncaught exception from any thread while the fragments load, and closes.
        List<Throwable> thrown = Collections.synchronizedList(new ArrayList<>());
        // The previous handler is kept so the finally block can restore it for later tests.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            SoundMainFragment kept = new SoundMainFragment();
            SoundMainFragment left = new SoundMainFragment();
            // A snapshot of the live threads, so only threads started after this point are joined
            // below.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            // the loads wait for the catalogue until one fragment lost its view and the other its screen
            synchronized (SoundDatabase.class) {
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, kept).add(android.R.id.content, left).commitNow();
                tap(kept.llSearch);
                assertNextIs(SoundSearchActivity.class);
                // One fragment is detached, losing its view, and the other is removed, losing its
                // screen, while the loads are still held.
                host.getSupportFragmentManager().beginTransaction().detach(kept).remove(left).commitNow();
            }
            for (Thread load : Thread.getAllStackTraces().keySet()) {
                // Only threads with the default "Thread-" names are joined, each for up to 10 s.
                if (!before.contains(load) && load.getName().startsWith("Thread-")) {
                    load.join(10000);
                }
            }
            // Runs anything the loads posted to the main thread, so a crash there is caught too.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Any exception from a load thread fails the test, with the list showing what was thrown.
        assertEquals(Collections.emptyList(), thrown);
    }

    // ---- steps ----

    private static void serve(String path, int frequency) throws Exception {
        // Generated only when absent, so the ffmpeg runs happen once per folder state.
        File file = new File(SERVED, path);
        if (!file.exists()) {
            // A one-second mono sine tone at the given frequency.
            MediaFiles.ffmpeg(file, "-f", "lavfi", "-i", "sine=frequency=" + frequency + ":duration=1", "-ac", "1");
        }
    }

    /** The library home as a paying user opens it from the dashboard. */
    private SoundIndexActivity openHome() throws Exception {
        // Sets the payment flag, so the dashboard button leads to the library instead of
        // MyVideoActivity.
        OrderBeanV2.setHasPay(true);
        NewMainActivity dashboard = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        tap(dashboard.findViewById(R.id.rl_chat_2));
        return next(SoundIndexActivity.class);
    }

    private <T extends Activity> T next(Class<T> expected) {
        // Fails if nothing was started, or if something else was. Otherwise it builds that
        // activity from the same intent, keeping its extras.
        Intent intent = assertNextIs(expected);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private Intent assertNextIs(Class<? extends Activity> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        // Each call consumes one started intent, so the calls must follow the taps in order.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The player that the screen's MusicPlayer plays with. */
    private static MediaPlayer player(Activity screen) throws Exception {
        // SoundSearchActivity holds its music player in a field named "player". The other screens
        // name it "musicPlayer".
        Object musicPlayer = field(screen, screen instanceof SoundSearchActivity ? "player" : "musicPlayer");
        return (MediaPlayer) field(musicPlayer, "mediaPlayer");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the owner's own class, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A tap as a user makes it: ButterKnife's click handlers take one click per main-looper turn. */
    private static void tap(View view) {
        // Idling before the click lets any previous click's turn end, so this click is not
        // swallowed. Idling after runs what it posted.
        shadowOf(Looper.getMainLooper()).idle();
        // The click must be handled, which requires a click listener on the view.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView list) {
        // Without a measured size the RecyclerView lays out no children. A 1080 x 3000 exact size
        // gives rows room to show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
    }

    /** The tv_title texts of the list, once it shows the given number of rows. */
    private static List<String> titles(RecyclerView list, int count) throws Exception {
        return column(list, R.id.tv_title, count);
    }

    private static List<String> fileNames(SoundDownloadActivity downloads, int count) throws Exception {
        return column(downloads.rv, R.id.tv_file_name, count);
    }

    private static List<String> column(RecyclerView list, int id, int count) throws Exception {
        // Waits for up to 10 s but ignores the result. The list actually shown is returned, so the
        // caller's assertion reports it.
        MediaFiles.idleUntil(() -> shown(list, id).size() == count, 10000);
        return shown(list, id);
    }

    /** The row whose tv_title shows the text, once the list holds it. */
    private static View row(RecyclerView list, String title) throws Exception {
        // Waits for up to 10 s for the title to appear, and fails with its name if it does not.
        assertTrue("no row " + title, MediaFiles.idleUntil(() -> shown(list, R.id.tv_title).contains(title), 10000));
        // shown() walks the children in index order, so a title's index is also its child index.
        return list.getChildAt(shown(list, R.id.tv_title).indexOf(title));
    }

    /** The texts the rows of the list show in the view with the id. */
    private static List<String> shown(RecyclerView list, int id) {
        // Lays out again on every read, so rows bound since the last read are included.
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Null for a row that lacks the view, so the list keeps one entry per row.
        return view == null ? null : view.getText().toString();
    }

    private static int icon(View row) {
        // The play button's icon is identified by the drawable resource it was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId();
    }

    /** The items of the menu popup on top. */
    private static List<String> menu() {
        // Expects the dialog shown last to be an AlertDialog with a list.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            titles.add(items.getAdapter().getItem(i).toString());
        }
        return titles;
    }

    private static void choose(String title) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Titles are compared in full.
        int position = menu().indexOf(title);
        assertTrue("no menu item " + title, position >= 0);
        // Clicks the item with a view taken from the adapter, and then idles so the choice takes
        // effect.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gathers every TextView text under the view, depth first and in child order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view's own text comes before the texts of its children.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
