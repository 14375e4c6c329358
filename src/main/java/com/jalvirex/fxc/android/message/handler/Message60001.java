package com.jalvirex.fxc.android.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

/**
 * 开户模块登记的 60001 号消息。该功能的处理逻辑不在现有代码中，无从得知其行为，
 * 所以这里不做任何操作，回复错误号 -60001 告诉 H5 页面本客户端不支持此功能。
 */
public class Message60001 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        return MessageManager.getInstance(context).buildMessageReturn(-60001, "客户端不支持该功能(60001)", null);
    }
}
