/*
 * Carries the details of one failed network request as plain mutable fields. Every field is null
 * or zero until set, and the getters and setters store and return values without checking them.
 */
package com.jalvirex.analytics.entity;

/**
 * 一次出错的网络请求：功能号、错误号与信息、地址、起止时间和异常。
 */
public class NetWorkErrorInfo {

    /**
     * The function number and error number are kept as strings, so codes keep their exact text.
     */
    private String funcNo;
    private String errorNo;
    private String errorInfo;
    private String requestUrl;
    /**
     * No unit is fixed here. endTime minus beginTime gives the duration in whatever unit the
     * caller used, and 0 means the time was never set.
     */
    private long beginTime;
    private long endTime;
    private Exception exception;

    public String getFuncNo() {
        return funcNo;
    }

    public void setFuncNo(String funcNo) {
        this.funcNo = funcNo;
    }

    public String getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(String errorNo) {
        this.errorNo = errorNo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
