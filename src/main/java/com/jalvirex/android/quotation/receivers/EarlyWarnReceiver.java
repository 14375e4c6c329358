/*
 * Turns a pushed stock-warning broadcast into a system notification. onReceive reads the "msg"
 * extra as JSON, parses its stateActionExt field as a second JSON object, and stores the stock
 * name, market, code, type and message text in fields. notification then builds the notification
 * from those fields and attaches a PendingIntent that opens StockDetailsFragmentActivity for that
 * stock. Any parse error is printed and no notification is shown.
 */
package com.jalvirex.android.quotation.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.android.thinkive.framework.utils.AppUtil;
import com.android.jalvirex.framework.utils.Log;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;

import org.json.JSONObject;

public class EarlyWarnReceiver extends BroadcastReceiver {

    /**
     * Stays 0, so each new warning reuses the same notification id and PendingIntent request code
     * and replaces the previous one.
     */
    private static int messageNotificationID = 0;

    private Context mContext;

    private String stockName;
    private String stockMarket;
    private String stockCode;
    private String stockType;
    private String type;
    private String value;
    private String title;
    private double now;
    private String time;
	
	@Override
    public void onReceive(Context context, Intent intent) {
		mContext = context;
        Bundle bundle = intent.getExtras();
        // The stock details sit inside this payload as a JSON string under stateActionExt, not as
        // nested fields.
        String msgCont = bundle.getString("msg");

        Log.d("---- EarlyWarnReceiver ----" +  msgCont);
        try {
			JSONObject jsonObject = new JSONObject(msgCont);
			jsonObject.optString("message");
			jsonObject.optString("messageType");
			jsonObject.optString("topic_id");
			jsonObject.optString("msg_pos");
			jsonObject.optString("create_date");
			jsonObject.optString("create_time");

			String stateActionExt = jsonObject.optString("stateActionExt");
			jsonObject.optString("stateActionType");
			jsonObject.optString("stateActionValu");
			jsonObject.optString("stateActionBody");
			// If stateActionExt is missing, optString returns an empty string, new JSONObject
			// throws, and the catch below skips the notification.
			JSONObject parm = new JSONObject(stateActionExt);
			stockName = parm.optString("stockName");
			stockMarket = parm.optString("stockMarket");
			stockCode = parm.optString("stockCode");
			stockType = parm.optString("stockType");
			// The notification body comes from the message field of stateActionExt, not from the
			// outer object.
			title = parm.optString("message");
			notification();
        }catch (Exception e){
        	e.printStackTrace();
		}

    }

    private void notification(){
        // Title is the app name followed by the suffix 提醒.
        String packgeTitle = AppUtil.getAppName(mContext) + "提醒";
        NotificationManager messageNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // setAutoCancel removes the notification once it is tapped.
        Notification messageNotification = new NotificationCompat.Builder(mContext)
                .setContentTitle(packgeTitle)
                .setContentText(title)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher))
                .setOngoing(false)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build();
        // The stock fields and an empty stockUPorDown are passed as extras, with srcPage naming
        // the warning module as the entry point.
        Intent intent = new Intent(mContext, StockDetailsFragmentActivity.class);
        intent.putExtra("stockName", stockName);
        intent.putExtra("stockCode", stockCode);
        intent.putExtra("stockMarket", stockMarket);
        intent.putExtra("stockType", stockType);
        intent.putExtra("stockUPorDown", "");
        intent.putExtra("srcPage", "预警提醒模块");
        // FLAG_UPDATE_CURRENT with the fixed request code overwrites the extras of any earlier
        // pending intent, so only the latest stock is reachable from the notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, messageNotificationID, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
        messageNotification.contentIntent = pendingIntent;
        messageNotificationManager.notify(messageNotificationID, messageNotification);
    }
}
