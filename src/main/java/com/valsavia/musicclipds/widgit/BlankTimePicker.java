/*
 * Lays out a minutes:seconds:milliseconds picker with an up and a down arrow for each field, and
 * keeps the value as three int fields. Each arrow click goes through onClick. It works on copies
 * of the fields, steps one of them, carries or borrows between fields, then clamps the total in
 * milliseconds to minTime..maxTime before writing the fields back. After each accepted click the
 * three text views are redrawn from the zero-padded getters, and a registered listener receives
 * the new fields. setText loads the fields directly, with no limits and no listener call.
 */
package com.valsavia.musicclipds.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.DensityUtils;

public class BlankTimePicker extends RelativeLayout implements View.OnClickListener {
    private ImageView minuteUp;
    private ImageView minuteDown;
    private ImageView secondUp;
    private ImageView secondDown;
    private ImageView millisecondUp;
    private ImageView millisecondDown;
    private TextView minuteView;
    private TextView secondView;
    private TextView millisecondView;

    private Context context;

    private OnTimeChangeListener listener;


    /**
     * Current value split into fields; getTime sums them, so 2, 5 and 300 give 125300 ms.
     */
    private int minute;
    private int second;
    private int millisecond;
    private final int millisPerSecond = 1000;
    private final int millisPerMinute = 60 * 1000;

    /**
     * Default upper limit is 98:59.999, that is 98*60000 + 59000 + 999 = 5939999 ms; setMaxTime
     * replaces it.
     */
    private int maxTime = (98 * 60 * 1000 + 59 * 1000 + 999);
    private int minTime = 0;

    public BlankTimePicker(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public BlankTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * Not checked against minTime or the current value. If the current value is already above the
     * new limit, every up click returns unchanged until the value is brought down.
     */
    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * Likewise, if the current value is below a raised minTime, every down click returns without
     * change.
     */
    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    /**
     * Total in milliseconds: 1:05.250 gives 60000 + 5000 + 250 = 65250.
     */
    public int getTime() {
        return minute * millisPerMinute + second * millisPerSecond + millisecond;
    }

    public String getMinute() {
        return (minute < 10 ? "0" : "") + minute;
    }

    public String getSecond() {
        return (second < 10 ? "0" : "") + second;
    }

    public String getMillisecond() {
        // Pads to three digits: 7 becomes "007", 45 becomes "045", and 450 stays "450".
        return (millisecond < 10 ? "00" : (millisecond < 100 ? "0" : "")) + millisecond;
    }


    private void initViews(Context context) {
        // The layout is inflated without a parent and then added as the only child, full width
        // with wrapped height. The ids looked up below must exist in that layout for the casts and
        // listener calls to work.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_time_picker_blank_voice, null, false);
        minuteUp = (ImageView) view.findViewById(R.id.iv_mm_up);
        minuteDown = (ImageView) view.findViewById(R.id.iv_mm_down);
        secondUp = (ImageView) view.findViewById(R.id.iv_ss_up);
        secondDown = (ImageView) view.findViewById(R.id.iv_ss_down);
        millisecondUp = (ImageView) view.findViewById(R.id.iv_ms_up);
        millisecondDown = (ImageView) view.findViewById(R.id.iv_ms_down);

        minuteView = (TextView) view.findViewById(R.id.tv_mm);
        secondView = (TextView) view.findViewById(R.id.tv_ss);
        millisecondView = (TextView) view.findViewById(R.id.tv_ms);


        // All six arrows share this listener, and onClick tells them apart by view id. The text
        // views are not filled here, so they keep the layout's text until the first refreshText.
        minuteUp.setOnClickListener(this);
        minuteDown.setOnClickListener(this);
        secondUp.setOnClickListener(this);
        secondDown.setOnClickListener(this);
        millisecondUp.setOnClickListener(this);
        millisecondDown.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }


    @Override
    public void onClick(View v) {
        int tempTime ;
        // Works on copies, so a click that returns early leaves the stored fields untouched.
        int temporary_mm = minute;
        int temporary_ss = second;
        int temporary_ms = millisecond;
        tempTime = temporary_mm * millisPerMinute + temporary_ss * millisPerSecond + temporary_ms;
        // time before this click, used to decide between clamping to a limit and ignoring the click
        int startTime = tempTime;
        switch (v.getId()) {
            case R.id.iv_mm_up:
                // Up clicks exactly at maxTime are ignored; a start above maxTime is caught after
                // the step by the startTime check.
                if (tempTime == maxTime)
                    return;

                temporary_mm++;

                // A minute step leaves seconds and milliseconds as they were. These carries
                // therefore act only on fields already out of range, such as values loaded through
                // setText.
                if (temporary_ms > 999) {
                    temporary_ss++;
                    temporary_ms -= 1000;
                }
                if (temporary_ss > 59) {
                    temporary_mm++;
                    temporary_ss -= 60;
                }

                if (temporary_mm > 99) {
                    temporary_ss = 99;
                    temporary_ms = 999;
                }

                tempTime = temporary_mm * millisPerMinute + temporary_ss * millisPerSecond + temporary_ms;
                // Overshoot is clamped to maxTime split into fields; maxTime 200500 gives 3 minutes,
                // 20 seconds and 500 ms.
                if (tempTime> maxTime){
                    if (startTime >= maxTime)
                        return;
                    temporary_mm = maxTime / millisPerMinute;
                    temporary_ss = (maxTime - temporary_mm * millisPerMinute) / millisPerSecond;
                    temporary_ms = maxTime - temporary_mm * millisPerMinute-temporary_ss * millisPerSecond;
                }
                break;
            case R.id.iv_mm_down:
                // Down clicks stop at zero whatever minTime is; minTime is applied only after the
                // step.
                if (tempTime== 0)
                    return;

                temporary_mm--;
                // Going below zero minutes resets everything to 0:00.000 rather than borrowing, so
                // 0:30.500 becomes 0.
                if (temporary_mm < 0) {
                    temporary_mm = 0;
                    temporary_ss = 0;
                    temporary_ms = 0;
                }

                tempTime = temporary_mm * millisPerMinute + temporary_ss * millisPerSecond + temporary_ms;
                // An undershoot is clamped up to minTime split into fields, unless the start was
                // already at or below minTime, in which case the click is ignored. minTime 75250
                // gives 1 minute, 15 seconds and 250 ms.
                if (tempTime < minTime) {
                    if (startTime <= minTime)
                        return;
                    temporary_mm = minTime / millisPerMinute;
                    temporary_ss = (minTime - temporary_mm * millisPerMinute) / millisPerSecond;
                    temporary_ms=minTime - temporary_mm * millisPerMinute-temporary_ss * millisPerSecond;
                }
                break;
            case R.id.iv_ss_up:
                if (tempTime ==maxTime)
                    return;

                temporary_ss++;
                if (temporary_ms > 999) {
                    temporary_ss++;
                    temporary_ms -= 1000;
                }
                if (temporary_ss > 59){
                    temporary_mm++;
                    temporary_ss-=60;
                }

                if (temporary_mm > 99) {
                    temporary_ss = 99;
                    temporary_ms = 999;
                }
                tempTime = temporary_mm * millisPerMinute + temporary_ss * millisPerSecond + temporary_ms;
                if (tempTime> maxTime){
                    if (startTime >= maxTime)
                        return;
                    temporary_mm = maxTime / millisPerMinute;
                    temporary_ss = (maxTime - temporary_mm * millisPerMinute) / millisPerSecond;
                    temporary_ms = maxTime - temporary_mm * millisPerMinute-temporary_ss * millisPerSecond;
                }
                break;
            case R.id.iv_ss_down:
                if (tempTime == 0)
                    return;

                // Negative seconds borrow a minute, so 2:00.300 becomes 1:59.300. With no minute
                // to borrow, as at 0:00.500, the result is 0:00.000.
                temporary_ss--;
                if (temporary_ss < 0) {
                    if (temporary_mm < 1) {
                        temporary_mm = 0;
                        temporary_ss = 0;
                        temporary_ms = 0;
                    } else {
                        temporary_mm--;
                        temporary_ss += 60;
                    }
                }

                tempTime = temporary_mm * millisPerMinute + temporary_ss * millisPerSecond + temporary_ms;
                if (tempTime < minTime) {
                    if (startTime <= minTime)
                        return;
                    temporary_mm = minTime / millisPerMinute;
                    temporary_ss = (minTime - temporary_mm * millisPerMinute) / millisPerSecond;
                    temporary_ms=minTime - temporary_mm * millisPerMinute-temporary_ss * millisPerSecond;
                }
                break;
            case R.id.iv_ms_up:
                if (tempTime == maxTime)
                    return;
                // Steps by 100 ms; 0:59.950 carries twice, through 0:60.050, to 1:00.050.
                temporary_ms += 100;
                if (temporary_ms > 999) {
                    temporary_ss++;
                    temporary_ms -= 1000;
                }
                if (temporary_ss > 59) {
                    temporary_mm++;
                    temporary_ss -= 60;
                }
                if (temporary_mm > 99) {
                    temporary_ss = 99;
                    temporary_ms = 999;
                }
                tempTime = temporary_mm * millisPerMinute + temporary_ss * millisPerSecond + temporary_ms;
                if (tempTime> maxTime){
                    if (startTime >= maxTime)
                        return;
                    temporary_mm = maxTime / millisPerMinute;
                    temporary_ss = (maxTime - temporary_mm * millisPerMinute) / millisPerSecond;
                    temporary_ms = maxTime - temporary_mm * millisPerMinute-temporary_ss * millisPerSecond;
                }
                break;
            case R.id.iv_ms_down:
                if (tempTime == 0)
                    return;
                temporary_ms -= 100;
                // Borrows from seconds, or from minutes when seconds are zero: 1:00.050 becomes
                // 0:59.950, while 0:00.050 drops to zero.
                if (temporary_ms < 0) {
                    if (temporary_ss < 1) {
                        if (temporary_mm < 1) {
                            temporary_mm = 0;
                            temporary_ss = 0;
                            temporary_ms = 0;
                        } else {
                            temporary_mm--;
                            temporary_ss = temporary_ss + 60;
                            temporary_ss--;
                            temporary_ms = temporary_ms + 1000;
                        }
                    } else {
                        temporary_ss--;
                        temporary_ms = temporary_ms + 1000;
                    }
                }
                tempTime = temporary_mm * millisPerMinute + temporary_ss * millisPerSecond + temporary_ms;
                if (tempTime < minTime) {
                    if (startTime <= minTime)
                        return;
                    temporary_mm = minTime / millisPerMinute;
                    temporary_ss = (minTime - temporary_mm * millisPerMinute) / millisPerSecond;
                    temporary_ms=minTime - temporary_mm * millisPerMinute-temporary_ss * millisPerSecond;
                }
                break;
        }
        // Reached only when no case returned. The fields are committed, the text is redrawn and
        // then the listener is notified, in that order.
        minute = temporary_mm;
        second = temporary_ss;
        millisecond = temporary_ms;
        refreshText();
        if (this.listener != null) {
            this.listener.onTimeChange(minute,second,millisecond);
        }

    }


    private void refreshText() {
        minuteView.setText(getMinute());
        secondView.setText(getSecond());
        millisecondView.setText(getMillisecond());
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure runs first so the children get measured. A WRAP_CONTENT dimension is
        // then replaced by a fixed 260 by 80 dp size converted to pixels; if neither dimension
        // wraps, the parent's result stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modewidth = MeasureSpec.getMode(widthMeasureSpec);
        int valuewidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeheight = MeasureSpec.getMode(heightMeasureSpec);
        int valueheight = MeasureSpec.getSize(heightMeasureSpec);
        int widthContent = DensityUtils.dp2px(260F);
        int heightContent = DensityUtils.dp2px(80F);
        if ((getLayoutParams().width == LayoutParams.WRAP_CONTENT) && (getLayoutParams().height == LayoutParams.WRAP_CONTENT)) {
            setMeasuredDimension(widthContent, heightContent);
        } else if ((getLayoutParams().width == LayoutParams.WRAP_CONTENT)) {
            setMeasuredDimension(widthContent, valueheight);
        } else if ((getLayoutParams().height == LayoutParams.WRAP_CONTENT)) {
            setMeasuredDimension(valuewidth, heightContent);
        }
    }


    /**
     * Receives minutes, seconds and milliseconds after each accepted arrow click. It is not called
     * by setText or by ignored clicks.
     */
    public interface OnTimeChangeListener {
        void onTimeChange(int temporary_mm, int temporary_ss, int temporary_ms);
    }

    /**
     * Expects at least three elements: minutes, seconds, milliseconds. Values are narrowed to int
     * and stored as given, with no carries, no limit checks and no listener call.
     */
    public void setText(long[] time) {
        minute = Long.valueOf(time[0]).intValue();
        second = Long.valueOf(time[1]).intValue();
        millisecond = Long.valueOf(time[2]).intValue();
        refreshText();
    }
}
