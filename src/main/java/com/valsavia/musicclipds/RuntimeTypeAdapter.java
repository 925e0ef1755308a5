/*
 * Gson adapter that runs a supplied serializer and deserializer for one type. When either of them
 * is null, that direction falls back to the adapter Gson returns from the factories after
 * skipPast. Reading parses the whole value into a tree before deserializing it. Writing builds a
 * tree and then streams it. The fallback is looked up lazily, the first time it is needed, and is
 * then cached for later calls.
 */
package com.valsavia.musicclipds;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    /**
     * The context handed to the serializer and deserializer: nested values go through the factory.
     */
    final class Guard implements JsonDeserializationContext, JsonSerializationContext {
        private Guard() {
        }

        @Override
        public JsonElement serialize(Object src) {
            return factory.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return factory.toJsonTree(src, typeOfSrc);
        }

        @Override
        public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
            return factory.fromJson(json, typeOfT);
        }
    }

    /**
     * Only getDelegate writes this field. It is volatile so every thread sees a stored delegate,
     * though threads that race may each do the lookup and store their own result.
     */
    private volatile TypeAdapter<T> cachedDelegate;
    final Gson factory;
    private final TypeAdapterFactory skipPast;
    private final JsonDeserializer<T> deserializer;
    private final TypeToken<T> typeHolder;
    private final JsonSerializer<T> serializer;
    private final Guard guard = new Guard();

    public RuntimeTypeAdapter(JsonSerializer<T> serialize, JsonDeserializer<T> deserialize,
                              Gson factory, TypeToken<T> typeHolder, TypeAdapterFactory skipPast) {
        this.serializer = serialize;
        this.deserializer = deserialize;
        this.factory = factory;
        this.typeHolder = typeHolder;
        this.skipPast = skipPast;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (deserializer == null) {
            return getDelegate().read(in);
        }
        JsonElement value = Streams.parse(in);
        // A JSON null gives null without calling the deserializer, so the deserializer never
        // receives a null element.
        if (value.isJsonNull()) {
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
        // Null values are written as JSON null and never reach the serializer.
        if (value == null) {
            out.nullValue();
            return;
        }
        JsonElement jsonValue = serializer.serialize(value, typeHolder.getType(), guard);
        Streams.write(jsonValue, out);
    }

    private TypeAdapter<T> getDelegate() {
        // Reading the volatile field once into a local makes the check and the return use the same
        // value.
        TypeAdapter<T> delegate = cachedDelegate;
        if (delegate == null) {
            delegate = factory.getDelegateAdapter(skipPast, typeHolder);
            cachedDelegate = delegate;
        }
        return delegate;
    }
}
