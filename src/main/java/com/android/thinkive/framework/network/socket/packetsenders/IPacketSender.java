package com.android.thinkive.framework.network.socket.packetsenders;

import android.support.annotation.NonNull;

import java.io.OutputStream;

public interface IPacketSender {

    /**
     * 发送包动作
     *
     * @param outputStream Socket输出流对象
     * @throws Exception 包数据封装、发包异常
     */
    void send(@NonNull OutputStream outputStream) throws Exception;

    /**
     * 获取{@link IPacketSender#send(OutputStream)}方法发送的数据包的业务流水号
     *
     * @return 业务流水号
     */
    int getFlowNo();

}
