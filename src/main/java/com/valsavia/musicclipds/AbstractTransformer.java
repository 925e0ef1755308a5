package com.valsavia.musicclipds;

/**
 * Base for transformers; wrap() never wraps twice.
 */
public abstract class AbstractTransformer<T> extends IntervalObservable<T> implements Transformable<T> {
    public final AbstractTransformer<T> wrap() {
        return this instanceof WrappedTransformer ? this : new WrappedTransformer<>(this);
    }
}
