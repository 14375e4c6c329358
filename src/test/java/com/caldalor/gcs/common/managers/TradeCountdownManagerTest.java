/*
 * Before each test the stub servers start, the countdown singleton is released, and auto-login
 * runs. Then a fund login for account 10001234 goes through LoginPresenter, and setup waits until
 * the finish callback ran and the logging-in user holds that account. The first test reads the
 * scheduled alarm and checks it fires in 29 to 30 minutes at
 * TradeCountdownFinishBroadcastReceiver. It then delivers the alarm's action by hand and expects
 * one offline event, cleared trade user info, and a login that is still non-visitor. The second
 * test logs out and expects user type "4" with the trade info cleared.
 */
package com.caldalor.gcs.common.managers;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.listeners.OnFinishListener;
import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.thinkive.framework.storage.StorageManager;
import com.caldalor.gcs.common.broadcastreceivers.TradeCountdownFinishBroadcastReceiver;
import com.caldalor.gcs.common.events.TradeGetOfflineEvent;
import com.caldalor.gcs.gcsfoudation.entities.implementations.FundAccountType;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.login.LoginHelper;
import com.caldalor.gcs.login.LoginPresenter;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/** The 30-minute trade timeout after a fund login, and logout back to a visitor (720004). */
@RunWith(RobolectricTestRunner.class)
public class TradeCountdownManagerTest {

    /**
     * A one-element array lets the anonymous listener, which can only capture effectively final
     * variables, set the flag that the wait reads.
     */
    private final boolean[] counterLoggedIn = new boolean[1];

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        TradeCountdownManager.getInstance().release(); // a singleton made in an earlier test holds that test's AlarmManager
        LoginHelper.autoLogin(RuntimeEnvironment.getApplication());
        // Auto-login completes asynchronously, so the fund login only starts once a basic session
        // exists.
        idleUntil(new Condition() {
            public boolean holds() {
                return LoginHelper.isLoggedIn();
            }
        });
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication());
        // A null view is attached, so the presenter runs without a screen.
        presenter.attachView(null);
        presenter.fundLogin("10001234", "123456", FundAccountType.COMMON_TRADE, null, null, new OnFinishListener() {
            public void onFinish() {
                counterLoggedIn[0] = true;
            }

            public void onFailure(@NonNull String message, @NonNull Throwable throwable) {
            }

            public void onCancel() {
            }
        }, null);
        idleUntil(new Condition() {
            public boolean holds() {
                // This waits for both the callback and the user manager reporting the new account,
                // so the test body sees both.
                return counterLoggedIn[0] && "10001234".equals(UserManager.getInstance().getLoggingInUserInfo().account);
            }
        });
        assertTrue(counterLoggedIn[0]);
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void tradeLoginTimesOutAfterThirtyMinutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(TextUtils.isEmpty(StorageManager.getInstance().getMemoryEncryData("sso.user_info_1A")));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // Integer division truncates, so a trigger 29.9 minutes ahead gives 29 and exactly 30
        // minutes gives 30. The range allows for the time spent in setup.
        long inMinutes = (alarm.triggerAtTime - System.currentTimeMillis()) / 60000;
        assertTrue("alarm in " + inMinutes + " min", inMinutes >= 29 && inMinutes <= 30);
        // The pending intent's saved intent is what the alarm would broadcast, and its component
        // names the receiver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        ComponentName receiver = new ComponentName(app, TradeCountdownFinishBroadcastReceiver.class);
        assertEquals(receiver, fired.getComponent());
        // Resolving the receiver through the package manager shows that it is declared in the
        // manifest, not just present as a class.
        assertEquals(receiver.getClassName(), app.getPackageManager().getReceiverInfo(receiver, 0).name);

        final List<TradeGetOfflineEvent> offline = new ArrayList<>();
        // The test subscribes before broadcasting, so the event the receiver raises is captured.
        RxBus.getDefault().toObserverable(TradeGetOfflineEvent.class).subscribe(new Action1<TradeGetOfflineEvent>() {
            public void call(TradeGetOfflineEvent event) {
                offline.add(event);
            }
        });
        // Robolectric does not deliver to manifest receivers: register the declared one for the alarm's intent.
        app.registerReceiver(new TradeCountdownFinishBroadcastReceiver(), new IntentFilter(fired.getAction()));
        // A fresh intent carrying only the alarm's action matches the filter registered just
        // above.
        app.sendBroadcast(new Intent(fired.getAction()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, offline.size());
        assertTrue(TextUtils.isEmpty(StorageManager.getInstance().getMemoryEncryData("sso.user_info_1A")));
        assertTrue(LoginHelper.isNonVisitorLoggedIn()); // only the trade session ends
    }

    @Test
    public void logoutReturnsToAVisitor() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final UserInfoBean[] after = new UserInfoBean[1];
        LoginHelper.logout(activity, new OnGetDataListener<UserInfoBean>() {
            public void onGetData(@Nullable UserInfoBean data) {
                after[0] = data;
            }

            public void onFailure(@NonNull String errorMsg, @NonNull Throwable throwable) {
            }

            public void onCancel() {
            }
        });
        // Logout answers asynchronously, so the main looper is idled until the callback has stored
        // the resulting user.
        idleUntil(new Condition() {
            public boolean holds() {
                return after[0] != null;
            }
        });
        // The user handed to the callback after logout must carry type "4", and no trade user info
        // may remain in memory.
        assertEquals("4", after[0].userType);
        assertFalse(LoginHelper.isNonVisitorLoggedIn());
        assertTrue(TextUtils.isEmpty(StorageManager.getInstance().getMemoryEncryData("sso.user_info_1A")));
    }
}
