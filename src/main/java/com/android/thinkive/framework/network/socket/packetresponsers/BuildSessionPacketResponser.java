/*
 * Handles the server's reply to the session-registration step. The 8-byte header supplies the body
 * length, and the body is a random challenge string. parseBody combines the challenge with the
 * fixed user name and password through EncryptUtil.encryptPwd, then moves the ConnectManager into
 * AuthenticationState with the user name and the derived password. parseHeader must run before
 * parseBody, because dataLen sizes the read.
 */
package com.android.thinkive.framework.network.socket.packetresponsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.state.AuthenticationState;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;
import com.android.thinkive.framework.utils.EncryptUtil;

import java.nio.ByteBuffer;

public class BuildSessionPacketResponser implements IPacketResponser {
    private final ConnectManager connectManager;
    private int dataLen;
    /**
     * socket注册授权的用户名
     */
    private static final String mAuthUserName = "AUTH_USER_NAME_PLACEHOLDER";
    /**
     * socket注册授权的密码
     */
    private static final String mAuthPassword = "AUTH_PASSWORD_PLACEHOLDER";

    public BuildSessionPacketResponser(final ConnectManager connectManager) {
        this.connectManager = connectManager;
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
    public void parseHeader(@NonNull byte[] headerBytes) {
        byte[] temp = ArrayUtil.cutArray(headerBytes, 0, 4);
        //注册请求
        ByteUtil.bytesToInt(temp);
        temp = ArrayUtil.cutArray(headerBytes, 4, 8);
        dataLen = ByteUtil.bytesToInt(temp);
    }

    @Override
    public void parseBody(@NonNull ByteBuffer bodyByteBuffer, @Nullable SocketRequestBean socketRequestBean) throws Exception {
        byte[] content = new byte[dataLen];
        bodyByteBuffer.get(content);
        // The challenge bytes are decoded with the platform default charset and are not trimmed.
        String randomNumber = new String(content);
        String authPassWord = EncryptUtil.encryptPwd(randomNumber, mAuthUserName, mAuthPassword);
        AuthenticationState authenticationState = new AuthenticationState(mAuthUserName, authPassWord);
        // The body is not checked for an error code; any reply advances the state.
        connectManager.setState(authenticationState);
    }
}
