/*
 * Accepts message 50273 and does nothing, answering with a null reply instead of a built one.
 */
package com.caldalor.gcs.common.messagehandler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;

/**
 * @desc: 已废弃，不再处理该消息，直接返回 null
 */
@Deprecated
public class Message50273 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        return null;
    }
}
