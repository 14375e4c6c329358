/*
 * Stores the page's "sid" in the shared common parameters that the rest of the analytics code
 * reads from TkConfiguration.sCommonParam. A missing field stores an empty string, since optString
 * returns "" for it. Always returns code 1.
 */
package com.jalvirex.analytics.message;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.analytics.TkConfiguration;

import org.json.JSONObject;

/**
 * 设置公共参数sid
 */
public class Message50407 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject content = appMessage.getContent();
        String sid = content.optString("sid");
        TkConfiguration.sCommonParam.put("sid", sid);
        return MessageManager.getInstance(context).buildMessageReturn(
                1, null, null);
    }
}
