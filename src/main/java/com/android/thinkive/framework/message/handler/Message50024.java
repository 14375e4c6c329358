/*
 * Reads the MAC address through DeviceUtil and returns it under "mac" in a one-object array with
 * code 1.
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
 * 手机MAC地址
 *
 */
public class Message50024 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage message) {
		JSONArray resultArray = new JSONArray();
		String mac = null;
		try {
			JSONObject jsonObject = new JSONObject();
			mac = DeviceUtil.getMacAddress(context);
			// A null address makes org.json remove the key, which leaves an empty object in the
			// array.
			jsonObject.put("mac", mac);
			resultArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
			// A printed JSONException still ends in this success reply.
			return MessageManager.getInstance(context).buildMessageReturn(1, null, resultArray);
	}

}
