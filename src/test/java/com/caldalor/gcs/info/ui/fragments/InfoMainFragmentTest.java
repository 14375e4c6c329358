/*
 * Checks that the info tab builds its column tabs and pages from the configured columns. The
 * openInfoTab and tabTitles helpers are public and static, and EditActivityTest reuses them.
 * openInfoTab moves the main pager to page 3, runs pending main-thread work and returns the
 * InfoMainFragment found there. tabTitles reads the text of every view in the tab strip. The test
 * expects six tab titles, the last empty, and five pages whose first, second and fifth are
 * specific list fragment types.
 */
package com.caldalor.gcs.info.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.info.tools.InfoConfigManager;
import com.caldalor.gcs.info.ui.adapters.InfoFragmentPagerAdapter;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The info tab shows one column tab per configured column, in the order stored in titles.db. */
@RunWith(RobolectricTestRunner.class)
public class InfoMainFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
        // as on app exit: the next start reads the columns again
        InfoConfigManager.release();
    }

    /**
     * Page 3 of the main pager holds the info tab; idling lets the pager attach its fragment.
     * Throws AssertionError if none is found, so callers never get null.
     */
    public static InfoMainFragment openInfoTab(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.vp_fragments_container)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InfoMainFragment) {
                return (InfoMainFragment) f;
            }
        }
        throw new AssertionError("no InfoMainFragment");
    }

    public static List<String> tabTitles(InfoMainFragment fragment) {
        // The tab strip's first child holds one view per tab; each must be a TextView, or the cast
        // below throws.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) fragment.getView().findViewById(R.id.tab_info_list)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Test
    public void oneTabAndPagePerConfiguredColumn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InfoMainFragment info = openInfoTab(main);

        // Six titles for five pages: the trailing empty title has no page of its own.
        assertEquals(Arrays.asList("要闻", "沪深", "港股", "美股", "快讯", ""), tabTitles(info));
        InfoFragmentPagerAdapter pages = (InfoFragmentPagerAdapter)
                ((ViewPager) info.getView().findViewById(R.id.vp_info_list)).getAdapter();
        assertEquals(5, pages.getCount());
        // Page 0 uses the featured list type, page 1 the normal list, and page 4 the timeline
        // list.
        assertTrue(pages.getItem(0) instanceof WindWalkerInfoListFragment);
        assertTrue(pages.getItem(1) instanceof NormalInfoListFragment);
        assertTrue(pages.getItem(4) instanceof TimelineInfoListFragment);
    }
}
