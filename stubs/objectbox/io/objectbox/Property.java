// arm64 stand-in for ObjectBox (io.objectbox:objectbox-java 2.9.1): no native library is served for
// Linux arm64, so this build keeps rows in memory. One stored field of an entity; the in-memory Box
// reads and writes the entity's Java field named by `name`.
package io.objectbox;

import java.io.Serializable;

public class Property<ENTITY> implements Serializable {

    /** Property id in the model. */
    public final int id;
    /** Name of the Java field. */
    public final String name;
    public final String dbName;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
                    String dbName) {
        // Ignores entity, ordinal, type and isId, which ObjectBox keeps as fields.
        this.id = id;
        this.name = name;
        this.dbName = dbName;
    }

    @Override
    public String toString() {
        return "Property \"" + name + "\" (ID: " + id + ")";
    }
}
