package com.valsavia.musicclipds;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A dialog built from one layout. The constructor inflates the layout and hands it to onBindView,
 * so the views are found before the first show.
 */
public abstract class BaseDialog {
    protected Context context;
    protected Dialog dialog;

    public BaseDialog(Context context, int layoutId) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the layout_ attributes of the root view are ignored.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(view);
        // Runs before the subclass's field initialisers. A field that has an initialiser gets that
        // value back after onBindView set it.
        onBindView(view);
    }

    /**
     * Finds the views of the layout; runs once, from the constructor.
     */
    protected abstract void onBindView(View view);

    public void show() {
        // Goes through onShow so that an override runs on every show.
        onShow();
    }

    /**
     * Shows the dialog; subclasses that start work when shown override this and call super.
     */
    public void onShow() {
        // Showing an open dialog does nothing.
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

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }
}
