/*
 * Callback contract for an RxJava subscription's disposable, error and completion events.
 */
package com.valsavia.musicclipds;

import io.reactivex.disposables.Disposable;

public interface SubscriptionListener {

    void onSubscribe(Disposable disposable);

    void onError(Throwable throwable);

    void onComplete();

}
