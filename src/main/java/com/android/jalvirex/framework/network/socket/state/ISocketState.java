/*
 * Contract for a connection stage: request sends what the stage needs, and readPacket consumes one
 * incoming packet for the given tag.
 */
package com.android.jalvirex.framework.network.socket.state;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.network.socket.ConnectManager;

public interface ISocketState {

    public void request(@NonNull ConnectManager clientSession) throws Exception;

    public boolean readPacket(@NonNull String tag, @NonNull ConnectManager connectManager) throws Exception;

}
