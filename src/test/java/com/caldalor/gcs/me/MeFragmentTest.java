package com.caldalor.gcs.me;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.caldalor.gcs.R;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.login.LoginHelperTest;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Me tab shows the logged-in user and the assets the trade H5 reports through module msg 506. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndTheReportedAssetsWhichCanBeHidden() throws Exception {
        LoginHelperTest.logInLastAccountUser();
        idleUntil(new Condition() {
            public boolean holds() {
                return "测试用户".equals(UserManager.getInstance().getLoggingInUserInfo().nickName);
            }
        });

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(new Intent().putExtra("new_intent_purpose", 2).putExtra("index", 4)); // tab 4, "me"
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        MeFragment me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                me = (MeFragment) f;
            }
        }
        assertNotNull(me);
        final View root = me.getView();
        idleUntil(new Condition() {
            public boolean holds() {
                return "测试用户".equals(text(root, R.id.user_name));
            }
        });
        assertEquals("测试用户", text(root, R.id.user_name));
        assertEquals(main.getString(R.string.me_placeholder), text(root, R.id.total_assets));

        ModuleMessage msg = new ModuleMessage();
        msg.setFromModule("trade");
        msg.setToModule("me");
        msg.setMsgNo("506");
        msg.setParam("{\"param\":[{\"money_type\":\"0\",\"assert_val\":\"12345.67\"},"
                + "{\"money_type\":\"2\",\"assert_val\":\"800.00\"}]}");
        ModuleManager.getInstance().sendModuleMessage(msg);
        idleUntil(new Condition() {
            public boolean holds() {
                return "12345.67".equals(text(root, R.id.total_assets));
            }
        });
        assertEquals("12345.67", text(root, R.id.total_assets));
        assertEquals("12345.67", text(root, R.id.rmb_assets));
        assertEquals("800.00", text(root, R.id.hk_dollar_assets));
        assertEquals(main.getString(R.string.me_placeholder), text(root, R.id.dollar_assets));

        SystemClock.sleep(600); // taps closer than 500 ms are ignored
        root.findViewById(R.id.assets_showing_switcher).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets butterknife accept the next tap
        assertEquals(main.getString(R.string.me_assets_hidden), text(root, R.id.total_assets));
    }
}
