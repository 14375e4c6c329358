/*
 * Sends POST requests through one lazily created Volley queue and hands JSON results to a
 * ResponseListener. jsonRequest posts form fields with optional headers, while multiPartRequest
 * first builds a multipart entity from files and text fields. Both wrap their data in a private
 * Request subclass, attach a retry policy built from the caller's timeout and retry count, and add
 * it to the shared queue. Each subclass decodes the body with parseJson and routes success to
 * onResponse and any Volley error to onError, with caching switched off.
 */
package com.android.thinkive.framework.network.http;

import android.content.Context;

import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

/**
 * HTTP 请求（Volley）：表单参数以 POST 提交（UTF-8），应答按 JSON 对象解析，结果在主线程回调
 */
public class HttpService {

    /**
     * Process-wide instance, created on the first getInstance call under the class lock.
     */
    private static HttpService sInstance;

    /**
     * Built only on first use because it needs the framework initializer's context, so that
     * context must be available by the first request.
     */
    private RequestQueue mRequestQueue;

    private HttpService() {
    }

    public static synchronized HttpService getInstance() {
        if (sInstance == null) {
            sInstance = new HttpService();
        }
        return sInstance;
    }

    /**
     * Synchronized so that concurrent first requests share a single queue; the application context
     * is used so the queue does not hold on to an Activity.
     */
    private synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            Context context = ThinkiveInitializer.getInstance().getContext();
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Same as the full overload with null headers, so Volley's default header map is sent.
     */
    public void jsonRequest(String url, HashMap<String, String> params, int timeout, int retries,
                            ResponseListener<JSONObject> listener) {
        jsonRequest(url, params, null, timeout, retries, listener);
    }

    public void jsonRequest(String url, HashMap<String, String> params, HashMap<String, String> headers,
                            int timeout, int retries, ResponseListener<JSONObject> listener) {
        JsonRequest request = new JsonRequest(url, params, headers, listener);
        // timeout is the first attempt's timeout in milliseconds and retries the number of extra
        // attempts; with a backoff multiplier of 1, Volley adds the current timeout to itself on
        // each retry, e.g. 10000 ms with 2 retries gives attempts of 10, 20 and 40 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, retries, 1f));
        getRequestQueue().add(request);
    }

    /**
     * 以 multipart/form-data 提交文件和表单参数
     */
    public void multiPartRequest(String url, HashMap<String, FileBody> files, HashMap<String, String> params,
                                 int timeout, int retries, ResponseListener<JSONObject> listener) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // Charset the builder applies to the whole multipart message.
        builder.setCharset(Charset.forName("UTF-8"));
        // A null files map just sends no file parts; each FileBody is added with its map key as
        // the form field name.
        if (files != null) {
            for (Map.Entry<String, FileBody> file : files.entrySet()) {
                builder.addPart(file.getKey(), file.getValue());
            }
        }
        if (params != null) {
            // Text fields carry an explicit text/plain type with UTF-8 so that non-ASCII values
            // are labelled with their encoding.
            ContentType text = ContentType.create("text/plain", Charset.forName("UTF-8"));
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Entries with a null key or value are skipped instead of being passed to the
                // builder.
                if (param.getKey() != null && param.getValue() != null) {
                    builder.addTextBody(param.getKey(), param.getValue(), text);
                }
            }
        }
        // build() fixes both the body and the content type carrying the boundary; the request
        // later reads both from this entity.
        MultiPartRequest request = new MultiPartRequest(url, builder.build(), listener);
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, retries, 1f));
        getRequestQueue().add(request);
    }

    /**
     * 表单 POST，JSON 应答
     */
    private static class JsonRequest extends Request<JSONObject> {
        private final HashMap<String, String> mParams;
        private final HashMap<String, String> mHeaders;
        private final ResponseListener<JSONObject> mListener;

        /**
         * The anonymous ErrorListener forwards every Volley error to the caller's listener, which
         * may be null.
         */
        JsonRequest(String url, HashMap<String, String> params, HashMap<String, String> headers,
                    final ResponseListener<JSONObject> listener) {
            super(Method.POST, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });
            mParams = params;
            mHeaders = headers;
            mListener = listener;
            // Responses are neither stored in nor served from Volley's cache, so each call reaches
            // the server.
            setShouldCache(false);
        }

        @Override
        protected Map<String, String> getParams() {
            HashMap<String, String> params = new HashMap<>();
            if (mParams != null) {
                for (Map.Entry<String, String> param : mParams.entrySet()) {
                    if (param.getKey() != null && param.getValue() != null) {
                        params.put(param.getKey(), param.getValue());
                    }
                }
            }
            return params;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Caller headers replace Volley's default header map entirely when given.
            return mHeaders == null ? super.getHeaders() : mHeaders;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            return parseJson(response);
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            if (mListener != null) {
                mListener.onResponse(response);
            }
        }
    }

    /**
     * multipart/form-data POST，JSON 应答
     */
    private static class MultiPartRequest extends Request<JSONObject> {
        private final HttpEntity mEntity;
        private final ResponseListener<JSONObject> mListener;

        MultiPartRequest(String url, HttpEntity entity, final ResponseListener<JSONObject> listener) {
            super(Method.POST, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });
            mEntity = entity;
            mListener = listener;
            setShouldCache(false);
        }

        @Override
        public String getBodyContentType() {
            // The type comes from the entity so it includes the boundary that separates the parts
            // written by getBody.
            return mEntity.getContentType().getValue();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            // The whole entity, file contents included, is written into memory before sending, so
            // each file costs its full size in heap.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                mEntity.writeTo(out);
            } catch (IOException e) {
                // getBody may only throw AuthFailureError, so a write failure is wrapped in one
                // and ends up at the error listener.
                throw new AuthFailureError("multipart 包体生成失败", e);
            }
            return out.toByteArray();
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            return parseJson(response);
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            if (mListener != null) {
                mListener.onResponse(response);
            }
        }
    }

    /**
     * Decodes with the charset from the Content-Type header, falling back to UTF-8, trims
     * surrounding whitespace and requires a JSON object; an array, empty body or invalid text
     * becomes a ParseError that reaches onError.
     */
    private static Response<JSONObject> parseJson(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(text.trim()), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
