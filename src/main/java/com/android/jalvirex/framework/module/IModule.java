package com.android.jalvirex.framework.module;

import android.support.annotation.NonNull;

import com.android.jalvirex.framework.message.AppMessage;

/**
 * <p>
 * 模块抽象接口
 * </p>
 */

public interface IModule {
    /**
     * 在应用总线上，模块之间的信息传递
     *
     * @param moduleMessage 消息对象
     */
    void onModuleMessage(@NonNull ModuleMessage moduleMessage);

    /**
     * 在应用总线上，接收到本模块关心的消息码
     * 1 全局消息，服务端通过该消息码与客户端通信
     * 2 在应用内需要传递给其他组件的业务
     *
     * @param message 消息对象
     */
    String onMessageReceive(@NonNull AppMessage message);
}
