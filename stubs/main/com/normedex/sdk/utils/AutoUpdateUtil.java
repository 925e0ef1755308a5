// Stand-in for the maker's SDK update check (com.normedex.sdk.utils.AutoUpdateUtil), which is not
// published. There is no update server in this build, so no update is ever offered; a check the user
// asked for (silent = false) says that the installed version is the newest.
package com.normedex.sdk.utils;

import android.app.Activity;
import android.util.Log;

import com.normedex.sdk.ui.BaseUtils;

public class AutoUpdateUtil {

    private static final String TAG = "AutoUpdateUtil";

    public static void showUpdateDialog(Activity activity, boolean silent) {
        Log.i(TAG, "no update offered");
        if (!silent && activity != null) {
            BaseUtils.showToast(activity, "当前已是最新版本");
        }
    }
}
