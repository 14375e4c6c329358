/*
 * Message handler that closes the current screen: it finishes the calling context, which must be
 * an Activity, and returns a success result with code 1 and no data.
 */
package com.jalvirex.fxc.android.message.handler;

import android.app.Activity;
import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

/**
 * 关闭当前页面
 */
public class Message50101 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage message) {
        ((Activity) context).finish();
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
