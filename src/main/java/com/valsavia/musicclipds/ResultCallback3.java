/*
 * Callback reporting that an operation completed, or the exception it failed with.
 */
package com.valsavia.musicclipds;

public interface ResultCallback3 {
    void onSuccess();

    void onError(Exception ex);
}
