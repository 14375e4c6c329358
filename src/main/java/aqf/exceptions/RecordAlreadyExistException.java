/*
 * Unchecked exception whose no-argument form carries the fixed EXCEPTION_NOTIFY_TEXT message; the
 * other constructors pass a cause, or a message and cause, through.
 */
package aqf.exceptions;

@SuppressWarnings("serial")
public class RecordAlreadyExistException extends RuntimeException{
	private static final String EXCEPTION_NOTIFY_TEXT = "记录已存在,无法执行异常";
	
	public RecordAlreadyExistException(){
		super(EXCEPTION_NOTIFY_TEXT);
	}

	public RecordAlreadyExistException(Throwable cause) {
		super(cause);
	}

	public RecordAlreadyExistException(String message, Throwable cause) {
		super(message, cause);
	}

}
