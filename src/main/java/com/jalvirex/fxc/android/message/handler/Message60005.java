/*
 * Message handler that starts the video witness screen for account opening. It maps the message
 * into an IntentTransformer with Gson and requires userName, orgId, url and moduleName. It then
 * asks for camera and microphone permissions, and once they are granted it launches the chosen
 * Activity with the transformer as an extra. The success reply is returned right away, before the
 * permission outcome is known.
 */
package com.jalvirex.fxc.android.message.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.google.gson.Gson;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.grand.PermissionsManager;
import com.jalvirex.fxc.android.grand.PermissionsResultAction;
import com.jalvirex.fxc.mobile.account.entity.IntentTransformer;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 开户视频
 **/
public class Message60005 implements IMessageHandler{
	@Override
	public String handlerMessage(final Context context, AppMessage message) {
		JSONObject msgContent = message.getContent();
		String result = null;
		// Gson fills transformer fields from JSON keys of the same names; every failed check below
		// returns the same code -60005 with a message naming the field.
		final IntentTransformer transformer = new Gson().fromJson(msgContent.toString(), IntentTransformer.class);
		if (TextUtils.isEmpty(transformer.getUserName())) {
			MyLogger.e("Message", "userName不能为空");
			result = MessageManager.getInstance(context).buildMessageReturn(-60005, "userName不能为空", null);
		} else if (TextUtils.isEmpty(transformer.getOrgId())) {
			MyLogger.e("Message", "orgId不能为空");
			result = MessageManager.getInstance(context).buildMessageReturn(-60005, "orgId不能为空", null);
		} else if (TextUtils.isEmpty(transformer.getUrl())){
			MyLogger.e("Message", "url不能为空");
			result = MessageManager.getInstance(context).buildMessageReturn(-60005, "url不能为空", null);
		} else if (TextUtils.isEmpty(transformer.getModuleName())){
			MyLogger.e("Message", "moduleName不能为空");
			result = MessageManager.getInstance(context).buildMessageReturn(-60005, "moduleName不能为空", null);
		} else {
			String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
			// The context is cast to Activity, so callers must pass one.
			PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) context, permissions, new PermissionsResultAction() {
				@Override
				public void onGranted() {
					// Posted to the framework handler so the Activity is started from that
					// handler's thread rather than inside the permission callback.
					ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
						@Override
						public void run() {
							String className = "com.jalvirex.fxc.mobile.video.activities.ApplyWitnessActivity";
							// A videoType of exactly "tchat" picks the queue-based screen; any
							// other or empty value keeps the default ApplyWitnessActivity.
							if (!TextUtils.isEmpty(transformer.getVideoType()) && transformer.getVideoType().equals("tchat")) {
								className = "com.jalvirex.fxc.mobile.video.tchat.video.queue.TChatQueueWitnessActivity";
							}
							Intent intent = new Intent();
							intent.setClassName(context, className);
							// These fixed values are set on the shared transformer just before it
							// is put into the Intent, overriding anything that came from the
							// message.
							transformer.setSystemId("OPEN");
							transformer.setBizType("1");
							intent.putExtra(Constant.INTENT_TRANS_PARAMS, transformer);
							intent.putExtra(Constant.EXTRA_KEY_SEAT_ONLINE_TIME_HINT, "坐席在线时间:\n每天 8:00-22:00");
							context.startActivity(intent);
						}
					});
				}
				@Override
				public void onDenied(String permission) {
					// Shows the denied permission name in a centered toast; nothing is launched.
					String message = String.format(Locale.getDefault(), "Permission %s has been denied.", permission);
					Common.tips(context, message);
				}
			});

			// Success is reported here whether or not permission is granted later.
			result = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
		}
		return result;
	}
}
