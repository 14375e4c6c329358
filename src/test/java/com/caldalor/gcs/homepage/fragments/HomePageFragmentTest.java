/*
 * Runs MainActivity against StubServers and checks the home tab. One test polls until the top and
 * bottom banners, four shortcut buttons and the right-bottom icon's listener are filled from the
 * server, then checks their texts and taps shortcuts and an icon. Another drives TopBannerView on
 * its own to show that replacing two items with none stops its timed paging. A third taps the
 * first bottom-banner page. StubServers is started before and stopped after each test so every
 * test sees the same server data.
 */
package com.caldalor.gcs.homepage.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.thinkive.framework.widgets.skeleton.SkeletonTextView;
import com.caldalor.gcs.R;
import com.android.thinkive.framework.storage.DatabaseStorage;
import com.caldalor.gcs.common.activities.CommonH5FragmentActivity;
import com.caldalor.gcs.common.entities.implementations.FloorPage;
import com.caldalor.gcs.homepage.views.BottomBannerView;
import com.caldalor.gcs.homepage.views.TopBannerView;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home tab fills its banners, shortcut buttons and recommendations from fn 740100; a tap runs the floor page's instruction (开户 opens the open-account module's page). */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * Null pages become null titles, so an unfilled banner slot shows up as null in the compared
     * list instead of throwing.
     */
    private static List<String> titles(List<FloorPage> pages) {
        List<String> out = new ArrayList<>();
        for (FloorPage p : pages) {
            out.add(p == null ? null : p.title);
        }
        return out;
    }

    private static Intent nextStarted() {
        SystemClock.sleep(1000); // taps that follow each other too fast are ignored
        shadowOf(Looper.getMainLooper()).idle();
        // Idling before this runs the posted click handling. Clearing afterwards keeps a later
        // call from returning this intent again.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return started;
    }

    @Test
    public void floorsComeFromTheServerAndRunTheirInstructions() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // If several fragments match, the last one wins; if none do, home stays null and getView
        // below throws.
        HomePageFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                home = (HomePageFragment) f;
            }
        }
        View root = home.getView();
        TopBannerView top = (TopBannerView) root.findViewById(R.id.top_banner_view);
        BottomBannerView bottom = (BottomBannerView) root.findViewById(R.id.bottom_banner_view);
        RecyclerView shortcuts = (RecyclerView) root.findViewById(R.id.rv_shortcut_buttons);
        // Each pass idles the main looper and sleeps 100 ms, for up to 100 passes (about 10 s).
        // The loop stops as soon as all four conditions hold, and the assertions below fail if
        // time ran out first. Banner slot 0 reads null until the server data arrives.
        for (int i = 0; i < 100 && (top.getItems().get(0) == null || bottom.getItems().get(0) == null
                || shortcuts.getAdapter().getItemCount() != 4 || root.findViewById(R.id.icon_right_bottom).hasOnClickListeners() == false); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        List<String> expectedTop = new ArrayList<>();
        expectedTop.add("新客理财");
        expectedTop.add("投资者教育");
        assertEquals(expectedTop, titles(top.getItems()));
        assertEquals("风险提示", bottom.getItems().get(0).title);

        // Laying out the whole decor view at 480 by 800 gives the shortcut RecyclerView its child
        // views; before this, getChildCount is zero.
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        List<String> buttons = new ArrayList<>();
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            buttons.add(((SkeletonTextView) shortcuts.getChildAt(i).findViewById(R.id.tv_shortcut_button_text)).getText().toString());
        }
        List<String> expectedButtons = new ArrayList<>();
        for (String b : new String[]{"开户", "交易", "理财", "自选"}) {
            expectedButtons.add(b);
        }
        assertEquals(expectedButtons, buttons);

        shortcuts.getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(CommonH5FragmentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("www/m/index.html?channel=2", open.getStringExtra("url"));
        // The first shortcut also writes a ChannelInfo entry to DatabaseStorage. The check only
        // requires the quoted "3" to appear somewhere in it.
        assertTrue(new DatabaseStorage(main).loadData("ChannelInfo").contains("\"3\""));

        shortcuts.getChildAt(1).performClick();
        Intent tab = nextStarted();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        // The second shortcut restarts MainActivity with tab index 2 instead of opening an H5
        // page.
        assertEquals(2, tab.getIntExtra("index", -1));

        root.findViewById(R.id.icon_left).performClick();
        assertEquals("www/funds/finAct.html", nextStarted().getStringExtra("url"));
        assertTrue(((ViewGroup) root.findViewById(R.id.hot_info_list_view)).getChildCount() > 0);
    }

    @Test
    public void bannerEmptiedWhilePlayingStopsAdvancing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopBannerView banner = new TopBannerView(activity);
        activity.setContentView(banner);
        List<FloorPage> two = new ArrayList<>();
        two.add(new FloorPage());
        two.add(new FloorPage());
        // Two blank pages are enough to start paging; the empty list set right after must cancel
        // the pending advance.
        banner.setItems(activity, null, two);
        banner.setItems(activity, null, new ArrayList<FloorPage>());
        Thread.sleep(3500); // past the first three-second tick
        shadowOf(Looper.getMainLooper()).idle();
        // If the pending tick had still fired, the current item would have moved from 0.
        assertEquals(0, banner.getCurrentItem());
    }

    @Test
    public void bottomBannerTapOpensItsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                root = f.getView();
            }
        }
        BottomBannerView bottom = (BottomBannerView) root.findViewById(R.id.bottom_banner_view);
        // Same bounded wait as above, here only for the first bottom-banner slot.
        for (int i = 0; i < 100 && bottom.getItems().get(0) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        main.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        main.getWindow().getDecorView().layout(0, 0, 480, 800);
        ViewPager pager = (ViewPager) bottom.findViewById(R.id.bottom_banner);
        // The pager has a child at 0 only after the layout above.
        pager.getChildAt(0).performClick();
        assertEquals("www/m_tf/risk.html", nextStarted().getStringExtra("url"));
    }
}
