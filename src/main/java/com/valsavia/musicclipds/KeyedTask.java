package com.valsavia.musicclipds;

public abstract class KeyedTask<K, T> extends IntervalObservable<T> {
    /**
     * Fixed at construction and never reassigned here.
     */
    final K key;
    protected KeyedTask(K key) {
        this.key = key;
    }
}
