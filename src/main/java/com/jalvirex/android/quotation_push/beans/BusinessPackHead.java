/*
 * Holds the three header fields of a push packet but does no encoding. Whoever writes it must emit
 * tag, msgType and dataLen in that order to fill 2+4+4 bytes.
 */
package com.jalvirex.android.quotation_push.beans;

/**
 * 价格推送包头：标识"TH"(2字节) + 包类型(int) + 包体长度(int)，共10字节，小端。
 */
public class BusinessPackHead {
    /**
     * 包头长度
     */
    public static final int HEAD_LENGTH = 10;

    /**
     * 包头标识 "TH"
     */
    private byte[] tag = new byte[]{0x54, 0x48};

    /**
     * 包类型
     */
    private int msgType;

    /**
     * 包体长度
     */
    private int dataLen;

    public byte[] getTag() {
        return tag;
    }

    /**
     * The array is stored as given, and its length is not checked against the two tag bytes.
     */
    public void setTag(byte[] tag) {
        this.tag = tag;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }
}
