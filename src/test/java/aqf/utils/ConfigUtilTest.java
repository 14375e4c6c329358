/*
 * Runs the early-warning path end to end against the stub servers. It logs in automatically and
 * waits for the push connection. It starts PushService, puts the main activity on top of the task
 * list, and registers EarlyWarnReceiver for the push SDK's broadcast action. It then submits a
 * price-rise alert at the displayed price and checks the single notification it produces. Next it
 * starts ReceiverService for the logged-in suid and waits for one unread type-16 message. Finally
 * it checks that the alert's row in the warn list opens the stock details.
 */
package aqf.utils;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.login.LoginHelper;
import com.caldalor.gcs.msgcenter.MsgWarnListActivity;
import com.caldalor.gcs.msgcenter.dao.MsgDbOperator;
import com.caldalor.gcs.msgcenter.push.services.PushService;
import com.caldalor.gcs.msgcenter.push.services.ReceiverService;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EarlyWarnActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.receivers.EarlyWarnReceiver;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.push.TKPushConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The warn push that the login starts subscribes the user's early-warning topic (EarlyWarnReceiverTest
 * holds the receiver alone), so an alert set on a stock that its price meets comes back as a
 * notification naming the stock; it is also a row of the alert list, with the price and the change.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void alertSetOnAStockComesBackAsANotificationAndAListRow() throws Exception {
        LoginHelper.autoLogin(RuntimeEnvironment.getApplication()); // its 903 starts the warn push (ActiveReceiver)
        // Both the login and the push connection must be up before the subscription and the
        // service can work.
        idleUntil(new Condition() {
            public boolean holds() {
                return LoginHelper.isLoggedIn() && TKPushConnection.getDefault().isConnected();
            }
        });
        Thread.sleep(1000); // the topic subscription follows the connect
        // create() runs only onCreate of the service.
        Robolectric.buildService(PushService.class).create(); // as after the login (MainActivity)
        // the app in front, and the receiver the manifest declares for the SDK's action (this host registers none itself)
        Application app = RuntimeEnvironment.getApplication();
        // A single running task with the main screen as its base makes the app look as if it is in
        // front to code that reads the activity manager's task list.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.baseActivity = new ComponentName(app, "com.caldalor.gcs.main.activities.MainActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        app.registerReceiver(new EarlyWarnReceiver(), new IntentFilter(TKPush.getInstance().getNewMessageBroadcastAction()));

        // an alert at the current price, which the price therefore meets
        final EarlyWarnActivity form = Robolectric.buildActivity(EarlyWarnActivity.class, new Intent(app, EarlyWarnActivity.class)
                .putExtra("stockName", "浦发银行").putExtra("stockCode", "600000").putExtra("stockMarket", "SH")
                .putExtra("type", "0")).setup().get();
        // The rise threshold is copied from the shown price, so the form must have filled it
        // first.
        idleUntil(new Condition() {
            public boolean holds() {
                return ((TextView) form.findViewById(R.id.tv_now_price)).getText().length() > 0;
            }
        });
        ((EditText) form.findViewById(R.id.et_price_rise)).setText(((TextView) form.findViewById(R.id.tv_now_price)).getText());
        ((CompoundButton) form.findViewById(R.id.tog_price_rise)).setChecked(true);
        // Submitting with the switch on and a threshold equal to the price means the price meets
        // the alert straight away.
        form.findViewById(R.id.tv_submit).performClick();

        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(new Condition() {
            public boolean holds() {
                return shadowOf(manager).size() > 0;
            }
        });
        // Exactly one notification is expected, so a duplicate notification also fails.
        assertEquals(1, shadowOf(manager).size());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("GCS提醒", shadowOf(n).getContentTitle().toString());
        // Only the start of the text is fixed; the rest varies with the price.
        assertTrue(shadowOf(n).getContentText().toString(), shadowOf(n).getContentText().toString().startsWith("浦发银行(600000) 触发预警"));
        // The shadow returns the Intent saved in the notification's PendingIntent.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(StockDetailsFragmentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("600000", open.getStringExtra("stockCode"));

        // the alert is also one of the user's messages (fn 680009): a row of the alert list, which opens the stock
        final String suid = UserManager.getInstance().getLoggingInUserInfo().suid;
        // startCommand(0, 1) delivers the intent carrying suid with flags 0 and start id 1.
        Robolectric.buildService(ReceiverService.class, new Intent(app, ReceiverService.class).putExtra("suid", suid))
                .create().startCommand(0, 1);
        final long[] stored = {0};
        idleUntil(new Condition() {
            public boolean holds() {
                // The count is read on the database thread and written to the array, so holds may
                // see the value from an earlier poll. The wait ends once a completed read has
                // given 1.
                MsgDbOperator.getInstance().runOnDBThread(new Runnable() {
                    public void run() {
                        stored[0] = MsgDbOperator.getInstance().getUnReadMsgNumByType(suid, 16);
                    }
                });
                return stored[0] == 1;
            }
        });
        // account_id 16 selects the same message type that was counted above.
        MsgWarnListActivity list = Robolectric.buildActivity(MsgWarnListActivity.class,
                new Intent().putExtra("account_id", 16)).setup().get();
        final ListView rows = (ListView) list.findViewById(android.R.id.list);
        idleUntil(new Condition() {
            public boolean holds() {
                return rows.getCount() == 2; // the day, then the alert
            }
        });
        // getView builds row 1, the alert row, fresh from the adapter.
        String detail = ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tx_warn_content)).getText().toString();
        // The numbers are matched by pattern, so the check does not depend on the live price, the
        // sign of the change or the alert price.
        assertTrue(detail, detail.matches("最新价 [0-9.]+，[涨跌]幅 [-+]?[0-9.]+%，上涨突破您设置的预警价[0-9.]+元。"));
        // Position 1 and id 1 click the alert row, not the day header.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        // The shadow gives the Intent the list started in response to the click.
        Intent stock = shadowOf(list).getNextStartedActivity();
        assertEquals(StockDetailsFragmentActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals("600000", stock.getStringExtra("stockCode"));
    }
}
