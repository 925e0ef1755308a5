package com.valsavia.musicclipds;

public abstract class ReusableWrapper<T> extends SourceBase<T> implements Transformable<T> {
    /**
     * Returns itself when already cached, so a wrapper is never wrapped twice.
     */
    public final ReusableWrapper<T> toCached() {
        return (this instanceof CachedWrapper) ? this : new CachedWrapper<>(this);
    }
}
