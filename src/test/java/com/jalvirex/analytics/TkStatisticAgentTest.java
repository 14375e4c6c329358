package com.jalvirex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.thinkive.framework.utils.EncryptUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.me.aboutus.AboutUsActivity;
import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.analytics.config.remote.RemoteConfigManager;
import com.jalvirex.analytics.config.remote.SubscribeEventBean;
import com.jalvirex.analytics.config.remote.SubscribedEventManger;
import com.jalvirex.analytics.policy.ReportPolicyManager;
import com.jalvirex.analytics.utils.CacheUtils;
import com.jalvirex.analytics.utils.ViewCaptureUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/** The app signs in to the collector as a visitor, loads its subscriptions, and uploads a tracked event. */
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

    /** Starts the analytics on this test's Application and waits for the visitor id and the subscriptions. */
    private static AboutUsActivity startAnalytics() throws Exception {
        // An earlier test's Application may still hold the analytics singletons: start them on this one.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        EventManager.getInstance(app).release();
        EventManager.count = 0;
        // init loads the subscriptions on its own thread (from the cache, else the collector): emptied
        // here, the wait below sees that load and not an earlier one
        SubscribedEventManger.getInstance().setSubscribeEventBeanArrayList(new ArrayList<SubscribeEventBean>());
        TkStatisticAgent.init(app);
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while ((SubscribedEventManger.getInstance().getSubscribeEventBean("100540") == null
                || "-1".equals(TkStatisticAgent.getSuid())) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNotNull(SubscribedEventManger.getInstance().getSubscribeEventBean("100540"));
        assertTrue(TkStatisticAgent.getSuid(), TkStatisticAgent.getSuid().matches("7\\d{5}"));
        return activity;
    }

    /** Goes to the background, as MainActivity does on leaving, until the collector has the event. */
    private static JSONObject uploadedOnBackground(String controllerId) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (uploaded(controllerId) == null && System.currentTimeMillis() < end) {
            // an upload still in flight makes this one wait for the next
            ReportPolicyManager.getInstance().getReportPolicy().onBackground();
            Thread.sleep(300);
        }
        return uploaded(controllerId);
    }

    @Test
    public void trackedClickIsUploadedWhenTheAppGoesToTheBackground() throws Exception {
        startAnalytics();

        HashMap<String, String> attrs = new HashMap<String, String>();
        attrs.put("stock_code", "600000");
        TkStatisticAgent.onEvent("100540", "2", "10201", attrs);
        TkStatisticAgent.onEvent("999999", "2", "10201", null);
        JSONObject event = uploadedOnBackground("100540");
        assertNotNull(event);
        assertEquals("10201", event.optString("action_id"));
        assertEquals(TkStatisticAgent.getSuid(), event.optString("suid"));
        assertTrue(event.toString(), event.toString().contains("600000"));
        assertEquals(null, uploaded("999999"));
    }

    @Test
    public void clickOnATaggedTextViewIsCapturedThroughTheWovenAspect() throws Exception {
        AboutUsActivity activity = startAnalytics();
        View button = activity.findViewById(R.id.logout_button);
        // the tagging tool's subscription: the view's path on this page, as the aspect hashes it
        String xPath = EncryptUtil.encryptToMD5(ViewCaptureUtil.getViewPath(button));
        String xml = "<Config><Object Name=\"108092\">"
                + "<Property Name=\"class_path\" value=\"" + AboutUsActivity.class.getCanonicalName() + "\"/>"
                + "<Property Name=\"xpath\" value=\"" + xPath + "\"/>"
                + "<Property Name=\"parent_object_id\" value=\"108090\"/><Property Name=\"route\" value=\"\"/>"
                + "<Property Name=\"level\" value=\"2\"/></Object></Config>";
        SubscribedEventManger.getInstance().parseContent(new JSONObject().put("results",
                new JSONArray().put(new JSONObject().put("conf_xml", xml))).toString());

        // the nav bar's own listener (AbsNavBarController.onClick) is what the aspect was woven into
        button.performClick();
        JSONObject event = uploadedOnBackground("108092");
        assertNotNull(event);
        assertEquals("108090", event.optString("menu_id"));
    }

    @Test
    public void eventsAfterAClientSignsOutToAVisitorCarryNoClientId() throws Exception {
        startAnalytics();
        // as LoginPresenter passes a fund account's login, then the visitor's after logout
        HashMap<String, String> client = new HashMap<String, String>();
        client.put("user_type", "1");
        client.put("client_id", "10001234");
        TkStatisticAgent.setUserInfo(client);
        HashMap<String, String> visitor = new HashMap<String, String>();
        visitor.put("user_type", "4");
        TkStatisticAgent.setUserInfo(visitor);

        TkStatisticAgent.onEvent("100541", "2", "10202", null);
        JSONObject event = uploadedOnBackground("100541");
        assertNotNull(event);
        assertEquals("", event.optString("client_id"));
    }

    @Test
    public void uploadPolicyFetchedFromTheCollectorAppliesAtOnce() throws Exception {
        startAnalytics();
        for (int fetch = 0; fetch < 2; fetch++) {
            ReportPolicyManager.setThresholdCount(3);
            long end = System.currentTimeMillis() + 10000;
            while (ReportPolicyManager.sThresholdCount != 10 && System.currentTimeMillis() < end) {
                RemoteConfigManager.getInstance().getPolicyConfig(); // send_num 10 in app_uploading.xml
                Thread.sleep(100);
            }
            assertEquals(10, ReportPolicyManager.sThresholdCount);
        }
        // each fetch replaces the cached policy's six properties
        assertEquals(6, ((java.util.List<?>) CacheUtils.getInstance().getSerializable("policy_config")).size());
    }
}
