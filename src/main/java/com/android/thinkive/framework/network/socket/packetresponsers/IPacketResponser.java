/*
 * Defines the contract for decoding one packet: the header size excluding the tag, parseHeader to
 * read that header, getBodyLength for the body size it reported, and parseBody to consume that
 * many bytes.
 */
package com.android.thinkive.framework.network.socket.packetresponsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.network.socket.SocketRequestBean;

import java.nio.ByteBuffer;

public interface IPacketResponser {
    int getHeaderLengthWithoutTag();

    int getBodyLength();

    void parseHeader(@NonNull byte[] headerBytes);

    /**
     * The request bean may be null, for example for a packet that matches no request.
     */
    void parseBody(@NonNull ByteBuffer bodyByteBuffer, @Nullable SocketRequestBean socketRequestBean) throws Exception;
}
