/*
 * Supplies bytes one at a time to whoever calls nextByte.
 */
package com.valsavia.musicclipds;

public interface ByteSource {
    byte nextByte();
}
