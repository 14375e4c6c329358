/*
 * Tests phone activation against the stub servers. sendCode opens the screen, enters the phone
 * number, taps send and waits until the send button is disabled. A wrong code must show the
 * server's error text and leave the screen open. The right code must finish the screen with
 * RESULT_OK and store the phone number under login_PhoneNum. A separate test recreates the screen
 * and checks that exactly one fragment is in the form container and that back finishes the screen.
 */
package com.caldalor.gcs.login;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.android.thinkive.framework.storage.StorageManager;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.widget.AnimatedHintEditText;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Phone activation, 521098 sends the SMS code and 521099 checks it. */
@RunWith(RobolectricTestRunner.class)
public class ActivateActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * Writes into the raw EditText inside the animated hint widget.
     */
    private static void type(Activity activity, int id, String text) {
        ((AnimatedHintEditText) activity.findViewById(id)).getRawEditText().setText(text);
    }

    /**
     * Returns the screen with the code sent; tests that need a sent code start from here.
     */
    private Activity sendCode() throws Exception {
        final Activity activity = Robolectric.buildActivity(ActivateActivity.class).setup().get();
        type(activity, R.id.verify_phone_phone_input, "13800000000");
        SystemClock.sleep(600); // taps closer than 500 ms are ignored
        activity.findViewById(R.id.verify_phone_send_verification_code).performClick();
        final TextView send = (TextView) activity.findViewById(R.id.verify_phone_send_verification_code);
        // The button turning disabled marks the countdown started after the send request's
        // response.
        idleUntil(new Condition() {
            public boolean holds() {
                return !send.isEnabled();
            }
        });
        assertFalse("countdown started after the code was sent", send.isEnabled());
        return activity;
    }

    @Test
    public void wrongCodeShowsTheServersErrorAndTheRightOneActivatesThePhone() throws Exception {
        final Activity activity = sendCode();
        // Same screen, so the later correct attempt reuses the phone number and sent code.
        type(activity, R.id.verify_phone_verification_code_input, "999999");
        SystemClock.sleep(600); // taps closer than 500 ms are ignored
        activity.findViewById(R.id.verify_phone_submit).performClick();
        final TextView error = (TextView) activity.findViewById(R.id.verify_phone_error_info);
        // Waits until the error view has any text, then compares it with the server's message.
        idleUntil(new Condition() {
            public boolean holds() {
                return error.getText().length() > 0;
            }
        });
        assertEquals("验证码错误", error.getText().toString());
        assertFalse(activity.isFinishing());

        type(activity, R.id.verify_phone_verification_code_input, "123456");
        SystemClock.sleep(600);
        activity.findViewById(R.id.verify_phone_submit).performClick();
        // A correct code is expected to close the screen, so finishing is the wait condition.
        idleUntil(new Condition() {
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The phone number must be stored in encrypted disk storage under the key login_PhoneNum.
        assertEquals("13800000000", StorageManager.getInstance().getDiskEncryData("login_PhoneNum"));
    }

    @Test
    public void recreatedScreenHoldsOneFormAndBackStillCloses() throws Exception {
        ActivityController<ActivateActivity> controller = Robolectric.buildActivity(ActivateActivity.class).setup();
        // Recreation must not add a second form on top of the restored one; the fragment list may
        // hold null entries, hence the null check.
        controller.recreate();
        ActivateActivity activity = controller.get();
        int forms = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.fragment_container) {
                forms++;
            }
        }
        assertEquals(1, forms);
        // Back on the recreated screen must finish it instead of leaving an empty container.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
