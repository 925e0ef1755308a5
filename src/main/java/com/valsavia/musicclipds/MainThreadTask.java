package com.valsavia.musicclipds;

/**
 * A LoadTask that only hands its value over to the main thread: onResult gets it there.
 */
public abstract class MainThreadTask<T> extends LoadTask<T, T> {

    public MainThreadTask(T data) {
        super(data);
    }

    @Override
    public T doInBackground(T data) {
        // No work is done on the worker thread; the value passes through unchanged.
        return data;
    }

    @Override
    public void onPostExecute(T result) {
        onResult(result);
    }

    public abstract void onResult(T data);
}
