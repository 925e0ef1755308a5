package com.valsavia.musicclipds;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Asks for one line of text (a new file name): the confirm button hands the trimmed text to the
 * listener, which dismisses the dialog when it accepts it; the cancel button closes the dialog.
 */
public class RenameDialog extends Dialog {

    public interface OnInputListener {
        void onInput(RenameDialog dialog, String text);
    }

    public RenameDialog(Context context, String title, String hint, String text, String confirmText,
                        String cancelText, final OnInputListener listener) {
        super(context, R.style.dialog_normal);
        setContentView(R.layout.dialog_common);
        TextView titleView = (TextView) findViewById(R.id.tv_dialog_title);
        final EditText inputEdit = (EditText) findViewById(R.id.et_dialog_input);
        TextView confirmView = (TextView) findViewById(R.id.tv_dialog_confirm);
        TextView cancelView = (TextView) findViewById(R.id.tv_dialog_cancle);
        titleView.setText(title);
        // An empty or null title hides the title row instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        inputEdit.setHint(hint);
        inputEdit.setText(text);
        if (!TextUtils.isEmpty(text)) {
            // Puts the cursor after the given text so the user can edit its end at once.
            inputEdit.setSelection(text.length());
        }
        confirmView.setText(confirmText);
        cancelView.setText(cancelText);
        // The dialog does not close here. The listener must dismiss it, so an input it rejects
        // leaves the dialog open.
        confirmView.setOnClickListener(v -> {
            if (listener != null) {
                // The text is trimmed and may be empty, and with no listener the button does
                // nothing.
                listener.onInput(RenameDialog.this, inputEdit.getText().toString().trim());
            }
        });
        // Cancel closes without telling the listener.
        cancelView.setOnClickListener(v -> dismiss());
    }
}
