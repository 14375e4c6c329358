package aqf.exceptions;

/**
 * Thrown when a field lookup climbs more superclasses than ObjectUtil allows.
 */
@SuppressWarnings("serial")
public class ObjectDeepOverFlowException extends RuntimeException {

    public ObjectDeepOverFlowException(String message) {
        super(message);
    }
}
