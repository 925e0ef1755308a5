package com.valsavia.musicclipds;

/**
 * Common parent of the callback interfaces; declares nothing itself.
 */
interface BaseCallback {
}
