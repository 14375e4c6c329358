/*
 * Feeds ReceiverService hand-built push messages and checks how each one is shown. A message
 * appears either as an alert pop-up, added to the running activity as a fragment tagged
 * PushMsgDlg, or as a status-bar notification. push builds the message JSON with a creation time
 * set back by a chosen age. receive hands the message to the service and polls for the pop-up.
 */
package com.caldalor.gcs.msgcenter.push.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.me.aboutus.AboutUsActivity;
import com.caldalor.gcs.stubservers.StubServers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A pushed message shows a pop-up over the running app (alerts) or a status-bar notification. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverServiceTest {

    /**
     * The running FragmentActivity whose fragment manager receives the pop-up.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    private static String push(int msgType, long ageMillis, String message) throws Exception {
        // Locale.US keeps the digits and separators ASCII. The pattern fixes the positions used
        // below: characters 0 to 10 are the date and 11 onward the clock time.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - ageMillis));
        JSONObject data = new JSONObject().put("message", message).put("time", time).put("stockCode", "600000")
                .put("stockName", "浦发银行").put("stockMarket", "SH").put("stockType", "9");
        // data is nested as a string, and topic_id repeats the type as text.
        return new JSONObject().put("msg_type", msgType).put("create_time", time.substring(11))
                .put("create_date", time.substring(0, 10)).put("msg_pos", "0").put("if_notice", "1")
                .put("topic_id", String.valueOf(msgType)).put("data", data.toString()).toString();
    }

    private Fragment receive(String content) throws Exception {
        ReceiverService service = Robolectric.buildService(ReceiverService.class).create().get();
        service.onHandleIntent(new Intent().putExtra("suid", "700001").putExtra("content", content));
        // Waits up to five seconds for the pop-up and returns null if none appears, so a null
        // result always costs the full wait.
        long end = System.currentTimeMillis() + 5000;
        Fragment dialog = null;
        while (dialog == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = activity.getSupportFragmentManager().findFragmentByTag("PushMsgDlg");
            Thread.sleep(50);
        }
        return dialog;
    }

    @Test
    public void liveAlertPopsUpAndStaleAlertDoesNot() throws Exception {
        // A type-16 alert five seconds old pops up showing the type label, the stock name with its
        // code in brackets, and the message.
        Fragment dialog = receive(push(16, 5000, "浦发银行 涨幅超过5%"));
        assertNotNull(dialog);
        assertEquals("行情预警", ((TextView) dialog.getView().findViewById(R.id.msg_type)).getText().toString());
        assertEquals("浦发银行 (600000)", ((TextView) dialog.getView().findViewById(R.id.msg_title)).getText().toString());
        assertEquals("浦发银行 涨幅超过5%", ((TextView) dialog.getView().findViewById(R.id.msgBreviary)).getText().toString());

        // commitNow removes the first pop-up at once, so the next lookup by tag cannot find it
        // again.
        activity.getSupportFragmentManager().beginTransaction().remove(dialog).commitNow();
        // The same alert two minutes old gets no pop-up, which puts the age limit somewhere
        // between five and 120 seconds.
        assertNull(receive(push(16, 120000, "过期预警")));
    }

    @Test
    public void systemMessageBecomesANotification() throws Exception {
        // A type-1 message never pops up. It is posted instead, with the message as the
        // notification's content text.
        assertNull(receive(push(1, 0, "系统将于周六升级")));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        boolean shown = false;
        for (android.app.Notification n : shadowOf(manager).getAllNotifications()) {
            shown |= "系统将于周六升级".equals(String.valueOf(shadowOf(n).getContentText()));
        }
        assertTrue(shown);
    }
}
