/*
 * Unchecked exception thrown by ListCacheDBManager when the helper returns no database; the
 * no-argument form uses a fixed message.
 */
package aqf.exceptions;

@SuppressWarnings("serial")
public class DataBaseNullPointerException extends RuntimeException{
	public DataBaseNullPointerException(){
		super("数据库对象空指针异常,可能由于数据库帮助类未获取到数据库或者建库异常所导致");
	}

	public DataBaseNullPointerException(Throwable cause) {
		super(cause);
	}

	public DataBaseNullPointerException(String message, Throwable cause) {
		super(message, cause);
	}
}
