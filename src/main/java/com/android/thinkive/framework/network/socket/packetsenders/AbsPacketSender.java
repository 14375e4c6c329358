package com.android.thinkive.framework.network.socket.packetsenders;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.utils.ArrayUtil;

import java.io.OutputStream;

public abstract class AbsPacketSender implements IPacketSender {

    /**
     * 发包方法模板
     *
     * @param outputStream 输出流
     * @throws Exception Exception
     */
    @Override
    public final void send(@NonNull OutputStream outputStream) throws Exception {
        // 数据包体
        byte[] originBodyBytes = packingOriginBody();
        byte[] finalBodyBytes = packingFinalBody(originBodyBytes);
        // 数据包头
        byte[] headerBytes = packingHeader(originBodyBytes.length, finalBodyBytes.length);
        // 数据包整包
        byte[] packetBytes = ArrayUtil.addArray(headerBytes, finalBodyBytes);
        // 写数据包
        outputStream.write(packetBytes);
        outputStream.flush();
    }

    /**
     * 打包原始body
     * <p>
     * 例如：
     * 一个请求对象经过序列化处理成JSON包体，之后这段JSON根据不同的数据发送方式，
     * 可能会进行（压缩-->>加密）、（加密-->>压缩）、或者不处理的情况，来处理原始的JSON。
     *
     * @return 原始包体的二进制数组
     * @throws Exception Exception
     */
    @NonNull
    protected abstract byte[] packingOriginBody() throws Exception;

    /**
     * 打包最终body
     * <p>
     * 例如：
     * 一个请求对象经过序列化处理成JSON包体，之后这段JSON根据不同的数据发送方式，
     * 可能会进行（压缩-->>加密）、（加密-->>压缩）、或者不处理的情况，来处理原始的JSON。
     *
     * @param originBodyBytes 原始包体的二进制数组
     * @return 最终包体的二进制数组
     * @throws Exception Exception
     */
    @NonNull
    protected abstract byte[] packingFinalBody(@NonNull byte[] originBodyBytes) throws Exception;

    /**
     * 打包发送数据头
     *
     * @param originBodyLength 原始包体长度
     * @param finalBodyLength  最终压缩、加密（如果有）处理过的包体的长度
     * @return 整包包头的二进制数组
     */
    @NonNull
    protected abstract byte[] packingHeader(int originBodyLength, int finalBodyLength);

}
