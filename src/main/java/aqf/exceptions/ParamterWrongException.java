/*
 * Unchecked exception thrown by ListCacheDBManager on empty or null arguments; the no-argument
 * form uses the fixed EXCEPTION_NOTIFY_TEXT message.
 */
package aqf.exceptions;

@SuppressWarnings("serial")
public class ParamterWrongException extends RuntimeException{
	
	private static final String EXCEPTION_NOTIFY_TEXT = "输入参数错误,请检查输入参数";
	
	public ParamterWrongException(){
		super(EXCEPTION_NOTIFY_TEXT);
	}

	public ParamterWrongException(Throwable cause) {
		super(cause);
	}

	public ParamterWrongException(String message) {
		super(message);
	}

}
