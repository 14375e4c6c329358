/*
 * Handles a read request by looking up the content key in MemoryStorage. It replies with error_no
 * 0 and one result object holding the value; a missing or empty key gets error -5004101 instead.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.storage.MemoryStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取内存中的数据：content 的 key；回复 error_no "0" 与 results[0].value（MemoryCacheUtils 按此读取）。
 */
public class Message50041 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        JSONObject content = message.getContent();
        String key = content == null ? null : content.optString("key");
        if (TextUtils.isEmpty(key)) {
            return MessageManager.getInstance(context).buildMessageReturn(-5004101, "key不能为空", null);
        }
        String value = new MemoryStorage().loadData(key);
        JSONArray results = new JSONArray();
        try {
            JSONObject item = new JSONObject();
            // A key with no stored value yields "" rather than null, so results always has exactly
            // one item, e.g. [{"value":""}].
            item.put("value", value == null ? "" : value);
            results.put(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return MessageManager.getInstance(context).buildMessageReturn(0, null, results);
    }
}
