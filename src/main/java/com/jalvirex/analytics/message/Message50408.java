/*
 * Passes the page's "visitPage" value to TkStatisticAgent.visitPage and always returns code 1. A
 * missing field is passed on as an empty string, since optString returns "" for it.
 */
package com.jalvirex.analytics.message;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.analytics.TkStatisticAgent;

import org.json.JSONObject;

/**
 * 访问埋点
 */
public class Message50408 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject content = appMessage.getContent();
        String visitPage = content.optString("visitPage");
        TkStatisticAgent.visitPage(visitPage);
        return MessageManager.getInstance(context).buildMessageReturn(
                1, null, null);
    }
}
