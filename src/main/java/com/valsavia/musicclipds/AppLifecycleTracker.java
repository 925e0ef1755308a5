/*
 * Tracks whether the app has visible activities by counting onActivityStarted and
 * onActivityStopped calls through one callback set registered on the Application, and forwards
 * every activity lifecycle event to a single listener. When the count falls to zero it stores the
 * current time and reports entering the background. When the count rises back to one it reports
 * the foreground and, if the device is connected and more than intervalSeconds have passed, a
 * return to the app. setListener does nothing until getInstance has stored a non-null Application.
 */
package com.valsavia.musicclipds;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.Spu;
import com.normedex.vvv.utils.AdSwitchUtils;

/**
 * 该类用来跟踪app的生命周期，判断app进入后台和回到前台
 */
public class AppLifecycleTracker {
    protected static AppLifecycleTracker instance;
    protected static Application application;
    protected AppLifecycleListener listener;
    protected int activityCount = 0; //程序可见的Activity数量，如果为0则表示应用在后台
    protected long backgroundTime = -1; //离开app的时间点
    /**
     * Starts at 120 seconds, but each resume replaces it with the parsed remote value; 120 is also
     * the fallback for small values.
     */
    protected long intervalSeconds = 2 * 60;// 时间间隔（秒）
    /**
     * Serves both as the log tag and as the key passed to Spu.isLogEnabled to switch the debug
     * logs on.
     */
    protected final static String TAG = "\u818d\u5b52\u9e62\u7d97\u565c";

    /**
     * Lazily creates the one shared instance; the Application is stored only on the first call, so
     * an argument passed later has no effect.
     */
    public static AppLifecycleTracker getInstance(Application app) {
        if (instance == null) {
            instance = new AppLifecycleTracker();
            application = app;
        }
        return instance;
    }

    /**
     * Keeps the listener and registers the callbacks, but only once an Application has been
     * stored.
     */
    public void setListener(AppLifecycleListener listener) {
        if (application == null) return;
        this.listener = listener;
        registerCallbacks();
    }

    public void registerCallbacks() {
        if (application == null) return;
        // The anonymous callbacks read the listener at each event, so replacing the listener takes
        // effect for the next event.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (AppLifecycleTracker.this.listener != null)
                    AppLifecycleTracker.this.listener.onCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (AppLifecycleTracker.this.listener != null)
                    AppLifecycleTracker.this.listener.onResumed(activity);

                // A parse failure keeps the previous interval, so a non-numeric value leaves 120
                // or the last good number.
                try {
                    intervalSeconds = Integer.parseInt(AdSwitchUtils.Vs.kp_gap_second.value);
                } catch (NumberFormatException e) {
                    if (Spu.isLogEnabled(TAG))
                        DebugLog.log(TAG, StringUtils.getStackTraceString(e));
                }
                // Values under 30 are reset to 120 only when BaseUtils.isAppForeground reports
                // false; for example, 10 stays 10 while that check reports true.
                if (intervalSeconds < 30 && !BaseUtils.isAppForeground(application))
                    intervalSeconds = 2 * 60;

            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (AppLifecycleTracker.this.listener != null)
                    AppLifecycleTracker.this.listener.onPaused(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (AppLifecycleTracker.this.listener != null)
                    AppLifecycleTracker.this.listener.onSaveInstanceState(activity, outState);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (AppLifecycleTracker.this.listener != null)
                    AppLifecycleTracker.this.listener.onDestroyed(activity);
                // When the last activity is destroyed the stored leave time is dropped, so a later
                // launch is not treated as a return from the background.
                if (BaseUtils.isLastActivity(activity))
                    backgroundTime = -1;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (AppLifecycleTracker.this.listener != null)
                    AppLifecycleTracker.this.listener.onStarted(activity);
                // Logs the count as it was before this start is added.
                if (Spu.isLogEnabled(TAG)) {
                    DebugLog.log(TAG, (activityCount) + "-->" + activity.getClass().getName());
                }
                // The pre-increment makes only the 0 to 1 step count as coming back; starting a
                // second activity goes from 1 to 2 and is skipped.
                if (++activityCount == 1) {//说明app从后台回到了前台

                    if (backgroundTime != -1) {
                        // Elapsed whole seconds: leaving at 1,000,000 ms and returning at
                        // 1,150,000 ms gives 150, which exceeds the default 120.
                        long timeOfEscape = (System.currentTimeMillis() - backgroundTime) / 1000;


                        // All three conditions must hold. If any fails, backgroundTime stays set
                        // until the next move to the background overwrites it.
                        if (ConnectivityUtils.isConnected(application) && timeOfEscape > intervalSeconds
                                && AppLifecycleTracker.this.listener != null) {
                            AppLifecycleTracker.this.listener.onBackToApp(application, activity);
                            backgroundTime = -1;
                        }

                        BaseUtils.log(activity.getClass().getSimpleName() + "\u56de\u5230App-->" + timeOfEscape + "/" + intervalSeconds);
                        if (Spu.isLogEnabled(TAG)) {
                            DebugLog.log(TAG, activity.getClass().getSimpleName() + "\u56de\u5230App-->" + timeOfEscape + "/" + intervalSeconds);
                        }
                    }

                    // Fires on every 0 to 1 step, including the first start when no leave time has
                    // been stored.
                    if (AppLifecycleTracker.this.listener != null)
                        AppLifecycleTracker.this.listener.onForeground(application, activity);

                }


            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (AppLifecycleTracker.this.listener != null) {
                    AppLifecycleTracker.this.listener.onStopped(activity);
                }
                // Counts down on every stop; reaching exactly 0 marks the move to the background.
                activityCount--;
                if (Spu.isLogEnabled(TAG)) {
                    DebugLog.log(TAG, (activityCount) + "-->" + activity.getClass().getName());
                }
                if (activityCount == 0) {//说明应用进入后台

                    BaseUtils.log(activity.getClass().getSimpleName() + "\u79bb\u5f00App-->/\u95f4\u9694\uff1a" + intervalSeconds + "\u79d2");
                    if (Spu.isLogEnabled(TAG)) {
                        DebugLog.log(TAG, activity.getClass().getSimpleName() + "\u79bb\u5f00APP-->/\u95f4\u9694\uff1a" + intervalSeconds + "\u79d2");
                    }


                    //--退到后台记录时间
                    backgroundTime = System.currentTimeMillis();
                    // The listener is told about the background only after the leave time has been
                    // stored.
                    if (AppLifecycleTracker.this.listener != null)
                        AppLifecycleTracker.this.listener.onEnterBackground(application, activity);
                }

            }

        });
    }

    /**
     * Receives each forwarded activity event plus the three app-level transitions derived from the
     * visible-activity count.
     */
    public interface AppLifecycleListener {
        void onCreated(Activity activity, Bundle savedInstanceState);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onSaveInstanceState(Activity activity, Bundle outState);

        void onDestroyed(Activity activity);

        void onEnterBackground(Application application, Activity activity);

        void onBackToApp(Application application, Activity activity);

        void onForeground(Application application, Activity activity);

        void onStarted(Activity activity);

        void onStopped(Activity activity);
    }

    /**
     * Gives empty bodies for every callback except onBackToApp, which subclasses must still
     * implement.
     */
    public abstract static class AppLifecycleAdapter implements AppLifecycleListener {

        @Override
        public void onPaused(Activity activity) {

        }

        @Override
        public void onSaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onDestroyed(Activity activity) {

        }

        @Override
        public void onForeground(Application application, Activity activity) {

        }

        @Override
        public void onStopped(Activity activity) {

        }

        @Override
        public void onStarted(Activity activity) {

        }

        @Override
        public void onResumed(Activity activity) {

        }

        @Override
        public void onCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onEnterBackground(Application application, Activity activity) {

        }
    }

}
