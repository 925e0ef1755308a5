package com.valsavia.musicclipds;

import org.reactivestreams.Subscriber;

import io.reactivex.Observer;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.util.NotificationLite;

/**
 * A non thread safe append-only linked structure
 * that stores its elements in chunks for memory and GC efficiency.
 * @param <T> the type stored by this list
 */
public class ChunkedList<T> {
    /** The number of slots per chunk. */
    final int capacity;
    /** The head chunk. */
    final Object[] head;
    /** The current tail chunk. */
    Object[] tail;
    /** The current tail chunk's next slot to use. */
    int index;
    /**
     * Constructor, defines the per chunk capacity.
     * @param capacity the capacity of each chunk
     */
    public ChunkedList(int capacity) {
        this.capacity = capacity;
        // Each chunk has capacity + 1 slots; the extra last slot links to the next chunk, so
        // capacity 4 gives 5-slot arrays.
        Object[] n = new Object[capacity + 1];
        this.head = n;
        this.tail = n;
    }
    
    /**
     * Adds a new value to the end of this list.
     */
    public void add(T value) {
        final int c = capacity;
        int idx = index;
        // The tail is full, so a new chunk is linked through the old tail's last slot. With
        // capacity 4, the fifth add starts chunk two.
        if (idx == c) {
            Object[] n = new Object[c + 1];
            tail[c] = n;
            tail = n;
            idx = 0;
        }
        tail[idx] = value;
        index = idx + 1;
    }

    /**
     * Sets or replaces the special first element with the given value.
     * @param value the value to set
     */
    public void setFirst(T value) {
        // This does not advance index, so on an empty list the next add overwrites this value.
        head[0] = value;
    }
    
    /**
     * Walks the chunks in insertion order until the predicate returns true.
     */
    public void forEachWhile(ItemPredicate<? super T> predicate) {
        final Object[] n = head;
        final int c = capacity;
        
        Object[] node = n;
        
        while (node != null) {
            for (int i = 0; i < c; i++) {
                Object o = node[i];
                // Unused slots are null, so a chunk's scan ends at the first null; a null value
                // would hide everything after it.
                if (o == null) {
                    break;
                }
                if (predicate.test((T)o)) {
                    return;
                }
            }
            node = (Object[])node[c];
        }
    }
    
    public <U> boolean acceptedBySubscriber(Subscriber<? super U> subscriber) {
        final Object[] n = head;
        final int c = capacity;
        
        Object[] node = n;
        
        while (node != null) {
            for (int i = 0; i < c; i++) {
                Object o = node[i];
                if (o == null) {
                    break;
                }
                // acceptFull delivers each stored notification and reports true once a terminal
                // one is delivered, which ends the walk.
                if (NotificationLite.acceptFull(o, subscriber)) {
                    return true;
                }
            }
            node = (Object[])node[c];
        }
        return false;
    }
    
    public <U> boolean acceptedByObserver(Observer<? super U> observer) {
        final Object[] n = head;
        final int c = capacity;
        
        Object[] node = n;
        
        while (node != null) {
            for (int i = 0; i < c; i++) {
                Object o = node[i];
                if (o == null) {
                    break;
                }
                if (NotificationLite.acceptFull(o, observer)) {
                    return true;
                }
            }
            node = (Object[])node[c];
        }
        return false;
    }
    
    public interface ItemPredicate<T> extends Predicate<T> {
        /**
         * Test the value.
         * @param value the value to test
         * @return true to stop the {@code forEachWhile} method
         */
        @Override
        boolean test(T value);
    }
}
