/*
 * Decoding happens in two guarded stages inside onSuccess: parse validates and converts the raw
 * text, then onOk runs. An exception from either stage is routed to onError instead of escaping to
 * whoever delivered the response. The target type is recovered at runtime by reflection on the
 * direct generic superclass, and Gson converts the chosen JSON rows into it.
 */
package com.jalvirex.im.push.code.callback;

import com.google.gson.Gson;
import com.jalvirex.im.push.code.data.APIHelper;
import com.jalvirex.im.push.code.exception.HttpBusException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把 bus 服务的 JSON 应答转换成模型的回调。
 * <p>
 * 应答中 error_no 不是 "0" 时以 {@link HttpBusException} 回调 onError；否则取结果集
 * （dsName 含 dataList 时取 dataList，否则取 results），按子类声明的类型参数转换后回调 onOk：
 * 类型为 Void 时传 null，为 String 时传原始应答，为 List 时传整个结果集，其他类型传结果集的第一行。
 * onOk 抛出的异常也交给 onError。
 *
 * @param <T> 模型类型，由匿名子类的类型参数给出
 */
public abstract class ModelCallback<T> implements ValueCallback<String> {

    /**
     * One Gson instance is shared by all callbacks; Gson is safe to use from several threads.
     */
    private static final Gson GSON = new Gson();

    public abstract void onOk(T model);

    @Override
    public void onSuccess(String busResult) {
        T model;
        try {
            model = parse(busResult);
        } catch (Exception e) {
            // A parse failure reports and returns, so onOk never runs without a parsed model.
            onError(e);
            return;
        }
        try {
            onOk(model);
        } catch (Exception e) {
            // So a subclass's onError may run after its onOk has already started.
            onError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private T parse(String busResult) throws Exception {
        JSONObject jsonObject = new JSONObject(busResult);
        String errorNo = jsonObject.optString("error_no");
        if (!APIHelper.ErrorNo.SUCCESS_CODE.equals(errorNo)) {
            throw new HttpBusException(errorNo, jsonObject.optString("error_info"));
        }
        Type modelType = getModelType();
        // Checked before any result set is read, so a Void callback succeeds even when the
        // response has no rows.
        if (modelType == Void.class) {
            return null;
        }
        if (modelType == String.class) {
            return (T) busResult;
        }
        JSONArray results = null;
        String dsName = jsonObject.optString("dsName");
        // dataList wins only when dsName mentions it and the array exists; otherwise results is
        // used, and when both are absent an empty array makes List models get [] and single models
        // get null.
        if (dsName != null && dsName.contains("dataList")) {
            results = jsonObject.optJSONArray("dataList");
        }
        if (results == null) {
            results = jsonObject.optJSONArray("results");
        }
        if (results == null) {
            results = new JSONArray();
        }
        // List<Foo> arrives as a ParameterizedType and plain Foo as a Class, so the raw class is
        // taken before testing for List.
        Class<?> rawType = modelType instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) modelType).getRawType() : (Class<?>) modelType;
        if (java.util.List.class.isAssignableFrom(rawType)) {
            // The full generic type goes to Gson so list elements become Foo objects rather than
            // generic maps.
            return GSON.fromJson(results.toString(), modelType);
        }
        // Single models use row 0 only; extra rows are ignored, and an empty set or a non-object
        // first row gives null.
        JSONObject first = results.optJSONObject(0);
        return first == null ? null : (T) GSON.fromJson(first.toString(), modelType);
    }

    private Type getModelType() {
        // Only the direct superclass is inspected, so a raw anonymous subclass, or one extending a
        // concrete subclass that fixed the type, is not parameterized here and falls back to
        // String.
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return String.class;
    }
}
