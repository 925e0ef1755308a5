/*
 * Stand-in for hjq TitleBar (com.hjq.bar.TitleBar): a bar of the action bar's height with a left
 * view (back), a centred title and a right view, built by the app's copy of its view builder
 * (TitleBarView). XML attributes (res/values/video_attrs.xml): title, leftTitle, rightTitle,
 * backButton (default true: the left view reads "返回"), lineVisible. Taps go to the
 * OnTitleBarListener.
 */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valsavia.musicclipds.TitleBarView;

/**
 * Only title, leftTitle, rightTitle, backButton and lineVisible are read from XML, and every text
 * is set to white. hjq TitleBar also reads colour, icon and background attributes, so those
 * attributes have no effect here.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {
    private final TitleBarView barView;
    private OnTitleBarListener listener;

    /**
     * Only the XML constructor exists here, unlike hjq TitleBar, which can also be built in code
     * from a Context alone.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barView = new TitleBarView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        CharSequence title = a.getText(R.styleable.TitleBar_title);
        CharSequence leftTitle = a.getText(R.styleable.TitleBar_leftTitle);
        CharSequence rightTitle = a.getText(R.styleable.TitleBar_rightTitle);
        boolean backButton = a.getBoolean(R.styleable.TitleBar_backButton, true);
        boolean lineVisible = a.getBoolean(R.styleable.TitleBar_lineVisible, false);
        a.recycle();

        if (leftTitle == null && backButton) {
            leftTitle = "返回";
        }
        setText(barView.getLeftView(), leftTitle);
        setText(barView.getTitleView(), title);
        setText(barView.getRightView(), rightTitle);
        barView.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        barView.getLineView().setBackgroundColor(0x33000000);
        barView.getLineView().setVisibility(lineVisible ? VISIBLE : GONE);

        barView.getMainLayout().addView(barView.getLeftView());
        barView.getMainLayout().addView(barView.getTitleView());
        barView.getMainLayout().addView(barView.getRightView());
        addView(barView.getMainLayout());
        addView(barView.getLineView());
        barView.getLeftView().setOnClickListener(this);
        barView.getTitleView().setOnClickListener(this);
        barView.getRightView().setOnClickListener(this);
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setEnabled(text != null && text.length() > 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(TitleBarView.getActionBarSize(getContext()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public TitleBar setTitle(CharSequence title) {
        setText(barView.getTitleView(), title);
        return this;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener l) {
        listener = l;
        return this;
    }

    public TextView getLeftView() {
        return barView.getLeftView();
    }

    public TextView getTitleView() {
        return barView.getTitleView();
    }

    public TextView getRightView() {
        return barView.getRightView();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == barView.getLeftView()) {
            listener.onLeftClick(v);
        } else if (v == barView.getTitleView()) {
            listener.onTitleClick(v);
        } else if (v == barView.getRightView()) {
            listener.onRightClick(v);
        }
    }
}
