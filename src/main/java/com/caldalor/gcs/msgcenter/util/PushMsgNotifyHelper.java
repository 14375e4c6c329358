/*
 * Builds status-bar notifications for push messages. notification() reads the message text and
 * number from the bean's JSON data and posts a notification that opens the message list, with a
 * JSON parameter string built by bulidModuleMessage. sendNotification creates a builder and lets
 * getMsgClickNotification fill in the title, text and tap intent and choose the notification ID,
 * then posts it. getMsgDetailIntent picks the target screen from the message type: 1 for system
 * messages and 16 for market warnings. The chosen ID decides which notifications replace one
 * another.
 */
package com.caldalor.gcs.msgcenter.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.android.thinkive.framework.utils.AppUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.msgcenter.MsgSysListActivity;
import com.caldalor.gcs.msgcenter.model.PushMessageBean;
import com.caldalor.gcs.msgcenter.model.PushMsgEarlyWarn;
import com.caldalor.gcs.msgcenter.model.PushMsgSys;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;

import org.json.JSONObject;

public class PushMsgNotifyHelper {

	/**
	 * Shared by every type 1 notification from getMsgClickNotification, so each new system message
	 * replaces the previous one.
	 */
	private static int notifyID = 1009;// 通知ID标识
	/**
	 * An offset added to a stock code's hash to form per-stock warning IDs.
	 */
	private static int Warn_NotifyID = 1010;// 预警通知ID标识

	/**
	 * 显示消息通知
	 * @param mContext
	 * @param bean
	 * @param toModule
	 * @param messageNotificationID
	 */
	public static void notification(Context mContext, PushMessageBean bean, String toModule, int messageNotificationID) {
		String content = "";
		String msgNo = "";
		// Starts as an empty object, so bulidModuleMessage still gets a value when the data is not
		// valid JSON; content and msgNo then stay empty.
		JSONObject msg = new JSONObject();
		try {
			msg = new JSONObject(bean.getData());
			content = msg.optString("message");
			msgNo = msg.optString("msgno");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String packgeTitle = AppUtil.getAppName(mContext) + "提醒";
		NotificationManager messageNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// 构建消息通知
		if (Build.VERSION.SDK_INT >= 16) {
			Notification messageNotification = new Notification.Builder(mContext)
					.setContentTitle(packgeTitle) // 设置标题
					.setContentText(content) // 设置内容
					.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE) // 设置声音 震动
					.setAutoCancel(true) // 点击消失
					.setSmallIcon(R.mipmap.ic_launcher) // 设置小图标
					.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher)) // 设置大图标
					.setOngoing(false) // 是否可以取消通知
					.setWhen(System.currentTimeMillis()) // 系统时间
					.setPriority(Notification.PRIORITY_DEFAULT) //设置该通知优先级
					.build();

			// 设置通知点击之后跳转的页面
			String params = bulidModuleMessage(msg, msgNo);
			Intent intent = new Intent(mContext, MsgSysListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("msgNo", msgNo);
			intent.putExtra("params", params);
			intent.putExtra("toModule", toModule);
			intent.putExtra("id",messageNotificationID);
			// The notification ID is also the PendingIntent request code, so each ID keeps its own
			// intent, and FLAG_UPDATE_CURRENT refreshes the extras when the same ID is reused.
			messageNotification.contentIntent = PendingIntent.getActivity(mContext,messageNotificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			messageNotificationManager.notify(messageNotificationID, messageNotification);
		}
	}

	/**
	 * 封装点击通知要进行的操作
	 */
	public static String bulidModuleMessage(JSONObject msg, String msgNo) {
		JSONObject params = new JSONObject();
		try {
			// 行情预警消息
			if ("201".equals(msgNo)) {
				String stock_name = msg.optString("stockName");
				String stock_code = msg.optString("stockCode");
				String market = msg.optString("stockMarket");
				// getString throws when stockType is missing, and it runs before any put, so the
				// catch leaves params empty and "{}" is returned.
				String stock_type = msg.getString("stockType");
				params.put("stock_code", stock_code);
				params.put("market", market);
				params.put("stock_name", stock_name);
				params.put("stock_type", stock_type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params.toString();
	}

	public static void sendNotification(Context context, PushMessageBean content) {
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(context.getApplicationInfo().icon) // 小图标
				.setWhen(System.currentTimeMillis());
		// This call must come before build: it sets the title, text, ticker and click intent on
		// the builder and returns the ID to post under.
		int notifyId = getMsgClickNotification(context, content, builder);

		Notification notification;
		// 17以上
		if (Build.VERSION.SDK_INT >= 17) {
			builder.setShowWhen(true);// 设置显示时间
			notification = builder.build();
		} else {
			notification = builder.getNotification();
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notifyId, notification);
	}

	/**
	 * 消息通知点击进入消息详情
	 * 
	 * @param context
	 * @param bean
	 *            :消息
	 */
	public static int getMsgClickNotification(Context context, PushMessageBean bean, Notification.Builder builder) {
		String content = null;
		String titleText = null;
		// 获取跳转到详情的Intent
		Intent intent = getMsgDetailIntent(context, bean);
		// This default ID is used for type 1 and for any type the switch does not handle.
		int notifyId = notifyID;// 相同notifyId的通知之间会有覆盖
		switch (bean.getMsg_type()) {
		case 1:
			PushMsgSys msgSys = (PushMsgSys) bean.parseDataBean();// 解析出对应bean
			content = msgSys.getMessage();
			titleText = content;
			break;
		case 16:
			PushMsgEarlyWarn warn = (PushMsgEarlyWarn) bean.parseDataBean();// 解析出对应bean
			content = warn.getMessage();
			titleText = warn.getStockName();// 通知栏标题
			// Warnings get one ID per stock code, so a code whose hashCode is 5 gets 1015. A new
			// warning for the same stock replaces the old one, while different stocks usually
			// stack. The int sum may wrap, and the result is still a valid ID.
			notifyId = warn.getStockCode().hashCode() + Warn_NotifyID;// 不同id的通知之间不会有覆盖
			System.out.println("stockcode:" + warn.getStockCode() + " notifyId:" + notifyId);
			break;
		}
		PackageManager packageManager = context.getPackageManager();
		// The title is the application label; the message-specific title goes to the ticker.
		String appLabel = (String) packageManager.getApplicationLabel(context.getApplicationInfo());// 应用名称
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setTicker(titleText); // 状态栏滚动消息
		builder.setAutoCancel(true); // 点击后自动消失
		builder.setContentTitle(appLabel); // 消息标题
		builder.setContentText(content); // 消息内容
		builder.setContentIntent(pendingIntent); // 通知消息点击事件

		return notifyId;
	}

	// 获取消息详情，点击消息通知跳转使用
	public static Intent getMsgDetailIntent(Context context, PushMessageBean bean) {
		Intent intent = null;
		// Types other than 1 and 16 return null.
		switch (bean.getMsg_type()) {
		case 1:
			PushMsgSys msgSys = (PushMsgSys) bean.parseDataBean();// 解析出对应bean
			intent = new Intent(context, MsgSysListActivity.class);
			// For a system message, the message text goes in instance_id and the bean's msg_type
			// goes in account_id.
			intent.putExtra("instance_id", msgSys.getMessage());
			intent.putExtra("account_id", msgSys.getMsg_type());
			intent.putExtra("IsFromPush", true);
			break;
		case 16:
			PushMsgEarlyWarn warn = (PushMsgEarlyWarn) bean.parseDataBean();// 解析出对应bean
			intent = new Intent(context, StockDetailsFragmentActivity.class);
			intent.putExtra("stockName", warn.getStockName());
			intent.putExtra("stockCode", warn.getStockCode());
			intent.putExtra("stockMarket", warn.getStockMarket());
			intent.putExtra("stockType", warn.getStockType() + "");
			intent.putExtra("srcPage", "行情预警");
			break;
		}
		return intent;
	}


}
