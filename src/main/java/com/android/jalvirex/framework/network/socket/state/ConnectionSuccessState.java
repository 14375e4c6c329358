/*
 * Stage for an established connection: request starts the heartbeat thread, the request thread and
 * the timer once, and readPacket then serves each incoming packet. Heartbeat packets, tagged "TH",
 * are only drained. Any other packet gets a responser chosen by socket type, and its header gives
 * the response code, flow number and body length; the flow number finds the pending request.
 * Bodies are read on the calling thread but parsed on a child thread, and the pending request is
 * removed once its packet has been read.
 */
package com.android.jalvirex.framework.network.socket.state;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.network.socket.packetresponsers.AbsRequestPacketResponser;
import com.android.thinkive.framework.network.socket.packetresponsers.RequestPacketResponserFactory;
import com.android.jalvirex.framework.network.utils.StreamUtils;
import com.android.thinkive.framework.utils.ThreadUtils;

import java.nio.ByteBuffer;

public class ConnectionSuccessState implements ISocketState {
    /**
     * Checked and set under this object's lock in request, so concurrent or repeated calls start
     * the workers only once.
     */
    private boolean mIsWokring = false;

    @Override
    public void request(ConnectManager mClientSession) throws Exception {
        synchronized (this) {
            if (!mIsWokring) {
                mClientSession.buildHeartThread();
                mClientSession.buildRequestThread();
                mClientSession.buildTimer();
                mIsWokring = true;
            }
        }
    }

    @Override
    public boolean readPacket(@NonNull String tag, final ConnectManager connectManager) throws Exception {
        if (tag.equals("TH")) {
            // 心跳包：只读掉包头
            int headerLength;
            // Heartbeat headers are 12 bytes for T_TRADE and TK_SOCKET sockets and 8 for every
            // other type; draining them leaves the stream at the start of the next packet.
            if (connectManager.getSocketType() == SocketType.T_TRADE || connectManager.getSocketType() == SocketType.TK_SOCKET) {
                headerLength = 12;
            } else {
                headerLength = 8;
            }
            StreamUtils.readByLength(connectManager.getInputStream(), headerLength);
        } else {
            final AbsRequestPacketResponser packetResponser = RequestPacketResponserFactory.createRequestPacketResponser(connectManager, connectManager.getSocketType());
            ByteBuffer headerByteBuffer = StreamUtils.readByLength(connectManager.getInputStream(), packetResponser.getHeaderLengthWithoutTag());

            packetResponser.parseHeader(headerByteBuffer.array());
            final int responseCode = packetResponser.getResponseCode();
            final int flowNo = packetResponser.getFlowNo();

            // Fetched before removeRequest below, so the parse thread still holds the bean after
            // the request is removed; it may be null.
            final SocketRequestBean socketRequestBean = connectManager.getRequest(flowNo);
            int bodyLength = packetResponser.getBodyLength();
            // 读取报文体
            if (bodyLength > 0) {
                // The body is read here rather than on the child thread, so the stream is already
                // past this packet when the method returns.
                final ByteBuffer bodyByteBuffer = StreamUtils.readByLength(connectManager.getInputStream(), bodyLength);
                parseContent(packetResponser, bodyByteBuffer, socketRequestBean, responseCode);
            } else {
                packetResponser.responseCallBack(socketRequestBean, null, responseCode);
            }
            connectManager.removeRequest(flowNo);
        }

        return true;
    }

    private void parseContent(@NonNull final AbsRequestPacketResponser packetResponser,
                              @NonNull final ByteBuffer bodyByteBuffer,
                              @Nullable final SocketRequestBean socketRequestBean,
                              final int responseCode) {
        // If parsing throws, the callback still fires with null data and the response code taken
        // from the header.
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    packetResponser.parseBody(bodyByteBuffer, socketRequestBean);
                } catch (Exception e) {
                    packetResponser.responseCallBack(socketRequestBean, null, responseCode);
                }
            }
        });
    }
}
