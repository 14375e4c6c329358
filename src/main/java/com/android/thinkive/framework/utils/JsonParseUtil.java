/*
 * Turns an org.json JSONObject into a typed object by writing it to text and parsing that with the
 * shared Gson; a null object gives null.
 */
package com.android.thinkive.framework.utils;

import org.json.JSONObject;

/**
 * JSON 到 Java 对象的转换（经 Gson）。
 */
public final class JsonParseUtil {

    private JsonParseUtil() {
    }

    public static <T> T parseJsonToObject(JSONObject jsonObject, Class<T> clazz) {
        if (jsonObject == null) {
            return null;
        }
        return GsonUtils.fromJson(jsonObject.toString(), clazz);
    }
}
