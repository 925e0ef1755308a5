/*
 * Single-method callback that receives one Value, usable as a lambda.
 */
package com.valsavia.musicclipds;

@FunctionalInterface
public interface ValueCallback {
    void accept(Value value);
}
