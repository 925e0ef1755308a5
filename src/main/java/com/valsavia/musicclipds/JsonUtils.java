package com.valsavia.musicclipds;

import com.google.gson.Gson;

/**
 * JSON to objects, through Gson. A malformed text throws Gson's JsonSyntaxException.
 */
public class JsonUtils {
    /**
     * Gson instances are thread-safe, so one is shared by all calls.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
