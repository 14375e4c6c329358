/*
 * Unchecked exception whose no-argument form carries a fixed notice text; the other forms take
 * either a cause or a custom message instead.
 */
package info.aqf.exceptions;

/**
 * 输入参数错误异常
 */
public class ParamterWrongException extends RuntimeException{

    private static final String EXCEPTION_NOTIFY_TEXT = "输入参数错误,请检查输入参数";

    public ParamterWrongException() {
        super(EXCEPTION_NOTIFY_TEXT);
    }

    public ParamterWrongException(Throwable throwable){
        super(throwable);
    }

    public ParamterWrongException(String detailMessage){
        super(detailMessage);
    }



}
