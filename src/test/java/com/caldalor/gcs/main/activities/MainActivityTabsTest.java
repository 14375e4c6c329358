/*
 * Robolectric tests of MainActivity's tab shell, run against the stub servers. They read the
 * bottom bar's titles and the selected index. Tabs are changed through new intents with
 * new_intent_purpose 2 and an index, or purpose 1 and a module name. Fragments are found by the
 * tag FragmentPagerAdapter gives each page. The back key is checked on the home tab and on the
 * trade tab.
 */
package com.caldalor.gcs.main.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.android.thinkive.framework.view.MyWebView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.info.ui.fragments.InfoMainFragment;
import com.caldalor.gcs.me.MeFragment;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The five-tab shell (MainActivityTest holds its start-up housekeeping) opens on the stored default tab, switches tabs on new intents
 * (hot info's "more" is handed to the shown screen), and asks twice before exiting.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewPager pager(MainActivity main) {
        return (ViewPager) main.findViewById(R.id.vp_fragments_container);
    }

    @Test
    public void opensOnTheStoredTabAndSwitchesOnNewIntents() {
        // The default tab is stored by its title; "资讯" is position 3 in the bar.
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), "current_default_home_page", "资讯");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();

        // Each child of the bar is a TextView, read in display order.
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.navigation_tab_bar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        List<String> expected = new ArrayList<>();
        for (String t : new String[]{"首页", "行情", "交易", "资讯", "我的"}) {
            expected.add(t);
        }
        assertEquals(expected, titles);
        assertEquals(3, main.getCuIndex());
        // FragmentPagerAdapter tags each page's fragment "android:switcher:<pager id>:<position>",
        // so this finds the fragment at tab 3.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_fragments_container + ":3") instanceof InfoMainFragment);

        // Purpose 2 with index 4 switches to the last tab.
        controller.newIntent(new Intent().putExtra("new_intent_purpose", 2).putExtra("index", 4));
        idle();
        assertEquals(4, main.getCuIndex());
        assertTrue(bar.getChildAt(4).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_fragments_container + ":4") instanceof MeFragment);

        // Index 7 is outside 0–4, so it is ignored and the tab stays at 4.
        controller.newIntent(new Intent().putExtra("new_intent_purpose", 2).putExtra("index", 7));
        assertEquals(4, main.getCuIndex());

        // Purpose 1 with module name "home" selects tab 0.
        controller.newIntent(new Intent().putExtra("new_intent_purpose", 1).putExtra("module_name", "home"));
        idle();
        assertEquals(0, pager(main).getCurrentItem());
        assertTrue(bar.getChildAt(0).isSelected());
    }

    @Test
    public void hotInfoMoreSwitchesTheShownMainScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        // Clears earlier start-up intents, so only the "more" intent is read.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SystemClock.sleep(1000); // taps closer together are ignored
        main.findViewById(R.id.view_more_info_label).performClick(); // module message 601 {index:3} to "home"
        idle();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), more.getComponent().getClassName());
        // the manifest has the shown MainActivity take the intent (onNewIntent), whatever is above it (the splash ad)
        ActivityInfo declared = main.getPackageManager().getActivityInfo(more.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, declared.launchMode);
        // Hands the intent to the same activity, as singleTask would.
        controller.newIntent(more);
        idle();
        assertEquals(3, main.getCuIndex());
    }

    @Test
    public void backAsksOnceThenExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(0, main.getCuIndex());

        // The first back press only shows a toast; the second one finishes the activity.
        main.onBackPressed();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("再按一次退出应用", ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnTheTradeTabIsHandedToTheTradePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 2 is the trade tab.
        pager(main).setCurrentItem(2);
        idle();
        assertTrue(main.isInTradeFragment());
        MyWebView page = findWebView(main.getTradeFragment().getView());
        // Function 50100 tells the activity the page has loaded. Without it, back would not be
        // handed to the page.
        page.onH5Message("{\"funcNo\":50100}"); // the page reports it has loaded
        idle();

        // Two presses do not exit, so the exit prompt is skipped. Back goes to the page as a
        // javascript:callMessage call that carries 50107.
        main.onBackPressed();
        main.onBackPressed();
        idle();
        assertFalse(main.isFinishing());
        String js = shadowOf(page).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:callMessage(") && js.contains("50107"));
    }

    /**
     * Depth-first search that returns the first MyWebView in child order, or null if the tree has
     * none.
     */
    private static MyWebView findWebView(View view) {
        if (view instanceof MyWebView) {
            return (MyWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MyWebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
