package com.caldalor.gcs.common.utils.json;

import android.support.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把 JSON 转成数据对象：每个字段取 @JsonKey 指定的键，没有标注时取字段名（见 JsonKey）。
 * 支持 String、int、long、double、float、boolean 字段（含父类字段）；JSON 中没有的键保留字段原值。
 */
public final class JsonParseUtils {

    private JsonParseUtils() {
    }

    /**
     * @return 新建并填好字段的对象；类不能无参实例化或 json 为 null 时返回 null
     */
    @Nullable
    public static <T> T createBean(Class<T> cls, @Nullable JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            T bean = cls.newInstance();
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    JsonKey jsonKey = field.getAnnotation(JsonKey.class);
                    String key = jsonKey != null ? jsonKey.value() : field.getName();
                    if (!json.has(key) || json.isNull(key)) {
                        continue;
                    }
                    setField(bean, field, json, key);
                }
            }
            return bean;
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 数组中每个 JSON 对象转成一个数据对象；不是对象或转换失败的元素被跳过
     */
    public static <T> ArrayList<T> createBeanList(Class<T> cls, @Nullable JSONArray array) {
        ArrayList<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            T bean = createBean(cls, array.optJSONObject(i));
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    private static void setField(Object bean, Field field, JSONObject json, String key) throws IllegalAccessException {
        field.setAccessible(true);
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(bean, json.optString(key));
        } else if (type == int.class || type == Integer.class) {
            field.set(bean, json.optInt(key));
        } else if (type == long.class || type == Long.class) {
            field.set(bean, json.optLong(key));
        } else if (type == double.class || type == Double.class) {
            field.set(bean, json.optDouble(key));
        } else if (type == float.class || type == Float.class) {
            field.set(bean, (float) json.optDouble(key));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(bean, json.optBoolean(key));
        }
    }
}
