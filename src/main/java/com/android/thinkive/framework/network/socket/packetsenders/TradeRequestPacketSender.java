/*
 * Packs trade requests into "TD"-tagged socket packets. Parameters become JSON text in the
 * platform default charset, and that text is encrypted and/or compressed in one step while the
 * body is packed. A header records the type, both body lengths and the branch, function and flow
 * numbers. Unlike the "TF" and "TK" senders, it takes no connection, reads a single AES key from
 * TradeSocketHelper, and leaves the final body unchanged.
 */
package com.android.thinkive.framework.network.socket.packetsenders;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.TradeSocketHelper;
import com.android.thinkive.framework.utils.AESUtil;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;
import com.android.thinkive.framework.utils.ZLibUtil;

import org.json.JSONObject;

/**
 * 凭此类自行打包通信规则，实现将http请求组装成socket协议的请求报文
 */
public class TradeRequestPacketSender extends AbsRequestPacketSender {
    private final int mTradeFuncNo;

    public TradeRequestPacketSender(SocketRequestBean socketRequestBean) {
        super(socketRequestBean);
        // The function number must parse as an int; its first character becomes the branch, so
        // "402" gives function 402 and branch 4.
        mTradeFuncNo = Integer.parseInt(mFuncNo);

        mBranchId = Short.parseShort(mFuncNo.substring(0, 1));
    }

    /*
     * 打包数据体--加密压缩之前的数据
     */
    @Override
    @NonNull
    protected byte[] packingOriginBody() throws Exception {
        JSONObject paramObject = new JSONObject(mParam);
        String paramStr = paramObject.toString();
        byte[] result = handleTradeContent(mMsgType, paramStr);
        return result;
    }


    /*
     * 数据加密压缩
     */
    private byte[] handleTradeContent(int msgType, String content) throws Exception {
        byte[] body = new byte[0];
        // Here type 3 encrypts and then compresses the content. Type 4 is not handled and, like
        // any unknown type, yields an empty body.
        if (msgType == 0) {
            body = content.getBytes();
        } else if (msgType == 1) {
            body = AESUtil.encrypt(content.getBytes(), TradeSocketHelper.getInstance().getAESKey().getBytes());//aes加密
        } else if (msgType == 2) {
            body = ZLibUtil.compress(content.getBytes());//压缩
        } else if (msgType == 3) {
            body = ZLibUtil.compress(AESUtil.encrypt(content.getBytes(), TradeSocketHelper.getInstance().getAESKey().getBytes()));//aes加密加压缩
        }
        return body;
    }


    @NonNull
    @Override
    protected byte[] packingFinalBody(byte[] originBodyBytes) throws Exception {
        // All transformation already happened in packingOriginBody, so the final body is the same
        // array.
        return originBodyBytes;
    }

    @Override
    @NonNull
    protected byte[] packingHeader(int originBodyLength, int finalBodyLength) {
        //包头标识，长度为2字节，值固定为 0x54 0x44
        byte[] tag = "TD".getBytes();

        //协议版本, 长度为4字节
        byte[] version = ByteUtil.intToBytes(0x00010000);

        //消息类型，长度1，0:原始包 1:AES加密 2：ZLIB压缩 3：AES加密加ZLIB压缩
        byte msgType = (byte) mMsgType;
        byte[] msgTypeArray = new byte[1];
        msgTypeArray[0] = msgType;

        //包体长度, 长度为4字节
        byte[] dataLen = ByteUtil.intToBytes(finalBodyLength);

        //原始包体长度，长度为4字节
        byte[] origDataLen = ByteUtil.intToBytes(originBodyLength);

        //服务分支标识，长2字节，为应用的业务编号
        byte[] branchId = ByteUtil.shortToBytes(mBranchId);

        //过程调用编号，即功能号
        byte[] commandId = ByteUtil.intToBytes(mTradeFuncNo);

        //应用流水号, 长度为4字节，请求流水号，用于标识某一请求具体的调用实例。
        byte[] flowNo = ByteUtil.intToBytes(mFlowNo);

        //版本号
        byte[] code = ByteUtil.intToBytes(0x00000000);

        //保留位
        byte[] reserved = new byte[8];
        for (int i = 0; i < reserved.length; i++) {
            reserved[i] = 0;
        }

        // Fields are appended in declaration order, which is the wire order. This header has no
        // company or channel IDs, no body-type byte and only 8 reserved bytes, unlike the "TF" and
        // "TK" headers.
        byte[] result = ArrayUtil.addArray(tag, version);
        result = ArrayUtil.addArray(result, msgTypeArray);
        result = ArrayUtil.addArray(result, dataLen);
        result = ArrayUtil.addArray(result, origDataLen);
        result = ArrayUtil.addArray(result, branchId);
        result = ArrayUtil.addArray(result, commandId);
        result = ArrayUtil.addArray(result, flowNo);
        result = ArrayUtil.addArray(result, code);
        result = ArrayUtil.addArray(result, reserved);

        return result;
    }

}
