/*
 * Marker interface tagged with MarkerInfo that adds no members to BaseMarker.
 */
package com.valsavia.musicclipds;

@MarkerInfo
public interface Marker2 extends BaseMarker {
}
