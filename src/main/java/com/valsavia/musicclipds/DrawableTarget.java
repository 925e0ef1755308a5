package com.valsavia.musicclipds;

import android.graphics.drawable.Drawable;

/**
 * GenericTarget fixed to Drawable, returning itself for chained calls.
 */
public final class DrawableTarget extends GenericTarget<DrawableTarget, Drawable> {
}
