/*
 * Parses the server's reply to the authentication step of the socket handshake and moves the
 * ConnectManager to its next state. parseHeader reads the body length from bytes 4–8 of an 8-byte
 * header, and parseBody reads exactly that many bytes, so the header must be parsed first. For
 * TRADE and C_ORDER sockets, the body's tail holds an error code plus an RSA modulus and exponent,
 * which go to the matching helper to build the AES key; on success these sockets move to
 * NegotiateAesKeyState. Other sockets receive a bare error code and go straight to
 * ConnectionSuccessState, marked as authenticated.
 */
package com.android.thinkive.framework.network.socket.packetresponsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.network.socket.COrderSocketHelper;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.network.socket.TradeSocketHelper;
import com.android.jalvirex.framework.network.socket.state.ConnectionSuccessState;
import com.android.jalvirex.framework.network.socket.state.NegotiateAesKeyState;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;

import java.nio.ByteBuffer;

public class AuthenticationPacketResponser implements IPacketResponser {
    private final SocketType socketType;
    private int dataLen;
    private final ConnectManager connectManager;

    public AuthenticationPacketResponser(final ConnectManager connectManager) {
        this.connectManager = connectManager;
        this.socketType = connectManager.getSocketType();
    }

    @Override
    public int getHeaderLengthWithoutTag() {
        return 8;
    }

    @Override
    public int getBodyLength() {
        return dataLen;
    }

    @Override
    public void parseHeader(@NonNull byte[] headerBytes){
        // The leading int is converted but its value is not kept; only the length is stored.
        byte[] temp = ArrayUtil.cutArray(headerBytes, 0, 4);
        //认证请求
        ByteUtil.bytesToInt(temp);
        temp = ArrayUtil.cutArray(headerBytes, 4, 8);
        dataLen = ByteUtil.bytesToInt(temp);
    }

    @Override
    public void parseBody(@NonNull ByteBuffer bodyByteBuffer, @Nullable SocketRequestBean socketRequestBean) throws Exception{
        byte[] content = new byte[dataLen];
        bodyByteBuffer.get(content);
        int errorCode;
        if (SocketType.TRADE == socketType || SocketType.C_ORDER == socketType) {
            // 报文尾部依次存放错误码、RSA模数和公钥指数
            byte[] temp = ArrayUtil.cutArray(content, content.length - 405, content.length - 401);
            errorCode = ByteUtil.bytesToInt(temp);
            temp = ArrayUtil.cutArray(content, content.length - 261, content.length - 5);
            // Modulus and exponent bytes are decoded with the platform default charset.
            String modulus = new String(temp);
            temp = ArrayUtil.cutArray(content, content.length - 5, content.length);
            String publicExponent = new String(temp);
            if(SocketType.TRADE == socketType) {
                // 构建AESKey
                TradeSocketHelper.getInstance().buildAESKey(modulus, publicExponent);
            } else if(SocketType.C_ORDER == socketType) {
                COrderSocketHelper.getInstance().buildAESKey(modulus, publicExponent);
            }

        } else {
            // 报文内容即为错误码
            errorCode = ByteUtil.bytesToInt(content);
        }

        // The exception is thrown before any state change, so the manager keeps its current state.
        if (errorCode != 0) {
            throw new Exception("认证失败!");

        } else {
            //认证成功
            // 连接成功
            if (SocketType.TRADE != socketType && SocketType.C_ORDER != socketType) {
                ConnectionSuccessState connectionSuccessState = new ConnectionSuccessState();
                connectManager.setState(connectionSuccessState);
                connectManager.setIsAuthed(true);
            } else {// 转到加密状态
                NegotiateAesKeyState negotiateAesKeyState = new NegotiateAesKeyState();
                connectManager.setState(negotiateAesKeyState);
            }
        }
    }
}
