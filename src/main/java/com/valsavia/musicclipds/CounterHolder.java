/*
 * Extends EmptyPlaceholder with a per-instance atomic counter starting at zero.
 */
package com.valsavia.musicclipds;

import java.util.concurrent.atomic.AtomicInteger;

class CounterHolder extends EmptyPlaceholder {
    final AtomicInteger counter;

    CounterHolder() {
        counter=new AtomicInteger();
    }
}
