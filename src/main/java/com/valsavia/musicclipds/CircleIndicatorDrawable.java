/*
 * Draws an unfilled circle centred in the drawable's bounds, with no animation. Its radius is half
 * the shorter side of the bounds.
 */
package com.valsavia.musicclipds;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleIndicatorDrawable extends IndicatorDrawable {

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        if (getBounds() != null) {
            paint.setStyle(Paint.Style.STROKE);
            int radius = Math.min(getBounds().width(), getBounds().height()) / 2;
            // Integer division: 120-pixel bounds give radius 60 and stroke width 5, and any radius
            // below 12 gives stroke width 0.
            paint.setStrokeWidth(radius/12);
            canvas.drawCircle(getBounds().centerX(), getBounds().centerY(), radius, paint);
        }
    }

    @Override
    public ValueAnimator createAnimator() {
        return null;
    }

}
