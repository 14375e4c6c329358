/*
 * Opens RealTimeInfoActivity against StubServers and finds its TimelineInfoListFragment. It polls
 * until the list adapter holds a first row, then checks the row count, the first row's content,
 * the date header and weekday, and that the list is taller than the header. After advancing the
 * looper clock it performs an item click on position 1 and expects InfoDetailActivity with that
 * row's id.
 */
package com.caldalor.gcs.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.android.thinkive.framework.widgets.skeleton.SkeletonTextView;
import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.info.ui.activities.InfoDetailActivity;
import com.caldalor.gcs.info.ui.fragments.TimelineInfoListFragment;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The 7x24 screen lists fn 200051 rows of its catalog on a timeline with a date header; a row opens the article. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        // the double-click guard is static: a click from an earlier test must not swallow this one
        ReflectionHelpers.setStaticField(CommonViewUtil.class, "sLastClickTime", 0L);
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void timelineShowsRowsWithDateHeaderAndOpensTheArticle() throws Exception {
        RealTimeInfoActivity activity = Robolectric.buildActivity(RealTimeInfoActivity.class).setup().get();
        TimelineInfoListFragment timeline = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimelineInfoListFragment) {
                timeline = (TimelineInfoListFragment) f;
            }
        }
        ListView list = ((PullToRefreshListView) timeline.getView().findViewById(R.id.info_list_view_holder))
                .getRefreshableView();
        // A 10-second deadline, polling every 50 ms, until the adapter's first item is non-null.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItem(0) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter build and bind a fresh row view for
        // position 0.
        SkeletonTextView content = (SkeletonTextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_info_list_content);
        assertEquals("能量密度进一步提高。", content.getText().toString());
        assertEquals("2026-12-16", ((SkeletonTextView) activity.findViewById(R.id.tv_scroll_head_date)).getText().toString());
        assertEquals("星期三", ((SkeletonTextView) activity.findViewById(R.id.tv_scroll_head_week)).getText().toString());
        // the date header keeps to its text, leaving the rest of the screen to the list
        assertTrue(list.getHeight() > activity.findViewById(R.id.tv_scroll_head_date).getHeight());

        // Moving the looper clock on by a second keeps the item click below from being treated as
        // following another click too closely.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Position 1 of the adapter is the row whose id is expected below; no row view is passed.
        list.performItemClick(null, 1, 0);
        // The detail screen is started from the activity, so it is read from the activity's shadow
        // rather than the application's.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10004", detail.getStringExtra("id"));
    }
}
