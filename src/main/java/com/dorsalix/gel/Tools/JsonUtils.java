/*
 * Wraps one shared Gson instance for reading and writing JSON. Every reader turns a
 * JsonParseException, such as malformed text or a value of the wrong shape, into a null result, so
 * callers must check for null rather than catch.
 */
package com.dorsalix.gel.Tools;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson helpers. Bad JSON gives null.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** A JSON object of numbers, e.g. freight per store. */
    public static Map<String, Double> toDoubleMap(String json) {
        try {
            // The anonymous TypeToken subclass keeps the full generic map type at runtime, which a
            // plain Class argument can't express.
            return GSON.fromJson(json, new TypeToken<Map<String, Double>>() { }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** A JSON object of objects of strings, e.g. goods parameter groups. */
    public static Map<String, Map<String, String>> toMap(String json) {
        try {
            return GSON.fromJson(json, new TypeToken<Map<String, Map<String, String>>>() { }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
