/*
 * Checked exception carrying the server's error_no and error_info; both are also folded into
 * getMessage as error_no=..., error_info=... for logging.
 */
package com.jalvirex.im.push.code.exception;

/**
 * bus 服务返回的业务错误：error_no 不为 "0"
 */
public class HttpBusException extends Exception {

    private final String error_no;
    private final String error_info;

    public HttpBusException(String error_no, String error_info) {
        super("error_no=" + error_no + ", error_info=" + error_info);
        this.error_no = error_no;
        this.error_info = error_info;
    }

    public String getError_no() {
        return error_no;
    }

    public String getError_info() {
        return error_info;
    }
}
