/*
 * Certificate validation stage: request sends a packet that the sender builds from the Android
 * context, reads back the client random number from that sender, and creates the responser from
 * the context, that number and the session. getPacketResponser returns null until request has run,
 * so request must come first.
 */
package com.android.jalvirex.framework.network.socket.state;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.packetresponsers.IPacketResponser;
import com.android.thinkive.framework.network.socket.packetresponsers.ValidateCertificatePacketResponser;
import com.android.thinkive.framework.network.socket.packetsenders.ValidateCertificatePacketSender;

public class ValidateCertificateState extends AbsConnectingState {

    private final Context mContext;
    private ValidateCertificatePacketResponser mResponser;

    public ValidateCertificateState(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public IPacketResponser getPacketResponser() {
        return mResponser;
    }

    @Override
    public void request(ConnectManager clientSession) throws Exception {
        final ValidateCertificatePacketSender sender = new ValidateCertificatePacketSender(mContext);
        sender.send(clientSession.getOutputStream());

        // Taken from this request's sender and passed on to the responser along with the context.
        String strRandom = sender.getClientRandomNumber();

        mResponser = new ValidateCertificatePacketResponser(mContext, strRandom, clientSession);
    }
}
