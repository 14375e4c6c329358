/*
 * Login stage: request writes an authentication packet built from the stored account and password
 * to the connection's output stream, then creates the responser that readPacket uses.
 * getPacketResponser returns null until request has run, so request must come before any
 * readPacket call.
 */
package com.android.jalvirex.framework.network.socket.state;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.packetresponsers.AuthenticationPacketResponser;
import com.android.thinkive.framework.network.socket.packetresponsers.IPacketResponser;
import com.android.thinkive.framework.network.socket.packetsenders.AuthenticationPacketSender;

public class AuthenticationState extends AbsConnectingState {
    private final String mAccount;
    private final String mPwd;

    private AuthenticationPacketResponser packetHandler;


    public AuthenticationState(String account, String pwd) {
        this.mAccount = account;
        this.mPwd = pwd;
    }

    @Override
    public IPacketResponser getPacketResponser() {
        return packetHandler;
    }

    @Override
    public void request(ConnectManager connectManager) throws Exception {
        AuthenticationPacketSender authenticationPacketSender = new AuthenticationPacketSender(mAccount, mPwd);
        authenticationPacketSender.send(connectManager.getOutputStream());

        // A fresh responser, bound to the same manager, replaces the old one on each request call.
        packetHandler = new AuthenticationPacketResponser(connectManager);
    }
}
