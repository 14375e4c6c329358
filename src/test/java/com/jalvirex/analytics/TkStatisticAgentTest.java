package com.jalvirex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.caldalor.gcs.me.aboutus.AboutUsActivity;
import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.analytics.config.remote.SubscribedEventManger;
import com.jalvirex.analytics.policy.ReportPolicyManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** J68: the app signs in to the collector as a visitor, loads its subscriptions, and uploads a tracked event. */
@RunWith(RobolectricTestRunner.class)
public class TkStatisticAgentTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start();
    }

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    private static JSONObject uploaded(String controllerId) throws Exception {
        for (JSONObject event : StubServers.start().analyticsEvents()) {
            if (controllerId.equals(event.optString("controller_id"))) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void trackedClickIsUploadedWhenTheAppGoesToTheBackground() throws Exception {
        // An earlier test's Application may still hold the analytics singletons: start them on this one.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        EventManager.getInstance(app).release();
        EventManager.count = 0;
        TkStatisticAgent.init(app);
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        long end = System.currentTimeMillis() + 10000;
        while ((SubscribedEventManger.getInstance().getSubscribeEventBean("100540") == null
                || "-1".equals(TkStatisticAgent.getSuid())) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNotNull(SubscribedEventManger.getInstance().getSubscribeEventBean("100540"));
        assertTrue(TkStatisticAgent.getSuid(), TkStatisticAgent.getSuid().matches("7\\d{5}"));

        HashMap<String, String> attrs = new HashMap<String, String>();
        attrs.put("stock_code", "600000");
        TkStatisticAgent.onEvent("100540", "2", "10201", attrs);
        TkStatisticAgent.onEvent("999999", "2", "10201", null);
        end = System.currentTimeMillis() + 10000;
        while (uploaded("100540") == null && System.currentTimeMillis() < end) {
            // as MainActivity does on leaving; an upload still in flight makes this one wait for the next
            ReportPolicyManager.getInstance().getReportPolicy().onBackground();
            Thread.sleep(300);
        }
        JSONObject event = uploaded("100540");
        assertNotNull(event);
        assertEquals("10201", event.optString("action_id"));
        assertEquals(TkStatisticAgent.getSuid(), event.optString("suid"));
        assertTrue(event.toString(), event.toString().contains("600000"));
        assertEquals(null, uploaded("999999"));
    }
}
