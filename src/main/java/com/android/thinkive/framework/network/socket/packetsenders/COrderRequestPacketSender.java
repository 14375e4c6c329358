/*
 * Builds request packets for the C_ORDER socket. The parameter map is serialized to JSON, and the
 * message type decides whether that JSON is sent plain, AES-encrypted, zlib-compressed or both.
 * The result goes unchanged into the body. The header packs the message type, the body length, the
 * function number (as branch and command id) and the flow number ahead of that body.
 */
package com.android.thinkive.framework.network.socket.packetsenders;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.network.socket.COrderSocketHelper;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.utils.AESUtil;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;
import com.android.thinkive.framework.utils.ZLibUtil;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   ：c类账户交易消息协议工具类
 * </pre>
 */

public class COrderRequestPacketSender extends AbsRequestPacketSender {
    /**
     * Whole function number as an int, written as the 4-byte command id in the header.
     */
    private final int mTradeFuncNo;

    public COrderRequestPacketSender(SocketRequestBean socketRequestBean) {
        super(socketRequestBean);
        // mFuncNo must be a numeric string: a null or non-numeric value throws
        // NumberFormatException here. For example, "30001" gives command id 30001 and branch id 3.
        this.mTradeFuncNo = Integer.parseInt(mFuncNo);
        // 取功能编号的第一位作为一级代码
        this.mBranchId = Short.parseShort(mFuncNo.substring(0, 1));
    }

    /**
     * 打包原始body
     * <p>
     * 例如：
     * 一个请求对象经过JSON序列化成包体，之后这段JSON根据不同的数据发送方式，
     * 可能会进行（压缩-->>加密）、（加密-->>压缩）、或者不处理的情况，来处理原始的JSON。
     *
     * @return 原始包体的二进制数组
     * @throws Exception JSONException
     */
    @NonNull
    @Override
    protected byte[] packingOriginBody() throws Exception {
        // 消息类型：0-明文 1-AES加密 2-zlib压缩 3-压缩加密
        JSONObject paramObject = new JSONObject(this.mParam);
        String paramStr = paramObject.toString();
        byte[] body = handleTradeContent(mMsgType, paramStr);
        return body;
    }

    /**
     * 处理请求包体数据
     *
     * @param msgType     消息类型：0-明文 1-AES加密 2-zlib压缩 3-压缩加密
     * @param paramStr 参数JSON字符串
     * @return 处理交易数据之后的byte数组
     * @throws Exception 异常
     */
    private byte[] handleTradeContent(int msgType, String paramStr) throws Exception {
        // An unknown msgType matches none of the branches and yields an empty body. For type 3 the
        // bytes are AES-encrypted first and then compressed. The AES key is read from the
        // COrderSocketHelper singleton each time a packet is built.
        byte[] body = new byte[]{};
        // 明文
        if (msgType == 0) {
            // String.getBytes() uses the platform default charset.
            body = paramStr.getBytes();
        } else if (msgType == 1) {
            // AES加密
            body = AESUtil.encrypt(paramStr.getBytes(), COrderSocketHelper.getInstance().getAESKey().getBytes());
        } else if (msgType == 2) {
            // zlib压缩
            body = ZLibUtil.compress(paramStr.getBytes());
        } else if (msgType == 3) {
            // 压缩加密
            body = ZLibUtil.compress(AESUtil.encrypt(paramStr.getBytes(), COrderSocketHelper.getInstance().getAESKey().getBytes()));
        }
        return body;
    }

    /**
     * 打包最终body，原始包体直接作为最终包体
     *
     * @param originBodyBytes 原始包体的二进制数组
     * @return 最终包体的二进制数组
     * @throws Exception 异常
     */
    @NonNull
    @Override
    protected byte[] packingFinalBody(@NonNull byte[] originBodyBytes) throws Exception {
        // The msgType processing already happened in packingOriginBody, so origin and final bodies
        // are the same array.
        return originBodyBytes;
    }

    /**
     * 打包发送数据头
     *
     * @param originBodyLength 原始包体长度
     * @param finalBodyLength  最终处理过的包体的长度
     * @return 整包包头的二进制数组
     */
    @NonNull
    @Override
    protected byte[] packingHeader(int originBodyLength, int finalBodyLength) {
        // 2bytes,包头标识,固定为TD
        byte[] tag = "TD".getBytes();
        // 4bytes,协议版本,值为0x00010000
        byte[] version = ByteUtil.intToBytes(0x00010000);
        // 1byte,消息类型:0-明文 1-AES加密 2-zlib压缩 3-压缩加密
        byte[] msgType = new byte[]{(byte) mMsgType};
        // 4bytes,数据包的长度(不包括包头的长度)
        byte[] dataLen = ByteUtil.intToBytes(finalBodyLength);
        // 4bytes,加密时未压缩的数据长度
        byte[] origDataLen = ByteUtil.intToBytes(originBodyLength);
        // 2bytes,一级功能编号,取功能编号的第一位
        byte[] branchId = ByteUtil.shortToBytes(mBranchId);
        // 4bytes,命令编号
        byte[] commandId = ByteUtil.intToBytes(mTradeFuncNo);
        // 4bytes,流水号
        byte[] flowNo = ByteUtil.intToBytes(mFlowNo);
        // 4bytes,错误码
        byte[] code = ByteUtil.intToBytes(0);
        // 8bytes,保留字
        byte[] reserved = new byte[8];
        for (int i = 0; i < reserved.length; i++) {
            reserved[i] = 0x00;
        }

        // 包头的字节长度为37个字节
        byte[] returnValue = ArrayUtil.addArray(tag, version);
        returnValue = ArrayUtil.addArray(returnValue, msgType);
        returnValue = ArrayUtil.addArray(returnValue, dataLen);
        // Because the final body is the origin body, dataLen and origDataLen always carry the same
        // value in this header.
        returnValue = ArrayUtil.addArray(returnValue, origDataLen);
        returnValue = ArrayUtil.addArray(returnValue, branchId);
        returnValue = ArrayUtil.addArray(returnValue, commandId);
        returnValue = ArrayUtil.addArray(returnValue, flowNo);
        returnValue = ArrayUtil.addArray(returnValue, code);
        returnValue = ArrayUtil.addArray(returnValue, reserved);
        return returnValue;
    }

}
