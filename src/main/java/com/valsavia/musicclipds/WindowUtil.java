package com.valsavia.musicclipds;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Window helpers.
 */
public class WindowUtil {

    /**
     * true: dark status bar icons (for a light status bar); false: light icons. Android 6.0 and
     * later only; older versions keep their light icons.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Other system UI flags are kept, and only the light status bar bit is changed.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
