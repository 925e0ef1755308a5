/*
 * Modal dialog with an optional title, an optional text field, and confirm and cancel buttons, set
 * up through the nested builder. build() hands the builder to the private constructor, which
 * inflates the layout, copies the builder's fields, pushes them into the views and wires the
 * button clicks. Either button dismisses the dialog on the host activity's UI thread and then
 * reports to the ConfirmCallback; confirm also passes the trimmed input. The host context must be
 * an AppCompatActivity, because dismissal casts it to one.
 */
package com.valsavia.musicclipds;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class InputDialog extends Dialog {
    /**
     * These buttons are exposed after build with clicks already wired by bindListeners, so setting
     * a new OnClickListener replaces the dismiss-and-callback behaviour.
     */
    public TextView confirmView, cancelView;
    private String cancelText, confirmText, inputText, titleText;
    private int confirmTextColor, cancelTextColor, titleTextSize;
    // cancelHidden: when set, the cancel button is hidden
    private boolean cancelHidden, inputVisible, passwordMode;
    private String inputHint;
    /**
     * The listener is read at click time, so assigning a new callback after build affects later
     * clicks. When it is null, clicks only dismiss.
     */
    public ConfirmCallback listener;
    private Context hostContext;
    private TextView titleView;
    private EditText inputEdit;

    /**
     * Order matters here: views can be found only after setContentView inflates the layout, and
     * refreshViews reads the fields that applyBuilder copies.
     */
    private InputDialog(ConfirmDialogBuilder builder) {
        super(builder.context, R.style.dialog_normal);
        hostContext = builder.context;
        setContentView(R.layout.dialog_common);
        bindViews();
        applyBuilder(builder);
        refreshViews();
    }

    private void applyBuilder(ConfirmDialogBuilder builder) {
        this.titleText = builder.title;
        this.cancelText = builder.cancelText;
        this.confirmText = builder.confirmText;
        this.inputText = builder.inputText;
        this.listener = builder.listener;
        this.titleTextSize = builder.titleTextSize;
        this.cancelTextColor = builder.cancelTextColor;
        this.confirmTextColor = builder.confirmTextColor;
        this.cancelHidden = builder.cancelHidden;
        this.inputVisible = builder.inputVisible;
        this.inputHint = builder.inputHint;
        this.passwordMode = builder.passwordMode;
        // With the builder's default of true, the back key can cancel the dialog, but that path
        // never calls listener.onCancel; only the cancel button does.
        this.setCancelable(builder.cancelableSet);
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        inputEdit = (EditText) findViewById(R.id.et_dialog_input);
        cancelView = (TextView) findViewById(R.id.tv_dialog_cancle);
        confirmView = (TextView) findViewById(R.id.tv_dialog_confirm);
    }

    private void refreshViews() {
        if (titleText != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Zero means unset. Otherwise the size is treated as dp, converted by DensityUtils.dp2px,
        // and applied in raw pixels so it is not scaled a second time.
        if (titleTextSize != 0) {
            int titleTextSizePx = DensityUtils.dp2px(titleTextSize);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx);
        }
        // A null text keeps whatever the layout defines.
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        // A color of 0 keeps the layout's color, so fully transparent black cannot be chosen here.
        if (confirmTextColor != 0) {
            confirmView.setTextColor(confirmTextColor);
        }
        if (cancelText != null) {
            cancelView.setText(cancelText);
        }
        if (cancelTextColor != 0) {
            cancelView.setTextColor(cancelTextColor);
        }
        if (inputText != null) {
            inputEdit.setText(inputText);
        }
        // The cancel button is shown unless cancelHidden is true.
        if (cancelHidden) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
        }
        // The hint is applied even when it is null, which clears any hint set in the layout.
        if (inputVisible) {
            inputEdit.setVisibility(View.VISIBLE);
            inputEdit.setHint(inputHint);
            inputEdit.setInputType(passwordMode ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        } else {
            inputEdit.setVisibility(View.GONE);
        }
        bindListeners();
    }

    private void bindListeners() {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click handlers run on the UI thread, so runOnUiThread dismisses at once, before
                // the callback runs.
                dismissOnUi();
                if (listener != null) {
                    // getInputText already trims, and an empty field becomes "", so onConfirm
                    // never receives null. The field is read even when it is hidden.
                    String input = getInputText().trim();
                    listener.onConfirm(TextUtils.isEmpty(input) ? "" : input);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOnUi();
                if (listener != null) listener.onCancel();
            }
        });
    }

    /**
     * This is a class rather than an interface so callers override only the method they need; both
     * methods default to doing nothing.
     */
    public static class ConfirmCallback {
        public void onConfirm(String text) {}

        public void onCancel() {}
    }

    public void dismissOnUi() {
        // The cast is unchecked, so a context that is not an AppCompatActivity throws
        // ClassCastException here. While the activity is finishing, the dialog is left as is.
        if (!((AppCompatActivity) hostContext).isFinishing()) {
            ((AppCompatActivity) hostContext).runOnUiThread(new Runnable() {
                public void run() {
                    // The isShowing check skips a dialog that was never shown or is already
                    // dismissed.
                    if (isShowing()) dismiss();
                }
            });
        }
    }

    public String getInputText() {
        return inputEdit.getText().toString().trim();
    }

    public static final class ConfirmDialogBuilder {
        private String title, confirmText, cancelText, inputText, inputHint;
        private Context context;
        private int confirmTextColor, cancelTextColor, titleTextSize;
        /**
         * cancelableSet starts true and the other flags start false, so by default the input field
         * is hidden and the cancel button is shown.
         */
        private boolean cancelHidden, inputVisible, passwordMode, cancelableSet = true;
        private ConfirmCallback listener;

        /**
         * The Boolean is unboxed when passed to inputVisible(boolean), so passing null throws
         * NullPointerException.
         */
        public ConfirmDialogBuilder setup(Context context, String title, Boolean inputVisible, ConfirmCallback listener) {
            return context(context).title(title)
                    .inputVisible(inputVisible).listener(listener);
        }

        public ConfirmDialogBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public ConfirmDialogBuilder title(String title) {
            this.title = title;
            return this;
        }

        public ConfirmDialogBuilder titleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public ConfirmDialogBuilder confirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public ConfirmDialogBuilder inputText(String inputText) {
            this.inputText = inputText;
            return this;
        }

        public ConfirmDialogBuilder inputVisible(boolean inputVisible) {
            this.inputVisible = inputVisible;
            return this;
        }

        public ConfirmDialogBuilder inputHint(String inputHint) {
            this.inputHint = inputHint;
            return this;
        }

        public ConfirmDialogBuilder listener(ConfirmCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The context must be set first, because the constructor passes it to Dialog and dismissal
         * later casts it.
         */
        public InputDialog build() {
            return new InputDialog(this);
        }

        public ConfirmDialogBuilder cancelable(boolean cancelable) {
            this.cancelableSet = cancelable;
            return this;
        }
    }

}
