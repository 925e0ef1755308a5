// Stand-in for Cazaea's SweetAlertDialog (com.cazaea.sweetalert), a fork of pedant's SweetAlert that is
// not served by Maven Central. Written from the app's calls: a Dialog with a type mark, title, content,
// cancel/confirm buttons, chainable setters and OnSweetClickListener. A button without a listener
// closes the dialog; the cancel button shows only once it has a text. The buttons carry the ids
// android.R.id.button1 (confirm) and button2 (cancel).
package com.cazaea.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * The library defines further alert types, including a progress and a custom-image type; only
     * these four exist in this stub, and any other value shows no mark.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private int alertType;
    private String titleText;
    private String contentText;
    private String cancelText;
    private String confirmText;
    private OnSweetClickListener cancelClickListener;
    private OnSweetClickListener confirmClickListener;

    private TextView markView;
    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private Button confirmButton;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context ctx = getContext();
        int pad = dp(20);

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        root.setBackground(bg);
        root.setMinimumWidth(dp(280));

        markView = new TextView(ctx);
        markView.setGravity(Gravity.CENTER);
        markView.setTextColor(Color.WHITE);
        markView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        root.addView(markView, new LinearLayout.LayoutParams(dp(48), dp(48)));

        titleView = new TextView(ctx);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFF575757);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(12);
        root.addView(titleView, titleParams);

        contentView = new TextView(ctx);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextColor(0xFF797979);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(10);
        root.addView(contentView, contentParams);

        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(16);
        root.addView(buttons, buttonsParams);

        cancelButton = makeButton(ctx, 0xFFD0D0D0);
        confirmButton = makeButton(ctx, 0xFF8CC5EC);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.rightMargin = dp(10);
        buttons.addView(cancelButton, cancelParams);
        buttons.addView(confirmButton);
        // The framework's button ids, as AlertDialog uses them: button1 confirms, button2 cancels.
        confirmButton.setId(android.R.id.button1);
        cancelButton.setId(android.R.id.button2);

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
        applyType();
        setTitleText(titleText);
        setContentText(contentText);
        setCancelText(cancelText);
        setConfirmText(confirmText);
    }

    private Button makeButton(Context ctx, int color) {
        Button button = new Button(ctx);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setMinWidth(dp(90));
        button.setPadding(dp(16), dp(6), dp(16), dp(6));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(4));
        button.setBackground(drawable);
        button.setOnClickListener(this);
        return button;
    }

    /**
     * The library animates its marks, for example by drawing the success tick; this stub shows a
     * still glyph in a coloured circle.
     */
    private void applyType() {
        if (markView == null) {
            return;
        }
        String mark;
        int color;
        switch (alertType) {
            case ERROR_TYPE:
                mark = "\u2715";
                color = 0xFFF27474;
                break;
            case SUCCESS_TYPE:
                mark = "\u2713";
                color = 0xFFA5DC86;
                break;
            case WARNING_TYPE:
                mark = "!";
                color = 0xFFF8BB86;
                break;
            default:
                mark = null;
                color = Color.TRANSPARENT;
                break;
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        markView.setBackground(circle);
        markView.setText(mark);
        markView.setVisibility(mark == null ? View.GONE : View.VISIBLE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
            titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return this;
    }


    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        if (contentView != null) {
            contentView.setText(text);
            contentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return this;
    }


    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        if (cancelButton != null) {
            cancelButton.setText(text);
            cancelButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return this;
    }


    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        if (confirmButton != null) {
            confirmButton.setText(TextUtils.isEmpty(text) ? "OK" : text);
        }
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    /**
     * Where a button has no listener, the library closes the dialog with dismissWithAnimation;
     * this stub calls plain dismiss(), with no animation.
     */
    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(this);
            } else {
                dismiss();
            }
        } else {
            if (confirmClickListener != null) {
                confirmClickListener.onClick(this);
            } else {
                dismiss();
            }
        }
    }
}
