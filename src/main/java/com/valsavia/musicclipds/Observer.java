/*
 * Callback that receives a changed value, which may be null.
 */
package com.valsavia.musicclipds;

import android.support.annotation.Nullable;

public interface Observer<T> {

    void onChanged(@Nullable T t);

}
