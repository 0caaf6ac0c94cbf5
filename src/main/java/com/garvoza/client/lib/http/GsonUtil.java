/*
 * Shared Gson that maps camelCase fields to snake_case keys, plus parsers that give null instead
 * of throwing on malformed JSON.
 */
package com.garvoza.client.lib.http;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

public class GsonUtil {
    /**
     * e.g. businessList reads the key business_list.
     */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T parseElement(JsonElement element, Class<T> clazz) {
        // Re-serializes the element and parses that text.
        return parseJson(element.toString(), clazz);
    }
}
