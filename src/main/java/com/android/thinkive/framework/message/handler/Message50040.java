/*
 * Handles a store request. It reads key and value from the message content and rejects a missing
 * or empty key with error -5004001. Otherwise it saves the value in MemoryStorage and replies with
 * error_no 0.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.storage.MemoryStorage;

import org.json.JSONObject;

/**
 * 把数据存入内存：content 的 key、value；与 50041（读取）成对。
 */
public class Message50040 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        JSONObject content = message.getContent();
        String key = content == null ? null : content.optString("key");
        if (TextUtils.isEmpty(key)) {
            return MessageManager.getInstance(context).buildMessageReturn(-5004001, "key不能为空", null);
        }
        // optString yields "" for an absent value, so a missing value is stored as an empty
        // string.
        new MemoryStorage().saveData(key, content.optString("value"));
        return MessageManager.getInstance(context).buildMessageReturn(0, null, null);
    }
}
