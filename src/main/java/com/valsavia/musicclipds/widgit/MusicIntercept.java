/*
 * A range bar over a track length that maps each value in 0..absoluteMax to an x position on the
 * padded width, inset by one thumb radius at each end. A touch takes the nearer thumb, and each
 * move goes through moveThumb, which clamps the value so that min never passes max. The listener
 * is called only when a value really changes, and once more on release. The view starts disabled,
 * so touches are ignored until a caller enables it and sets a positive maximum. Values set from
 * code are clamped in the same way, but no callback is fired for them.
 */
package com.valsavia.musicclipds.widgit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valsavia.musicclipds.DensityUtils;
import com.valsavia.musicclipds.R;

/**
 * Range bar over the length of a track (values in milliseconds, from 0 to the absolute maximum):
 * two thumbs pick the start and the end of the part to keep. Dragging reports the values while
 * moving (onMin/MaxValueChanged, onRangeChanged) and once more on release (onMin/MaxThumbMoved,
 * onRangeFinished); values set from code are not reported.
 */
public class MusicIntercept extends View {

    /**
     * All values are ints boxed as Number. During a drag, each change calls the thumb's own
     * ValueChanged method and then onRangeChanged. On UP or CANCEL, the pressed thumb's ThumbMoved
     * method runs first and onRangeFinished runs after it.
     */
    public interface ThumbListener {
        void onRangeChanged(Number minValue, Number maxValue);

        void onRangeFinished();

        void onMinThumbMoved(Number minValue, Number maxValue);

        void onMaxThumbMoved(Number minValue, Number maxValue);

        void onMinValueChanged(Number minValue, Number maxValue);

        void onMaxValueChanged(Number minValue, Number maxValue);
    }

    /**
     * Marks the thumb being dragged. Between gestures it is NONE, so moveThumb does nothing.
     */
    private static final int NONE = 0, MIN = 1, MAX = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The thumb radius in px. It also insets the track, so a thumb at value 0 or absoluteMax is
     * drawn fully inside the padding.
     */
    private final int thumbRadius = DensityUtils.dp2px(10);

    /**
     * Never negative. Both setters and drags keep 0 <= selectedMin <= selectedMax <= absoluteMax,
     * and both selected values start at 0.
     */
    private int absoluteMax;
    private int selectedMin;
    private int selectedMax;
    private int pressed = NONE;
    private ThumbListener thumbListener;

    public MusicIntercept(Context context) {
        this(context, null);
    }

    public MusicIntercept(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.gray_bfbf));
        trackPaint.setStrokeWidth(DensityUtils.dp2px(4));
        rangePaint.setColor(ContextCompat.getColor(context, R.color.red_7f9a));
        rangePaint.setStrokeWidth(DensityUtils.dp2px(4));
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.red_7f9a));
        // While disabled, onTouchEvent returns false, so the gesture goes on to other views.
        setEnabled(false);
    }

    public void setThumbListener(ThumbListener thumbListener) {
        this.thumbListener = thumbListener;
    }

    public void setAbsoluteMaxValue(int max) {
        // A negative max counts as 0. The selection is only pulled down, never widened: a fresh
        // view given 5000 still selects 0..0 until resetSelection runs.
        absoluteMax = Math.max(0, max);
        selectedMin = Math.min(selectedMin, absoluteMax);
        selectedMax = Math.min(selectedMax, absoluteMax);
        invalidate();
    }

    /** Selects the whole track. */
    public void resetSelection() {
        selectedMin = 0;
        selectedMax = absoluteMax;
        invalidate();
    }

    public void refreshRange() {
        invalidate();
    }

    /**
     * The int value is widened to float; no fraction is ever added.
     */
    public float getSelectedAbsoluteMinValue() {
        return selectedMin;
    }

    public float getSelectedAbsoluteMaxValue() {
        return selectedMax;
    }

    public void setSelectedMinValue(int value) {
        // Clamped to 0..selectedMax with no callback. For example, with selectedMax at 3000 a
        // request for 4000 stores 3000.
        selectedMin = Math.max(0, Math.min(value, selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        // Clamped to selectedMin..absoluteMax. Being raised to selectedMin first keeps the range
        // from inverting.
        selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken from the spec whatever its mode. The height asks for three thumb
        // radii but yields to the parent's limit.
        int height = resolveSize(thumbRadius * 3, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float left() {
        // The x position of value 0, which is also where the track begins.
        return getPaddingLeft() + thumbRadius;
    }

    private float usable() {
        // At least 1 px, so toValue never divides by zero before layout or when padding takes the
        // whole width.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float toX(int value) {
        // A linear map. With left 30, usable 600 and absoluteMax 6000, the value 1500 gives 30 +
        // 600 * 1500 / 6000 = 180. When the maximum is 0, every value sits at the left end.
        return absoluteMax == 0 ? left() : left() + usable() * value / absoluteMax;
    }

    private int toValue(float x) {
        // The fraction is clamped to 0..1, so touches past either end snap to 0 or absoluteMax.
        // For example, x = 180 with the numbers above gives 150 / 600 = 0.25, which is 1500.
        float fraction = Math.max(0f, Math.min(1f, (x - left()) / usable()));
        return Math.round(fraction * absoluteMax);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // Drawing order matters: the gray track comes first, then the selected segment over it,
        // then both thumbs on top.
        canvas.drawLine(left(), y, left() + usable(), y, trackPaint);
        float minX = toX(selectedMin), maxX = toX(selectedMax);
        canvas.drawLine(minX, y, maxX, y, rangePaint);
        canvas.drawCircle(minX, y, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, y, thumbRadius, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here lets the parent handle the gesture when the bar is disabled or has
        // zero length.
        if (!isEnabled() || absoluteMax <= 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float minDistance = Math.abs(event.getX() - toX(selectedMin));
                float maxDistance = Math.abs(event.getX() - toX(selectedMax));
                // The nearer thumb is taken; when both sit on one point, the side of the touch decides.
                pressed = minDistance < maxDistance || (minDistance == maxDistance && event.getX() < toX(selectedMin)) ? MIN : MAX;
                // This stops a scrolling parent from taking over the drag once a thumb is held.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // The thumb jumps to the touch point at once, not only on the first move.
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last position is applied before the final values are reported to the
                // listener.
                moveThumb(event.getX());
                if (thumbListener != null) {
                    if (pressed == MIN) thumbListener.onMinThumbMoved(selectedMin, selectedMax);
                    else if (pressed == MAX) thumbListener.onMaxThumbMoved(selectedMin, selectedMax);
                    thumbListener.onRangeFinished();
                }
                // Back to NONE, so moves arriving without a new DOWN change nothing.
                pressed = NONE;
                return true;
        }
        return false;
    }

    private void moveThumb(float x) {
        int value = toValue(x);
        if (pressed == MIN) {
            value = Math.min(value, selectedMax);
            // An unchanged value returns early, with neither callbacks nor a redraw. This keeps
            // small finger jitter from flooding the listener.
            if (value == selectedMin) return;
            selectedMin = value;
            if (thumbListener != null) {
                thumbListener.onMinValueChanged(selectedMin, selectedMax);
                thumbListener.onRangeChanged(selectedMin, selectedMax);
            }
        } else if (pressed == MAX) {
            // The max thumb cannot pass below the min thumb; it stops on it.
            value = Math.max(value, selectedMin);
            if (value == selectedMax) return;
            selectedMax = value;
            if (thumbListener != null) {
                thumbListener.onMaxValueChanged(selectedMin, selectedMax);
                thumbListener.onRangeChanged(selectedMin, selectedMax);
            }
        }
        // A redraw is requested only after a real change, so no new frame is drawn otherwise.
        invalidate();
    }
}
