/*
 * Random-number exchange stage: request sends a packet built from the client and server random
 * numbers and the connection manager, then creates the responser for the reply. The responser
 * takes the AES key reported by that same sender together with the client random number, so it can
 * only be built once the sender exists. getPacketResponser returns null before request runs.
 */
package com.android.jalvirex.framework.network.socket.state;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.packetresponsers.IPacketResponser;
import com.android.thinkive.framework.network.socket.packetresponsers.NegotiateRandomNumberPacketResponser;
import com.android.thinkive.framework.network.socket.packetsenders.NegotiateRandomNumberPacketSender;

public class NegotiateRandomNumberState extends AbsConnectingState {

    private final String mClientRandNum;
    private final String mServerRandNum;

    private NegotiateRandomNumberPacketResponser packetHandler;


    public NegotiateRandomNumberState(String clientRandNum, String serverRandNum) {
        mClientRandNum = clientRandNum;
        mServerRandNum = serverRandNum;
    }

    @NonNull
    @Override
    public IPacketResponser getPacketResponser() {
        return packetHandler;
    }

    @Override
    public void request(final ConnectManager connectManager) throws Exception {
        final NegotiateRandomNumberPacketSender negotiateRandomNumberPacketSender = new NegotiateRandomNumberPacketSender(mClientRandNum, mServerRandNum, connectManager);
        negotiateRandomNumberPacketSender.send(connectManager.getOutputStream());

        // Read from the sender after send and handed to the responser together with the client
        // random number.
        String aesKey = negotiateRandomNumberPacketSender.getAesKey();

        packetHandler = new NegotiateRandomNumberPacketResponser(connectManager, mClientRandNum, aesKey);
    }
}
