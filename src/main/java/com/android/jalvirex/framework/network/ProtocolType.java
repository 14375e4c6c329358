package com.android.jalvirex.framework.network;

/**
 * 网络请求使用的协议
 */
public enum ProtocolType {

    /**
     * HTTP(S) 请求，经 Volley 发送
     */
    HTTP,

    /**
     * 私有协议的 socket 长连接请求
     */
    SOCKET
}
