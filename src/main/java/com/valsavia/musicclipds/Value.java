package com.valsavia.musicclipds;

/**
 * A value handed to a ValueCallback.
 */
public class Value {
}
