/*
 * Wraps a non-null object, rejecting null at construction, as a Target of type 1 whose class is
 * the object's runtime class; dispose does nothing.
 */
package com.valsavia.musicclipds;

import com.bumptech.glide.util.Preconditions;

public class TargetWrapper<T> implements Target<T>{
    protected final T target;

    public TargetWrapper(T t){
        this.target = Preconditions.checkNotNull(t);
    }

    @Override
    public Class<T> getTargetClass() {
        return (Class<T>) target.getClass();
    }

    @Override
    public final T getTarget() {
        return target;
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public void dispose() {
    }
}
