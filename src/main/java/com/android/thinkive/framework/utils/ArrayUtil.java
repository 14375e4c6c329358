package com.android.thinkive.framework.utils;

/**
 * 字节数组的拼接与截取。
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * A new array holding first followed by second; a null part counts as empty.
     */
    public static byte[] addArray(byte[] first, byte[] second) {
        int firstLength = first == null ? 0 : first.length;
        int secondLength = second == null ? 0 : second.length;
        byte[] result = new byte[firstLength + secondLength];
        if (firstLength > 0) {
            System.arraycopy(first, 0, result, 0, firstLength);
        }
        if (secondLength > 0) {
            System.arraycopy(second, 0, result, firstLength, secondLength);
        }
        return result;
    }

    /**
     * The bytes of source from start (inclusive) to end (exclusive).
     */
    public static byte[] cutArray(byte[] source, int start, int end) {
        byte[] result = new byte[end - start];
        System.arraycopy(source, start, result, 0, end - start);
        return result;
    }
}
