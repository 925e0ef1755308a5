package com.valsavia.musicclipds;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Busy indicator for long audio jobs: a spinner, or a progress bar, with one line of text.
 * Progress calls may come from worker threads' callbacks, so changes are made on the main thread.
 */
public class ProgressLoadingDialog {

    private final Dialog dialog;
    private final TextView messageView;
    private final ProgressBar spinner;
    private final ProgressBar progressBar;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ProgressLoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading2);
        dialog.setCanceledOnTouchOutside(false);
        messageView = dialog.findViewById(R.id.tv_loading_message);
        spinner = dialog.findViewById(R.id.pb_loading);
        progressBar = dialog.findViewById(R.id.pb_loading_progress);
    }

    /**
     * Shows the spinner with the message.
     */
    public ProgressLoadingDialog show(boolean cancelable, String message) {
        return show(cancelable, 0, message);
    }

    /**
     * Shows the dialog. With total &gt; 0 a progress bar from 0 to total replaces the spinner;
     * updateProgress moves it.
     */
    public ProgressLoadingDialog show(boolean cancelable, int total, String message) {
        runOnMain(() -> {
            dialog.setCancelable(cancelable);
            messageView.setText(message);
            // Max and progress are reset only in bar mode, so spinner mode leaves the bar's last
            // values untouched.
            if (total > 0) {
                progressBar.setMax(total);
                progressBar.setProgress(0);
            }
            // A total of zero or less shows the spinner and hides the bar.
            progressBar.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
            spinner.setVisibility(total > 0 ? View.GONE : View.VISIBLE);
            // Calling show again while it is showing only updates cancelable, text and mode.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        });
        return this;
    }

    public void setMessage(String message) {
        runOnMain(() -> messageView.setText(message));
    }

    /**
     * Moves the progress bar (when shown) and replaces the message.
     */
    public void updateProgress(int progress, String message) {
        runOnMain(() -> {
            // ProgressBar clamps the value into 0..max, so values outside that range do not throw.
            progressBar.setProgress(progress);
            messageView.setText(message);
        });
    }

    /**
     * Read directly, not posted. Right after show from a worker thread it can still be false.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        runOnMain(() -> {
            // Checked because a posted dismiss may run after the user already cancelled the
            // dialog.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    private void runOnMain(Runnable r) {
        // On the main thread the change runs at once. From other threads it is posted, and posted
        // changes keep their call order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
