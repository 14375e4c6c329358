/*
 * Unchecked exception type offering the four standard constructors: none, message, message with
 * cause, and cause alone.
 */
package info.aqf.exceptions;

public class ObserverRegistException extends RuntimeException{

    /**
     * With no arguments the message stays null.
     */
    public ObserverRegistException() {
    }

    public ObserverRegistException(String detailMessage) {
        super(detailMessage);
    }

    public ObserverRegistException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ObserverRegistException(Throwable throwable) {
        super(throwable);
    }
}
