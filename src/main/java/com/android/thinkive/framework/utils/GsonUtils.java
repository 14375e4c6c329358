/*
 * Routes all JSON conversion through one Gson built with default settings; a Gson instance can be
 * used from several threads at once.
 */
package com.android.thinkive.framework.utils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * Gson 的共享实例与常用的转换方法。
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Parses into a parameterized type, e.g. fromJson(json, List.class, Item.class) for a
     * List&lt;Item&gt;.
     */
    public static <T> T fromJson(String json, Class<?> rawType, Type... typeArguments) {
        // Generic type arguments are erased at runtime, so the parameterized type is built
        // explicitly; a null owner means rawType is a top-level class.
        Type type = $Gson$Types.newParameterizedTypeWithOwner(null, rawType, typeArguments);
        return GSON.fromJson(json, type);
    }
}
