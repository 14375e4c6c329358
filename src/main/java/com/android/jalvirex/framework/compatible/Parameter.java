/*
 * A string-keyed bag of request values kept in one HashMap, with typed add overloads and text or
 * raw lookups.
 */
package com.android.jalvirex.framework.compatible;

import java.util.HashMap;

/**
 * 请求参数表。值保持调用方放入的类型（字符串、数字、表）。
 */
public class Parameter {

    /**
     * All addParameter overloads write into this one map, so adding a key that already exists
     * replaces its old value whatever its type.
     */
    private final HashMap<String, Object> mParams = new HashMap<String, Object>();

    public Parameter() {
    }

    public void addParameter(String key, Object value) {
        mParams.put(key, value);
    }

    public void addParameter(String key, int value) {
        mParams.put(key, value);
    }

    public void addParameter(String key, String value) {
        mParams.put(key, value);
    }

    public Object getObject(String key) {
        return mParams.get(key);
    }

    /**
     * Converts with toString, so a value added as the int 5 reads back as "5". A missing key and a
     * stored null both give null.
     */
    public String getString(String key) {
        Object value = mParams.get(key);
        return value == null ? null : value.toString();
    }

    public boolean isExistKey(String key) {
        return mParams.containsKey(key);
    }

    public void removeParameter(String key) {
        mParams.remove(key);
    }

    public void clearParameter() {
        mParams.clear();
    }

    /**
     * The live map (raw type: callers read it as a map of objects or hand it on as request
     * parameters).
     */
    @SuppressWarnings("rawtypes")
    public HashMap getParams() {
        return mParams;
    }

    @Override
    public String toString() {
        return mParams.toString();
    }
}
