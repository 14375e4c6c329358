/*
 * Answers a request for the app's build number and version name with a success reply whose array
 * holds one object with both values. If a JSONException is thrown while the object is built, it is
 * only printed and the array stays empty, but the reply still carries code 1.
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
 * App版本号
 *
 */
public class Message50010 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage message) {
		JSONArray resultArray = new JSONArray();
		String versionSn = null;
		String version = null;
		try {
			JSONObject jsonObject = new JSONObject();
			// The build value is sent as text, so a build of 42 reaches the client as "42".
			versionSn = String.valueOf(AppUtil.getNativeBuild(context));
			jsonObject.put("versionSn", versionSn);
			version = AppUtil.getVersionName(context);
			jsonObject.put("version",version);

			resultArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return MessageManager.getInstance(context).buildMessageReturn(1, null, resultArray);
	}

}
