/*
 * Builds the session authentication packet: the body is the account and password, each in a fixed
 * 32-byte field, and it is sent as is behind a header tagged TH.
 */
package com.android.thinkive.framework.network.socket.packetsenders;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;

/**
 * 会话认证包：TH | int 消息类型 2 | int 包体长度 64 | 用户名（32 字节，右补 0）| 认证口令（32 字节，右补 0）
 */
public class AuthenticationPacketSender extends AbsPacketSender {

    private static final int FIELD_LENGTH = 32;

    private final String mAccount;

    private final String mPassword;

    public AuthenticationPacketSender(String account, String password) {
        mAccount = account;
        mPassword = password;
    }

    @NonNull
    @Override
    protected byte[] packingOriginBody() throws Exception {
        return ArrayUtil.addArray(toField(mAccount), toField(mPassword));
    }

    /**
     * UTF-8 bytes are copied left-aligned and cut at 32, e.g. a 40-byte value keeps its first 32
     * bytes and a 5-byte value is followed by 27 zero bytes; null gives 32 zero bytes.
     */
    private static byte[] toField(String value) throws Exception {
        byte[] field = new byte[FIELD_LENGTH];
        if (value != null) {
            byte[] bytes = value.getBytes("UTF-8");
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, FIELD_LENGTH));
        }
        return field;
    }

    @NonNull
    @Override
    protected byte[] packingFinalBody(@NonNull byte[] originBodyBytes) throws Exception {
        // No transformation is applied, so the final body is the same 64 bytes as the origin body.
        return originBodyBytes;
    }

    @NonNull
    @Override
    protected byte[] packingHeader(int originBodyLength, int finalBodyLength) {
        // The header is the 2-byte tag, then message type 2 and the body length, each encoded by
        // ByteUtil.intToBytes.
        byte[] tag = "TH".getBytes();
        byte[] msgType = ByteUtil.intToBytes(2);
        byte[] dataLen = ByteUtil.intToBytes(finalBodyLength);
        byte[] returnValue = ArrayUtil.addArray(tag, msgType);
        return ArrayUtil.addArray(returnValue, dataLen);
    }

    /**
     * 认证包是握手的一部分，不需要流水号
     */
    @Override
    public int getFlowNo() {
        return 0;
    }
}
