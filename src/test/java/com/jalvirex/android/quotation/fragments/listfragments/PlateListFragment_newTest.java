/*
 * Drives MainActivity under Robolectric to the plate page and reads the rows its expandable list
 * adapter holds under three group titles. find walks the fragment tree to reach fragments nested
 * inside others. idle runs queued main-looper work while real time passes, so answers from other
 * threads can land. expandable locates the list view inside the fragment's view, and rows and
 * names read one group's rows back as a list and as a string. The test waits up to 10 s for each
 * group to fill, then checks row names, descending order by the first cache column, and the second
 * cache column.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import aqf.bean.ExpandTitleBean;
import aqf.bean.ListCacheBean;

import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ExpandForModelAdapter;
import com.jalvirex.android.quotation.fragments.ListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The plate tab: the controller's page fills one group per plate type from the service's fn 30004 answer, by change, highest first. */
@RunWith(RobolectricTestRunner.class)
public class PlateListFragment_newTest {

    /**
     * StubServers is started before each test and stopped after it, so every test gets a fresh
     * start.
     */
    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * Breadth-first search: the queue starts with the activity's top-level fragments, and each
     * visited fragment appends its children, so the shallowest match wins. It returns null when
     * nothing matches, and callers then fail with a NullPointerException.
     */
    private static <T> T find(FragmentActivity a, Class<T> type) {
        List<Fragment> todo = new ArrayList<Fragment>(a.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Only fragments attached to a host have their child manager queried.
            if (f.getHost() != null) {
                todo.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    /**
     * The do-while guarantees at least one idle pass even for zero ms. Each pass runs the main
     * looper's queued tasks, then sleeps 50 ms so background threads can post more. For example,
     * idle(300) makes about six passes.
     */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Depth-first search in child order that returns the first ExpandableListView found, or null
     * if the tree holds none.
     */
    private static ExpandableListView expandable(View v) {
        if (v instanceof ExpandableListView) {
            return (ExpandableListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ExpandableListView e = expandable(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Child 0 of a group is read as the whole row list for that group, not as one row.
     */
    @SuppressWarnings("unchecked")
    private static List<ListCacheBean> rows(ExpandForModelAdapter a, String title) {
        for (int i = 0; i < a.getGroupCount(); i++) {
            if (title.equals(((ExpandTitleBean) a.getGroup(i)).getGoitle())) {
                // A group that has no children, or whose first child is not a List, yields an
                // empty list. The polling loop then sees size 0 and keeps waiting instead of
                // failing. A title that matches no group throws at once with the title as the
                // message.
                Object rows = a.getChildrenCount(i) > 0 ? a.getChild(i, 0) : null;
                return rows instanceof List ? (List<ListCacheBean>) rows : new ArrayList<ListCacheBean>();
            }
        }
        throw new AssertionError(title);
    }

    /**
     * Joins names with single spaces and trims the trailing one, so two rows A and B give "A B"
     * and an empty list gives "".
     */
    private static String names(List<ListCacheBean> rows) {
        StringBuilder out = new StringBuilder();
        for (ListCacheBean b : rows) {
            out.append(b.getName()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void plateGroupsAreFilledFromTheServiceAnswer() throws Exception {
        // setup() takes the activity through create, start and resume before any intent is
        // delivered.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle(300);
        // Delivers a new intent carrying purpose 1 and module name hq. The idle after it lets the
        // resulting fragment changes run before find looks for QuotationFragment.
        c.newIntent(new Intent().putExtra("new_intent_purpose", 1).putExtra("module_name", "hq"));
        idle(500);
        // Clicks rb_list inside the quotation fragment, then selects page 1 of the list fragment's
        // pager. Each step is followed by idle, so the next find sees the fragment that step
        // created.
        find(c.get(), com.jalvirex.android.quotation.fragments.QuotationFragment.class).getView().findViewById(R.id.rb_list).performClick();
        idle(300);
        find(c.get(), ListFragment.class).getPager().setCurrentItem(1);
        idle(300);
        PlateListFragment_new plates = find(c.get(), PlateListFragment_new.class);
        ExpandForModelAdapter a = (ExpandForModelAdapter) expandable(plates.getView()).getExpandableListAdapter();
        long end = System.currentTimeMillis() + 10000;
        // Polls for at most 10 s until the first two groups have two rows each and the third has
        // at least one. The loop ends on timeout as well, leaving the asserts below to report what
        // is missing.
        while (System.currentTimeMillis() < end && (rows(a, "行业板块").size() < 2 || rows(a, "概念板块").size() < 2 || rows(a, "地域板块").isEmpty())) {
            idle(50);
        }
        List<ListCacheBean> industry = rows(a, "行业板块");
        // The names are accepted in either order. Order is checked separately by the numeric
        // comparison of the first cache column that follows.
        assertTrue(names(industry), names(industry).equals("银行 酿酒行业") || names(industry).equals("酿酒行业 银行"));
        assertTrue(Double.parseDouble(industry.get(0).getCacheCol1()) >= Double.parseDouble(industry.get(1).getCacheCol1()));
        List<ListCacheBean> concept = rows(a, "概念板块");
        assertEquals(2, concept.size());
        assertTrue(Double.parseDouble(concept.get(0).getCacheCol1()) >= Double.parseDouble(concept.get(1).getCacheCol1()));
        assertEquals("上海板块", names(rows(a, "地域板块")));
        // the leading stock's name is carried for the third column
        assertTrue(industry.get(0).getCacheCol2().length() > 0);
    }
}
