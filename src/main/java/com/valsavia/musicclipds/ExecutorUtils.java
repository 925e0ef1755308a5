package com.valsavia.musicclipds;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Helpers for the app's thread pools.
 */
public class ExecutorUtils {

    /**
     * Refuses a task the pool cannot take (it is shut down or full): logs it and throws
     * RejectedExecutionException to the caller.
     */
    public static class RejectHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
            DebugLog.w("ExecutorUtils", "rejected " + task + " from " + executor);
            // Throws the same way as the pool's default AbortPolicy, so execute() callers still
            // get the exception, but after the log line.
            throw new RejectedExecutionException("Task " + task + " rejected from " + executor);
        }
    }
}
