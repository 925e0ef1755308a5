// arm64 stand-in for ObjectBox (io.objectbox:objectbox-java 2.9.1): no native library is served for
// Linux arm64, so this build keeps rows in memory. The type codes of the model's properties.
package io.objectbox.model;

public final class PropertyType {
    private PropertyType() {
    }

    public static final short Int = 5;
    public static final short Long = 6;
    public static final short Float = 7;
    public static final short String = 9;
}
