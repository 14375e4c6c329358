/*
 * Unchecked exception with the four standard constructors; each passes its message and cause
 * unchanged to RuntimeException, adding nothing else.
 */
package aqf.exceptions;

@SuppressWarnings("serial")
public class ObserverRegistException extends RuntimeException {

	
	public ObserverRegistException() {
		super();
	}

	public ObserverRegistException(String message) {
		super(message);
	}

	public ObserverRegistException(String message, Throwable cause) {
		super(message, cause);
	}

	public ObserverRegistException(Throwable cause) {
		super(cause);
	}

}
