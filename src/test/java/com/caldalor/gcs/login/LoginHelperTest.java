/*
 * Robolectric tests of the start-up auto login and of logout, each run against the stub servers.
 * logInLastAccountUser stores a last account user, then calls autoLogin. It polls the main looper
 * with idleUntil until that user is logged in again. Two tests build on this, and one checks the
 * visitor path that runs when no last user is stored. Results are read back from the UserManager
 * singleton, from LoginHelper's login checks and from module messages.
 */
package com.caldalor.gcs.login;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IModule;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.module.ModuleManager;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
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

import java.util.ArrayList;
import java.util.List;

/** Automatic CIF login at start-up, as a visitor (720000) or as the last account user (720003). */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /** Logs the last account user (10001234) in again at start-up, as after an earlier account login. */
    public static void logInLastAccountUser() throws Exception {
        // User type "1" and account 10001234 are also the keys the profile cache is read under in
        // the test below.
        UserInfoBean last = new UserInfoBean();
        last.userType = "1";
        last.suid = "880001";
        last.stampId = "990001";
        last.account = "10001234";
        last.fundAccountTypeValue = "1";
        UserManager.getInstance().setLastLoggedInUserInfo(last);
        // Waits until the stored user can be read back, so autoLogin finds this user and does not
        // fall back to a visitor.
        idleUntil(new Condition() {
            public boolean holds() {
                return UserManager.getInstance().getLastLoggedInUserInfo() != null;
            }
        });
        LoginHelper.autoLogin(RuntimeEnvironment.getApplication());
        // The login is finished once LoginHelper reports an account (non-visitor) user.
        idleUntil(new Condition() {
            public boolean holds() {
                return LoginHelper.isNonVisitorLoggedIn();
            }
        });
    }

    @Test
    public void firstStartLogsInAsVisitorAndRemembersIt() throws Exception {
        // With no last user stored, start-up logs in as a visitor. The wait ends once the
        // remembered user has type "4".
        LoginHelper.autoLogin(RuntimeEnvironment.getApplication());
        idleUntil(new Condition() {
            public boolean holds() {
                UserInfoBean last = UserManager.getInstance().getLastLoggedInUserInfo();
                return last != null && "4".equals(last.userType);
            }
        });
        UserInfoBean user = UserManager.getInstance().getLoggingInUserInfo();
        assertEquals("4", user.userType);
        // The visitor's suid must be a real one from the server, and the same suid must be
        // remembered as the last user.
        assertNotEquals(UserInfoBean.SUID_INVALID, user.suid);
        assertEquals(user.suid, UserManager.getInstance().getLastLoggedInUserInfo().suid);
        // A visitor counts as logged in, but not as a non-visitor.
        assertTrue(LoginHelper.isLoggedIn());
        assertFalse(LoginHelper.isNonVisitorLoggedIn());
    }

    @Test
    public void lastAccountUserIsLoggedInAgainWithTheServersProfile() throws Exception {
        logInLastAccountUser();
        // The server's profile is cached apart from the login itself, so the test waits for it
        // separately.
        idleUntil(new Condition() {
            public boolean holds() {
                return UserManager.getInstance().getCachedNonVisitorUserInfo("1", "10001234") != null;
            }
        });
        UserInfoBean user = UserManager.getInstance().getLoggingInUserInfo();
        assertTrue(LoginHelper.isNonVisitorLoggedIn());
        assertEquals("880001", user.suid);
        assertEquals("10001234", user.account);
        // The nickname can only have come from the server's profile, since the stored user had
        // none.
        assertEquals("测试用户", UserManager.getInstance().getCachedNonVisitorUserInfo("1", "10001234").nickName);
    }

    /**
     * The session check takes a login type and a permission name. With no session, it yields the
     * relative no-permission page for that permission, tagged from=app.
     */
    @Test
    public void permissionCheckWithoutASessionGivesTheNoPermissionPage() {
        // No counter login has stored a session under the CIF type.
        assertEquals("www/m_tf/trade/views/permission/ggtPermission.html?from=app",
                LoginHelper.getErrorUrlUnPermission("CIF", "ggt"));
    }

    @Test
    public void logoutWithoutACachedVisitorTellsTheModules() throws Exception {
        // Starts as the account user, so logout has a login to undo.
        logInLastAccountUser();
        final List<String> notices = new ArrayList<>();
        // Records each module message number in the order it arrives. The listener is registered
        // under the name "logout-listener" and answers app messages with null.
        ModuleManager.getInstance().registerModule(new IModule() {
            public void onModuleMessage(@NonNull ModuleMessage message) {
                notices.add(message.getMsgNo());
            }

            public String onMessageReceive(@NonNull AppMessage message) {
                return null;
            }
        }, "logout-listener");

        // A bare Activity is enough as the context, and the second argument is passed as null.
        LoginHelper.logout(Robolectric.setupActivity(Activity.class), null);
        // Logout has finished once no account user is logged in.
        idleUntil(new Condition() {
            public boolean holds() {
                return !LoginHelper.isNonVisitorLoggedIn();
            }
        });
        // The server's visitor is applied (903), and the modules hear of the logout (999).
        assertEquals("[903, 999]", notices.toString());
    }
}
