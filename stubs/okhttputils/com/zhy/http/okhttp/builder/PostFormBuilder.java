// Stand-in for okhttputils (com.zhy.http.okhttp): builds a form POST for OkHttpUtils.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {

    private final OkHttpUtils mUtils;
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();
    private String mUrl;

    public PostFormBuilder(OkHttpUtils utils) {
        mUtils = utils;
    }

    public PostFormBuilder url(String url) {
        mUrl = url;
        return this;
    }

    /** Adds the fields; a null value is sent as an empty one. */
    public PostFormBuilder params(Map<String, String> params) {
        // Adds these fields to any already set here, while the library's params replaces the
        // builder's map with the one given.
        if (params != null) {
            mParams.putAll(params);
        }
        return this;
    }

    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : mParams.entrySet()) {
            body.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        Request request = new Request.Builder().url(mUrl).post(body.build()).build();
        return new RequestCall(mUtils, request);
    }
}
