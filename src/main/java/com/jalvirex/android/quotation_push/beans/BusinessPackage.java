/*
 * Pairs a header with an optional body buffer. Both start null, and nothing here keeps the body's
 * length in line with the head's dataLen.
 */
package com.jalvirex.android.quotation_push.beans;

import java.nio.ByteBuffer;

/**
 * 价格推送的一个请求包：包头 + 包体（包体可以为空）。
 */
public class BusinessPackage {
    private BusinessPackHead head;
    private ByteBuffer body;

    public BusinessPackHead getHead() {
        return head;
    }

    public void setHead(BusinessPackHead head) {
        this.head = head;
    }

    public ByteBuffer getBody() {
        return body;
    }

    public void setBody(ByteBuffer body) {
        this.body = body;
    }
}
