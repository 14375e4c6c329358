/*
 * Builds the handshake packet that delivers an RSA-encrypted AES key. The body is fetched from
 * TradeSocketHelper or COrderSocketHelper, depending on the socket type given at construction, and
 * is sent as is. The header is only the TH tag, message type 4 and a length field.
 */
package com.android.thinkive.framework.network.socket.packetsenders;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.network.socket.COrderSocketHelper;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.network.socket.TradeSocketHelper;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;

public class NegotiateAesKeyPacketSender extends AbsPacketSender {
    private final SocketType mSocketType;

    public NegotiateAesKeyPacketSender(SocketType socketType) {
        mSocketType = socketType;
    }

    /**
     * 打包原始body，内容为RSA加密之后的AES密钥
     *
     * @return byte[]
     * @throws Exception Exception
     */
    @NonNull
    @Override
    protected byte[] packingOriginBody() throws Exception {
        byte[] result = null;
        // Only TRADE and C_ORDER are handled; for any other socket type result stays null.
        if (mSocketType == SocketType.TRADE) {
            result = TradeSocketHelper.getInstance().getRSAEncryAESKEY();
        } else if (mSocketType == SocketType.C_ORDER) {
            result = COrderSocketHelper.getInstance().getRSAEncryAESKEY();
        }
        return result;
    }

    /**
     * 打包最终body
     *
     * @param originBodyBytes 原始包体的二进制数组
     * @return byte[]
     */
    @NonNull
    @Override
    protected byte[] packingFinalBody(@NonNull byte[] originBodyBytes) throws Exception {
        // No further processing: the helper already returns encrypted bytes.
        return originBodyBytes;
    }

    /**
     * 打包发送数据头
     *
     * @param originBodyLength 原始包体长度
     * @param finalBodyLength  经过最终处理（ZIP、AES、...等处理）包体长度
     * @return byte[]
     */
    @NonNull
    @Override
    protected byte[] packingHeader(int originBodyLength, int finalBodyLength) {
        // 2bytes,包头标识,固定为TH
        byte[] tag = "TH".getBytes();
        // 4bytes,消息类型:编号4
        byte[] msgType = ByteUtil.intToBytes(4);
        // 4bytes,原始数据长度:数据内容为RSA加密之后的字节,长度固定128
        byte[] origDataLen = ByteUtil.intToBytes(128);
        // 包头标识TH,消息类型,原始数据长度
        byte[] returnValue = ArrayUtil.addArray(tag, msgType);
        // Both length arguments are ignored; the length field is the constant 128 whatever the
        // helper returned, and no separate data length field follows, unlike the random-number
        // packet.
        returnValue = ArrayUtil.addArray(returnValue, origDataLen);
        return returnValue;
    }

    /**
     * 密钥协商包不需要流水号
     *
     * @return flowNo
     */
    @Override
    public int getFlowNo() {
        return 0;
    }
}
