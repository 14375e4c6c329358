package com.android.jalvirex.framework.network;

/**
 * 网络请求监听器接口
 *
 * @param <T> 响应数据的类型
 */
public interface ResponseListener<T> {

    /**
     * 当请求成功返回数据时调用
     *
     * @param response 解析后的数据
     */
    void onResponse(T response);


    /**
     * 当请求发生错误时调用
     *
     * @param exception 错误封装类
     */
    void onError(Exception exception);
}
