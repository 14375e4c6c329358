/*
 * Forwards a request to show the version label to the open module as its message 507. It passes
 * the incoming content as a string parameter and names home as the sender.
 */
package com.caldalor.gcs.common.messagehandler;

import android.content.Context;

import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;

/**
 * 显示版本标签的消息号
 */
public class Message70005 implements IMessageHandler {
    /**
     * 日志标签
     */
    private static final String TAG = "显示版本标签消息号";

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        try {
            ModuleMessage moduleMessage = new ModuleMessage();
            moduleMessage.setAction(0);
            moduleMessage.setFromModule("home");
            moduleMessage.setToModule("open");
            moduleMessage.setMsgNo("507");
            // A null content throws NullPointerException here. It is logged and nothing is
            // forwarded, yet the reply below is still 1.
            moduleMessage.setParam(appMessage.getContent().toString());
            ModuleManager.getInstance().sendModuleMessage(moduleMessage);
        } catch (NullPointerException e) {
            Log.e(TAG, "转发显示版本标签消息号出错", e);
        }
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
