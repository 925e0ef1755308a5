/*
 * Provides a minutes:seconds:milliseconds picker whose arrows step one field at a time while
 * keeping the total between minTime and maxTime. onClick copies the current fields, steps one,
 * carries or borrows between them, caps minutes at 99 and clamps to the limits before committing.
 * Both limits start at 0, so setMaxTime must be called before any up arrow has an effect. Accepted
 * clicks are logged, redrawn through the padded getters and passed to the listener. setText loads
 * the fields with none of these checks.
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
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.DensityUtils;

public class CutTimePicker extends RelativeLayout implements View.OnClickListener {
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
     * Current value as three fields; getCurrentTime sums them in milliseconds.
     */
    private int minute;
    private int second;
    private int millisecond;


    private final int millisPerSecond = 1000;
    private final int millisPerMinute = 60 * 1000;
    private int maxTime;
    private int minTime;


    public CutTimePicker(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public CutTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * For example, 2:03.400 gives 120000 + 3000 + 400 = 123400.
     */
    public int getCurrentTime() {
        return minute * millisPerMinute + second * millisPerSecond + millisecond;
    }

    /**
     * Not checked against minTime or the current value. If the current value is above the new
     * limit, up clicks return unchanged.
     */
    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * If the current value is below a raised minTime, down clicks return unchanged.
     */
    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public String getMinute() {
        return (minute < 10 ? "0" : "") + minute;
    }

    public String getSecond() {
        return (second < 10 ? "0" : "") + second;
    }

    public String getMillisecond() {
        // Pads to three digits: 9 gives "009" and 80 gives "080".
        return (millisecond < 10 ? "00" : (millisecond < 100 ? "0" : "")) + millisecond;
    }


    private void initViews(Context context) {
        // The layout is inflated without a parent, then added full width with wrapped height. The
        // ids looked up below must exist in this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_time_picker, null, false);
        minuteUp = (ImageView) view.findViewById(R.id.iv_mm_up);
        minuteDown = (ImageView) view.findViewById(R.id.iv_mm_down);
        secondUp = (ImageView) view.findViewById(R.id.iv_ss_up);
        secondDown = (ImageView) view.findViewById(R.id.iv_ss_down);
        millisecondUp = (ImageView) view.findViewById(R.id.iv_ms_up);
        millisecondDown = (ImageView) view.findViewById(R.id.iv_ms_down);

        minuteView = (TextView) view.findViewById(R.id.tv_mm);
        secondView = (TextView) view.findViewById(R.id.tv_ss);
        millisecondView = (TextView) view.findViewById(R.id.tv_ms);


        // The six arrows share one listener, and onClick switches on their ids. The text views
        // stay as inflated until refreshText first runs.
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
        // These copies keep the stored fields unchanged whenever a case returns early.
        int temporary_mm = minute;
        int temporary_ss = second;
        int temporary_ms = millisecond;
        tempTime = temporary_mm * millisPerMinute + temporary_ss * millisPerSecond + temporary_ms;
        // time before this click, used to decide between clamping to a limit and ignoring the click
        int startTime = tempTime;
        switch (v.getId()) {
            case R.id.iv_mm_up:
                // Up clicks exactly at maxTime are ignored; a start beyond it is caught by the
                // startTime check after the step.
                if (tempTime == maxTime)
                    return;

                temporary_mm++;

                // A minute step leaves seconds and milliseconds as they were, so these carries
                // only change fields that setText left out of range.
                if (temporary_ms > 999) {
                    temporary_ss++;
                    temporary_ms -= 1000;
                }
                if (temporary_ss > 59) {
                    temporary_mm++;
                    temporary_ss -= 60;
                }

                // Past 99 minutes the time is capped at its highest value, 99:59.999.
                if (temporary_mm > 99) {
                    temporary_mm = 99;
                    temporary_ss = 59;
                    temporary_ms = 999;
                }

                tempTime = temporary_mm * millisPerMinute + temporary_ss * millisPerSecond + temporary_ms;
                // Clamps to maxTime unless the start was already at or above it. Unlike the lower
                // clamp, this keeps the minute held before the click and puts the rest of maxTime
                // into seconds and milliseconds. With minute 3 and maxTime 200500, that gives 20
                // seconds and 500 ms.
                if (tempTime>maxTime){
                    if (startTime >= maxTime)
                        return;
                    temporary_mm = minute;
                    temporary_ss = (maxTime -  temporary_mm * millisPerMinute) / millisPerSecond;
                    temporary_ms = maxTime -  temporary_mm * millisPerMinute- temporary_ss * millisPerSecond;
                    // Carries after clamping, so 1000 ms or 60 seconds or more roll over. With the
                    // 65 seconds above, the carry gives 2 minutes and 5 seconds.
                    if (temporary_ms > 999) {
                        temporary_ss++;
                        temporary_ms -= 1000;
                    }
                    if (temporary_ss > 59) {
                        temporary_mm++;
                        temporary_ss -= 60;
                    }
                }
                break;
            case R.id.iv_mm_down:
                if (tempTime == 0)
                    return;

                temporary_mm--;
                // Below zero minutes the result is 0:00.000 with no borrow, so 0:45.000 goes to
                // zero.
                if (temporary_mm < 0) {
                    temporary_mm = 0;
                    temporary_ss = 0;
                    temporary_ms = 0;
                }

                tempTime = temporary_mm * millisPerMinute + temporary_ss * millisPerSecond + temporary_ms;
                // Clamps up to minTime split into fields, unless the start was at or below
                // minTime, which ignores the click. minTime 90500 gives 1 minute, 30 seconds and
                // 500 ms.
                if (tempTime < minTime) {
                    if (startTime <= minTime)
                        return;
                    temporary_mm = minTime / millisPerMinute;
                    temporary_ss = (minTime - temporary_mm * millisPerMinute) / millisPerSecond;
                    temporary_ms=minTime - temporary_mm * millisPerMinute-temporary_ss * millisPerSecond;
                }
                break;
            case R.id.iv_ss_up:
                if (tempTime == maxTime)
                    return;

                // A seconds step carries into minutes, so 1:59.000 becomes 2:00.000.
                temporary_ss++;

                if (temporary_ms > 999) {
                    temporary_ss++;
                    temporary_ms -= 1000;
                }
                if (temporary_ss > 59) {
                    temporary_mm++;
                    temporary_ss -= 60;
                }

                // Same 99:59.999 cap as the minute arrow.
                if (temporary_mm > 99) {
                    temporary_mm = 99;
                    temporary_ss = 59;
                    temporary_ms = 999;
                }
                tempTime = temporary_mm * millisPerMinute + temporary_ss * millisPerSecond + temporary_ms;
                // Same clamp as the minute arrow, based on the minute held before the click.
                if (tempTime> maxTime){
                    if (startTime >= maxTime)
                        return;
                    temporary_mm = minute;
                    temporary_ss = (maxTime -  temporary_mm * millisPerMinute) / millisPerSecond;
                    temporary_ms = maxTime -  temporary_mm * millisPerMinute- temporary_ss * millisPerSecond;
                    if (temporary_ms > 999) {
                        temporary_ss++;
                        temporary_ms -= 1000;
                    }
                    if (temporary_ss > 59) {
                        temporary_mm++;
                        temporary_ss -= 60;
                    }
                }
                break;
            case R.id.iv_ss_down:
                if (tempTime == 0)
                    return;

                temporary_ss--;
                // Negative seconds borrow a minute, so 3:00.200 becomes 2:59.200. At 0 minutes, as
                // in 0:00.700, everything drops to zero.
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
                // Milliseconds step by 100; 0:59.900 becomes 1:00.000 through both carries.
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
                    temporary_mm = 99;
                    temporary_ss = 59;
                    temporary_ms = 999;
                }
                tempTime = temporary_mm * millisPerMinute + temporary_ss * millisPerSecond + temporary_ms;
                if (tempTime> maxTime){
                    if (startTime >= maxTime)
                        return;
                    temporary_mm = minute;
                    temporary_ss = (maxTime -  temporary_mm * millisPerMinute) / millisPerSecond;
                    temporary_ms = maxTime -  temporary_mm * millisPerMinute- temporary_ss * millisPerSecond;
                    if (temporary_ms > 999) {
                        temporary_ss++;
                        temporary_ms -= 1000;
                    }
                    if (temporary_ss > 59) {
                        temporary_mm++;
                        temporary_ss -= 60;
                    }

                }
                break;
            case R.id.iv_ms_down:
                if (tempTime == 0)
                    return;
                temporary_ms -= 100;
                // Borrows from seconds, then from minutes when seconds are zero. 2:00.000 becomes
                // 1:59.900, and 0:00.040 falls to zero.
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
        // Reached only when no case returned. The fields are committed, logged through DebugLog
        // and redrawn, and then the listener is notified.
        minute = temporary_mm;
        second = temporary_ss;
        millisecond = temporary_ms;
        DebugLog.log("temporary_mm="+temporary_mm+";--temporary_ss="+temporary_ss+";--temporary_ms="+temporary_ms);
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
        // then replaced by a fixed 125 by 50 dp size converted to pixels; if neither dimension
        // wraps, the parent's result stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modewidth = MeasureSpec.getMode(widthMeasureSpec);
        int valuewidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeheight = MeasureSpec.getMode(heightMeasureSpec);
        int valueheight = MeasureSpec.getSize(heightMeasureSpec);
        int widthContent = DensityUtils.dp2px(125F);
        int heightContent = DensityUtils.dp2px(50F);
        if ((getLayoutParams().width == LayoutParams.WRAP_CONTENT) && (getLayoutParams().height == LayoutParams.WRAP_CONTENT)) {
            setMeasuredDimension(widthContent, heightContent);
        } else if ((getLayoutParams().width == LayoutParams.WRAP_CONTENT)) {
            setMeasuredDimension(widthContent, valueheight);
        } else if ((getLayoutParams().height == LayoutParams.WRAP_CONTENT)) {
            setMeasuredDimension(valuewidth, heightContent);
        }
    }


    /**
     * Called with the committed minutes, seconds and milliseconds after each accepted click, never
     * from setText.
     */
    public interface OnTimeChangeListener {
        void onTimeChange(int temporary_mm, int temporary_ss, int temporary_ms);
    }


    /**
     * Needs at least three elements: minutes, seconds, milliseconds. Each is narrowed to int and
     * stored as given; nothing is carried, clamped, logged or sent to the listener.
     */
    public void setText(long[] time) {
        minute = Long.valueOf(time[0]).intValue();
        second = Long.valueOf(time[1]).intValue();
        millisecond = Long.valueOf(time[2]).intValue();
        refreshText();
    }
}
