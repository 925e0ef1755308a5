/*
 * Declares two operations: request with a long count, and cancel.
 */
package com.valsavia.musicclipds;

public interface Subscription {
    void request(long n);

    void cancel();
}
