// Stand-in for the vendor push client SDK (com.jalvirex.push): told when TKPushConnection.get creates a connection.
package com.jalvirex.push;

public interface ConnectionCreatedListener {

    void onConnectionCreated(TKPushConnection connection);
}
