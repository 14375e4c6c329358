/*
 * Replies with the mobile carrier as a Chinese display label under "phoneOperator" in a one-object
 * success array. The private helper turns the carrier constant from NetWorkUtil into that label.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.jalvirex.framework.network.NetWorkAgent;
import com.jalvirex.analytics.utils.NetWorkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message50031 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage message) {
		JSONArray resultArray = new JSONArray();
		try {
			JSONObject jsonObject = new JSONObject();
			String netWerk = getNetworkOperatorName(context);
			jsonObject.put("phoneOperator", netWerk);
			resultArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A printed JSONException leaves the array empty, but the code stays 1.
		return MessageManager.getInstance(context).buildMessageReturn(1, null, resultArray);
	}

	/**
	 * Maps the carrier constant to one of four fixed labels; UNDEFINED and any constant without a
	 * case below keep the unknown label set first.
	 */
	@NonNull
	private String getNetworkOperatorName(@NonNull Context context) {
		String netWerk = "未知";
		NetWorkAgent networkOperator = NetWorkUtil.getNetworkOperator(context);
		switch (networkOperator) {
			case UNDEFINED:  netWerk = "未知";
				break;
			case MOBILE:     netWerk = "中国移动";
				break;
			case UNICOM:     netWerk = "中国联通";
				break;
			case TELECOM:    netWerk = "中国电信";
				break;
		}
		return netWerk;
	}

}
