// arm64 stand-in for ObjectBox (io.objectbox:objectbox-java 2.9.1): no native library is served for
// Linux arm64, so this build keeps rows in memory. Builds the model bytes (entities, their properties and
// ids) that BoxStoreBuilder takes; the in-memory BoxStore checks the registered entities against them.
package io.objectbox;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ModelBuilder {

    private final List<EntityBuilder> entities = new ArrayList<>();
    private final StringBuilder lastIds = new StringBuilder();

    public EntityBuilder entity(String name) {
        EntityBuilder entityBuilder = new EntityBuilder(name);
        entities.add(entityBuilder);
        return entityBuilder;
    }

    public ModelBuilder lastEntityId(int id, long uid) {
        lastIds.append("LE ").append(id).append(' ').append(uid).append('\n');
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        lastIds.append("LI ").append(id).append(' ').append(uid).append('\n');
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        lastIds.append("LR ").append(id).append(' ').append(uid).append('\n');
        return this;
    }

    /**
     * One line per item: "E name id uid flags lastPropertyId lastPropertyUid", then its properties as
     * "P name type id uid flags".
     */
    public byte[] build() {
        StringBuilder text = new StringBuilder(lastIds);
        for (EntityBuilder entity : entities) {
            text.append("E ").append(entity.name).append(' ').append(entity.id).append(' ').append(entity.uid)
                    .append(' ').append(entity.flags).append(' ').append(entity.lastPropertyId).append(' ')
                    .append(entity.lastPropertyUid).append('\n');
            for (PropertyBuilder property : entity.properties) {
                text.append("P ").append(property.name).append(' ').append(property.type).append(' ')
                        .append(property.id).append(' ').append(property.uid).append(' ')
                        .append(property.flags).append('\n');
            }
        }
        // Produces UTF-8 text lines that only the in-memory BoxStore reads, with the LE, LI and LR
        // lines first and skipped by that reader, whereas the real ModelBuilder produces a
        // FlatBuffers model for the native store.
        return text.toString().getBytes(Charset.forName("UTF-8"));
    }

    public class EntityBuilder {
        final String name;
        final List<PropertyBuilder> properties = new ArrayList<>();
        int id;
        long uid;
        int flags;
        int lastPropertyId;
        long lastPropertyUid;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            this.lastPropertyId = id;
            this.lastPropertyUid = uid;
            return this;
        }

        public EntityBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            PropertyBuilder propertyBuilder = new PropertyBuilder(name, type);
            properties.add(propertyBuilder);
            return propertyBuilder;
        }

        /**
         * Only hands back the outer builder here, since build() writes every entity out later,
         * whereas the real builder finishes the entity's FlatBuffers table at this call.
         */
        public ModelBuilder entityDone() {
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        final String name;
        final int type;
        int id;
        long uid;
        int flags;

        PropertyBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }
    }
}
