/*
 * Robolectric tests of the "home" module's answers to module messages. send builds a message
 * addressed to "home" and sends it through the ModuleManager singleton. It then drains the main
 * looper and returns the first activity intent started in response, or null. setUp empties the
 * shared running-activities stack first.
 */
package com.caldalor.gcs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.android.thinkive.framework.module.ModuleManager;
import com.caldalor.gcs.common.activities.H5Activity;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.msgcenter.push.services.PushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Module messages to "home" open an H5 page (401), a main tab (601) and the push service (909). */
@RunWith(RobolectricTestRunner.class)
public class HomeModuleTest {

    @Before
    public void setUp() {
        // activities of earlier tests in this JVM are still on the static stack
        for (Activity old : RunningActivitiesStack.getInstance().getActivitiesStackCopy()) {
            // Removes each activity while walking a copy of the stack, not the stack itself.
            RunningActivitiesStack.getInstance().remove(old);
        }
    }

    private static Intent send(String msgNo, String param) {
        ModuleMessage msg = new ModuleMessage();
        msg.setMsgNo(msgNo);
        // Each message is sent with action 4, from module "test".
        msg.setAction(4);
        msg.setFromModule("test");
        msg.setToModule("home");
        msg.setParam(param);
        ModuleManager.getInstance().sendModuleMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest activity intent not yet read; null if nothing was started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the module registry outlives the application between tests, so "home" may hold more than one module
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return started;
    }

    @Test
    public void messagesOpenAnH5PageOrAMainTab() {
        // has_actionbar 0 arrives as boolean false. Since the check defaults to true, a false
        // result proves the extra was set.
        Intent h5 = send("401", "{\"url\":\"www/m_tf/edu.html\",\"title\":\"投资者教育\",\"has_actionbar\":0}");
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("www/m_tf/edu.html", h5.getStringExtra("url"));
        assertEquals("投资者教育", h5.getStringExtra("title"));
        assertEquals(false, h5.getBooleanExtra("has_actionbar", true));
        // Checks only the new-task bit; other flags may also be set.
        assertTrue((h5.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A 401 message without a url starts nothing.
        assertNull(send("401", "{\"title\":\"no url\"}"));

        // The index is sent as the string "3" and arrives as int extra 3. new_intent_purpose 2 is
        // the value MainActivityTabsTest uses to switch tabs.
        Intent tab = send("601", "{\"index\":\"3\"}");
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(2, tab.getIntExtra("new_intent_purpose", 0));
        assertEquals(3, tab.getIntExtra("index", -1));
    }

    @Test
    public void pushMessageStartsThePushServiceForTheUser() {
        // The push service takes the suid of the user logging in, so it is set directly before
        // message 909.
        UserManager.getInstance().getLoggingInUserInfo().suid = "880001";
        send("909", null);
        // Started services are queued apart from activities, so this intent is read from its own
        // queue.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushService.class.getName(), service.getComponent().getClassName());
        assertEquals("880001", service.getStringExtra("suid"));
    }
}
