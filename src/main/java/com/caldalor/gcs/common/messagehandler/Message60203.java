/*
 * Looks up a server address by the key given in urlname. It returns that address to the caller as
 * the only element of a JSON array in a success reply.
 */
package com.caldalor.gcs.common.messagehandler;

import android.content.Context;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 根据服务器配置的key返回具体的地址
 */

public class Message60203 implements IMessageHandler {

    /**
     * 功能描述：消息处理
     *
     */
    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {

        String urlName = appMessage.getContent().optString("urlname");
        JSONArray jsonArray = new JSONArray();
        ConfigManager configManager = ConfigManager.getInstance(context);
        String url = configManager.getAddressConfigValue(urlName);
        try {
            // If putting the value fails, the error is printed and the reply still has code 1,
            // carrying an empty array.
            jsonArray.put(0, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return MessageManager.getInstance(context).buildMessageReturn(1, null, jsonArray);
    }
}
