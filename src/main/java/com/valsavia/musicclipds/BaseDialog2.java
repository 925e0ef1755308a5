package com.valsavia.musicclipds;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A plain Dialog built from one layout; subclasses bind their views in onInitView, which runs once
 * from the constructor.
 */
public abstract class BaseDialog2 {

    protected Context context;
    protected Dialog dialog;

    public BaseDialog2(Context context, int layoutId) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        dialog.setContentView(view);
        onInitView(view);
    }

    protected abstract void onInitView(View view);

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
