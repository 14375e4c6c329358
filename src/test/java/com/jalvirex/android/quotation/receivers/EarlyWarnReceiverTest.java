/*
 * Initialises the push SDK and builds a fake running-task list whose base activity is
 * MainActivity. It registers EarlyWarnReceiver for the SDK's new-message action and feeds an
 * early-warning message to TKPushMessageListener. It then pumps the main looper until a
 * notification appears, and checks its title, text and content intent. It also checks that the
 * SDK's broadcast was restricted to this app's package.
 */
package com.jalvirex.android.quotation.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.TKPushMessageListener;
import com.jalvirex.im.push.TKPushSupportOptions;
import com.jalvirex.push.TKPushMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** An early-warning push reaches EarlyWarnReceiver as the push SDK's broadcast and becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class EarlyWarnReceiverTest {

    @Test
    public void alertPushShowsNotificationThatOpensTheStock() throws Exception {
        // the push SDK keeps the context it was first set up with (the first Application of this JVM)
        TKPush push = TKPush.getInstance().init(RuntimeEnvironment.getApplication(),
                TKPushSupportOptions.createByConfigFile(RuntimeEnvironment.getApplication()));
        // Every later call goes through this context: system services, the receiver query,
        // registration and the recorded broadcasts. The checks therefore see what the SDK itself
        // used.
        Application app = (Application) push.getAppContext();
        // setTasks on the shadow ActivityManager makes the running-task list hold this single
        // task, whose base activity is MainActivity.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.baseActivity = new ComponentName(app, "com.caldalor.gcs.main.activities.MainActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // The manifest declares the receiver for the SDK's action; this host does not register
        // manifest receivers itself, so the test registers the declared one.
        Intent action = new Intent(push.getNewMessageBroadcastAction()).setPackage(app.getPackageName());
        // Resolves receivers declared in the manifest for the package-scoped action. get(0) throws
        // if none is declared, and the next assert checks that it is EarlyWarnReceiver.
        ResolveInfo declared = app.getPackageManager().queryBroadcastReceivers(action, 0).get(0);
        assertEquals(EarlyWarnReceiver.class.getName(), declared.activityInfo.name);
        // A new instance is registered at runtime so that the SDK's broadcast actually reaches a
        // receiver during the test.
        app.registerReceiver(new EarlyWarnReceiver(), new IntentFilter(push.getNewMessageBroadcastAction()));

        // The warning object is serialised to a string and embedded twice in the payload, as
        // message and as stateActionExt. It is a string value, not a nested JSON object.
        JSONObject warn = new JSONObject().put("stockCode", "600000").put("stockName", "浦发银行")
                .put("stockMarket", "SH").put("stockType", "9").put("message", "浦发银行(600000) 触发预警，现价 10.5");
        JSONObject payload = new JSONObject().put("message", warn.toString()).put("stateActionType", "2")
                .put("stateActionValue", "SH600000").put("stateActionExt", warn.toString());
        // The first argument is the topic path the message arrives on. The payload is passed as
        // its JSON text.
        new TKPushMessageListener(push).onMessageReceived("/im/push/market/early-warning/700001",
                new TKPushMessage(payload.toString()));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + 5000;
        // Delivery may pass through the main looper, so the loop idles it every 50 ms until a
        // notification is posted or 5 s pass. The exact count is asserted afterwards.
        while (shadowOf(manager).size() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, shadowOf(manager).size());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("GCS提醒", shadowOf(n).getContentTitle().toString());
        assertEquals("浦发银行(600000) 触发预警，现价 10.5", shadowOf(n).getContentText().toString());
        // The shadow of the notification's PendingIntent exposes the intent it was built from.
        // This lets the test check its target activity and the stock code and market extras.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(StockDetailsFragmentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("600000", open.getStringExtra("stockCode"));
        assertEquals("SH", open.getStringExtra("stockMarket"));
        // the SDK's broadcast is addressed to this app alone
        assertEquals(app.getPackageName(), shadowOf(app).getBroadcastIntents().get(0).getPackage());
    }
}
