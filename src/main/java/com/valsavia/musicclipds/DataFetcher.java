package com.valsavia.musicclipds;

import java.io.IOException;

/**
 * An interface for retrieving data.
 *
 * @param <T> The type of the data that will be retrieved.
 */
public interface DataFetcher<T> {

    /**
     * 加载数据
     *
     * @throws IOException if an error occurs while loading the data.
     */
    T loadData() throws IOException;

    /**
     * 清理数据
     */
    void cancel();

    /**
     * @param <T> the type of the data
     */
    interface FetcherFactory<T> {
        /**
         * 构建 DataFetcher
         */
        DataFetcher<T> build(T model);

        /**
         * 数据类型
         */
        Class<T> getDataClass();
    }
}
