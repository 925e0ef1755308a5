package com.valsavia.musicclipds;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's thread pools: background work, one serial queue and network calls. LoadTasks run in
 * the background pool, or in turn on the serial queue, and deliver their result on the main looper.
 */
public class TaskExecutor {
    /**
     * The static pools are shared by every caller of execute and executeInOrder. The instance
     * pools belong to one TaskExecutor, and nothing here shuts them down.
     */
    private static final ExecutorService TASKS = Executors.newCachedThreadPool();
    /**
     * One thread, so executeInOrder tasks run one at a time in the order they were submitted.
     */
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();

    /**
     * At least two threads, even on a single-core device.
     */
    private final ExecutorService background = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    private final ExecutorService network = Executors.newCachedThreadPool();

    public Executor backgroundExecutor() {
        return background;
    }

    public Executor serialExecutor() {
        return SERIAL;
    }

    public Executor networkExecutor() {
        return network;
    }

    public static <P, R> void execute(final LoadTask<P, R> task) {
        execute(TASKS, task);
    }

    /** Runs the task after all work queued on the serial queue before it. */
    public static <P, R> void executeInOrder(final LoadTask<P, R> task) {
        execute(SERIAL, task);
    }

    private static <P, R> void execute(Executor executor, final LoadTask<P, R> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, the runnable ends and onPostExecute is never posted.
                final R result = task.doInBackground(task.getParam());
                // Posting to the main looper makes onPostExecute always run on the main thread,
                // and only after doInBackground has returned.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute(result);
                    }
                });
            }
        });
    }
}
