/*
 * Reports the current network state as a numeric code in string form under "network", wrapped in a
 * one-object success array.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.analytics.utils.NetWorkState;
import com.jalvirex.analytics.utils.NetWorkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机网络状态
 * <p/>
 *
 * 返回网络状态的序号
 * 9 获取网络状态失败
 *
 */
public class Message50030 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        JSONArray resultArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();

            NetWorkState netWorkState = NetWorkUtil.getNetWorkStatus(context);
            // NET_WORK_UNKNOWN maps to 9 instead of its own ordinal; every other state sends its
            // declaration index, so reordering NetWorkState changes what clients receive. For
            // example, a state declared third gives 2.
            int networkType = (netWorkState == NetWorkState.NET_WORK_UNKNOWN ?
                    9 : netWorkState.ordinal());
            // The code is sent as a string, so the client gets "9", not the number 9.
            jsonObject.put("network", String.valueOf(networkType));

            resultArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return MessageManager.getInstance(context).buildMessageReturn(1, null,
                resultArray);
    }

}
