/*
 * Base for the handshake stages: readPacket takes the responser a subclass supplies, reads and
 * parses its header, then reads and parses a body of the length the header reports. The tag
 * arrives as a parameter, so the header read covers only the length the responser gives without
 * it. A header that reports no body counts as a malformed reply.
 */
package com.android.jalvirex.framework.network.socket.state;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.thinkive.framework.network.socket.packetresponsers.IPacketResponser;
import com.android.jalvirex.framework.network.utils.StreamUtils;

import java.nio.ByteBuffer;

public abstract class AbsConnectingState implements ISocketState {

    @Override
    public final boolean readPacket(@NonNull String tag, @NonNull ConnectManager connectManager) throws Exception {
        IPacketResponser packetResponser = getPacketResponser();
        ByteBuffer headerByteBuffer = StreamUtils.readByLength(connectManager.getInputStream(), packetResponser.getHeaderLengthWithoutTag());
        packetResponser.parseHeader(headerByteBuffer.array());
        int bodyLength = packetResponser.getBodyLength();
        // A body length of zero or less fails with SocketException code -999. A positive body is
        // parsed with a null request bean.
        if (bodyLength > 0) {
            ByteBuffer bodyByteBuffer = StreamUtils.readByLength(connectManager.getInputStream(), bodyLength);
            packetResponser.parseBody(bodyByteBuffer, null);
        } else {
            throw new SocketException("服务器返回的数据格式错误", -999);
        }

        return true;
    }

    @NonNull
    abstract protected IPacketResponser getPacketResponser();
}
