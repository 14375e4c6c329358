/*
 * Returns the device model from DeviceUtil under "deviceType" as the only object of a success
 * reply; here the context is used only to reach MessageManager.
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
 * 手机型号
 *
 */
public class Message50020 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage message) {
		JSONArray resultArray = new JSONArray();
		String deviceType = null;
		try {
			JSONObject jsonObject = new JSONObject();
			deviceType = DeviceUtil.getDeviceModel();
			jsonObject.put("deviceType", deviceType);
			resultArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
			// Code 1 is sent even after a JSONException was caught and printed, and in that case
			// the array is empty.
			return MessageManager.getInstance(context).buildMessageReturn(1, null, resultArray);
	}

}
