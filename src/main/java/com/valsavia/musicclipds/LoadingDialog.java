/*
 * Shows a loading dialog with one line of text given as a string or a string resource id. The
 * constructor inflates the layout and builds the dialog at once, so show, setMessage and dismiss
 * can be called right after construction.
 */
package com.valsavia.musicclipds;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**数据加载等待框
 */
@SuppressLint("InflateParams")
public class LoadingDialog {

    private String message;
    private TextView messageView;
    private AlertDialog dialog;
    private View contentView;
    private LayoutInflater inflater;
    private Context context;
    private boolean cancelable;

    /**
     * An Integer is read as a resource id and a String is used as is; any other type, or a null
     * context or message, gives "", so the result is never null.
     */
    private String resolveText(Context context, Object message) {
        String res = "";
        if (context != null && message != null) {
            if (message instanceof Integer) {
                res = context.getResources().getString((Integer) message);
            } else if (message instanceof String) {
                res = (String) message;
            }
        }
        return res;
    }

    public LoadingDialog(Context context, Object message) {
        this.context = context;
        this.message = resolveText(context, message);
        createDialog();
    }

    public void setMessage(Object message) {
        this.message = resolveText(context, message);
        messageView.setText(this.message);
    }

    public boolean isShowing() {
        return dialog == null ? false : dialog.isShowing();
    }

    private void createDialog() {
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(com.android.OpenMtaSDK.R.layout.xmta_mpd_loading, null);
        // Always true, because resolveText never returns null, so messageView is set before
        // setMessage can use it.
        if (message != null) {
            messageView = contentView.findViewById(com.android.OpenMtaSDK.R.id.loading_text);
            messageView.setText(message);
        }
        // cancelable keeps its default false, so the dialog is built non-cancelable.
        dialog = new AlertDialog.Builder(context, com.android.OpenMtaSDK.R.style.MyAlertDialogSmall)
                .setCancelable(cancelable).create();
    }

    public LoadingDialog show() {
        dialog.show();
        // AlertDialog fills its window with its own layout when first shown, so the content view
        // is set after show in order to replace it.
        dialog.setContentView(contentView);
        return this;
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.cancel();
        }
    }
}
