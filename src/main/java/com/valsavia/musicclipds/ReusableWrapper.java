/*
 * Abstract RxJava type that is both an Observable and an Observer of the same values.
 */
package com.valsavia.musicclipds;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class ReusableWrapper<T> extends Observable<T> implements Observer<T> {
    /**
     * Returns this instance when it is already a CachedWrapper, so repeated calls never nest
     * wrappers.
     */
    public final ReusableWrapper<T> toCached() {
        return (this instanceof CachedWrapper) ? this : new CachedWrapper<>(this);
    }
}
