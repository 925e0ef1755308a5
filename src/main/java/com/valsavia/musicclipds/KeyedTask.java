/*
 * Observable base class carrying a fixed key set at construction.
 */
package com.valsavia.musicclipds;

import io.reactivex.Observable;

public abstract class KeyedTask<K, T> extends Observable<T> {
    final K key;
    protected KeyedTask(K key) {
        this.key = key;
    }
}
