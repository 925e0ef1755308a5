// arm64 stand-in for ObjectBox (io.objectbox:objectbox-java 2.9.1): no native library is served for
// Linux arm64, so this build keeps rows in memory. The flags of the model's entities.
package io.objectbox.model;

public final class EntityFlags {
    private EntityFlags() {
    }

    public static final int USE_NO_ARG_CONSTRUCTOR = 1;
}
