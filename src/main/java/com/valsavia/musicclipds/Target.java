package com.valsavia.musicclipds;

/**
 * Source of one target object, with its class and a kind code; dispose releases it.
 */
public interface Target<T> {

    Class<T> getTargetClass();

    T getTarget();

    /**
     * The kind code is a plain int; this interface fixes no set of values.
     */
    int getType();

    void dispose();
}
