/*
 * Drives the message centre's screens under Robolectric against the stub servers. Each test logs
 * in and pulls the server's messages into the message store through ReceiverService. It then
 * builds each screen from the intent the previous screen started. Robolectric records started
 * activities without launching them, so the test takes the intent from the shadow and builds the
 * next activity itself. Store reads go through the DB thread and are polled with idleUntil,
 * because loading, rendering and marking read all finish asynchronously.
 */
package com.caldalor.gcs.msgcenter;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.login.LoginHelper;
import com.caldalor.gcs.msgcenter.dao.MsgDbOperator;
import com.caldalor.gcs.msgcenter.push.services.ReceiverService;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Categories (public accounts, 680005) with unread counts, the system list of the stand-in's messages, and the detail (680002), which marks the message read. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        LoginHelper.autoLogin(RuntimeEnvironment.getApplication());
        // Waits for up to ten seconds until isLoggedIn turns true, so that pullMessages can read
        // the logged-in user's suid.
        idleUntil(new Condition() {
            public boolean holds() {
                return LoginHelper.isLoggedIn();
            }
        });
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /** The list rows: views tagged with their item that hold a title. */
    private static List<View> rows(View view) {
        List<View> out = new ArrayList<>();
        // A view counts as a row when it carries a tag and holds a title view. Because
        // findViewById also matches the view itself, the != view test keeps a tagged title
        // TextView from counting on its own. Recursion stops at a row, so one list item yields
        // exactly one row and its inner views are never counted twice.
        if (view.getTag() != null && view.findViewById(R.id.title) != null && view.findViewById(R.id.title) != view) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(rows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    /** The unread messages of a type, read on the message DB thread. */
    private static long unread(final String suid, final int type) throws Exception {
        // Starts at -1 as a not-yet-read marker, since a real count is never negative. The
        // one-element array lets the anonymous Runnable write the result back. If the DB thread
        // gives no answer within idleUntil's ten seconds, -1 is what comes back.
        final long[] count = {-1};
        MsgDbOperator.getInstance().runOnDBThread(new Runnable() {
            public void run() {
                count[0] = MsgDbOperator.getInstance().getUnReadMsgNumByType(suid, type);
            }
        });
        // Store methods throw off the DB thread, so the count is taken there while the main looper
        // is idled until the value arrives.
        idleUntil(new Condition() {
            public boolean holds() {
                return count[0] >= 0;
            }
        });
        return count[0];
    }

    /**
     * Pulls the stand-in's messages for the logged-in user into the store, as after the push
     * login (fn 680009), and gives the user's suid.
     */
    private static String pullMessages() throws Exception {
        final String suid = UserManager.getInstance().getLoggingInUserInfo().suid;
        // Robolectric does not run a service by itself, so the service is built and given one
        // start command carrying only the suid, like the content-less sync intent PushService
        // sends.
        Robolectric.buildService(ReceiverService.class, new Intent(RuntimeEnvironment.getApplication(), ReceiverService.class)
                .putExtra("suid", suid)).create().startCommand(0, 1);
        // The wait ends once the one unread type-1 message is stored, and both tests rely on
        // exactly that one.
        idleUntil(new Condition() {
            public boolean holds() throws Exception {
                return unread(suid, 1) == 1;
            }
        });
        return suid;
    }

    @Test
    public void leavingTheListMarksItsMessagesRead() throws Exception {
        final String suid = pullMessages();
        // Opens the list for account 1, which shows the type-1 message pulled above.
        final Activity sys = Robolectric.buildActivity(MsgSysListActivity.class, new Intent().putExtra("account_id", 1)).setup().get();
        idleUntil(new Condition() {
            public boolean holds() {
                return rows(sys.getWindow().getDecorView()).size() == 1;
            }
        });
        // Leaving the list is what marks its messages read. The count is polled because the update
        // runs on the DB thread.
        sys.onBackPressed();
        idleUntil(new Condition() {
            public boolean holds() throws Exception {
                return unread(suid, 1) == 0;
            }
        });
        // idleUntil returns quietly on timeout, so this assertion is what fails the test.
        assertEquals(0, unread(suid, 1));
    }

    @Test
    public void categoriesLeadToTheListAndTheMessagesDetail() throws Exception {
        final String suid = pullMessages();

        // The centre shows its three category rows only once the contacts and counts have loaded.
        final Activity center = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        idleUntil(new Condition() {
            public boolean holds() {
                return rows(center.getWindow().getDecorView()).size() == 3;
            }
        });
        List<View> categories = rows(center.getWindow().getDecorView());
        assertEquals(3, categories.size());
        View system = null;
        for (View row : categories) {
            // A category title joins the name, its unread count in brackets and, on a second line,
            // the latest message title, so the row is found by the name prefix.
            if (title(row).startsWith("系统公告")) {
                system = row;
            }
        }
        assertEquals("系统公告 (1)\n系统升级通知", title(system));

        system.performClick();
        // performClick only records the started intent. The test checks its target and builds that
        // activity with the same extras.
        Intent list = shadowOf(center).getNextStartedActivity();
        assertEquals(MsgSysListActivity.class.getName(), list.getComponent().getClassName());
        final Activity sys = Robolectric.buildActivity(MsgSysListActivity.class, list).setup().get();
        idleUntil(new Condition() {
            public boolean holds() {
                return rows(sys.getWindow().getDecorView()).size() == 1;
            }
        });
        View message = rows(sys.getWindow().getDecorView()).get(0);
        assertEquals("系统升级通知", title(message));

        message.performClick();
        Intent detail = shadowOf(sys).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        final Activity page = Robolectric.buildActivity(MsgDetailActivity.class, detail).setup().get();
        // The detail loads its message asynchronously, so the title stays empty until the data
        // arrives. Waiting on it keeps the date, time and content checks from reading blank views.
        final TextView pageTitle = (TextView) page.findViewById(R.id.title);
        idleUntil(new Condition() {
            public boolean holds() {
                return pageTitle.getText().length() > 0;
            }
        });
        assertEquals("系统升级通知", pageTitle.getText().toString());
        assertEquals("12-16", ((TextView) page.findViewById(R.id.date)).getText().toString());
        assertEquals("09:00", ((TextView) page.findViewById(R.id.time)).getText().toString());
        ViewGroup content = (ViewGroup) page.findViewById(R.id.content_container);
        // The body is rendered as child views of content_container, and the first one holds the
        // message text.
        assertEquals("本周六凌晨系统升级维护。", ((TextView) content.getChildAt(0)).getText().toString());
        // Opening the detail marks the message read, so the type-1 unread count drops from 1 to 0.
        idleUntil(new Condition() {
            public boolean holds() throws Exception {
                return unread(suid, 1) == 0;
            }
        });
        assertEquals(0, unread(suid, 1));
    }
}
