/*
 * Converts numbers to and from little-endian byte arrays with ByteBuffer. Each write buffer is
 * sized exactly to its type, so array() returns just those bytes.
 */
package com.android.thinkive.framework.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 基本类型与字节数组之间的转换，多字节数值一律按小端（LITTLE_ENDIAN）排列，与 StreamUtils 读取报文时的字节序一致
 */
public final class ByteUtil {

    private ByteUtil() {
    }

    private static ByteBuffer buffer(int capacity) {
        return ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer wrap(byte[] bytes, int length) {
        byte[] data = new byte[length];
        // Shorter input is zero-padded at the high end and longer input is cut off. For example,
        // {0x01} read as an int gives 1, and any bytes past the fourth are ignored.
        System.arraycopy(bytes, 0, data, 0, Math.min(length, bytes.length));
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static byte[] intToBytes(int value) {
        // For example, 1 becomes {1, 0, 0, 0}.
        return buffer(4).putInt(value).array();
    }

    public static byte[] shortToBytes(short value) {
        return buffer(2).putShort(value).array();
    }

    public static byte[] longToBytes(long value) {
        return buffer(8).putLong(value).array();
    }

    public static byte[] floatToBytes(float value) {
        return buffer(4).putFloat(value).array();
    }

    public static byte[] doubleToBytes(double value) {
        return buffer(8).putDouble(value).array();
    }

    public static int bytesToInt(byte[] bytes) {
        return wrap(bytes, 4).getInt();
    }

    public static short bytesToShort(byte[] bytes) {
        return wrap(bytes, 2).getShort();
    }
}
