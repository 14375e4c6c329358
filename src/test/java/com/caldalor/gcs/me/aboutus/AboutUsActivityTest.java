package com.caldalor.gcs.me.aboutus;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.login.LoginHelper;
import com.caldalor.gcs.me.systemmanagement.deprecated.FeedbackActivity;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** About shows the installed version and leads to the disclaimer and the feedback form (720020). */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        LoginHelper.autoLogin(RuntimeEnvironment.getApplication());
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

    private static Intent tap(Activity activity, int id) throws InterruptedException {
        SystemClock.sleep(1000); // taps closer together are ignored, by the clock ...
        Thread.sleep(1000); // ... or by wall time
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheVersionAndSendsFeedback() throws Exception {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(versionName, ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals(DisclaimerActivity.class.getName(), tap(about, R.id.ll_disclaimer).getComponent().getClassName());

        Intent feedback = tap(about, R.id.ll_feed_back);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        final Activity form = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        ((EditText) form.findViewById(R.id.et_fragment_new_usercenter_feedback_content)).setText("行情刷新太慢");
        ((EditText) form.findViewById(R.id.et_fragment_new_usercenter_feedback_phone)).setText("1380000");
        tap(form, R.id.logout_button);
        assertEquals(form.getString(R.string.user_center_feedback_phonenum_error), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.et_fragment_new_usercenter_feedback_phone)).setText("13800000000");
        tap(form, R.id.logout_button);
        idleUntil(new Condition() {
            public boolean holds() {
                return form.isFinishing();
            }
        });
        assertEquals(form.getString(R.string.user_center_feedback_success), ShadowToast.getTextOfLatestToast());
    }
}
