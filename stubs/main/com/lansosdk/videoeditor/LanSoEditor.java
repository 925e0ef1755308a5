/*
 * Stand-in for the LanSo video SDK's entry point (com.lansosdk.videoeditor.LanSoEditor). The SDK's
 * work is ffmpeg's: the other stand-ins of this package hand it on to Debian's ffmpeg, so starting
 * the SDK only keeps the context.
 */
package com.lansosdk.videoeditor;

import android.content.Context;

public class LanSoEditor {
    static Context context;

    public static void initSDK(Context ctx, String keyFileName) {
        context = ctx.getApplicationContext();
    }
}
