package com.valsavia.musicclipds;

/**
 * Posted on RxBus when a text-to-speech save ends without a result to hand back; the screen closes
 * its loading dialog.
 */
public class DismissEvent {
}
