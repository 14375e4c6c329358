/*
 * Unchecked exception with a fixed default notice; the other constructors take a cause alone, or a
 * message with a cause, replacing that text.
 */
package info.aqf.exceptions;

public class RecordAlreadyExistException extends RuntimeException{

    private static final String EXCEPTION_NOTIFY_TEXT = "记录已存在,无法执行异常";

    public RecordAlreadyExistException(){
        super(EXCEPTION_NOTIFY_TEXT);
    }

    public RecordAlreadyExistException(Throwable throwable) {
        super(throwable);
    }

    public RecordAlreadyExistException(String detailMessage, Throwable throwable) {
        super(detailMessage,throwable);
    }

}
