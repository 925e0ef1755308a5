/*
 * Starts from Toast.makeText, then replaces the toast's view with a horizontal LinearLayout. The
 * layout has a rounded GradientDrawable background, an optional icon, and the message again in
 * white 15sp text. Sizes are dp values multiplied by the display density, so the toast keeps its
 * proportions on every screen. The caller still has to show the returned toast.
 */
package com.valsavia.musicclipds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts with an icon on a coloured background.
 */
public class ToastMaker {

    /**
     * @param withIcon   shows the icon before the text
     * @param shouldTint paints the background (and icon) in the tint colour, else the toast is dark
     */
    public static Toast make(Context context, CharSequence message, @DrawableRes int icon, @ColorRes int tint,
                             int duration, boolean withIcon, boolean shouldTint) {
        Toast toast = Toast.makeText(context, message, duration);
        float density = context.getResources().getDisplayMetrics().density;
        // 12dp horizontal padding, with half of it used for the vertical padding and the icon's
        // right margin. At density 2 this gives 24px and 12px.
        int padding = (int) (12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(20 * density);
        // A tinted toast uses the tint colour resource as its background; otherwise a fixed opaque
        // colour is used.
        background.setColor(shouldTint ? ContextCompat.getColor(context, tint) : 0xFF353A3E);
        layout.setBackground(background);

        if (withIcon) {
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(icon);
            // The tint colour is applied to the icon only when the background is not tinted. On a
            // tinted background, the icon keeps its own colours.
            if (!shouldTint) {
                iconView.setColorFilter(ContextCompat.getColor(context, tint));
            }
            // The icon is a square 20dp on each side, e.g. 60px at density 3.
            int size = (int) (20 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = padding / 2;
            layout.addView(iconView, params);
        }

        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        layout.addView(textView);

        // setView replaces the default view from makeText, which is why the message is set again
        // on the TextView above.
        toast.setView(layout);
        return toast;
    }
}
