/*
 * Stand-in for Jay-Goo RangeSeekBar (com.jaygoo.widget.RangeSeekBar): a horizontal bar over the
 * range set with setRange, with two thumbs (rsb_mode="range", the default) or one
 * (rsb_mode="single", whose value is reported as both left and right). Dragging a thumb reports
 * through OnRangeChangedListener with isFromUser true; setValue reports with false.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Only rsb_mode is read from XML, unlike Jay-Goo RangeSeekBar, which also reads attributes such as
 * rsb_min, rsb_max and rsb_progress_color. Here the range stays 0 to 100 and the colours keep
 * their defaults until setRange, setProgressColor or setProgressDefaultColor is called.
 */
public class RangeSeekBar extends View {
    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = SEEKBAR_MODE_RANGE;
    private float minValue = 0;
    private float maxValue = 100;
    private float leftValue = 0;
    private float rightValue = 100;
    private int progressColor = 0xFF4BD962;
    private int progressDefaultColor = 0xFFD7D7D7;
    private OnRangeChangedListener listener;
    /** 0 none, 1 left, 2 right thumb being dragged. */
    private int dragging;

    /**
     * Only the XML constructor exists here, unlike Jay-Goo RangeSeekBar, which can also be created
     * in code from a Context alone.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.valsavia.musicclipds.R.styleable.RangeSeekBar);
            mode = a.getInt(com.valsavia.musicclipds.R.styleable.RangeSeekBar_rsb_mode, SEEKBAR_MODE_RANGE);
            a.recycle();
        }
        if (mode == SEEKBAR_MODE_SINGLE) {
            rightValue = leftValue;
        }
    }

    public void setRange(float min, float max) {
        // Jay-Goo RangeSeekBar throws IllegalArgumentException when max is not above min, but this
        // stub widens the range instead: setRange(5, 5) gives 5 to 6 and clamps both thumbs into
        // it.
        if (max <= min) {
            max = min + 1;
        }
        minValue = min;
        maxValue = max;
        leftValue = clamp(leftValue);
        rightValue = mode == SEEKBAR_MODE_SINGLE ? leftValue : clamp(rightValue);
        invalidate();
    }

    public void setValue(float value) {
        setValue(value, mode == SEEKBAR_MODE_SINGLE ? value : rightValue);
    }

    public void setValue(float left, float right) {
        leftValue = clamp(Math.min(left, right));
        rightValue = mode == SEEKBAR_MODE_SINGLE ? leftValue : clamp(Math.max(left, right));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    public float getMinProgress() {
        return minValue;
    }

    public float getMaxProgress() {
        return maxValue;
    }

    public float[] getCurrentRange() {
        return new float[]{leftValue, rightValue};
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressDefaultColor(int color) {
        progressDefaultColor = color;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener l) {
        listener = l;
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float thumbRadius() {
        return getResources().getDisplayMetrics().density * 10;
    }

    private float xOf(float value) {
        float r = thumbRadius();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r;
        return getPaddingLeft() + r + width * (value - minValue) / (maxValue - minValue);
    }

    private float valueOf(float x) {
        float r = thumbRadius();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r;
        if (width <= 0) {
            return minValue;
        }
        return clamp(minValue + (x - getPaddingLeft() - r) / width * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (thumbRadius() * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float r = thumbRadius();
        paint.setStrokeWidth(r / 2);
        paint.setColor(progressDefaultColor);
        canvas.drawLine(xOf(minValue), cy, xOf(maxValue), cy, paint);
        paint.setColor(progressColor);
        float from = mode == SEEKBAR_MODE_SINGLE ? minValue : leftValue;
        canvas.drawLine(xOf(from), cy, xOf(rightValue), cy, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(xOf(leftValue), cy, r, paint);
        if (mode != SEEKBAR_MODE_SINGLE) {
            canvas.drawCircle(xOf(rightValue), cy, r, paint);
        }
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(xOf(leftValue), cy, r, paint);
        if (mode != SEEKBAR_MODE_SINGLE) {
            canvas.drawCircle(xOf(rightValue), cy, r, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == SEEKBAR_MODE_SINGLE) {
                    dragging = 1;
                } else {
                    dragging = Math.abs(x - xOf(leftValue)) <= Math.abs(x - xOf(rightValue)) ? 1 : 2;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, dragging == 1);
                }
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    moveTo(x);
                    boolean isLeft = dragging == 1;
                    dragging = 0;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, isLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        if (dragging == 0) {
            return;
        }
        float value = valueOf(x);
        if (mode == SEEKBAR_MODE_SINGLE) {
            leftValue = rightValue = value;
        } else if (dragging == 1) {
            leftValue = Math.min(value, rightValue);
        } else {
            rightValue = Math.max(value, leftValue);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }
}
