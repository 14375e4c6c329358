/*
 * Handles the reply to random-number negotiation. The body is AES-decrypted with the key given at
 * construction and must equal the client's random number. On a match the ConnectManager moves to
 * the success state and is marked authenticated. The key is then registered for the connection's
 * address with the helper that matches its socket type. parseHeader must run before parseBody so
 * that dataLen is set.
 */
package com.android.thinkive.framework.network.socket.packetresponsers;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.network.socket.TKSocketHelper;
import com.android.thinkive.framework.network.socket.TTradeSocketHelper;
import com.android.jalvirex.framework.network.socket.state.ConnectionSuccessState;
import com.android.thinkive.framework.utils.AESUtil;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;

import java.nio.ByteBuffer;

/**
 * 此类实现了{@link IPacketResponser}
 */
public class NegotiateRandomNumberPacketResponser implements IPacketResponser
{
    /**
     * Expected value of the decrypted reply; it is compared exactly with the server text after
     * that text is trimmed.
     */
    private final String mClientRandNum;
    /**
     * Used both to decrypt the reply and, after a successful check, to register with the socket
     * helper.
     */
    private final String mAesKey;
    private int dataLen;
    private final ConnectManager connectManager;

    public NegotiateRandomNumberPacketResponser(ConnectManager connectManager,String clientRandNum, String mkey){
        this.mClientRandNum = clientRandNum;
        this.mAesKey = mkey;
        this.connectManager = connectManager;
    }

    @Override
    public int getHeaderLengthWithoutTag()
    {
        return 12;
    }

    @Override
    public int getBodyLength()
    {
        return dataLen;
    }

    @Override
    public void parseHeader(byte[] header)
    {

        // Of the three 4-byte fields only the last, the encrypted body length, is kept; the first
        // two are converted and discarded.
        byte[] msgTypeBytes = ArrayUtil.cutArray(header,0, 4);
        ByteUtil.bytesToInt(msgTypeBytes);
        byte[] origDataLenBytes = ArrayUtil.cutArray(header,4, 8);
        ByteUtil.bytesToInt(origDataLenBytes);
        byte[] dataLenBytes = ArrayUtil.cutArray(header,8, 12);
        dataLen = ByteUtil.bytesToInt(dataLenBytes);
    }

    /**
     * 解析随机数
     */
    @Override
    public void parseBody(ByteBuffer body, SocketRequestBean srb)throws Exception
    {
        if (dataLen < 0 || dataLen > body.remaining())
        {
            throw new Exception("报文长度错误");
        }
        byte[] response = new byte[dataLen];
        body.get(response);
        // mAesKey.getBytes() forms the key bytes with the platform default charset.
        byte[] decResponse =AESUtil.decrypt(response,mAesKey.getBytes());
        String serverRandNum = new String(decResponse, "utf-8");

        // trim strips leading and trailing characters up to U+0020, so they cannot break the exact
        // comparison below.
        serverRandNum = serverRandNum.trim();
        if(!mClientRandNum.equals(serverRandNum))
        {
            throw new Exception("随机数校验失败!");
        }
        // 更改socket协商状态为通讯可用状态
        ConnectionSuccessState connectionSuccessState = new ConnectionSuccessState();
        connectManager.setState(connectionSuccessState);
        connectManager.setIsAuthed(true);

        // Other socket types skip key registration but still end up authenticated.
        if(SocketType.T_TRADE == connectManager.getSocketType()){
            TTradeSocketHelper.getInstance().setAESKey(connectManager.getAddress(),mAesKey);
        }else if(SocketType.TK_SOCKET == connectManager.getSocketType()){
            TKSocketHelper.getInstance().setAESKey(connectManager.getAddress(),mAesKey);
        }
    }
}
