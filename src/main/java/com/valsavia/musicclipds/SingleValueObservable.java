/*
 * A Flowable that emits one fixed value through ScalarSubscription once it is requested, then
 * completes; as a ScalarCallable, RxJava operators can read the value directly via call().
 */
package com.valsavia.musicclipds;

import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.subscriptions.ScalarSubscription;

public final class SingleValueObservable<T> extends Flowable<T> implements ScalarCallable<T> {

    private final T value;

    public SingleValueObservable(T value) {
        this.value = value;
    }

    @Override protected void subscribeActual(Subscriber<? super T> s) {
        s.onSubscribe(new ScalarSubscription<T>(s, value));
    }

    @Override public T call() {
        return value;
    }

}
