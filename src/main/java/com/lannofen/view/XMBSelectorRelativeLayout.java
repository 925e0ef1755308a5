package com.lannofen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A clickable RelativeLayout that dims while pressed, used as a tool button holding an icon and a
 * label.
 */
public class XMBSelectorRelativeLayout extends RelativeLayout {

    public XMBSelectorRelativeLayout(Context context) {
        this(context, null);
    }

    public XMBSelectorRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMBSelectorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A layout that is not clickable never enters the pressed state, so it would never dim.
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every state change: 60% opacity while pressed, full otherwise.
        setAlpha(isPressed() ? 0.6f : 1f);
    }
}
