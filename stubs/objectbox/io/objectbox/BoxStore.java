// arm64 stand-in for ObjectBox (io.objectbox:objectbox-java 2.9.1): no native library is served for
// Linux arm64, so this build keeps rows in memory, one set of boxes per store (nothing is written to disk).
package io.objectbox;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class BoxStore implements Closeable {

    private final Map<Class<?>, EntityInfo<?>> entityInfos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        Map<String, String> modelIds = readModelIds(builder.model);
        for (EntityInfo<?> info : builder.entityInfoList) {
            // As the native store does, refuse entity and property ids that differ from the model.
            checkId(modelIds, info.getDbName(), info.getEntityId());
            for (Property<?> property : info.getAllProperties()) {
                checkId(modelIds, info.getDbName() + "." + property.dbName, property.id);
            }
            entityInfos.put(info.getEntityClass(), info);
        }
    }

    /** Maps "Entity" and "Entity.property" to their model ids. */
    private static Map<String, String> readModelIds(byte[] model) {
        Map<String, String> ids = new HashMap<>();
        String entity = null;
        for (String line : new String(model, Charset.forName("UTF-8")).split("\n")) {
            String[] parts = line.split(" ");
            if (parts[0].equals("E")) {
                entity = parts[1];
                ids.put(entity, parts[2]);
            } else if (parts[0].equals("P") && entity != null) {
                ids.put(entity + "." + parts[1], parts[3]);
            }
        }
        return ids;
    }

    private static void checkId(Map<String, String> modelIds, String name, int id) {
        if (!String.valueOf(id).equals(modelIds.get(name))) {
            throw new IllegalStateException("Model has id " + modelIds.get(name) + " for " + name + ", entity info " + id);
        }
    }

    @SuppressWarnings("unchecked")
    <T> EntityInfo<T> getEntityInfo(Class<T> entityClass) {
        return (EntityInfo<T>) entityInfos.get(entityClass);
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
        synchronized (boxes) {
            Box<T> box = (Box<T>) boxes.get(entityClass);
            if (box == null) {
                if (!entityInfos.containsKey(entityClass)) {
                    throw new IllegalArgumentException(entityClass + " is not a known entity");
                }
                box = new Box<>(this, entityClass);
                boxes.put(entityClass, box);
            }
            return box;
        }
    }

    /**
     * This only sets the flag: boxes already handed out keep their rows and keep working, where
     * ObjectBox fails any use of a closed store.
     */
    @Override
    public void close() {
        closed = true;
    }
}
