/*
 * Loads MainActivity against StubServers and waits until the hot-info list has two rows with a
 * bound title. It then checks the titles, the second row's time and hidden divider, and the
 * section label. Finally it taps the first row and the more label through tap, which returns the
 * activity each tap started. The servers run only for the span of each test.
 */
package com.caldalor.gcs.homepage.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.android.thinkive.framework.widgets.skeleton.SkeletonTextView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.info.ui.activities.ResearchReportDetailActivity;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab's hot-info rows come from fn 677134; a row opens its article, "more" switches to the info tab. */
@RunWith(RobolectricTestRunner.class)
public class HotInfoListViewTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * The sleep comes before performClick so each tap is spaced from the previous one. Idling runs
     * the click, and clearing the started list keeps the next tap from seeing this intent.
     */
    private static Intent tap(View view) {
        SystemClock.sleep(1000); // taps that follow each other too fast are ignored
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return started;
    }

    @Test
    public void rowsShowTheHotInfoAndOpenTheArticle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HotInfoListView list = (HotInfoListView) main.findViewById(R.id.hot_info_list_view);
        // Rows can exist before their text is bound, so the loop also waits for the first title to
        // be non-empty, for up to 100 passes of 100 ms.
        for (int i = 0; i < 100 && (list.getChildCount() != 2
                || ((SkeletonTextView) list.getChildAt(0).findViewById(R.id.tv_info_list_title)).getText().length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(2, list.getChildCount());
        assertEquals("风行者：年末流动性展望", ((SkeletonTextView) list.getChildAt(0).findViewById(R.id.tv_info_list_title)).getText().toString());
        assertEquals("风行者：港股科技板块观察", ((SkeletonTextView) list.getChildAt(1).findViewById(R.id.tv_info_list_title)).getText().toString());
        // Only the time at the end of the text is checked; any leading part is left unchecked.
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.tv_info_list_time)).getText().toString().endsWith("08:30"));
        // The divider is hidden on the last of the two rows.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.hot_info_divider).getVisibility());
        assertEquals("热点资讯", ((SkeletonTextView) main.findViewById(R.id.hot_info_label)).getText().toString());

        Intent article = tap(list.getChildAt(0));
        assertEquals(ResearchReportDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article is passed as a relative web_url, with the row's title as a separate extra.
        assertEquals("www/m_tf/info/60001.html", article.getStringExtra("web_url"));
        assertEquals("风行者：年末流动性展望", article.getStringExtra("title"));

        SkeletonTextView more = (SkeletonTextView) main.findViewById(R.id.view_more_info_label);
        assertEquals("查看更多资讯", more.getText().toString());
        Intent info = tap(more);
        assertEquals(MainActivity.class.getName(), info.getComponent().getClassName());
        // More reopens MainActivity with tab index 3.
        assertEquals(3, info.getIntExtra("index", -1));
    }
}
