/*
 * A picker for a duration in seconds and tenths, from 0.0 to 999.9, with up and down buttons for
 * each part. Every click goes through onClick, which adjusts the two counters with carries and
 * borrows between them and then writes both values into their text views. getCurrentTime combines
 * the counters into a double. Views are inflated and wired only in the two-argument constructor,
 * which is the one Android calls when inflating from XML.
 */
package com.valsavia.musicclipds.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.musicclipds.DensityUtils;
import com.valsavia.musicclipds.R;

public class SecondsTimePicker extends RelativeLayout implements View.OnClickListener {

    /**
     * Starts at 3 seconds and 0 tenths, i.e. 3.0.
     */
    private int seconds = 3;
    private int tenths;

    private TextView secondsText;
    private TextView tenthsText;

    private View secondsUpButton;
    private View tenthsUpButton;
    private View secondsDownButton;
    private View tenthsDownButton;

    public SecondsTimePicker(Context context) {
        super(context);
    }

    public SecondsTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public double getCurrentTime() {
        // E.g. 12 seconds and 4 tenths give 12.4, subject to double rounding.
        return seconds + tenths * 0.1;
    }

    private void initViews(Context context) {
        // Inflated without a parent and then added below with match-parent width and wrap-content
        // height.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_time_picker_seconds, null, false);
        secondsUpButton = v.findViewById(R.id.iv_ss_up);
        secondsUpButton.setOnClickListener(this);
        secondsDownButton = v.findViewById(R.id.iv_ss_down);
        secondsDownButton.setOnClickListener(this);
        tenthsUpButton = v.findViewById(R.id.iv_ms_up);
        tenthsUpButton.setOnClickListener(this);
        tenthsDownButton = v.findViewById(R.id.iv_ms_down);
        tenthsDownButton.setOnClickListener(this);

        secondsText = (TextView) v.findViewById(R.id.tv_ss);
        tenthsText = (TextView) v.findViewById(R.id.tv_ms);

        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ss_up:
                // At the 999 cap, seconds-up fills the tenths to 9 so the value reaches 999.9; at
                // 999.9 it returns without refreshing the text.
                if (seconds == 999) {
                    if (tenths < 9) {
                        tenths = 9;
                    } else {
                        return;
                    }
                } else {
                    seconds++;
                }
                break;
            case R.id.iv_ss_down:
                // At 0 seconds, seconds-down clears the tenths, giving 0.0.
                if (seconds == 0) {
                    if (tenths != 0) {
                        tenths = 0;
                    } else {
                        return;
                    }
                } else {
                    seconds--;
                }
                break;
            case R.id.iv_ms_up:
                // Tenths-up carries into the seconds, so 4.9 becomes 5.0; at 999.9 it does
                // nothing.
                if (tenths == 9) {
                    if (seconds == 999) {
                        return;
                    } else {
                        seconds++;
                        tenths = 0;
                    }
                } else {
                    tenths++;
                }
                break;
            case R.id.iv_ms_down:
                if (tenths == 0) {
                    if (seconds > 0) {
                        // Borrows by reusing the seconds-down branch, which here only decrements
                        // because seconds > 0 and also refreshes the text. Tenths are then set to
                        // 9, so 3.0 becomes 2.9.
                        onClick(secondsDownButton);
                        tenths = 9;
                    } else {
                        return;
                    }
                } else {
                    tenths--;
                }
                break;
        }

        // Reached only when a value changed, since the boundary cases return before this.
        secondsText.setText(String.valueOf(seconds));
        tenthsText.setText(String.valueOf(tenths));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int defaultWidth = DensityUtils.dp2px(85);
        int defaultHeight = DensityUtils.dp2px(80);

        // super has already set a size; this overrides only the dimensions declared wrap_content,
        // using 85dp by 80dp defaults and keeping the spec size for the other dimension.
        if (getLayoutParams().width == LayoutParams.WRAP_CONTENT && getLayoutParams().height == LayoutParams.WRAP_CONTENT)
            setMeasuredDimension(defaultWidth, defaultHeight);
        else if (getLayoutParams().width == LayoutParams.WRAP_CONTENT)
            setMeasuredDimension(defaultWidth, heightSpecSize);
        else if (getLayoutParams().height == LayoutParams.WRAP_CONTENT)
            setMeasuredDimension(widthSpecSize, defaultHeight);
    }
}
