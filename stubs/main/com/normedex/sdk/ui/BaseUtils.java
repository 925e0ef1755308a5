/*
 * Stand-in for the maker's SDK helpers (com.normedex.sdk.ui.BaseUtils): starting screens, toasts,
 * dialogs and the app's gate checks, with the members the app calls. Screens are started from the
 * activity on top, which BaseAppCompatActivity reports (attach) and the application's lifecycle
 * callbacks then keep up to date. checkNetwork is the one gate: true (= don't go on, said to the
 * user) when there is no network.
 */
package com.normedex.sdk.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.valsavia.musicclipds.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseUtils {

    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAppForeground(Application application) {
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.processName.equals(application.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** Whether the activity is the last one left in its task. */
    public static boolean isLastActivity(Activity activity) {
        return activity.isTaskRoot();
    }

    public static void log(String text) {
        com.valsavia.musicclipds.DebugLog.log(text);
    }

    private static final String TAG = "BaseUtils";

    private static Application application;
    /** Live activities, oldest first. */
    private static final List<Activity> activities = new ArrayList<>();
    private static Activity resumedActivity;

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumedActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (resumedActivity == activity) {
                resumedActivity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
            if (resumedActivity == activity) {
                resumedActivity = null;
            }
        }
    };

    /** Called by BaseAppCompatActivity.onCreate: starts tracking the app's activities. */
    static void attach(Activity activity) {
        if (application == null) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(callbacks);
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** The activity on top: the resumed one, else the newest live one; null when there is none. */
    private static Activity topActivity() {
        if (resumedActivity != null && !resumedActivity.isFinishing()) {
            return resumedActivity;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    private static Context anyContext() {
        Activity top = topActivity();
        if (top != null) {
            return top;
        }
        return application != null ? application : com.valsavia.musicclipds.AppContext.getContext();
    }

    // ---- starting screens ----

    /** Starts the intent from the given context (in a new task when the context is no activity). */
    public static void start(Context context, Intent intent) {
        if (context == null) {
            startActivity(intent);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts the intent from the activity on top, or from the application in a new task. */
    public static void startActivity(Intent intent) {
        Activity top = topActivity();
        if (top != null) {
            top.startActivity(intent);
            return;
        }
        Context context = anyContext();
        if (context != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Log.e(TAG, "startActivity: no activity or application to start " + intent);
        }
    }

    public static void startActivity(Class<?> cls) {
        Context context = anyContext();
        if (context == null) {
            Log.e(TAG, "startActivity: no activity or application to start " + cls);
            return;
        }
        startActivity(new Intent(context, cls));
    }

    public static void openActivity(Class<?> cls) {
        startActivity(cls);
    }

    public static void startIntent(Intent intent) {
        startActivity(intent);
    }

    // ---- messages ----

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void showToast(Context context, final CharSequence text) {
        Context base = context != null ? context : anyContext();
        if (base == null || TextUtils.isEmpty(text)) {
            Log.i(TAG, "toast: " + text);
            return;
        }
        final Context ctx = base.getApplicationContext();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(Context context, int resId) {
        Context ctx = context != null ? context : anyContext();
        if (ctx != null) {
            showToast(ctx, ctx.getString(resId));
        }
    }

    public static void showToast(String text) {
        showToast(anyContext(), text);
    }

    public static void showMessage(String text) {
        showToast(anyContext(), text);
    }

    /** Reports an error: logged, and shown to the user. */
    public static void showError(String text) {
        Log.e(TAG, text);
        showToast(anyContext(), text);
    }

    /**
     * Asks for one line of text (at most maxLength characters). The ok button hands the text to
     * callback.sure(Object), or calls callback.sure() when nothing was entered; cancel just closes.
     */
    public static void showInputDialog(Activity activity, String title, String text, String hint, String ok, String cancel,
                                       int maxLength, final ShareUtils.InputCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final EditText editText = new EditText(activity);
        editText.setSingleLine(true);
        editText.setHint(hint);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (text != null) {
            editText.setText(text);
            editText.setSelection(editText.getText().length());
        }
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(activity);
        frame.setPadding(pad, pad / 2, pad, 0);
        frame.addView(editText);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(frame)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = editText.getText().toString().trim();
                        dialog.dismiss();
                        if (callback != null) {
                            if (input.isEmpty()) {
                                callback.sure();
                            } else {
                                callback.sure(input);
                            }
                        }
                    }
                })
                .setNegativeButton(cancel, null)
                .show();
    }

    /** Puts the text on the clipboard; with showToast it says so to the user. */
    public static void copyToClipboard(Context context, String text, boolean showToast) {
        Context ctx = context != null ? context : anyContext();
        if (ctx == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            if (showToast) {
                showToast(ctx, "复制成功");
            }
        }
    }

    /** The maker's usage statistics are not available: events are only written to the log. */
    public static void trackEvent(Activity activity, String event) {
        Log.i(TAG, "event " + event + (activity != null ? " in " + activity.getClass().getSimpleName() : ""));
    }

    /** Lets the window draw the status bar's background (its colour set by the theme or StatusBarUtil). */
    public static void applyStatusBarStyle(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    // ---- gate ----

    /**
     * The gate in front of screens that need the network: true (= don't go on) when there is no
     * network connection, which is then said to the user.
     */
    public static boolean checkNetwork(Context context) {
        Context ctx = context != null ? context : anyContext();
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info != null && info.isConnected()) {
            return false;
        }
        showToast(ctx, "网络不可用，请检查网络连接后再试");
        return true;
    }
}
