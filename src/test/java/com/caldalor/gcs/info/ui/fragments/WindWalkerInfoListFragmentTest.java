/*
 * Checks the featured column inside the info tab with stub server data. It finds the featured list
 * fragment among the info fragment's child fragments and waits until both the first data row and
 * the banner title have loaded. It then checks the first row's title. After draining queued
 * starts, a tap on that row must start the report detail screen with the row title as an extra. A
 * tap on the real-time menu entry must start the real-time info screen. The looper clock is moved
 * forward before each tap.
 */
package com.caldalor.gcs.info.ui.fragments;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.android.thinkive.framework.widgets.skeleton.SkeletonTextView;
import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.info.RealTimeInfoActivity;
import com.caldalor.gcs.info.tools.InfoConfigManager;
import com.caldalor.gcs.info.ui.activities.ResearchReportDetailActivity;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.stubservers.StubServers;

import com.caldalor.gcs.tools.MainLooper.Condition;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The featured column lists fn 677134 rows under the 740100 banner; menu and rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class WindWalkerInfoListFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        // the double-click guard is static: a click from an earlier test must not swallow this one
        ReflectionHelpers.setStaticField(CommonViewUtil.class, "sLastClickTime", 0L);
    }

    @After
    public void tearDown() {
        StubServers.stop();
        // as on app exit: the next start reads the columns again
        InfoConfigManager.release();
    }

    @Test
    public void featuredRowsBannerAndMenuOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InfoMainFragment info = InfoMainFragmentTest.openInfoTab(main);
        WindWalkerInfoListFragment featured = null;
        // Keeps the last matching child fragment; if none matches, featured stays null and the
        // next line fails.
        for (Fragment f : info.getChildFragmentManager().getFragments()) {
            if (f instanceof WindWalkerInfoListFragment) {
                featured = (WindWalkerInfoListFragment) f;
            }
        }
        // Reads the list field directly, then waits through idleUntil for the asynchronous loads.
        final ListView list = featured.mInfoListView;
        final TextView bannerTitle = (TextView) featured.getView().findViewById(R.id.headline_info_list_title);
        idleUntil(new Condition() {
            public boolean holds() {
                // Adapter positions include header views, so the first data row sits at
                // getHeaderViewsCount(); the wait needs both that row and the banner text.
                return list.getAdapter().getItem(list.getHeaderViewsCount()) != null
                        && "风行者资讯".contentEquals(bannerTitle.getText());
            }
        });
        assertEquals("风行者资讯", bannerTitle.getText().toString());
        int first = list.getHeaderViewsCount();
        SkeletonTextView title = (SkeletonTextView) list.getAdapter().getView(first, null, list)
                .findViewById(R.id.list_item_wind_walker_title);
        assertEquals("风行者：年末流动性展望", title.getText().toString());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops what the start opened
        }
        // Moves the looper clock one second forward so this tap is not taken as too close to an
        // earlier click.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Passes a freshly inflated view for the first data position, the same position the title
        // was read from.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResearchReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("风行者：年末流动性展望", detail.getStringExtra("title"));

        // Moves the clock again before the menu tap for the same reason.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        featured.getView().findViewById(R.id.wind_walker_info_menu_real_time_info).performClick();
        assertEquals(RealTimeInfoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
