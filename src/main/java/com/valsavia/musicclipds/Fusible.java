package com.valsavia.musicclipds;

import io.reactivex.internal.fuseable.SimpleQueue;

/**
 * A SimpleQueue that can also negotiate a fusion mode via requestFusion.
 */
public interface Fusible<T> extends SimpleQueue<T> {
    /** Request fusion mode.
     * @param mode the requested fusion mode
     * @return the resulting fusion mode
     */
    int requestFusion(int mode);
}
