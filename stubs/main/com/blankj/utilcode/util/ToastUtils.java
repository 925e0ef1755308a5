/*
 * Stand-in for blankj utilcode's ToastUtils (the served 1.30 needs AndroidX): short and long
 * toasts of a text or a string resource, shown on the main thread.
 */
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valsavia.musicclipds.AppContext;

public final class ToastUtils {

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(AppContext.getContext().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(AppContext.getContext().getText(resId), Toast.LENGTH_LONG);
    }

    /**
     * Unlike utilcode, this does not cancel a toast that is still showing.
     */
    private static void show(final CharSequence text, final int duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContext.getContext(), text, duration).show();
            }
        });
    }
}
