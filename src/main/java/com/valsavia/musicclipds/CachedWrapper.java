package com.valsavia.musicclipds;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Wraps a ReusableWrapper so that its onSubscribe/onNext/onError/onComplete calls, which may
 * come from several threads, reach it one at a time. Subscribers are handed on to the wrapped one.
 */
final class CachedWrapper<T> extends ReusableWrapper<T> {

    private final ReusableWrapper<T> actual;

    CachedWrapper(ReusableWrapper<T> actual) {
        this.actual = actual;
    }

    /**
     * Subscribing is not synchronized; only the observer calls below are.
     */
    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        actual.subscribe(observer);
    }

    /**
     * All four observer calls share this object's monitor, so each waits for the previous one to
     * return.
     */
    @Override
    public synchronized void onSubscribe(Disposable d) {
        actual.onSubscribe(d);
    }

    @Override
    public synchronized void onNext(T t) {
        actual.onNext(t);
    }

    @Override
    public synchronized void onError(Throwable e) {
        actual.onError(e);
    }

    @Override
    public synchronized void onComplete() {
        actual.onComplete();
    }
}
