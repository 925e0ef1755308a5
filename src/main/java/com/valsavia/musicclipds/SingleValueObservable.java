package com.valsavia.musicclipds;

import io.reactivex.internal.subscriptions.ScalarSubscription;

public final class SingleValueObservable<T> extends FlowSource<T> implements ValueCallable<T> {

    private final T value;

    public SingleValueObservable(T value) {
        this.value = value;
    }

    @Override protected void subscribeActual(ItemObserver<? super T> s) {
        // Each subscriber gets its own scalar subscription over the same value; call() returns it
        // synchronously.
        s.onSubscribe(new ScalarSubscription<T>(s, value));
    }

    @Override public T call() {
        return value;
    }

}
