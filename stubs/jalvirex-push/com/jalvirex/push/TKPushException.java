// Stand-in for the vendor push client SDK (com.jalvirex.push): a push call that could not be started.
package com.jalvirex.push;

public class TKPushException extends Exception {

    private final int errorCode;

    public TKPushException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
