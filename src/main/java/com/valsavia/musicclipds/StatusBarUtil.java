package com.valsavia.musicclipds;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Installs a screen's layout together with its system bar colours.
 */
public class StatusBarUtil {

    /**
     * Sets the content view to layoutResID, then colours the status bar and the navigation bar.
     *
     * @param statusBarColorRes     colour resource of the status bar
     * @param navigationBarColorRes colour resource of the navigation bar
     * @param translucent           true: the layout is drawn under a transparent status bar
     * @param darkIcons             true: dark status bar icons, for a light status bar colour
     */
    public static void setStatusBar(Activity activity, int layoutResID, int statusBarColorRes, int navigationBarColorRes,
                                    boolean translucent, boolean darkIcons) {
        activity.setContentView(layoutResID);
        // Below Lollipop there are no bar colour calls, so only the layout is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status flag keeps setStatusBarColor from taking effect, and the bar
        // background is drawn only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Starts from the decor view's current flags so that flags set earlier are kept.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (translucent) {
            // LAYOUT_FULLSCREEN lets the content reach under the status bar. LAYOUT_STABLE keeps
            // the insets the same when bars show or hide.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
        }
        window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
        window.getDecorView().setSystemUiVisibility(flags);
        WindowUtil.setLightStatusBar(activity, darkIcons);
    }
}
