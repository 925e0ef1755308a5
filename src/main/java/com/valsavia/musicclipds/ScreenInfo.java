/*
 * Reports the display size in pixels in two ways: the no-argument methods read the system
 * Resources' display metrics, and the Context forms ask the window manager's default display.
 * getWidth and getHeight only repeat the first pair.
 */
package com.valsavia.musicclipds;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Size of the display in pixels.
 */
public class ScreenInfo {

    /**
     * Resources.getSystem needs no Context, so this works before any activity exists.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getHeight() {
        return getScreenHeight();
    }

    public static int getScreenHeight(Context context) {
        // getMetrics fills the new DisplayMetrics from the default display, so the context must
        // provide a WindowManager.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
