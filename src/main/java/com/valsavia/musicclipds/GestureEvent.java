package com.valsavia.musicclipds;

/**
 * A gesture handed to a GestureHandler.
 */
public class GestureEvent {
}
