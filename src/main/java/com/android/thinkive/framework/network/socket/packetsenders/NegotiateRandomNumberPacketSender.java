/*
 * Builds the handshake packet for the random-number exchange on T_TRADE or TK_SOCKET connections.
 * The body is the server random number encrypted with an AES key derived from both random numbers.
 * The derived key is kept so the caller can read it after sending. getAesKey therefore returns
 * null until send has run packingFinalBody.
 */
package com.android.thinkive.framework.network.socket.packetsenders;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.utils.AESUtil;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;
import com.android.thinkive.framework.utils.EncryptUtil;

public class NegotiateRandomNumberPacketSender extends AbsPacketSender {
    private final String mLocalRandNum;
    private final String mServerRandNum;
    private String mAesKey;
    private final ConnectManager mConnectManager;

    public NegotiateRandomNumberPacketSender(String localRandNum, String serverRandNum, ConnectManager connectManager) {
        mLocalRandNum = localRandNum;
        mServerRandNum = serverRandNum;
        mConnectManager = connectManager;
    }

    /**
     * 打包原始body，内容为服务端随机数
     *
     * @return byte[]
     * @throws Exception Exception
     */
    @NonNull
    @Override
    protected byte[] packingOriginBody() throws Exception {
        String rnum = mServerRandNum;
        return rnum.getBytes();
    }

    /**
     * 由本地随机数和服务端随机数生成AES密钥，并用该密钥加密服务端随机数
     */
    @NonNull
    @Override
    protected byte[] packingFinalBody(@NonNull byte[] originBodyBytes) throws Exception {
        // The key input joins local number, server number and the literal suffix, in that order;
        // changing any part changes the derived key the server must match.
        String strKey = mLocalRandNum + mServerRandNum + "1111";
        String strKeyMD5 = EncryptUtil.encryptToMD5(strKey);
        String flag = "TF";
        // Any socket type other than TK_SOCKET keeps the default TF prefix.
        if (SocketType.T_TRADE == mConnectManager.getSocketType()) {
            flag = "TF";
        } else if (SocketType.TK_SOCKET == mConnectManager.getSocketType()) {
            flag = "TK";
        }
        // Drops the first and last characters of the digest string and puts the two-character flag
        // in front, so the key has the same length as the digest. A 32-character digest gives a
        // 32-character key.
        mAesKey = flag + strKeyMD5.substring(1, strKeyMD5.length() - 1);
        byte[] result = AESUtil.encrypt(mServerRandNum.getBytes(), mAesKey.getBytes());
        return result;
    }

    @NonNull
    @Override
    protected byte[] packingHeader(int originBodyLength, int finalBodyLength) {
        // 2bytes,包头标识,固定为TH
        byte[] tag = "TH".getBytes();
        // 4bytes,消息类型:编号6
        byte[] msgType = ByteUtil.intToBytes(6);
        // 4bytes,原始数据长度
        byte[] origDataLen = ByteUtil.intToBytes(originBodyLength);
        // 4bytes,加密后的数据长度
        byte[] dataLen = ByteUtil.intToBytes(finalBodyLength);
        // 包头标识TH,消息类型,原始数据长度,加密后的数据长度
        byte[] returnValue = ArrayUtil.addArray(tag, msgType);
        returnValue = ArrayUtil.addArray(returnValue, origDataLen);
        returnValue = ArrayUtil.addArray(returnValue, dataLen);
        return returnValue;
    }

    /**
     * 交互随机数是握手的一部分，不需要流水号
     *
     * @return flowNo
     */
    @Override
    public int getFlowNo() {
        return 0;
    }

    /**
     * Null before send; afterwards the key used to encrypt this packet's body.
     */
    public String getAesKey() {
        return mAesKey;
    }
}
