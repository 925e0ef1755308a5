package com.valsavia.musicclipds;

/**
 * Receives the value a dialog or popup produced (a picked option, a renamed or deleted bean).
 */
public interface ResultListener {
    /**
     * Object: each receiver casts it to what its dialog sends.
     */
    void onEventNext(Object obj);
}
