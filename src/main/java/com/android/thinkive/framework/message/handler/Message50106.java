/*
 * Shows a custom toast with the "content" text from the message and replies with code 1. Empty or
 * missing text is refused with code -5010601 and a Chinese error message, and then no toast is
 * shown.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.widgets.TFCustomToast;

import org.json.JSONObject;

/**
 * 指定样式提示并提示信息
 *
 */
public class Message50106 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage message) {
		String mResult = null;
		JSONObject content = message.getContent();
		// optString gives an empty string when the key is missing, so both cases reach the empty
		// check below.
		String con = content.optString("content");
		if (TextUtils.isEmpty(con)) {
			mResult = MessageManager.getInstance(context).buildMessageReturn(-5010601,
					"提示内容不能为空",
					null);
		} else {
			TFCustomToast.makeText(context, con).show();
			mResult = MessageManager.getInstance(context).buildMessageReturn(1, null,
					null);
		}
		return mResult;
	}
}
