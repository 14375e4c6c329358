/*
 * Stream helpers for socket reading: an exact-length read that returns a little-endian ByteBuffer
 * and fails when the stream ends early, a read-to-end helper, and a close that ignores
 * IOException. StreamClosedByServerException is the IOException subtype the exact-length read
 * throws on an early end of stream, so callers catching IOException also catch it.
 */
package com.android.jalvirex.framework.network.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 与流操作相关的工具
 */
public final class StreamUtils {
    /**
     * Caps the scratch buffer per read; a 20000-byte request reads at most 8192, 8192, then 3616
     * bytes per call, though the result still holds all 20000.
     */
    private static final int READ_CHUNK_SIZE = 8192;

    private StreamUtils() {
    }

    /**
     * 安全关闭流，忽略关闭时的异常
     *
     * @param closeable 流
     */
    public static void savelyClose(@Nullable Closeable closeable) {

        // Null is a no-op; only IOException from close is swallowed, and any other exception still
        // propagates.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // exception when closing connection, then ignore
            }
        }
    }

    /**
     * 按照指定字节数读取数据
     * 多字节的排列顺序使用小端
     *
     * @param inputStream 输入流
     * @param length      要读取的长度
     * @return 存着读取数据的 ByteBuffer, 字节顺序: 小端
     * @throws IOException 读取失败或服务器断开 : StreamClosedByServerException
     */
    @NonNull
    public static ByteBuffer readByLength(@NonNull InputStream inputStream, @NonNull int length) throws IOException {
        // Little-endian only affects the buffer's multi-byte getters; array() still returns the
        // bytes in stream order.
        return readByLength(inputStream, length, ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * 按照指定字节数读取数据
     *
     * @param inputStream 输入流
     * @param length      要读取的长度
     * @param byteOrder   多字节顺序
     * @return 存着读取数据的 ByteBuffer, 字节顺序: byteOrder
     * @throws IOException 读取失败或服务器断开 : StreamClosedByServerException
     */
    @NonNull
    private static ByteBuffer readByLength(@NonNull InputStream inputStream, @NonNull int length, @NonNull ByteOrder byteOrder) throws IOException {
        // A length of 0 gives a zero chunk, skips the loop and returns an empty buffer; a negative
        // length makes the ByteArrayOutputStream constructor throw IllegalArgumentException.
        int chunkSize = Math.min(length, READ_CHUNK_SIZE);
        ByteArrayOutputStream output = new ByteArrayOutputStream(chunkSize);

        int totalReadLength = 0, currentReadLength;
        byte[] readBuffer = new byte[chunkSize];
        while (totalReadLength < length) {
            // Each read asks for no more than the bytes still missing, so this never consumes
            // bytes belonging to the next packet.
            currentReadLength = inputStream.read(readBuffer, 0, Math.min(readBuffer.length, length - totalReadLength));
            if (-1 == currentReadLength) {
                break;
            }
            output.write(readBuffer, 0, currentReadLength);
            totalReadLength += currentReadLength;
        }

        // A read of -1 before length bytes arrive leaves a short total, which is reported as the
        // server closing the stream.
        if (totalReadLength != length) {
            throw new StreamClosedByServerException("输入流被服务器关闭");
        }

        ByteBuffer result = ByteBuffer.wrap(output.toByteArray());
        result.order(byteOrder);
        return result;
    }

    /**
     * 尽可能多的读数据
     *
     * @param inputStream 输入流
     * @return 包含所有读取到的字节
     * @throws IOException IO 流异常被抛出给上层
     */
    @NonNull
    public static byte[] readAsMuchAsPosible(@NonNull InputStream inputStream, @NonNull int maxLength) throws IOException {
        // maxLength only sizes the buffer and each read; the loop runs until end of stream, so the
        // result can be longer than maxLength.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(maxLength);

        byte[] buffer = new byte[maxLength];
        int length;
        while (true) {
            if (-1 == (length = inputStream.read(buffer))) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, length);
        }

        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
        // collected data.
        byteArrayOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    public static class StreamClosedByServerException extends IOException {
        public StreamClosedByServerException() {
            super();
        }

        public StreamClosedByServerException(String detailMessage) {
            super(detailMessage);
        }

        public StreamClosedByServerException(String message, Throwable cause) {
            super(message, cause);
        }

        public StreamClosedByServerException(Throwable cause) {
            super(cause);
        }
    }
}
