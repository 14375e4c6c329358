/*
 * Tests the video witness entry points, with the stub servers running. The queue test sends 60005
 * from the open-account page and builds the started ApplyWitnessActivity. It then pumps the main
 * looper in small steps until the notice says no agent is online. The other tests cover how
 * IntentTransformer splits a request string and that an empty permission result starts no screen.
 * They also cover that a 60050 message from the trade module's business page starts the TChat
 * queue with that module's ids, and that the TChat witness screen can set up its views on its own.
 */
package com.jalvirex.fxc.mobile.video.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.thinkive.framework.view.MyWebView;
import com.caldalor.gcs.common.activities.CommonH5FragmentActivity;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.trade.TradeModuleTest;
import com.jalvirex.fxc.android.message.handler.Message60003Test;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.grand.PermissionsManager;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.entity.IntentTransformer;
import com.jalvirex.fxc.mobile.video.tchat.video.queue.TChatQueueWitnessActivity;
import com.jalvirex.fxc.mobile.video.tchat.video.witness.TChatVideoWitnessActivity;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The open-account page asks for video witness (60005); the queue screen applies (501301) and shows that no agent is online. */
@RunWith(RobolectricTestRunner.class)
public class ApplyWitnessActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void witnessQueueReportsNoAgent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front here. The cancelled-permission test below leaves them ungranted, so
        // that a permission request fragment is shown instead.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MyWebView web = Message60003Test.openAccountPage();
        // Drops the activities that opening the page started, so the next started activity is the
        // one 60005 launched.
        shadowOf(app).clearNextStartedActivities();
        JSONObject reply = new JSONObject(web.onH5Message("{\"funcNo\":\"60005\",\"moduleName\":\"open\",\"orgId\":\"1001\","
                + "\"url\":\"http://127.0.0.1/servlet/json\",\"userId\":\"u10001\",\"userName\":\"张三\"}"));
        assertEquals("1", reply.getString("error_no"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ApplyWitnessActivity.class.getName(), intent.getComponent().getClassName());

        ApplyWitnessActivity activity = Robolectric.buildActivity(ApplyWitnessActivity.class, intent).setup().get();
        TextView notice = (TextView) activity.findViewById(R.id.fxc_kh_apply_video_notice);
        // A 10 s wall-clock limit bounds the wait. Each round moves the looper clock 100 ms and
        // sleeps 50 ms of real time, so replies from the stub server on other threads can arrive.
        long end = System.currentTimeMillis() + 10000;
        while (!"目前没有坐席在线".equals(notice.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the first apply goes out after 200 ms
            Thread.sleep(50);
        }
        // Checked again after the loop, so a wait that ran out of time fails here.
        assertEquals("目前没有坐席在线", notice.getText().toString());
        // With no agent online, the hold-down button shows the acknowledge label.
        assertEquals("我知道了", ((TextView) activity.findViewById(R.id.fxc_kh_two_way_hold_down)).getText().toString());
    }

    @Test
    public void applyParametersKeepPaddedAndEmptyValues() {
        IntentTransformer transformer = new IntentTransformer();
        // Values keep a trailing = and may be empty. YWI= stays YWI=, remark maps to an empty
        // string instead of being dropped, and branch_no maps to 1001.
        transformer.setRequestParam("token=YWI=&remark=&branch_no=1001");
        HashMap<String, String> parameter = transformer.createParameterMap();
        assertEquals("YWI=", parameter.get("token"));
        assertEquals("", parameter.get("remark"));
        assertEquals("1001", parameter.get("branch_no"));
    }

    @Test
    public void aCancelledPermissionRequestOpensNoWitnessScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyWebView web = Message60003Test.openAccountPage();
        // CAMERA and RECORD_AUDIO are not granted in this test, so 60005 leaves a permission
        // request fragment behind instead of starting the witness screen.
        web.onH5Message("{\"funcNo\":\"60005\",\"moduleName\":\"open\",\"orgId\":\"1001\","
                + "\"url\":\"http://127.0.0.1/servlet/json\",\"userId\":\"u10001\",\"userName\":\"张三\"}");
        // Cleared after the message, so that only a start caused by the permission result would
        // show up.
        shadowOf(app).clearNextStartedActivities();
        // an interrupted request comes back with empty arrays: a cancellation, not a grant
        ((PermissionsManager.RequestFragment) ((Activity) web.getContext()).getFragmentManager()
                .findFragmentByTag("fxc_permissions_request")).onRequestPermissionsResult(1, new String[0], new int[0]);
        // Runs anything the result posted; a null next activity means that no witness screen was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void businessHallWitnessUsesTheTChatQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The business-hall page is a CommonH5FragmentActivity on the trade module, unlike the
        // open module used by the other tests.
        Intent pageIntent = new Intent(app, CommonH5FragmentActivity.class);
        pageIntent.putExtra("module_name", "trade");
        pageIntent.putExtra("url", "www/m_tf/trade/views/biz/index.html?from=app");
        CommonH5FragmentActivity page = Robolectric.buildActivity(CommonH5FragmentActivity.class, pageIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MyWebView web = TradeModuleTest.findWebView((ViewGroup) page.getWindow().getDecorView());
        shadowOf(app).clearNextStartedActivities();
        // The parameters are nested under params in this 60050 message, which starts the queue
        // screen for the trade module.
        web.onH5Message("{\"funcNo\":\"60050\",\"moduleName\":\"trade\",\"params\":{\"userId\":\"u10001\",\"userName\":\"张三\",\"orgId\":\"1001\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TChatQueueWitnessActivity.class.getName(), intent.getComponent().getClassName());

        // the TChat queue screen itself needs the device's native tchatsdk library, so the test stops at its start
        IntentTransformer transformer = (IntentTransformer) intent.getSerializableExtra(Constant.INTENT_TRANS_PARAMS);
        // The transformer carried in the intent's extras holds the system id TFZT, business type 2
        // and the org id taken from params.
        assertEquals("TFZT", transformer.getSystemId());
        assertEquals("2", transformer.getBizType());
        assertEquals("1001", transformer.getOrgId());
        // The agent-hours hint travels as its own intent extra, with a newline after the label.
        assertEquals("坐席在线时间:\n周一到周五 9:00-16:00", intent.getStringExtra("seat_online_time_hint"));
    }

    @Test
    public void witnessScreenWithoutAnAgentSetsUpItsViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // get() without setup only constructs the activity and does not run onCreate, so the
        // layout and views are set up by hand below.
        TChatVideoWitnessActivity activity = Robolectric.buildActivity(TChatVideoWitnessActivity.class,
                new Intent(app, TChatVideoWitnessActivity.class)).get();
        // the rest of onCreate needs the device's native tchatsdk library, so the view set-up runs alone
        activity.setContentView(R.layout.fxc_kh_two_way_video);
        // findViews is private, so it is reached by reflection.
        Method findViews = TChatVideoWitnessActivity.class.getDeclaredMethod("findViews");
        findViews.setAccessible(true);
        findViews.invoke(activity);
        // With no agent, the customer id text is left empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.fxc_kh_two_way_tv_custom_id)).getText().toString());
    }
}
