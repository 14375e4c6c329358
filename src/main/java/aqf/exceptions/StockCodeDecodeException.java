/*
 * Unchecked exception; the no-argument form uses a fixed default message, the others pass the
 * throwable and message through.
 */
package aqf.exceptions;

@SuppressWarnings("serial")
public class StockCodeDecodeException extends RuntimeException{
	public StockCodeDecodeException() {
		super("服务器数据返回个格式错误");
	}

	public StockCodeDecodeException(Throwable throwable) {
		super(throwable);
	}

	public StockCodeDecodeException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
