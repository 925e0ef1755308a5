package com.valsavia.musicclipds;

/**
 * A unit of work for TaskExecutor: doInBackground runs on a worker thread with the value given to
 * the constructor, onPostExecute gets its result on the main thread.
 */
public abstract class LoadTask<P, R> {
    private final P param;

    public LoadTask(P param) {
        this.param = param;
    }

    /**
     * Package-private, so only classes of this package read the value.
     */
    P getParam() {
        return param;
    }

    public abstract R doInBackground(P param);

    /**
     * Does nothing unless overridden.
     */
    public void onPostExecute(R result) {
    }
}
