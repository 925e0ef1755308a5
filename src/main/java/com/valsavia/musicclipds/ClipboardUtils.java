/*
 * Copies text to the system clipboard as a plain-text clip labelled with the app's package name,
 * using AppContext's context.
 */
package com.valsavia.musicclipds;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {

    //复制到剪贴板
    public static void copyText(CharSequence text){
        ClipboardManager cm = (ClipboardManager)AppContext.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(AppContext.getContext()
                .getPackageName(), text));
    }
}
