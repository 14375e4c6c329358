/*
 * Replies with the app's display name under "appName" inside a one-object array, with code 1 and
 * no message.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.utils.AppUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机APP名称
 *
 */
public class Message50011 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage message) {
		JSONArray resultArray = new JSONArray();
		String appName = null;
		try {
			JSONObject jsonObject = new JSONObject();
			appName = AppUtil.getAppName(context);
			jsonObject.put("appName", appName);
			resultArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
			// A JSONException is only printed, so a failure gives an empty array while the reply
			// still reports success.
			return MessageManager.getInstance(context).buildMessageReturn(1, null, resultArray);
	}

}
