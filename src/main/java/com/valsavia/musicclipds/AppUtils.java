/*
 * Reads the app's package name, label, version name and version code from the PackageManager, and
 * launches an install activity for a file path. The no-argument getters take the context's own
 * package name and pass it to the String overloads. Those overloads return "" or -1 when the name
 * is empty or the package is not found, instead of throwing. Every method goes through
 * AppContext.getContext(), so that context must be set before any call.
 */
package com.valsavia.musicclipds;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import java.io.File;

/**
 * @describe 应用相关的工具类
 */

public final class AppUtils {

    /**
     * Turns the path into a File through FileUtils and hands it to the File overload, so both
     * overloads follow the same null-intent rule.
     */
    public static void installApp(final String filePath) {
        installApp(FileUtils.getFileByPath(filePath));
    }

    /**
     * Does nothing when FileUtils.getInstallIntent returns null, so callers get no signal that
     * installation was not started.
     */
    public static void installApp(final File file) {
        Intent intent = FileUtils.getInstallIntent(file);
        if (intent == null) return;
        AppContext.getContext().startActivity(intent);
    }

    @NonNull
    public static String getAppPackageName() {
        return AppContext.getContext().getPackageName();
    }

    @NonNull
    public static String getAppName() {
        return getAppName(AppContext.getContext().getPackageName());
    }

    @NonNull
    public static String getAppName(final String packageName) {
        if (StringUtils.isEmpty(packageName)) return "";
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // The label is read through the same PackageManager that returned the info, and a null
            // PackageInfo gives "" so the non-null contract holds.
            return pi == null ? "" : pi.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @NonNull
    public static String getAppVersionName() {
        return getAppVersionName(AppContext.getContext().getPackageName());
    }

    @NonNull
    public static String getAppVersionName(final String packageName) {
        if (StringUtils.isEmpty(packageName)) return "";
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // versionName comes straight from the PackageInfo, so it may be null if the package
            // declares none.
            return pi == null ? "" : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getAppVersionCode() {
        return getAppVersionCode(AppContext.getContext().getPackageName());
    }

    public static int getAppVersionCode(final String packageName) {
        // -1 stands for both an empty name and a missing package, so callers cannot tell the two
        // cases apart.
        if (StringUtils.isEmpty(packageName)) return -1;
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? -1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
