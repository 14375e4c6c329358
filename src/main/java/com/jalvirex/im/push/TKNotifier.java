/*
 * Routes each incoming push message to one of three outlets. Registered message listeners take it
 * first if there are any. Otherwise it becomes a status-bar notification with optional sound and
 * vibration, when the app is not in the foreground and background notifications are enabled. In
 * any other case it goes out as an ordered broadcast to this app's package. notifyNewPushMsg
 * queues the routing on a single-thread executor so messages are handled in arrival order, and
 * listener calls run on a second single-thread executor. The singleton holds the system services,
 * the listener list and a shared static ringtone.
 */
package com.jalvirex.im.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import com.android.jalvirex.framework.utils.RuntimeUtils;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.push.TKPushConnection;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TKNotifier {

	private static final String TAG = "notify";

	private static TKNotifier instance;

	private NotificationManager notificationManager = null;

	private static final String[] msg_eng = { "sent a message", "sent a picture", "sent a voice",
			"sent location message", "sent a video", "sent a file", "%1 contacts sent %2 messages" };

	private static final String[] msg_ch = { "发来一条消息", "发来一张图片", "发来一段语音", "发来位置信息", "发来一个视频", "发来一个文件",
			"%1个联系人发来%2条消息" };

	private Context appContext;

	/**
	 * Static and created on the first sound; a later change to the ring URI takes effect only
	 * after stop() sets this back to null.
	 */
	private static Ringtone ringtone = null;

	private String packageName;

	private String[] msgs;

	/**
	 * Time of the last sound or vibration attempt, used to allow at most one per second.
	 */
	private long lastNotifiyTime;

	private AudioManager audioManager;
	private Vibrator vibrator;
	/**
	 * The same ID is used for notify, cancel and the PendingIntent request code, so each new
	 * notification replaces the previous one and cancelNotificaton removes it.
	 */
	private static int notifyID = 0x3f1;
	private String appName = "";
	private List<TKMessageListener> onMessageNotifyListener;

	private HashSet<String> fromUsers = new HashSet<String>();
	private int notificationNum = 0;

	private ExecutorService notifierThread = Executors
			.newSingleThreadExecutor();

	private ExecutorService newMsgQueue = Executors.newSingleThreadExecutor();

	private TKNotifier(Context context) {
		appContext = context;
		notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		onMessageNotifyListener = TKPush.getInstance().getMessageListeners();
		if (appContext.getApplicationInfo().labelRes != 0) {
			appName = appContext.getString(appContext.getApplicationInfo().labelRes);
		}

		packageName = appContext.getApplicationInfo().packageName;
		// Chinese strings are chosen only when the default locale's language is exactly "zh"; any
		// other language gets the English set.
		if (Locale.getDefault().getLanguage().equals("zh")) {
			msgs = msg_ch;
		} else {
			msgs = msg_eng;
		}

		audioManager = (AudioManager) appContext
				.getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) appContext
				.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public synchronized static TKNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new TKNotifier(context);
		}
		return instance;
	}

	/**
	 * Cancels the notification, stops the ringtone, empties the listener list and resets the
	 * sender counters; the instance itself stays and getInstance keeps returning it.
	 */
	public void onDestroy() {
		cancelNotificaton();
		stop();
		clear();
		resetNotificationCount();
	}
	
	public void cancelNotificaton() {
		if (notificationManager != null) {
			notificationManager.cancel(notifyID);
		}
	}

	public void stop() {
		if (ringtone != null) {
			ringtone.stop();
			ringtone = null;
		}
	}

	public void clear() {
		onMessageNotifyListener.clear();
	}

	public void resetNotificationCount() {
		notificationNum = 0;
		fromUsers.clear();
	}

	public void notifyNewPushMsg(final String clientHandle,final TKNotificationMessage message) {
		newMsgQueue.submit(new Runnable() {
			@Override
            public void run() {
				TKPushConnection pushConnection = TKPushConnection.get(clientHandle);
				// A message whose handle gets no connection from TKPushConnection.get reaches no
				// outlet at all.
				if (pushConnection != null) {
					if (publishNewMsgEvent(message)) {
						return;
					}

					// With no listeners, a notification is shown only when the option is on and
					// the app is not the top running one; every other case falls through to the
					// broadcast.
					if (TKPush.getInstance().getPushOptions().isShowNotificationInBackground() && !RuntimeUtils.isTopRunningApp(appContext)) {
						LogUtils.d(TAG, "jalvirex push app is not running, sending notification");
						sendNotification(message);
						notifyOnNewMsg();
						return;
					}
					sendBroadcast(message);
				}
			}
		});
	}

	private boolean publishNewMsgEvent(final TKNotificationMessage messageBean) {
		// Re-read from TKPush on every message, so listeners registered after construction are
		// seen.
		onMessageNotifyListener = TKPush.getInstance().getMessageListeners();
		if (onMessageNotifyListener != null && onMessageNotifyListener.size() > 0) {
			notifierThread.submit(new Runnable() {
				@Override
				public void run() {
					// Iterates over an array copy so listeners added or removed during dispatch do
					// not disturb the loop; true is returned once the task is queued, before any
					// listener has run.
					for (TKMessageListener messageListener : onMessageNotifyListener.toArray(new TKMessageListener[0])) {
						messageListener.onMessageReceived(messageBean);
					}
				}
			});
			return true;
		}
		return false;
	}

	public void sendNotification(TKNotificationMessage message) {
		PackageManager packageManager = appContext.getPackageManager();
		String appName = (String) packageManager.getApplicationLabel(appContext
				.getApplicationInfo());
		Intent notificationIntent = null;
		if (TKPush.getInstance().getNotificationClickListener() != null) {
			// A click listener may supply its own Intent; if it returns null, the app's launch
			// intent is used instead.
			notificationIntent = TKPush.getInstance().getNotificationClickListener().onNotificationClick(message);
		}
		if (notificationIntent == null) {
            notificationIntent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
        }
		String text = message.getMessage();
		// FLAG_CANCEL_CURRENT drops the earlier PendingIntent with the same request code, so the
		// new intent and its extras take effect.
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext, notifyID, notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		Notification.Builder builder = new Notification.Builder(appContext).setSmallIcon(
				appContext.getApplicationInfo().icon).setWhen(System.currentTimeMillis());
		builder.setTicker(text);
		builder.setAutoCancel(true);
		builder.setContentTitle(appName);
		builder.setContentText(text);
		builder.setContentIntent(pendingIntent);
		
		Notification notification = null;
		// From API 17 the builder shows the timestamp explicitly and uses build(); older versions
		// fall back to getNotification().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {		
			builder.setShowWhen(true);
			notification = builder.build();
		} else {
			notification = builder.getNotification();
		}
		notificationManager.notify(notifyID, notification);
	}

	private void notifyOnNewMsg() {
		if (!TKPush.getInstance().getPushOptions().getNotificationEnable()) {
			return;
		}

		if (!TKPush.getInstance().getPushOptions().getNotifyBySoundAndVibrate()) {
			return;
		}

		try {
			if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
				return; // received new messages within 1 second, skip play
				// ringtone
			}

			// Messages at 0 ms and 500 ms give one sound, and one at 1200 ms sounds again; the
			// time is recorded before the silent-mode check, so a call in silent mode still starts
			// the window.
			this.lastNotifiyTime = System.currentTimeMillis();
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				LogUtils.e(TAG, "in slient mode now");
				return;
			}
			// vibrate
			if (TKPush.getInstance().getPushOptions().getNoticedByVibrate()) {
				// Start delay 0, vibrate 180 ms, pause 80 ms, vibrate 120 ms; -1 plays the pattern
				// once without repeating.
				long[] pattern = { 0, 180, 80, 120 };
				vibrator.vibrate(pattern, -1);
			}

			String manufacturer = Build.MANUFACTURER;
			if (TKPush.getInstance().getPushOptions().getNoticedBySound()) {
				if (ringtone == null) {
					Uri notifyimguri = null;
					// A configured ring URI is used when set, otherwise the system default
					// notification sound.
					if (TKPush.getInstance().getPushOptions().getNotifyRingUri() != null) {
						notifyimguri = TKPush.getInstance().getPushOptions().getNotifyRingUri();
					} else {
						notifyimguri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					}
					ringtone = RingtoneManager.getRingtone(appContext, notifyimguri);
					if (ringtone == null) {
						LogUtils.d(TAG, "cant find ringtone at:" + notifyimguri.getPath());
						return;
					}
				}
				// A ringtone still playing from an earlier message is left running rather than
				// restarted.
				if (!ringtone.isPlaying()) {
					ringtone.play();
					if (manufacturer != null && manufacturer.toLowerCase().contains("samsung")) {
						ThreadUtils.runOnChildThread(new Runnable() {
							@Override
							public void run() {
								try { // on samsung devices, stop the
									// ringtone after 3s
									Thread.sleep(3000);
									if (ringtone.isPlaying()) {
										ringtone.stop();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A HashMap, so the key order in the resulting JSON text is not fixed.
	 */
	private static java.util.Map<String, String> buildMsgFields(TKNotificationMessage message) {
		java.util.Map<String, String> fields = new java.util.HashMap<String, String>();
		fields.put("message", message.getMessage());
		fields.put("stateActionType", message.getStateActionType());
		fields.put("stateActionValue", message.getStateActionValue());
		fields.put("stateActionExt", message.getStateActionExt());
		return fields;
	}

	private void sendBroadcast(TKNotificationMessage message) {
		Intent msgintent = new Intent(TKPush.getInstance().getNewMessageBroadcastAction());
		msgintent.setPackage(packageName);
		msgintent.putExtra("message", message.getMessage());
		// Carries the whole object; receivers rebuild it through TKNotificationMessage.CREATOR.
		msgintent.putExtra("messageBean", message);
		// The same message as JSON text, for receivers that read the push fields by name.
		msgintent.putExtra("msg", new org.json.JSONObject(buildMsgFields(message)).toString());

		LogUtils.d(TAG, "send new message broadcast for msg:" + message);
		// Ordered broadcast to this app's own receivers. They run one at a time by priority.
		appContext.sendOrderedBroadcast(msgintent, null);
	}

}
