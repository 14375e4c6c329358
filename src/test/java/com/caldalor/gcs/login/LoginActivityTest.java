/*
 * Tests fund-account login against the stub servers, starting each test only after the automatic
 * login reports a logged-in state. loginWith builds a fresh login screen, enters account and
 * password and taps login without waiting. A wrong password must show the server's error text and
 * keep the screen open. The right one must finish with RESULT_OK and set the logging-in user's
 * account and suid. Afterwards a non-visitor login must be reported.
 */
package com.caldalor.gcs.login;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.widget.AnimatedHintEditText;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Fund-account login on the login screen (300100 counter login, then 720002 CIF login). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        // Runs the automatic login and waits for it, so each test starts from a logged-in state.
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

    /**
     * Each call builds a new screen, so the second attempt does not reuse the first screen's
     * fields or error text; the caller waits for the outcome.
     */
    private Activity loginWith(String account, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        Activity activity = controller.get();
        // Runs pending startup work so the input views are ready before text is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((AnimatedHintEditText) activity.findViewById(R.id.login_account_input)).getRawEditText().setText(account);
        ((AnimatedHintEditText) activity.findViewById(R.id.login_password_input)).getRawEditText().setText(password);
        // Real time is let pass before the tap, since taps closer than 500 ms are dropped.
        SystemClock.sleep(600); // taps closer than 500 ms are ignored
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndTheRightOneLogsIn() throws Exception {
        final Activity wrong = loginWith("10001234", "000000");
        final TextView error = (TextView) wrong.findViewById(R.id.error_msg);
        idleUntil(new Condition() {
            public boolean holds() {
                return error.getText().length() > 0;
            }
        });
        assertEquals("账号或密码错误", error.getText().toString());
        assertFalse(wrong.isFinishing());

        final Activity activity = loginWith("10001234", "123456");
        // The login is done once the logging-in user's account changes to the entered one; then
        // finishing and the result are checked.
        idleUntil(new Condition() {
            public boolean holds() {
                return "10001234".equals(UserManager.getInstance().getLoggingInUserInfo().account);
            }
        });
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // suid comes from the stub server's login response for this account.
        assertEquals("880001", UserManager.getInstance().getLoggingInUserInfo().suid);
        assertTrue(LoginHelper.isNonVisitorLoggedIn());
    }
}
