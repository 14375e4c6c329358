/*
 * Returns the system version string from DeviceUtil.getSdkVersion under "systemVersion", wrapped
 * in a one-object array of a code-1 reply.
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
 * 手机系统版本号
 */
public class Message50021 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage message) {
		JSONArray resultArray = new JSONArray();
		String systemVersion = null;
		try {
			JSONObject jsonObject = new JSONObject();
			systemVersion = DeviceUtil.getSdkVersion();
			jsonObject.put("systemVersion", systemVersion);
			resultArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
			// This request has no error code; a caught JSONException is printed and leaves the
			// array empty.
			return MessageManager.getInstance(context).buildMessageReturn(1, null, resultArray);
	}

}
