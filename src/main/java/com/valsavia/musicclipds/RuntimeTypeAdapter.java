package com.valsavia.musicclipds;

import java.io.IOException;

/**
 * Uses the given serializer or deserializer when present; for whichever direction is null it falls
 * back to an adapter built by the factory.
 */
public final class RuntimeTypeAdapter<T> extends ValueAdapter<T> {
    final class Guard implements DeserializeContext, Marker {
        private Guard() {
        }
    }

    private volatile ValueAdapter<T> cachedDelegate;
    final AdapterFactory factory;
    private final ObjectConstructor objectConstructor;
    private final ElementDeserializer<T> deserializer;
    private final TypeHolder<T> typeHolder;
    private final Serializer<T> serializer;
    private final Guard guard = new Guard();

    public RuntimeTypeAdapter(Serializer<T> serialize, ElementDeserializer<T> deserialize,
                              AdapterFactory factory, TypeHolder<T> typeHolder, ObjectConstructor constructor) {
        this.serializer = serialize;
        this.deserializer = deserialize;
        this.factory = factory;
        this.typeHolder = typeHolder;
        this.objectConstructor = constructor;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (deserializer == null) {
            return getDelegate().read(in);
        }
        JsonValue value = Adapters.parse(in);
        // A JSON null becomes null without calling the deserializer.
        if (value.isNull()) {
            return null;
        }
        return deserializer.deserialize(value, typeHolder.getType(), guard);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (serializer == null) {
            getDelegate().write(out, value);
            return;
        }
        // The serializer is never called with null; null is written as a JSON null.
        if (value == null) {
            out.nullValue();
            return;
        }
        JsonValue jsonValue = serializer.serialize(value, typeHolder.getType(), guard);
        Adapters.write(jsonValue, out);
    }

    /**
     * The delegate is built on first use. Two threads may each build one; either may end up
     * cached.
     */
    private ValueAdapter<T> getDelegate() {
        ValueAdapter<T> delegate = cachedDelegate;
        if (delegate == null) {
            delegate = factory.create(objectConstructor, typeHolder);
            cachedDelegate = delegate;
        }
        return delegate;
    }
}
