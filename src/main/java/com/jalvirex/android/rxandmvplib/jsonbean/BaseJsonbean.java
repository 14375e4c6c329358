/*
 * Carries the error code and message common to server replies, exposed both as public fields and
 * as getter and setter pairs.
 */
package com.jalvirex.android.rxandmvplib.jsonbean;

/**
 * 服务端JSON应答的公共部分：error_no 为0表示成功，否则 error_info 为错误信息。
 * 字段名与JSON键一致。
 */
public class BaseJsonbean {
    public int error_no;
    public String error_info;

    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }
}
