/*
 * Observable that is also an Observer; wrap puts it in a WrappedTransformer once, never nesting a
 * second layer.
 */
package com.valsavia.musicclipds;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class AbstractTransformer<T> extends Observable<T> implements Observer<T> {
    public final AbstractTransformer<T> wrap() {
        return this instanceof WrappedTransformer ? this : new WrappedTransformer<>(this);
    }
}
