package com.valsavia.musicclipds;

import android.content.res.Resources;

/**
 * Converts sizes between dp and pixels with the display's density.
 */
public class DensityUtils {

    /**
     * Uses the system display metrics, so it needs no Context. Adding 0.5 before the cast rounds:
     * 3 dp at density 1.5 gives 4.5 + 0.5, which is 5 px.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(android.content.Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
