/*
 * Returns the device id from DeviceUtil under "deviceToken" in a one-object array with code 1; a
 * JSONException is printed, not returned as an error.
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
 * 手机设备号
 *
 */
public class Message50022 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage message) {
		JSONArray resultArray = new JSONArray();
		String deviceToken = null;
		try {
			JSONObject jsonObject = new JSONObject();
			deviceToken = DeviceUtil.getDeviceId(context);
			// If the id is null, org.json drops the key, so an empty object is sent in the array.
			jsonObject.put("deviceToken", deviceToken);
			resultArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
			return MessageManager.getInstance(context).buildMessageReturn(1, null, resultArray);
	}

}
