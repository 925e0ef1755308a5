/*
 * Describes a Glide-style asynchronous load: loadData takes a Priority and reports through
 * DataCallback either the data, which may be null, or an exception.
 */
package com.valsavia.musicclipds;

import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public interface CallbackDataFetcher<T> {
    void loadData(Priority priority, DataCallback<? super T> callback);

    void cleanup();

    Class<T> getDataClass();


    void cancel();


    DataSource getDataSource();

    interface DataCallback<T> {

        void onDataReady(@Nullable T data);

        void onLoadFailed(Exception e);
    }
}
