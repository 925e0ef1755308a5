package com.valsavia.musicclipds;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Wraps an AbstractTransformer so that its onSubscribe/onNext/onError/onComplete calls, which may
 * come from several threads, reach it one at a time. Subscribers are handed on to the wrapped one.
 */
final class WrappedTransformer<T> extends AbstractTransformer<T> {

    private final AbstractTransformer<T> actual;

    WrappedTransformer(AbstractTransformer<T> actual) {
        this.actual = actual;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // Not synchronized: subscribers go straight to the wrapped transformer.
        actual.subscribe(observer);
    }

    @Override
    public synchronized void onSubscribe(Disposable d) {
        // All four callbacks lock this object, so no two of them ever run at the same time.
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
