/*
 * Checked exception raised by Stock's list constructor when the property list has a wrong length
 * or an element of the wrong type.
 */
package com.caldalor.gcs.gcsfoudation.db.entities;

/**
 * 解析为Stock失败,以及其他错误
 */

public class ParseAsStockException extends Exception {
    public ParseAsStockException() {
        super();
    }

    public ParseAsStockException(String message) {
        super(message);
    }

    public ParseAsStockException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParseAsStockException(Throwable cause) {
        super(cause);
    }
}
