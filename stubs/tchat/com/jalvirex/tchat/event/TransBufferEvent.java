// Stand-in for the vendor video-chat SDK module (com.jalvirex.tchat.event): a data buffer from a user that TChatSdk posts on the EventBus.
package com.jalvirex.tchat.event;

import java.util.Arrays;

public class TransBufferEvent {

    private final int userId;
    private final byte[] buf;

    /** Keeps the first length bytes of data. */
    public TransBufferEvent(int userId, byte[] data, int length) {
        this.userId = userId;
        this.buf = data == null ? new byte[0] : Arrays.copyOf(data, Math.max(0, Math.min(length, data.length)));
    }

    public byte[] getBuf() {
        return buf;
    }

    @Override
    public String toString() {
        return "TransBufferEvent{userId=" + userId + ", length=" + buf.length + "}";
    }
}
