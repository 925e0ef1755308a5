package com.valsavia.musicclipds;

/**
 * A functional interface modeled after {@link Runnable} but allowing to throw a checked exception.
 */
@FunctionalInterface
public interface ThrowingRunnable {
    /**
     * Unlike Runnable.run, this may throw any checked exception to the caller.
     */
    void run() throws Exception;
}
