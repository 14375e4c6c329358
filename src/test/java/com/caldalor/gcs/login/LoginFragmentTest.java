/*
 * Robolectric tests of the login screen's third-party buttons, its "no login needed" start and a
 * failed QQ profile step. Each test runs against the stub servers, which are started before it and
 * stopped after it. Each builds LoginActivity and drains the main looper before acting. Outcomes
 * are read from the toast, the error text view, the activity's finishing state, or a
 * ThirdPartyLoginResultEvent posted on the RxBus.
 */
package com.caldalor.gcs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.events.ThirdPartyLoginResultEvent;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.caldalor.gcs.stubservers.StubServers;
import com.tencent.tauth.IUiListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

/** WeChat / QQ login buttons. Neither app is on this machine; the QQ SDK stand-in reports it. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void thirdPartyLoginReportsTheMissingAppOrTheSdksError() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the work queued on the main looper during setup, so the buttons are wired before
        // they are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        // Under Robolectric this moves the fake clock rather than blocking, so 600 ms is past the
        // 500 ms gap and the click is not dropped as a repeat.
        SystemClock.sleep(600); // taps closer than 500 ms are ignored
        activity.findViewById(R.id.wechat_login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast uses a custom view, so its text is read from the toast_message view inside it
        // rather than from the toast's plain text.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals("您未安裝微信", toast.getText().toString());

        // Registering the QQ package with the shadow package manager lets the QQ button get past
        // the install check. The message then comes from the SDK's error and is shown in
        // error_msg, not in a toast.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        // A second wait, because this click comes after the WeChat click.
        SystemClock.sleep(600);
        activity.findViewById(R.id.qq_login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView error = (TextView) activity.findViewById(R.id.error_msg);
        assertEquals("QQ is not installed", error.getText().toString());
        // The error is shown in place, and the screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginTypeNeedingNoLoginClosesTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // With login type "0", no login is needed.
        intent.putExtra("login_type", "0");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen finishes itself during setup, before any user action.
        assertTrue(controller.get().isFinishing());
        // Drives the finished activity through the rest of its lifecycle, so it is torn down.
        controller.pause().stop().destroy();
    }

    @Test
    public void qqUnionIdRequestThatFailsReportsTheLoginFailed() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch failed = new CountDownLatch(1);
        // The subscription is made before the listener is fired, so the event cannot be missed.
        // Only a failed result counts the latch down.
        Subscription subscription = RxBus.getDefault().toObserverable(ThirdPartyLoginResultEvent.class)
                .subscribe(event -> { if (!event.isSuccess()) failed.countDown(); });
        // UserInfoListener is a non-static inner class, so its constructor takes the enclosing
        // LoginFragment first and the token string second.
        Constructor<?> userInfoListener = Class.forName(LoginFragment.class.getName() + "$UserInfoListener")
                .getDeclaredConstructor(LoginFragment.class, String.class);
        userInfoListener.setAccessible(true);
        LoginFragment fragment = (LoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // No network here, so the union id request fails.
        ((IUiListener) userInfoListener.newInstance(fragment, "token")).onComplete(new JSONObject());
        // Waits up to 20 seconds for the failure event; false means it never arrived.
        assertTrue(failed.await(20, TimeUnit.SECONDS));
        // Ends the subscription, so later events on the bus no longer reach this latch.
        subscription.unsubscribe();
    }
}
