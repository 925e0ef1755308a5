/*
 * Draws a horizontal bar with a rounded gray background and a rounded colored segment that the
 * user slides left and right by touch. The segment's width is a fraction of the view width given
 * through setPercent, and onMeasure recomputes it from the measured width. On each move, release
 * or cancel, the segment's left offset is clamped inside the bar, and the listener receives offset
 * divided by width. The finger position and offset from the down event are kept in fields, so
 * later events are measured from where the drag began.
 */
package com.valsavia.musicclipds.widgit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valsavia.musicclipds.DensityUtils;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.ScreenInfo;

public class DragShape extends View {

    public DragShape(Context context) {
        this(context, null);
    }

    private int marginLeft = 25;
    private int marginRight = 25;
    private int height;
    /**
     * Estimate used before layout: screen width minus both margins converted from dp. onMeasure
     * replaces it, so a percent set before measuring is first scaled against this value.
     */
    private int width = ScreenInfo.getScreenWidth() - DensityUtils.dp2px(marginLeft + marginRight);


    private Paint backgroundPaint;
    private Paint progressPaint;

    private RectF rect;
    /**
     * Left edge of the segment in px, kept between 0 and width - progressWidth while dragging.
     */
    private float offset = 0;
    private float progressWidth = 0;
    private double percent;

    private com.valsavia.musicclipds.OnDragListener dragListener;

    public void setOnDragListener(com.valsavia.musicclipds.OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Segment width is a fraction of the current width, e.g. width 1000 px and percent 0.25 give
     * 250 px, taken again from the measured width; the segment always snaps back to the left edge.
     */
    public void setPercent(double percent) {
        this.percent = percent;
        progressWidth = Double.valueOf(width * percent).floatValue();
        offset = 0;
        invalidate();
    }

    public DragShape(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.gray_bfbf));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.red_7f9a));
        progressPaint.setStrokeWidth(3);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Enforces a minimum of 125dp by 30dp whatever the spec says, so a spec reporting 0 width
        // still gives 125dp.
        if (width < DensityUtils.dp2px(125)) {
            width = DensityUtils.dp2px(125);
        }
        if (height < DensityUtils.dp2px(30)) {
            height = DensityUtils.dp2px(30);
        }
        setMeasuredDimension(width, height);
        // The width may have changed, so the segment width is rescaled from percent; offset is
        // left as it was.
        progressWidth = Double.valueOf(width * percent).floatValue();
        // rect is created only here, so drawBackground depends on a measure pass having run before
        // the first draw.
        rect = new RectF(0, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawProgress(canvas);
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawRoundRect(rect, DensityUtils.dp2px(20), DensityUtils.dp2px(20), backgroundPaint);
    }


    private void drawProgress(Canvas canvas) {
        // Built from offset and progressWidth on every draw and spans the full measured height.
        RectF rectF = new RectF(offset, 0, offset + progressWidth, height);
        canvas.drawRoundRect(rectF, DensityUtils.dp2px(20), DensityUtils.dp2px(20), progressPaint);
    }

    /**
     * Set on ACTION_DOWN and read by later events of the same gesture.
     */
    float startPosition;
    float touchDownX;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startPosition = offset;
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (offset < 0) {
                    return true;
                }
                if (offset + progressWidth > width) {
                    return true;
                }
                // New offset is the offset at touch-down plus the finger's travel, e.g. start 100,
                // down at x 50, now at x 130 gives 180.
                float contentXInView = event.getX() - touchDownX + startPosition;
                // Clamps to the bar, e.g. width 1000 and progressWidth 250 allow offsets 0 to 750.
                if (contentXInView < 0) {
                    offset = 0;
                } else if (contentXInView > width - progressWidth) {
                    offset = width - progressWidth;
                } else {
                    offset = contentXInView;
                }
                invalidate();
                if (dragListener != null) {
                    // Reports the left edge as a fraction of the bar, e.g. 750 / 1000 gives 0.75.
                    dragListener.onDrag(offset / width);
                }
                break;
        }
        return true;
    }
}
