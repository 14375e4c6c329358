package com.jalvirex.analytics.request;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 在 NetWorkService 的线程池中执行一次 HTTP 请求：参数按表单编码（UTF-8），
 * POST 放在请求体，GET 拼在地址后。HTTP 200 时把应答文本交给 onResponse，
 * 其余状态码交给 onError(ServerError)，连接异常原样交给 onError。回调在请求线程上执行。
 */
public class RequestTask implements Runnable {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 15000;
    private static final String CHARSET = "UTF-8";

    private final RequestBean mRequestBean;
    private final ResponseListener mListener;

    public RequestTask(RequestBean requestBean, ResponseListener listener) {
        mRequestBean = requestBean;
        mListener = listener;
    }

    @Override
    public void run() {
        String response;
        try {
            response = execute();
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onError(e);
            }
            return;
        }
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    private String execute() throws IOException, ServerError {
        String url = mRequestBean.getUrlAddress();
        if (TextUtils.isEmpty(url)) {
            throw new ServerError("request url is empty");
        }
        String body = encodeParams(mRequestBean.getParam());
        boolean isGet = mRequestBean.getMethod() == Method.GET;
        if (isGet && body.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + body;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(false);
            if (isGet) {
                connection.setRequestMethod("GET");
            } else {
                byte[] data = body.getBytes(CHARSET);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                connection.setFixedLengthStreamingMode(data.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(data);
                    out.flush();
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                ServerError error = new ServerError("server response code " + code);
                error.setResponseCode(code);
                throw error;
            }
            InputStream in = connection.getInputStream();
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String encodeParams(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=').append(URLEncoder.encode(value, CHARSET));
            }
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return new String(bos.toByteArray(), CHARSET);
    }
}
