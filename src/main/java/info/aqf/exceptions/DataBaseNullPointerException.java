/*
 * Unchecked exception raised when a database object is missing; the no-argument form supplies a
 * fixed explanatory message.
 */
package info.aqf.exceptions;

public class DataBaseNullPointerException extends RuntimeException{

    public DataBaseNullPointerException(){
        super("数据库对象空指针异常,可能由于数据库帮助类未获取到数据库或者建库异常所导致");
    }

    /**
     * These forms replace the fixed message with the cause's text or a caller-supplied one.
     */
    public DataBaseNullPointerException(Throwable throwable){
        super(throwable);
    }

    public DataBaseNullPointerException(String detailMessage,Throwable throwable){
        super(detailMessage,throwable);
    }
}
