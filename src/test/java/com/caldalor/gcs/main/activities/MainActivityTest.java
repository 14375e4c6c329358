package com.caldalor.gcs.main.activities;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.android.jalvirex.framework.utils.ScreenUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.FloorPage;
import com.caldalor.gcs.common.entities.implementations.FloorPageTypeEnum;
import com.caldalor.gcs.common.managers.FloorPageManager;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.me.MeFragment;
import com.caldalor.gcs.msgcenter.dao.MsgDbOperator;
import com.caldalor.gcs.msgcenter.model.MsgDM;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;

/** Start-up housekeeping of the main screen: launch ad info (740100) saved and downloaded, unread dot. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void startDownloadsTheLaunchAdForThisScreen() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(new Condition() {
            public boolean holds() {
                return FloorPageManager.getInstance().loadToDisplayAdLauncher(main, false) != null;
            }
        });
        FloorPage ad = FloorPageManager.getInstance().loadToDisplayAdLauncher(main, false);
        assertNotNull(ad);
        assertEquals(FloorPageTypeEnum.createAdLauncherByResolution(ScreenUtil.getScreenWidth(main),
                ScreenUtil.getScreenHeight(main)).getTemplateName(), ad.templateName);
        assertTrue(ad.url, new File(ad.url).length() > 0);
    }

    @Test
    public void unreadMessageShowsTheRedDotOnResume() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        // the login of this start has settled (a visitor cached by an earlier start is applied first)
        final long[] stableSince = {System.currentTimeMillis()};
        final String[] seen = {null};
        idleUntil(new Condition() {
            public boolean holds() {
                String suid = UserManager.getInstance().getLoggingInUserInfo().suid;
                if (!suid.equals(seen[0])) {
                    seen[0] = suid;
                    stableSince[0] = System.currentTimeMillis();
                }
                return !UserInfoBean.SUID_INVALID.equals(suid) && System.currentTimeMillis() - stableSince[0] > 1500;
            }
        });
        final String suid = UserManager.getInstance().getLoggingInUserInfo().suid;
        final boolean[] inserted = {false};
        MsgDbOperator.getInstance().runOnDBThread(new Runnable() {
            @Override
            public void run() {
                MsgDbOperator.getInstance().insertMsgList(Collections.singletonList(new MsgDM("1", 1L, 1, 1, 1, 1, 0,
                        "新消息", "20261217", "093000", suid, false)));
                inserted[0] = true;
            }
        });
        idleUntil(new Condition() {
            public boolean holds() {
                return inserted[0];
            }
        });
        assertEquals(false, main.isShowRedpoint());

        controller.pause().resume();
        idleUntil(new Condition() {
            public boolean holds() {
                return main.isShowRedpoint();
            }
        });
        assertTrue(main.isShowRedpoint());
        MeFragment me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                me = (MeFragment) f;
            }
        }
        assertNotNull(me);
        ImageView icon = (ImageView) me.getView().findViewById(R.id.iv_user_main_im_toolbar1);
        assertEquals(R.drawable.ic_user_main_im_redpoint, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
