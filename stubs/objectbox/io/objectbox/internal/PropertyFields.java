// arm64 stand-in for ObjectBox (io.objectbox:objectbox-java 2.9.1): no native library is served for
// Linux arm64, so this build keeps rows in memory. Reads and writes the Java field that a Property names.
package io.objectbox.internal;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import io.objectbox.Property;

public final class PropertyFields {

    private static final Map<String, Field> FIELDS = new HashMap<>();

    private PropertyFields() {
    }

    public static Object get(Object entity, Property<?> property) {
        try {
            return field(entity.getClass(), property.name).get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object entity, Property<?> property, Object value) {
        try {
            field(entity.getClass(), property.name).set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> entityClass, String name) {
        String key = entityClass.getName() + '.' + name;
        synchronized (FIELDS) {
            Field field = FIELDS.get(key);
            if (field == null) {
                for (Class<?> c = entityClass; c != null && field == null; c = c.getSuperclass()) {
                    try {
                        field = c.getDeclaredField(name);
                    } catch (NoSuchFieldException ignored) {
                        // look in the superclass
                    }
                }
                if (field == null) {
                    throw new IllegalStateException("No field \"" + name + "\" in " + entityClass.getName());
                }
                field.setAccessible(true);
                FIELDS.put(key, field);
            }
            return field;
        }
    }
}
