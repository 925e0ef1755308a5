package com.valsavia.musicclipds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Turns one JsonElement into a T of the requested type, using context for nested values.
 */
public interface ElementDeserializer<T> {
    public T deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException;
}
