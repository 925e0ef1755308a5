package com.valsavia.musicclipds;

/**
 * Posted on RxBus when a text-to-speech preview has been played to its end.
 */
public class PlayEvent {
}
