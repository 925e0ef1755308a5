/*
 * Holds no members, and the private constructor blocks creating instances.
 */
package com.valsavia.musicclipds;

public final class Constants {
    private Constants() {

    }
}
