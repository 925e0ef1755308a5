package com.valsavia.musicclipds;

import com.squareup.picasso.Picasso;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A task for PriorityExecutor: runs by its priority, and among equal priorities in the order the
 * tasks were made (sequence).
 */
public abstract class PriorityRunnable implements Runnable {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    /**
     * Assigned when the task is constructed, not when it is submitted. The atomic counter keeps it
     * unique across threads.
     */
    final int sequence = SEQUENCE.incrementAndGet();

    public abstract Picasso.Priority getPriority();
}
