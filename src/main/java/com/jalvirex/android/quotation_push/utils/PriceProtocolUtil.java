/*
 * Frames and reads price push packets over a SocketChannel through static methods with no shared
 * state. packRequest lays a request's head and body into one little-endian buffer ready to write.
 * receiveFixedData loops on reads until an exact byte count has arrived. packHeadBuffer turns
 * received head bytes into a BusinessPackHead whose data length can size a following body read.
 * getCipherKey derives the login cipher text.
 */
package com.jalvirex.android.quotation_push.utils;

import com.jalvirex.android.quotation_push.beans.BusinessPackHead;
import com.jalvirex.android.quotation_push.beans.BusinessPackage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 价格推送协议工具：包头的解析、请求包的打包、定长数据的接收和登录加密码。
 * <p>
 * 包格式（小端）："TH"(0x54 0x48) | int 包类型 | int 包体长度 | 包体。
 * 登录加密码：对 sessionKey + 用户名 + 密码 做MD5，取十六进制小写串的前8个字符（8字节）。
 */
public class PriceProtocolUtil {

    /**
     * 登录加密码长度，登录包体为 20字节用户名 + 8字节加密码
     */
    public static final int CIPHER_KEY_LENGTH = 8;

    private PriceProtocolUtil() {
    }

    /**
     * 从包头缓冲区读出包头；缓冲区的字节序由调用者设置。
     *
     * @param headBuffer 从包头起始位置开始、至少10字节的缓冲区
     */
    public static BusinessPackHead packHeadBuffer(ByteBuffer headBuffer) {
        BusinessPackHead head = new BusinessPackHead();
        byte[] tag = new byte[2];
        // Consumes 10 bytes from the current position: 2 tag bytes, then the message type and the
        // body length as 4-byte ints.
        headBuffer.get(tag);
        head.setTag(tag);
        head.setMsgType(headBuffer.getInt());
        head.setDataLen(headBuffer.getInt());
        return head;
    }

    /**
     * 把请求包打成待发送的缓冲区（已flip，可直接写出）。包头按包里的包头写，包体按其剩余字节写。
     */
    public static ByteBuffer packRequest(BusinessPackage request) {
        BusinessPackHead head = request.getHead();
        ByteBuffer body = request.getBody();
        // A null body is sent as a bare head; only the bytes between the body's position and limit
        // are copied.
        int bodyLength = body == null ? 0 : body.remaining();
        ByteBuffer buffer = ByteBuffer.allocate(BusinessPackHead.HEAD_LENGTH + bodyLength);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        byte[] tag = head.getTag();
        buffer.put(tag[0]).put(tag[1]);
        buffer.putInt(head.getMsgType());
        // The length field is copied from the head, not computed from the body, so the head's
        // dataLen must already equal the body size.
        buffer.putInt(head.getDataLen());
        if (body != null) {
            // duplicate: the queued package keeps its body readable for a resend
            buffer.put(body.duplicate());
        }
        // Flip sets position to 0 and limit to the bytes written; e.g. a 28-byte body gives limit
        // HEAD_LENGTH + 28.
        buffer.flip();
        return buffer;
    }

    /**
     * 从通道读满length个字节到buffer，读满后flip（position 0，limit length）。
     *
     * @return 读满返回true；流结束或出错返回false
     */
    public static boolean receiveFixedData(SocketChannel channel, ByteBuffer buffer, int length) {
        if (channel == null || buffer == null || length > buffer.capacity()) {
            return false;
        }
        buffer.clear();
        // Limiting to length makes the loop stop after exactly that many bytes, even when the
        // buffer is larger.
        buffer.limit(length);
        try {
            while (buffer.hasRemaining()) {
                // A negative read count means end of stream; the bytes received so far stay in the
                // buffer unflipped.
                if (channel.read(buffer) < 0) {
                    return false;
                }
            }
        } catch (IOException e) {
            return false;
        }
        buffer.flip();
        return true;
    }

    /**
     * 登录加密码：MD5(key) 的十六进制小写串的前8个字符。
     */
    public static String getCipherKey(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(key.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking gives 0..255, so negative bytes print as two hex digits; e.g. -1 becomes
                // ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.substring(0, CIPHER_KEY_LENGTH);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
