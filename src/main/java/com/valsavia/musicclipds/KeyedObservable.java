/*
 * A Flowable base that holds a key fixed at construction.
 */
package com.valsavia.musicclipds;

import io.reactivex.Flowable;

public abstract class KeyedObservable<K, T> extends Flowable<T> {
    final K key;

    protected KeyedObservable(K key) {
        this.key = key;
    }
}
