/*
 * Application subclass that, on creation, keeps the application in a static context field. It then
 * sets up crypto, strict mode, the app context, logging, crash handling, a task pool and error
 * tracking, in that order. The logging tag comes from the two ad-switch app ids, and debug mode
 * decides whether logging runs. The static helpers post work to the main looper or to one of three
 * executors of a shared TaskExecutor, which they create if initSdks has not built it yet.
 */
package com.normedex.crash.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.normedex.sdk.ui.BaseUtils;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.valsavia.musicclipds.AppContext;
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.ErrorTracker;
import com.valsavia.musicclipds.CryptoUtils;
import com.valsavia.musicclipds.StringUtils;
import com.valsavia.musicclipds.TaskExecutor;

@SuppressLint("StaticFieldLeak")
public class CrashApp extends Application {
    private static final String defaultKey = "CrashApp";
    public static Context appContext;
    private static TaskExecutor taskPool;

    @Override
    public void onCreate() {
        super.onCreate();
        initSdks(this);
    }

    public static void initSdks(Application application) {
        // Assigned first because CryptoUtils.init is passed this field and the static helpers rely
        // on it.
        appContext = application;
        CryptoUtils.init(appContext);
        enableStrictMode();
        AppContext.init(application);
        // Logging is configured before CustomOnCrash and ErrorTracker are initialised.
        initFromAppId(application);
        CustomOnCrash.init(application);
        // Replaces any pool that a run helper created earlier.
        taskPool = new TaskExecutor();
        ErrorTracker.init(application);
    }

    // The tag is built from both app ids followed by the default key.
    public static void initFromAppId(Context ctx) {
        String name = StringUtils.combine(AdSwitchUtils.Vs.xmb_app_id.value, AdSwitchUtils.Vs.app_id.value);
        name = StringUtils.combine(name, defaultKey);
        initWithId(ctx, name);
    }

    public static void initWithId(Context ctx, String tag) {
        // Debug mode turns the logger, console output and file output on or off together.
        initLogging(tag, BaseUtils.isDebugMode(ctx));
    }

    public static void initLogging(String tag, boolean enable) {
        DebugLog.LogConfig config = DebugLog.getInstance();
        config.setTag(tag);
        config.setEnabled(enable);
        config.setConsoleLogging(enable);
        config.setFileLogging(enable);
    }

    @SuppressLint("ObsoleteSdkInt")
    public static void enableStrictMode() {
        // Any exception from policy setup is printed and swallowed, so app start continues.
        try {
            StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(vmBuilder.build());
            // detectFileUriExposure exists only from API 18, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                vmBuilder.detectFileUriExposure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void runInBackground(Runnable run) {
        // Creating the pool here lets this run before initSdks has built it.
        if (taskPool == null) {
            taskPool = new TaskExecutor();
        }
        taskPool.backgroundExecutor().execute(run);
    }

    /** Runs the task on the main (UI) thread. */
    public static void runOnUiThread(Runnable run) {
        // Each call makes a Handler bound to the main looper, so it can be called from any thread.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(run);
    }

    public static void runOnSerialExecutor(Runnable run) {
        if (taskPool == null) {
            taskPool = new TaskExecutor();
        }
        // Same lazy creation as runInBackground, but uses the pool's serial executor.
        taskPool.serialExecutor().execute(run);
    }

    public static void runOnNetworkExecutor(Runnable run) {
        if (taskPool == null) {
            taskPool = new TaskExecutor();
        }
        // Same lazy creation, but uses the pool's network executor.
        taskPool.networkExecutor().execute(run);
    }
}
