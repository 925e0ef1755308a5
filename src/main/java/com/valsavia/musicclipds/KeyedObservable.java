package com.valsavia.musicclipds;

public abstract class KeyedObservable<K, T> extends FlowSource<T> {
    /**
     * Assigned once in the constructor and readable within the package.
     */
    final K key;

    protected KeyedObservable(K key) {
        this.key = key;
    }
}
