package com.valsavia.musicclipds;

/**
 * 可时效性节点
 */
class ExpiringEntry {
    /** The key of the entry */
    String key;
    /** The stored value */
    Object value;
    /** Expiry time in milliseconds; the entry is valid while it lies in the future */
    long expiresAt;
    /** A count stored with the entry */
    int count;

    /**
     * The constructor of {@link ExpiringEntry} class.
     * @param key the key of entry
     */
    ExpiringEntry(String key) {
        this.key = key;
    }

    /** Simply set {@link #expiresAt} to zero , indicating that the entry had outdated.*/
    void expire() {
        // Zero is always in the past for currentTimeMillis, so the entry becomes invalid at once.
        // Its value and count are kept.
        this.expiresAt = 0L;
    }

    /** Simply checks if the entry is valid */
    boolean isValid() {
        // Uses a strict comparison, so an entry is already invalid at the exact millisecond it
        // expires. A new entry starts with expiresAt at 0, so it is invalid until setExpiresAt is
        // called.
        return this.expiresAt > System.currentTimeMillis();
    }

    /** Sets {@link #count}. */
    void setCount(int count) {
        this.count = count;
    }

    /** Sets {@link #expiresAt}. */
    void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    /** Sets {@link #value}. */
    void setValue(Object value) {
        this.value = value;
    }
}
