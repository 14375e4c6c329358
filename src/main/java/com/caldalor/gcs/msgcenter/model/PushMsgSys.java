/*
 * Holds one push payload string; message is the bean property and also the value getDataContent
 * hands to PushMessageBase callers, null until set.
 */
package com.caldalor.gcs.msgcenter.model;

import java.io.Serializable;

/**
 * System-message push payload (msg_type 1). getDataContent exposes the message text.
 */
public class PushMsgSys extends PushMessageBase implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getDataContent() {
        return message;
    }
}
