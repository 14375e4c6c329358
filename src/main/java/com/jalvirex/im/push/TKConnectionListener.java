/*
 * Three callbacks, one per connection state: connected, connecting, disconnected.
 */
package com.jalvirex.im.push;

/**
 * 推送连接状态监听，回调在主线程
 */
public interface TKConnectionListener {

    void onConnected();

    void onConnecting();

    void onDisconnected();
}
