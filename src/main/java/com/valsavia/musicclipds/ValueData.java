/*
 * Stores a string value and an int code, stamped to expire one day after creation.
 */
package com.valsavia.musicclipds;

class ValueData {
    public String value;
    public int code;
    public long expiresAt;

    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        // 24L keeps the product long: 86,400,000 ms from now.
        this.expiresAt = System.currentTimeMillis() + 24L * 60 * 60 * 1000;
    }

    @Override
    public String toString() {
        // Prints expiresAt under the label "expired".
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expiresAt+
                '}';
    }
}
