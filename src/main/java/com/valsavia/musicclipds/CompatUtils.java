/*
 * Version-guarded helpers that schedule a Runnable for the next frame and take bits 8 to 15 of an
 * int. Each public method routes by SDK_INT to a private method annotated for the API level it
 * uses.
 */
package com.valsavia.musicclipds;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class CompatUtils {

    public static void postDelayedCompat(final View view, final Runnable runnable) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postOnAnimation(view, runnable);
        } else {
            // Without postOnAnimation, 1000 / 60 gives an integer delay of 16 ms, about one frame
            // at 60 fps.
            view.postDelayed(runnable, 1000 / 60);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void postOnAnimation(final View view, final Runnable runnable) {
        view.postOnAnimation(runnable);
    }

    public static int getSecondByte(final int value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return getSecondByteApi11(value);
        } else {
            return getSecondByteLegacy(value);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static int getSecondByteApi11(final int value) {
        // For 0x1234 this gives 0x12, which is 18, and the result stays in 0..255 even for
        // negative input.
        return (0xFF00 & value) >> 8;
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static int getSecondByteLegacy(final int value) {
        return (0xFF00 & value) >> 8;
    }
}
