/*
 * Declares one callback that receives a seek progress value.
 */
package com.valsavia.musicclipds;

@Deprecated
public interface SeekCallback {
    void onSeek(int progress);
}
