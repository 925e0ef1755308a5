/*
 * Sets up process-wide services when the application starts. onCreate stores the instance,
 * installs a Picasso singleton and calls initAll, which builds the ObjectBox store and registers a
 * connectivity receiver. With a network, initAll then turns on a StrictMode thread policy, sets up
 * the LanSo editor if storage write permission is granted, loads the audio converter and installs
 * an app lifecycle listener. Two static flags record finished full setup and finished editor
 * setup, so repeat calls skip work already done. Other code reaches the store through getBoxStore
 * on the shared instance.
 */
package com.valsavia.musicclipds.application;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.android.vy.SplashUI;
import com.blankj.utilcode.util.PermissionUtils;
import com.lansosdk.videoeditor.LanSoEditor;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.normedex.crash.utils.CrashApp;
import com.normedex.sdk.utils.Spu;
import com.squareup.picasso.Picasso;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.AppContext;
import com.valsavia.musicclipds.FileDirs;
import com.valsavia.musicclipds.LoadCallback;
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.entity.MyObjectBox;
import com.valsavia.musicclipds.receiver.NetworkConnectChangedReceiver;
import com.valsavia.musicclipds.AppLifecycleTracker;
import com.valsavia.musicclipds.ConverterLoader;
import com.valsavia.musicclipds.ResourceStrings;
import com.valsavia.musicclipds.StringUtils;
import com.valsavia.musicclipds.ConnectivityUtils;

import io.objectbox.BoxStore;

import java.io.File;

/**
 * Runs setup once per process; the database and the network receiver are set up in any case, the
 * rest is skipped when there is no network and retried later only if something calls it again.
 */
public class StartApplication extends CrashApp {
    private static final String TAG = "StartApplication";

    private NetworkConnectChangedReceiver networkReceiver;

    /**
     * Assigned in onCreate; it is null until then.
     */
    public static StartApplication instance;
    private BoxStore boxStore;

    /**
     * Set only at the end of a full run of initAll past the network check; static, so it holds for
     * the whole process.
     */
    private static boolean initialized;
    /**
     * Stays false while write permission is missing, so every call to initLanSoEditor tries again
     * until one succeeds.
     */
    private static boolean lanSoInitialized;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Picasso gets its context here, whether or not its manifest provider ran.
        Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        initAll();
    }

    public void initAll() {
        if (initialized) {
            return;
        }

        // The database comes first so its store exists before the receivers and listeners set up
        // below can need it. It and the network receiver are set up once, online or not.
        if (boxStore == null) {
            initObjectBox();
            registerNetworkReceiver();
        }
        // Without a network the rest is not set up until initAll later succeeds.
        if (!ConnectivityUtils.isNetworkAvailable()) {
            return;
        }

        // Affects only the calling thread, and its penalty is a log entry, so disk or network
        // access on it is reported, not stopped.
        enableThreadStrictMode();

        // 必须在有文件访问权限的情况下执行初始化
        initLanSoEditor();

        // The load result is only logged; neither success nor failure changes initialized.
        ConverterLoader.load(this)
                .setLoadCallback(new LoadCallback() {
                    @Override
                    public void onSuccess() {
                        DebugLog.log("AndroidAudioConverter_load_success");
                    }

                    @Override
                    public void onFailure(Exception e) {
                        DebugLog.log("AndroidAudioConverter_load_fail");
                    }
                });

        AppLifecycleTracker.getInstance(this)
                .setListener(new AppLifecycleTracker.AppLifecycleAdapter() {
                    @Override
                    public void onBackToApp(Application application, Activity activity) {
                        // On return to the app, the splash screen is started over the current
                        // activity, but only while a network is available.
                        if (ConnectivityUtils.isNetworkAvailable()) {
                            SplashUI.start(activity, true);
                        }
                    }
                });
        SplashUI.preInit();
        // Only reached after the network check, so an offline first run leaves this false and a
        // later initAll call repeats the online steps.
        initialized = true;
    }

    public static void initLanSoEditor() {
        if (!lanSoInitialized
                && PermissionUtils.isGranted(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            Context context = AppContext.getContext();
            // The SDK key file name comes from a string resource.
            LanSoEditor.initSDK(context, context.getString(R.string.LanSongSDK_SecretKey_FileName));
            // The temporary directory becomes the app directory, a path separator, then the export
            // folder name read from resources.
            LanSongFileUtil.TMP_DIR = FileDirs.getAppDir() + File.separator + ResourceStrings.getResString(context, R.string.video_export_dir);
            lanSoInitialized = true;
            if (Spu.isLoggable(TAG)) {
                DebugLog.d(TAG, "filepath=-->initLanSo=" + lanSoInitialized);
            }
        }
    }

    private void enableThreadStrictMode() {
        try {
            // Any exception while building or applying the policy is logged rather than thrown, so
            // initAll goes on with the steps after it.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        } catch (Exception e) {
            if (Spu.isLoggable(TAG)) {
                DebugLog.e(TAG, StringUtils.getStackTraceString(e));
            }
        }
    }

    public void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkConnectChangedReceiver();
        getApplicationContext().registerReceiver(networkReceiver, filter);
    }

    public void initObjectBox() {
        // initAll calls this only while boxStore is null, so that path builds the store at most
        // once.
        boxStore = MyObjectBox.builder().androidContext(this).build();
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, before onCreate runs and needs
        // classes from secondary dex files.
        MultiDex.install(this);
    }
}
