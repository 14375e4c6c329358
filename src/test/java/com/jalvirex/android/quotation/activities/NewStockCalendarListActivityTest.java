/*
 * Checks the IPO calendar page. It waits until all five titled sections appear, checks key values
 * in each, then follows the first subscription row to its detail page and checks the shown fields
 * there. A second test drives ListInScrollView on its own with a hand-written adapter:
 * notifyDataSetChanged must rebuild the rows rather than append to them, and an empty adapter must
 * clear them. Grouping texts into sections relies on the view tree putting each title before its
 * rows.
 */
package com.jalvirex.android.quotation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.android.quotation.views.listview.ListInScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IPO calendar (info server fn 200020) sorts the stand-in's new issues into today's
 * subscriptions, listings and results, upcoming issues and issues not yet listed (trade date
 * 2026-12-17); a row opens its detail page (fn 200022).
 */
@RunWith(RobolectricTestRunner.class)
public class NewStockCalendarListActivityTest {

    /**
     * The titles in their display order; the first test asserts that the sections appear in
     * exactly this order.
     */
    private static final List<String> SECTIONS = Arrays.asList("今日申购", "今日上市", "今日中签公布", "即将发行", "未上市");

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * A pre-order walk, so a container's own text comes before its children's and the list follows
     * the tree order. Views that are not shown are skipped, but their children are still visited.
     */
    private static void texts(View v, List<TextView> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static List<TextView> shown(Activity a) {
        List<TextView> out = new ArrayList<TextView>();
        texts(a.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts of each shown section, keyed by its title (a section's title comes before its rows in the view tree). */
    private static Map<String, List<String>> sections(Activity a) {
        // LinkedHashMap keeps titles in the order they are met. Texts before the first title go
        // into a list that is never put in the map, and a repeated title replaces its earlier
        // list. For example, [x, 今日申购, a, b, 今日上市, c] gives {今日申购=[a, b], 今日上市=[c]}.
        Map<String, List<String>> out = new LinkedHashMap<String, List<String>>();
        List<String> current = new ArrayList<String>();
        for (TextView t : shown(a)) {
            String s = t.getText().toString();
            if (SECTIONS.contains(s)) {
                current = new ArrayList<String>();
                out.put(s, current);
            } else {
                current.add(s);
            }
        }
        return out;
    }

    private static String shownText(Activity a) {
        // Every text is followed by '|', so searching for "|v|" matches v only as a whole text;
        // "|38.60|" does not match a field showing "38.60元".
        StringBuilder b = new StringBuilder();
        for (TextView t : shown(a)) {
            b.append(t.getText()).append('|');
        }
        return b.toString();
    }

    /**
     * Polls for up to 10 seconds until at least the given number of sections is shown. It does not
     * assert, so a timeout is reported by the checks that follow.
     */
    private static void idleUntil(Activity a, int sections) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && sections(a).size() < sections) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void calendarSortsIssuesByDateAndOpensTheDetail() throws Exception {
        Activity a = Robolectric.buildActivity(NewStockCalendarListActivity.class).setup().get();
        idleUntil(a, 5);
        Map<String, List<String>> s = sections(a);
        // All five sections must be present, in order.
        assertEquals(SECTIONS, new ArrayList<String>(s.keySet()));
        assertTrue(s.get("今日申购").toString(), s.get("今日申购").containsAll(Arrays.asList("示例芯片", "787999", "38.60", "29.87", "1.5万股")));
        assertTrue(s.get("今日上市").toString(), s.get("今日上市").containsAll(Arrays.asList("示例电气", "9.88", "0.03%")));
        assertTrue(s.get("今日中签公布").toString(), s.get("今日中签公布").containsAll(Arrays.asList("示例医疗", "2026-12-24")));
        assertTrue(s.get("即将发行").toString(), s.get("即将发行").containsAll(Arrays.asList("示例科技", "2026-12-18", "示例股份", "2026-12-21")));
        assertTrue(s.get("未上市").toString(), s.get("未上市").containsAll(Arrays.asList("示例芯片", "示例医疗")));

        // tapping today's subscription opens its detail page
        View row = null;
        // The issue's name appears both in today's subscriptions and among the not-yet-listed
        // issues. The row == null check keeps the first match in tree order, which lies in the
        // subscription section.
        for (TextView t : shown(a)) {
            if (row == null && t.getText().toString().equals("示例芯片")) {
                row = t;
                // Climbs from the name's TextView to the nearest ancestor with a click listener,
                // which is the row that handles the tap.
                while (!row.hasOnClickListeners()) {
                    row = (View) row.getParent();
                }
            }
        }
        row.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NewStockCalendarDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The intent carries code 688999, while 787999, shown in the list row, is checked again on
        // the detail page.
        assertEquals("688999", detail.getStringExtra("stockCode"));

        Activity d = Robolectric.buildActivity(NewStockCalendarDetailActivity.class, detail).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // The price is loaded asynchronously, so the test polls for its text before checking every
        // field at once.
        while (System.currentTimeMillis() < end && !shownText(d).contains("38.60元")) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        String text = shownText(d);
        for (String v : new String[]{"787999", "38.60元", "2026-12-17", "2026-12-21", "2026-12-29", "6000.00万股", "1800.00万股"}) {
            assertTrue(v + " in " + text, text.contains("|" + v + "|"));
        }
    }

    /**
     * A section's rows (ListInScrollView) follow its adapter: an adapter that makes a new view for
     * each row replaces the shown rows rather than adding more, and an emptied adapter leaves no rows.
     */
    @Test
    public void sectionRowsFollowTheirAdapter() throws Exception {
        final Activity a = Robolectric.buildActivity(NewStockCalendarListActivity.class).setup().get();
        // Built with the activity as context but not attached to the activity's layout.
        ListInScrollView list = new ListInScrollView(a);
        final List<String> names = new ArrayList<String>(Arrays.asList("示例芯片", "示例医疗"));
        BaseAdapter adapter = new BaseAdapter() {
            public int getCount() {
                return names.size();
            }

            public Object getItem(int position) {
                return names.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(a);
                row.setText(names.get(position));
                return row;
            }
        };
        list.setAdapter(adapter);
        // The first notify fills the list. The second comes after item 1 has changed, and the
        // count must stay 2; a list that appended rows would have 4.
        adapter.notifyDataSetChanged();
        names.set(1, "示例科技");
        adapter.notifyDataSetChanged();
        assertEquals(2, list.getChildCount());
        // each row is the item view wrapped with its divider
        assertEquals("示例芯片", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("示例科技", ((TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(0)).getText().toString());

        names.clear();
        // An emptied adapter must leave no child rows at all.
        adapter.notifyDataSetChanged();
        assertEquals(0, list.getChildCount());
    }
}
