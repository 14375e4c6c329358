/*
 * Logs the user out when an H5 page asks, by calling LoginHelper.fundOnlyLogout on the calling
 * thread, and then replies 1. The reply does not depend on how the logout went.
 */
package com.caldalor.gcs.common.messagehandler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.caldalor.gcs.login.LoginHelper;

/**
 * H5通知原生退出登录的消息号
 */
public class Message50614 implements IMessageHandler {
    @Override
    @Nullable
    public String handlerMessage(@NonNull final Context context, @NonNull final AppMessage appMessage) {
        LoginHelper.fundOnlyLogout(context);
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
