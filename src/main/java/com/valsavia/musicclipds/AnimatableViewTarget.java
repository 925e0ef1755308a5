/*
 * Shows a Glide load result in an ImageView and keeps an animatable result running in step with
 * the target's lifecycle. Load start, failure and clear each drop the current resource and show
 * the drawable they are given. A ready resource is either set through setResource or left to the
 * transition, and in both cases it is started if it is Animatable. The animatable field holds that
 * running resource so onStart and onStop can resume or pause it.
 */
package com.valsavia.musicclipds;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class AnimatableViewTarget<Z> extends ViewTarget<ImageView, Z> implements Transition.ViewAdapter {
    @Nullable
    private Animatable animatable;

    public AnimatableViewTarget(ImageView view) {
        super(view);
    }

    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // Clearing the resource also clears the held animatable, so a later onStart cannot restart
        // the previous animation.
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        setResourceInternal(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Z resource, @Nullable Transition<? super Z> transition) {
        // transition returns true only when it has put the resource on the view itself through
        // this ViewAdapter; only then is setResource skipped.
        if (transition == null || !transition.transition(resource, this)) {
            setResourceInternal(resource);
        } else {
            // The transition already shows the resource, so only the animation still needs
            // starting.
            startIfAnimatable(resource);
        }
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    private void setResourceInternal(@Nullable Z resource) {
        // Set on the view first, so that the drawable has its callback when it starts.
        setResource(resource);
        startIfAnimatable(resource);
    }

    /**
     * Any resource that is not Animatable, null included, clears the field.
     */
    private void startIfAnimatable(@Nullable Z resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    protected abstract void setResource(@Nullable Z resource);
}
