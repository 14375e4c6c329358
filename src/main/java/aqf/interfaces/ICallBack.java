/*
 * Result callback: failure arrives as code and info strings, success as one object.
 */
package aqf.interfaces;

/**
 * Description：请求结果回调接口
 */
public interface ICallBack {
    void failCallBack(String errorCode,
        String errorInfo);

    void successCallBack(Object result);
}
