package com.caldalor.gcs.me.personalinfo;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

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

/** The profile page shows the 720019 profile; the nickname is changed through 720018; hotline dials. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        LoginHelperTest.logInLastAccountUser();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    private static void tapPause() throws InterruptedException {
        SystemClock.sleep(1000); // taps closer together are ignored, by the clock ...
        Thread.sleep(1000); // ... or by wall time
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileChangesTheNicknameAndDialsTheHotline() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(new Intent().putExtra("new_intent_purpose", 2).putExtra("index", 4)); // the Me tab loads the profile (720019)
        idleUntil(new Condition() {
            public boolean holds() {
                return UserManager.getInstance().getLoggingInUserInfo().hasExtraInfo;
            }
        });
        SystemClock.sleep(1000); // taps closer together are ignored
        main.get().findViewById(R.id.user_brief_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), open.getComponent().getClassName());
        final Activity info = Robolectric.buildActivity(PersonalInfoActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("测试用户", text(info, R.id.personal_info_nick_name));
        assertEquals("李经理", text(info, R.id.personal_info_my_customer_manager_name));

        tapPause();
        info.findViewById(R.id.personal_info_unified_national_customer_service_hotline_holder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95000", dial.getDataString());

        tapPause();
        info.findViewById(R.id.personal_info_nick_name_holder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent change = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ChangeNickNameActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("测试用户", change.getStringExtra("name"));

        final Activity nick = Robolectric.buildActivity(ChangeNickNameActivity.class, change).setup().get();
        ((EditText) nick.findViewById(R.id.mcet_fragment_new_usercenter_change_nickname)).setText("新昵称");
        tapPause();
        nick.findViewById(R.id.logout_button).performClick();
        idleUntil(new Condition() {
            public boolean holds() {
                return nick.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());

        shadowOf(info).receiveResult(change, Activity.RESULT_OK, null);
        idleUntil(new Condition() {
            public boolean holds() {
                return "新昵称".equals(text(info, R.id.personal_info_nick_name));
            }
        });
        assertEquals("新昵称", text(info, R.id.personal_info_nick_name));
    }
}
