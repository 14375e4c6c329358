/*
 * Key negotiation stage: request sends a negotiation packet built for the connection's socket
 * type, then creates the responser that parses the server's reply. The responser stays null until
 * request runs, so readPacket must follow request.
 */
package com.android.jalvirex.framework.network.socket.state;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.packetresponsers.IPacketResponser;
import com.android.thinkive.framework.network.socket.packetresponsers.NegotiateAesKeyPacketResponser;
import com.android.thinkive.framework.network.socket.packetsenders.NegotiateAesKeyPacketSender;

public class NegotiateAesKeyState extends AbsConnectingState {
    private NegotiateAesKeyPacketResponser packetHandler;

    @Override
    public IPacketResponser getPacketResponser() {
        return packetHandler;
    }

    @Override
    public void request(@NonNull ConnectManager connectManager) throws Exception {
        NegotiateAesKeyPacketSender mPacket = new NegotiateAesKeyPacketSender(connectManager.getSocketType());
        mPacket.send(connectManager.getOutputStream());
        // A new responser on each request, tied to the same connection manager.
        packetHandler = new NegotiateAesKeyPacketResponser(connectManager);
    }
}
