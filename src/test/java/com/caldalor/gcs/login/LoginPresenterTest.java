/*
 * Robolectric test of the fund counter login, run against the stub servers. fundLogin calls
 * LoginPresenter.fundLogin with a listener that writes which callback fired into a shared buffer.
 * It then polls the main looper until something is written or 10 seconds pass. A wrong password
 * and then the right one are tried in turn. The results and the session data stored by the
 * successful login are checked afterwards.
 */
package com.caldalor.gcs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.android.jalvirex.framework.listeners.OnFinishListener;
import com.android.thinkive.framework.storage.StorageManager;
import com.caldalor.gcs.gcsfoudation.entities.implementations.FundAccountType;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fund counter login (300100): the server's success reaches onFinish, its error code the failure with its error_info. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    /**
     * Holds "finish", "cancel" or "failure:" plus the message, from the last fundLogin call.
     */
    private final StringBuilder result = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    private String fundLogin(String account, String password) throws InterruptedException {
        // Cleared first, so the second call's result is not appended to the first.
        result.setLength(0);
        // The account type is common trade, the page data is a small JSON string, and both other
        // extras are null.
        new LoginPresenter(RuntimeEnvironment.getApplication()).fundLogin(account, password,
                FundAccountType.COMMON_TRADE, "{\"page\":\"x\"}", null, new OnFinishListener() {
                    public void onFinish() {
                        result.append("finish");
                    }

                    public void onFailure(@NonNull String message, @NonNull Throwable throwable) {
                        result.append("failure:").append(message);
                    }

                    public void onCancel() {
                        result.append("cancel");
                    }
                }, null);
        // Polls for up to 10 seconds: it drains the main looper and sleeps 50 ms until any
        // callback has written. If none arrives in time, the empty string is returned.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && result.length() == 0) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result.toString();
    }

    @Test
    public void wrongPasswordFailsWithTheServersTextRightOneFinishes() throws Exception {
        // A non-zero error_no fails the request: the server's error_info reaches the caller.
        assertEquals("failure:账号或密码错误", fundLogin("10001234", "000000"));
        // The same account with password 123456 succeeds.
        assertEquals("finish", fundLogin("10001234", "123456"));
        // The counter's answer and the password are kept under the login type (1A for common trade).
        assertTrue(StorageManager.getInstance().getMemoryEncryData("sso.user_info_1A").contains("C10001234"));
        // The password is stored as given, under the key for login type 1A.
        assertEquals("123456", StorageManager.getInstance().getMemoryEncryData("sso.user_pass_1A"));
    }
}
