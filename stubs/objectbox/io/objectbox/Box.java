// arm64 stand-in for ObjectBox (io.objectbox:objectbox-java 2.9.1): no native library is served for
// Linux arm64, so this build keeps rows in memory. A row holds the value of each Property of the entity,
// read from and written back to the entity's fields; rows are kept in id order, ids are given from 1.
package io.objectbox;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.objectbox.internal.PropertyFields;
import io.objectbox.query.QueryBuilder;

public class Box<T> {

    private final EntityInfo<T> entityInfo;
    private final Property<T>[] properties;
    private final TreeMap<Long, Object[]> rows = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, Class<T> entityClass) {
        this.entityInfo = store.getEntityInfo(entityClass);
        this.properties = entityInfo.getAllProperties();
    }

    /** Stores the entity; an id of 0 gets the next free id, which is written back to the entity. */
    public synchronized long put(T entity) {
        long id = entityInfo.getIdGetter().getId(entity);
        if (id == 0) {
            id = ++lastId;
            PropertyFields.set(entity, entityInfo.getIdProperty(), id);
        } else if (id > lastId) {
            lastId = id;
        }
        Object[] row = new Object[properties.length];
        for (int i = 0; i < properties.length; i++) {
            row[i] = PropertyFields.get(entity, properties[i]);
        }
        rows.put(id, row);
        return id;
    }

    /** New objects for all rows, in id order. */
    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>(rows.size());
        for (Map.Entry<Long, Object[]> entry : rows.entrySet()) {
            all.add(toEntity(entry.getValue()));
        }
        return all;
    }

    public synchronized boolean remove(long id) {
        return rows.remove(id) != null;
    }

    public boolean remove(T entity) {
        return remove(entityInfo.getIdGetter().getId(entity));
    }

    public synchronized void removeAll() {
        rows.clear();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this, 0, entityInfo.getDbName());
    }

    /**
     * This needs a no-arg constructor and sets each field; ObjectBox can also build entities
     * through a constructor that takes all properties.
     */
    private T toEntity(Object[] row) {
        try {
            Constructor<T> constructor = entityInfo.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (int i = 0; i < properties.length; i++) {
                PropertyFields.set(entity, properties[i], row[i]);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + entityInfo.getEntityName(), e);
        }
    }
}
