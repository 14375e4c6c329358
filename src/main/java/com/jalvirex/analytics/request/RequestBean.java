package com.jalvirex.analytics.request;

import java.util.HashMap;

/**
 * 一次统计请求：地址（analytic_config 的 serverUrl）、表单参数和请求方式（默认 POST）。
 */
public class RequestBean {

    private String urlAddress;
    private HashMap<String, String> param = new HashMap<>();
    private Method method = Method.POST;

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    public HashMap<String, String> getParam() {
        return param;
    }

    public void setParam(HashMap<String, String> param) {
        this.param = param;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }
}
