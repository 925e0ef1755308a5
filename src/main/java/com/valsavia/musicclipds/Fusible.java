package com.valsavia.musicclipds;

/**
 * An Observable that can also negotiate a fusion mode via requestFusion.
 */
public interface Fusible<T> extends Observable<T> {
    /** Request fusion mode.
     * @param mode the requested fusion mode
     * @return the resulting fusion mode
     */
    int requestFusion(int mode);
}
