package com.valsavia.musicclipds;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A title, a message and one or two buttons. The confirm button always closes the dialog and then
 * runs its listener, if one was set; the cancel button is shown only after setCancelEnabled(true).
 */
public class ConfirmDialog {

    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelView;
    private final TextView confirmView;
    private View.OnClickListener positiveListener;

    public ConfirmDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        titleView = dialog.findViewById(R.id.tv_confirm_title);
        messageView = dialog.findViewById(R.id.tv_confirm_message);
        cancelView = dialog.findViewById(R.id.tv_confirm_cancel);
        confirmView = dialog.findViewById(R.id.tv_confirm_ok);
        // By default only the confirm button closes the dialog. Back and taps outside do nothing.
        setCancelEnabled(false);
        // Cancel only closes the dialog; no listener is called.
        cancelView.setOnClickListener(v -> dialog.dismiss());
        confirmView.setOnClickListener(v -> {
            // Dismissed first, so the listener runs with this dialog already closed.
            dialog.dismiss();
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
        });
    }

    public ConfirmDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * Shows or hides the cancel button; the dialog can then also be closed with Back or a tap
     * outside.
     */
    public ConfirmDialog setCancelEnabled(boolean enabled) {
        cancelView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // When false, Back is ignored as well.
        dialog.setCancelable(enabled);
        dialog.setCanceledOnTouchOutside(enabled);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        confirmView.setText(text);
        positiveListener = listener;
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Dismissing a closed dialog does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
