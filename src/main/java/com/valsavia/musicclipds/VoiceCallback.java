/*
 * Callback with three onResult overloads, picked by argument type: Boolean, VoiceBean or
 * ItemViewHolder.
 */
package com.valsavia.musicclipds;

import com.valsavia.musicclipds.entity.VoiceBean;

public interface VoiceCallback {
    void onResult(Boolean aBoolean);
    void onResult(VoiceBean bean);
    void onResult(ItemViewHolder holder);
}
