/*
 * Base for animated loading indicators: one anti-aliased paint, white by default, is handed to the
 * subclass's onDraw on every draw. Because of this, alpha and colour filter set on the drawable
 * reach whatever the subclass draws, and the subclass supplies the animator that moves it.
 */
package com.valsavia.musicclipds;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A loading indicator drawn with one paint: subclasses draw the shape in onDraw and give the
 * animator that moves it.
 */
public abstract class IndicatorDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorDrawable() {
        paint.setColor(Color.WHITE);
    }

    public abstract void onDraw(Canvas canvas, Paint paint);

    public abstract ValueAnimator createAnimator();

    @Override
    public void draw(Canvas canvas) {
        onDraw(canvas, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // Redraws at once so the new alpha shows.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever alpha or colour is set.
        return PixelFormat.TRANSLUCENT;
    }
}
