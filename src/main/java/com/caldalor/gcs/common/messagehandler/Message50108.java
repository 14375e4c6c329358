/*
 * Stores the requested navigation-bar visibility in a static flag that other code can read, then
 * broadcasts it on the RxBus as a NavigationBarShowEvent.
 */
package com.caldalor.gcs.common.messagehandler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.caldalor.gcs.common.events.NavigationBarShowEvent;
import com.jalvirex.android.rxandmvplib.event.RxBus;

/**
 * 显示或者隐藏母平台的导航栏<p/>
 * {"id":"50108","param":{"flag":"1"},"module":"common"}
 * flag，1显示导航栏，其他值隐藏导航栏
 */

public class Message50108 implements IMessageHandler {

	/**
	 * Shared by all instances; it starts true and holds the flag from the most recent message.
	 */
	public static boolean isNavigationBarVisible = true;

	@Override
	public String handlerMessage(Context context, AppMessage appMessage) {
		String flag = appMessage.getContent().optString("flag");
		// Only the exact string "1" shows the bar; a missing flag reads as empty and hides it.
		isNavigationBarVisible = "1".equals(flag);
		RxBus.getDefault().post(new NavigationBarShowEvent(isNavigationBarVisible));
		return MessageManager.getInstance(context)
				.buildMessageReturn(1, null, null);
	}
}
