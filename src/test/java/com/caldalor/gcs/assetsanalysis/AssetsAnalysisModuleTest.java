/*
 * Simulates a trade-logged-in user: a phone number goes to disk storage and a user info JSON with
 * a fund account goes to memory storage. The test then sends message 301 from me to statistics
 * into a new AssetsAnalysisModule and checks that the common H5 activity is started with the
 * assets page URL. It builds that activity from the captured intent and checks that it holds an
 * AssetAnalysisFragment whose web view loaded the page from the app's assets. The after step
 * blanks both stored values, so later tests do not inherit them.
 */
package com.caldalor.gcs.assetsanalysis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.storage.StorageManager;
import com.caldalor.gcs.common.activities.CommonH5FragmentActivity;
import com.caldalor.gcs.me.aboutus.AboutUsActivity;
import com.caldalor.gcs.trade.TradeModuleTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Me assets area opens the asset-analysis H5 for a trade-logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class AssetsAnalysisModuleTest {

    @After
    public void logOut() {
        StorageManager.getInstance().encrySaveToMemory("sso.user_info_1A", "");
        StorageManager.getInstance().encrySaveToDisk("login_PhoneNum", "");
    }

    @Test
    public void moduleMessageOpensTheH5Page() throws Exception {
        // An activity is set up first, and everything started so far is then cleared, so the next
        // started activity can only come from the module message.
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        StorageManager.getInstance().encrySaveToDisk("login_PhoneNum", "13800000000");
        StorageManager.getInstance().encrySaveToMemory("sso.user_info_1A", "{\"fund_account\":\"10001\"}");
        ModuleMessage msg = new ModuleMessage();
        msg.setMsgNo("301");
        msg.setFromModule("me");
        msg.setToModule("statistics");
        new AssetsAnalysisModule().onModuleMessage(msg);
        // Idling runs any work the module posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The list is cleared again, so activities started by the H5 screen built below do not
        // leak into other checks.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(CommonH5FragmentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("www/m_tf/togo/views/statistics/assets.html?from=app", page.getStringExtra("url"));

        // Building the activity from the captured intent gives it the same url extra the module
        // set, and the fragment it adds is then inspected.
        CommonH5FragmentActivity h5 = Robolectric.buildActivity(CommonH5FragmentActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = h5.getSupportFragmentManager().getFragments().get(0);
        assertEquals(AssetAnalysisFragment.class, fragment.getClass());
        assertEquals("file:///android_asset/www/m_tf/togo/views/statistics/assets.html?from=app",
                shadowOf(TradeModuleTest.findWebView((ViewGroup) fragment.getView())).getLastLoadedUrl());
    }
}
