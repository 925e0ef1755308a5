package com.valsavia.musicclipds;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;

/**
 * TransitionOptions fixed to Drawable, returning itself for chained calls.
 */
public final class DrawableTarget extends TransitionOptions<DrawableTarget, Drawable> {
}
