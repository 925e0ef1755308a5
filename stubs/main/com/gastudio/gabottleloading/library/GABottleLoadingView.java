/*
 * Stand-in for GABottleLoading's view (com.gastudio.gabottleloading.library.GABottleLoadingView):
 * a bottle outline whose water level waves while the animation runs; performAnimation() starts
 * it and cancel() stops it with the bottle full.
 */
package com.gastudio.gabottleloading.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class GABottleLoadingView extends View {
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint water = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;
    /** 0..1 phase of the wave while running. */
    private float phase;
    private boolean full;

    public GABottleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setColor(0xFF4A90E2);
        outline.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        water.setColor(0xFF7FB8F0);
    }

    public void performAnimation() {
        cancelAnimator();
        full = false;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void cancel() {
        cancelAnimator();
        full = true;
        invalidate();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        RectF body = new RectF(w * 0.2f, h * 0.3f, w * 0.8f, h * 0.95f);
        RectF neck = new RectF(w * 0.4f, h * 0.05f, w * 0.6f, h * 0.3f);
        // water: half way up while running, with a wave; full once cancelled
        float level = full ? body.top : body.top + body.height() * 0.5f;
        path.reset();
        path.moveTo(body.left, body.bottom);
        float amplitude = full ? 0 : body.height() * 0.05f;
        for (int i = 0; i <= 20; i++) {
            float x = body.left + body.width() * i / 20f;
            double angle = 2 * Math.PI * (i / 20f + phase);
            path.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
        }
        path.lineTo(body.right, body.bottom);
        path.close();
        canvas.drawPath(path, water);
        canvas.drawRect(body, outline);
        canvas.drawRect(neck, outline);
    }
}
