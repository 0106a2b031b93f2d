/*
 * Thin wrappers over one shared Gson instance: GsonToBean maps JSON to a class, and getObjectList
 * maps each element of a top-level JSON array.
 */
package com.obnorex.petcircle.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * json与实体类的转换
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> getObjectList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // The parsed root must be an array; getAsJsonArray throws for an object or primitive root.
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
