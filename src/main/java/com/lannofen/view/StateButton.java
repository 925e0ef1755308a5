/*
 * Unless the layout gives android:background, the button gets a StateListDrawable of three rounded
 * colour shapes and white text. A button built in code with no attributes always gets them.
 */
package com.lannofen.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button with rounded corners whose colour darkens while pressed and greys out when disabled.
 * A background given in the layout replaces it.
 */
public class StateButton extends AppCompatButton {
    private static final int NORMAL = 0xFFFF8A00;
    private static final int PRESSED = 0xFFD87500;
    private static final int DISABLED = 0xFFBDBDBD;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only a background written on the element itself is found here; one that comes from a
        // style or theme is not.
        boolean ownBackground = attrs != null
                && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") != null;
        if (!ownBackground) {
            StateListDrawable background = new StateListDrawable();
            // A StateListDrawable uses the first entry that matches, so disabled comes first and
            // stays grey even when pressed, and the empty set last catches every other state.
            background.addState(new int[]{-android.R.attr.state_enabled}, shape(DISABLED));
            background.addState(new int[]{android.R.attr.state_pressed}, shape(PRESSED));
            background.addState(new int[]{}, shape(NORMAL));
            setBackground(background);
            // The text turns white only together with this background, so a custom background
            // keeps its own text colour.
            setTextColor(0xFFFFFFFF);
        }
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // 4 dp in pixels, e.g. 12 px at density 3.
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        return drawable;
    }
}
