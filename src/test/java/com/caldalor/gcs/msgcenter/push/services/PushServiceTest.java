/*
 * Runs PushService against the stub servers and follows what it hands to ReceiverService. First
 * comes a sync that pulls the user's stored messages into the DB. Then come the messages the
 * broker delivers on the user's topic, which ReceiverService turns into notifications. Robolectric
 * records started services without running them, so nextReceiverIntent polls the recorded intents
 * and the test calls onHandleIntent itself. Store reads go through onDbThread, and results are
 * polled against ten-second deadlines because the broker connection and the store work off the
 * main looper.
 */
package com.caldalor.gcs.msgcenter.push.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.caldalor.gcs.msgcenter.MsgSysListActivity;
import com.caldalor.gcs.msgcenter.dao.MsgDbOperator;
import com.caldalor.gcs.msgcenter.model.MsgDM;
import com.caldalor.gcs.msgcenter.model.PublicContact;
import com.caldalor.gcs.msgcenter.util.PublicContactManager;
import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.push.TKCallBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The push service logs in to the broker, pulls the user's stored messages into the DB and hands on pushed
 * ones; a pushed message becomes a notification with its title.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    /**
     * The user that every intent and query here refers to.
     */
    private static final String SUID = "700001";

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        // the push connection is process-wide: close it so it does not outlive this test
        TKPush.getInstance().getConnection().disconnect(new TKCallBack() {
            public void onSuccess() {
            }

            public void onError(int errorCode, String errorInfo) {
            }
        });
        StubServers.stop();
    }

    private static Intent nextReceiverIntent(Application app) throws InterruptedException {
        // Polls for up to ten seconds, idling the main looper so queued work that starts services
        // can run. Intents for other services are taken from the queue and dropped. On timeout it
        // returns null, which the caller's assertNotNull reports.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && ReceiverService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static <T> T onDbThread(Callable<T> query) throws Exception {
        // Store calls throw off the DB thread, so each query runs there, and get gives up after
        // five seconds.
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<T>(query);
        MsgDbOperator.getInstance().runOnDBThread(task);
        return task.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void loginPullsStoredMessagesAndPassesPushedOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app in front: the push SDK hands messages on as broadcasts, not as notifications of its own
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.baseActivity = new ComponentName(app, "com.caldalor.gcs.main.activities.MainActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // Only one start command is sent; the sync and the pushed message both come from the
        // broker connection the service opens.
        Robolectric.buildService(PushService.class,
                new Intent().putExtra("suid", SUID).putExtra("stampId", "800001")).create().startCommand(0, 1);

        // after the broker login: a sync without content
        Intent sync = nextReceiverIntent(app);
        // The sync intent carries the suid but no content extra, which is what separates it from a
        // pushed message below.
        assertNotNull(sync);
        assertEquals(SUID, sync.getStringExtra("suid"));
        assertEquals(null, sync.getStringExtra("content"));
        Robolectric.buildService(ReceiverService.class).create().get().onHandleIntent(sync);
        long end = System.currentTimeMillis() + 10000;
        long count = 0;
        // Polls until two unread messages are stored or ten seconds pass. The loop also stops
        // above 2, so the assertion catches a timeout and any other count.
        while (count < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            count = onDbThread(new Callable<Long>() {
                public Long call() {
                    return MsgDbOperator.getInstance().getUnReadMsgNum(SUID);
                }
            });
        }
        assertEquals(2, count);
        MsgDM latest = onDbThread(new Callable<MsgDM>() {
            public MsgDM call() {
                return MsgDbOperator.getInstance().getLatestMsg(SUID, 3);
            }
        });
        // Stored content is a JSON string, and the type-3 message keeps its text under summary.
        assertEquals("沪指小幅收涨，银行板块走强。", new JSONObject(latest.getContent()).getString("summary"));
        // getMsgMaxId gives the highest instance id stored for the user, which the pull leaves at
        // 50002.
        assertEquals(50002L, onDbThread(new Callable<Long>() {
            public Long call() {
                return MsgDbOperator.getInstance().getMsgMaxId(SUID);
            }
        }).longValue());

        // the broker then delivers the unread messages on the user's topic; each is handed to ReceiverService
        Intent pushed = nextReceiverIntent(app);
        assertNotNull(pushed);
        // content holds msg_type as a string and data as a JSON string of its own, hence the
        // second parse.
        JSONObject content = new JSONObject(pushed.getStringExtra("content"));
        assertEquals("1", content.getString("msg_type"));
        assertEquals("系统升级通知", new JSONObject(content.getString("data")).getString("message"));
        // handed to ReceiverService, it shows as a notification with the message's title that opens its list
        Robolectric.buildService(ReceiverService.class).create().get().onHandleIntent(pushed);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = null;
        end = System.currentTimeMillis() + 10000;
        // The notification is posted asynchronously. The loop looks for the one whose content text
        // is the message and takes the intent its PendingIntent would send.
        while (tap == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if ("系统升级通知".equals(String.valueOf(shadowOf(n).getContentText()))) {
                    tap = shadowOf(n.contentIntent).getSavedIntent();
                }
            }
        }
        // A tap opens the system list with account_id 1, the same list MsgCenterActivityTest opens
        // for type-1 messages.
        assertEquals(MsgSysListActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(1, tap.getIntExtra("account_id", 0));

        // public accounts (fn 680005) are synced into the DB, as the message centre does after login
        PublicContactManager.syncContact(SUID);
        Callable<PublicContact> system = new Callable<PublicContact>() {
            public PublicContact call() {
                return MsgDbOperator.getInstance().queryContact(SUID, 1);
            }
        };
        end = System.currentTimeMillis() + 10000;
        // The query runs again on each check, so the loop ends at the first stored contact row or
        // after ten seconds.
        while (onDbThread(system) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("系统公告", onDbThread(system).getAccount_name());
    }
}
