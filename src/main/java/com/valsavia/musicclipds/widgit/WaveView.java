/*
 * A scrolling strip of the latest recorded amplitudes. Each added byte is one vertical bar, and
 * the list is capped at MAX_POINTS by dropping the oldest entries. Drawing right-aligns the bars
 * at width / MAX_POINTS spacing, with the newest bar at the right edge.
 */
package com.valsavia.musicclipds.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * A scrolling wave of the latest recorded amplitudes: each added byte is one bar, newest on the
 * right.
 */
public class WaveView extends View {
    /**
     * Also sets the spacing: every bar is placed as one of 200 slots across the width.
     */
    private static final int MAX_POINTS = 200;
    private final LinkedList<Byte> amplitudes = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF5A5F"));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void addAmplitude(byte amplitude) {
        amplitudes.add(amplitude);
        // The oldest bars drop off the left, so memory stays bounded.
        while (amplitudes.size() > MAX_POINTS) {
            amplitudes.removeFirst();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float step = getWidth() / (float) MAX_POINTS;
        // The start is chosen so the newest bar ends at the right edge. For example, 50 bars on a
        // 400 px width use a step of 2 and start at 300.
        float x = getWidth() - amplitudes.size() * step;
        for (Byte amplitude : amplitudes) {
            // The half-height scales |byte| / 128 of half the view height. A byte of -128 fills
            // the whole height, and 0 still draws a 1 px mark.
            float half = Math.max(1f, Math.abs(amplitude) / 128f * centerY);
            canvas.drawLine(x, centerY - half, x, centerY + half, paint);
            x += step;
        }
    }
}
