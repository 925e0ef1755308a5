package com.valsavia.musicclipds;

/**
 * Told whether ConverterLoader found a working converter.
 */
public interface LoadCallback {
    void onSuccess();

    /**
     * e is the cause of the failure.
     */
    void onFailure(Exception e);
}
