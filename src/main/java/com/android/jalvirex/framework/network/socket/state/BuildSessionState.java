/*
 * Stage that only waits for the server's session packet: request sends nothing, and the responser
 * exists from construction, so readPacket can run without a prior request call.
 */
package com.android.jalvirex.framework.network.socket.state;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.packetresponsers.BuildSessionPacketResponser;
import com.android.thinkive.framework.network.socket.packetresponsers.IPacketResponser;

public class BuildSessionState extends AbsConnectingState {

    /**
     * Built once and reused for every packet this state reads.
     */
    private final BuildSessionPacketResponser mBuildSessionPacketResponser;

    public BuildSessionState(ConnectManager connectManager) {
        mBuildSessionPacketResponser = new BuildSessionPacketResponser(connectManager);
    }

    @Override
    public IPacketResponser getPacketResponser() {
        return mBuildSessionPacketResponser;
    }

    @Override
    public void request(ConnectManager clientMessageHandler) throws Exception {
    }
}
