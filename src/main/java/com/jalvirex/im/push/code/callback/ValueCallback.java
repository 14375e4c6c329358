package com.jalvirex.im.push.code.callback;

/**
 * 异步请求的结果回调：成功时得到结果值，失败时得到异常
 *
 * @param <T> 结果类型
 */
public interface ValueCallback<T> {

    void onSuccess(T value);

    void onError(Throwable error);
}
