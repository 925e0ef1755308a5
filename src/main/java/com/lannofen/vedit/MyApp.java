/*
 * Sets up the application before any screen runs. It keeps a static context, initialises
 * CryptoUtils and the LanSo editor SDK, and points the SDK's temporary directory at an export
 * folder. It also installs a StrictMode VM policy and sends each return to the app through the
 * splash screen.
 */
package com.lannofen.vedit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.android.vy.SplashUI;
import com.lansosdk.videoeditor.LanSoEditor;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.normedex.crash.utils.CrashApp;
import com.valsavia.musicclipds.AppLifecycleTracker;
import com.valsavia.musicclipds.CryptoUtils;
import com.valsavia.musicclipds.FileDirs;
import com.valsavia.musicclipds.R;

public class MyApp extends CrashApp {
    public static String fileExtension = "V";

    public static Context appContext2;

    @Override
    public void onCreate() {
        super.onCreate();
        // Static so that code without its own Context can reach the application; it stays null
        // until this line runs.
        appContext2 = this;
        CryptoUtils.init(this);
        LanSoEditor.initSDK(getApplicationContext(), null);
        // MyVideoActivity.loadFiles lists this directory for the video and audio files it shows.
        LanSongFileUtil.TMP_DIR = FileDirs.getTmpDir() + "/" + getString(R.string.video_export_dir);
        // Installs a VM policy built before any detection is enabled
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // The listener gives the splash screen each activity the user returns to.
        AppLifecycleTracker.getInstance(this).setListener(new AppLifecycleTracker.AppLifecycleAdapter() {
            @Override
            public void onBackToApp(Application application, Activity activity) {
                SplashUI.start(activity, true);
            }
        });

    }
}
