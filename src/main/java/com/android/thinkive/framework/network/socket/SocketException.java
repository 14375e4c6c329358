/*
 * Checked socket failure carrying a numeric error code, which stays -1 when the exception is built
 * only from a cause.
 */
package com.android.thinkive.framework.network.socket;

/**
 * 自定义socket异常类
 */
public class SocketException extends Exception {

    private int mErrorCode = -1;

    public SocketException(String exceptionMessage, int errorCode) {
        super(exceptionMessage);
        this.mErrorCode = errorCode;
    }

    public SocketException(Throwable cause) {
        super(cause);
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
