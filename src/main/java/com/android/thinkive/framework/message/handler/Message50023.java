/*
 * Returns the outer network IP held by DeviceUtil under "ip" as a one-object success array.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.utils.DeviceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机IP地址
 */
public class Message50023 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage message) {
		JSONArray resultArray = new JSONArray();
		try {
			JSONObject jsonObject = new JSONObject();

			// The value comes from getCachedOuterNetIp; nothing in this handler fetches or
			// refreshes it.
			jsonObject.put("ip", DeviceUtil.getCachedOuterNetIp());
			resultArray.put(jsonObject);
		} catch (JSONException e) {

		}
			// The catch above is empty, so a JSON failure leaves no log and an empty array, yet
			// code 1 is still sent.
			return MessageManager.getInstance(context).buildMessageReturn(1, null, resultArray);
	}

}
