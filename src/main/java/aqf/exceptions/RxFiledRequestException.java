/*
 * Subclass of IllegalStateException, so unchecked, with the four standard constructors; the
 * no-argument one leaves the message null.
 */
package aqf.exceptions;

public class RxFiledRequestException extends IllegalStateException {
    public RxFiledRequestException() {
    }

    public RxFiledRequestException(String s) {
        super(s);
    }

    public RxFiledRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public RxFiledRequestException(Throwable cause) {
        super(cause);
    }
}
