package com.valsavia.musicclipds;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept in memory for a limited time: each entry lives for the seconds given when it was
 * put, after which get answers null.
 */
public class TimedCache {
    /**
     * Every method is static synchronized, so the class lock guards this map.
     */
    private static final Map<String, ExpiringEntry> entries = new HashMap<>();

    public static synchronized void put(String key, Object value, int seconds) {
        ExpiringEntry entry = new ExpiringEntry(key);
        entry.setValue(value);
        // The 1000L keeps the product in long, so large second counts cannot overflow int.
        entry.setExpiresAt(System.currentTimeMillis() + seconds * 1000L);
        // Replaces any earlier entry under the same key and restarts its time.
        entries.put(key, entry);
    }

    /** The value, or null when there is none or it has expired. */
    public static synchronized Object get(String key) {
        ExpiringEntry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        // Expired entries are removed only when read. A key that is never read again stays in the
        // map.
        if (!entry.isValid()) {
            entries.remove(key);
            return null;
        }
        return entry.value;
    }
}
