package com.valsavia.musicclipds;

import android.support.annotation.Nullable;

public interface TitleProvider {

    /**
     * May return null, so callers must handle a missing title.
     */
    @Nullable
    String getTitle();
}
