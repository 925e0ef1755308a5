package com.valsavia.musicclipds;

/**
 * Common parent of the marker interfaces; declares nothing itself.
 */
public interface BaseMarker {
}
