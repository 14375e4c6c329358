/*
 * Drives MainActivity under Robolectric into the quotation module and checks the quotation tab's
 * page switching against what the view tree shows. `idle` pumps the main looper for a fixed
 * wall-clock time. `find` searches the fragment tree breadth-first. `texts` collects visible
 * labels in layout order. The test must call `openQuotationTab` after `setup()`, and must idle
 * after each click so that the fragment transactions it queued run before their results are
 * asserted.
 */
package com.jalvirex.android.quotation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.fragments.optional.OptionalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The quotation tab opens on the watchlist, its switch shows the market lists (one tab per configured page) and back; search opens the stock search. */
@RunWith(RobolectricTestRunner.class)
public class QuotationFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * The do-while runs the main looper at least once even for a zero or negative `ms`; the 50 ms
     * sleeps give work from other threads time to post back, so `idle(500)` makes about ten
     * passes.
     */
    static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    /** The fragment of that type, searched through the activity's and the fragments' own managers. */
    static <T> T find(FragmentActivity a, Class<T> type) {
        // The queue starts with the activity's top-level fragments; taking from index 0 makes it
        // first-in first-out, so a match nearer the top wins over a nested one of the same type.
        List<Fragment> todo = new ArrayList<Fragment>(a.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Child managers are read only for fragments that still have a host. When nothing
            // matches, the method returns null and the caller's next call on it throws.
            if (f.getHost() != null) {
                todo.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    /**
     * Walks depth-first in child order, so labels come out in on-screen order; `isShown` also
     * drops text views hidden through an ancestor. It appends to `out` and returns the same list.
     */
    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** MainActivity switched to the quotation module ("hq"), as module messages and the tab bar do. */
    static QuotationFragment openQuotationTab(ActivityController<MainActivity> c) throws InterruptedException {
        idle(300);
        // `newIntent` delivers the intent to the already running activity's `onNewIntent` rather
        // than building a new one; the idle before it lets startup work settle first.
        c.newIntent(new Intent().putExtra("new_intent_purpose", 1).putExtra("module_name", "hq"));
        idle(500);
        return find(c.get(), QuotationFragment.class);
    }

    @Test
    public void switchesBetweenWatchlistAndMarketLists() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        QuotationFragment q = openQuotationTab(c);
        View root = q.getView();
        assertTrue(find(main, OptionalFragment.class).isVisible());

        root.findViewById(R.id.rb_list).performClick();
        idle(500);
        // After the switch, the watchlist fragment is asserted hidden rather than gone, so both
        // pages stay in the manager and are toggled.
        ListFragment list = find(main, ListFragment.class);
        assertTrue(list.isVisible());
        assertTrue(find(main, OptionalFragment.class).isHidden());
        assertEquals(View.GONE, root.findViewById(R.id.btn_edit_zxg).getVisibility());
        // The expected labels must match the navigator's child order exactly, one per configured
        // page.
        assertEquals(Arrays.asList("沪深", "板块", "指数", "港股", "港股通", "新股", "债券", "期货", "股票期权", "其他"),
                texts(list.getNavigater(), new ArrayList<String>()));

        root.findViewById(R.id.iv_search).performClick();
        // Robolectric only records the started intent; the search activity is not actually
        // launched.
        assertEquals(StockCodeSearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Switching back reuses the same `ListFragment` instance held in `list`, which is then
        // expected hidden.
        root.findViewById(R.id.rb_optional).performClick();
        idle(300);
        assertTrue(find(main, OptionalFragment.class).isVisible());
        assertTrue(list.isHidden());
    }
}
