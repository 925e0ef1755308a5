package com.valsavia.musicclipds;

import java.lang.reflect.Type;

/**
 * Produces a value for the given type.
 *
 * @param <T> Type of the produced value.
 */
public interface TypeResolver<T> {
    /**
     * Returns the value produced for the given type.
     */
    T resolve(Type type);
}
