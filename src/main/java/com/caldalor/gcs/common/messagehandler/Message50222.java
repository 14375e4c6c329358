package com.caldalor.gcs.common.messagehandler;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

/**
 * @desc: 消息号 50222。工程中没有这个消息的参数或处理方式（H5 页面不在工程内），
 * 因此只向 H5 回一个“不支持”的错误结果，不做其他事情。
 */
public class Message50222 implements IMessageHandler {

    @Override
    public String handlerMessage(@NonNull Context context, @NonNull AppMessage appMessage) {
        return MessageManager.getInstance(context).buildMessageReturn(-1, "不支持的消息号 50222", null);
    }
}
