/*
 * Abstract RxJava observer that stores its upstream Disposable once and calls onStart only when
 * that first subscription is accepted. It reports disposed once the stored reference has been
 * replaced by the disposed marker.
 */
package com.valsavia.musicclipds;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer that keeps its upstream subscription and can be disposed.
 *
 * @param <T> the item type
 */
public abstract class BaseDisposableObserver<T> implements Observer<T>, Disposable {

  final AtomicReference<Disposable> disposable = new AtomicReference<>();

  @Override public final void onSubscribe(Disposable d) {
    // setOnce rejects a second subscription, so onStart runs at most once.
    if (DisposableHelper.setOnce(disposable, d)) {
      onStart();
    }
  }

  protected void onStart() {

  }

  @Override public final boolean isDisposed() {
    return disposable.get() == DisposableHelper.DISPOSED;
  }

  @Override public final void dispose() {
    DisposableHelper.dispose(disposable);
  }
}
