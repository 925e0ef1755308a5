package com.valsavia.musicclipds;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Turns one JsonValue into a T of the requested type, using context for nested values.
 */
public interface ElementDeserializer<T> {
    public T deserialize(JsonValue json, Type type, DeserializeContext context) throws JsonParseException;
}
