/*
 * Opens the rankings grid, picks the A-share gainers ranking by its description, and checks that
 * the started intent targets ListMoreActivity with HSListServiceImpl as its service class. It then
 * starts that intent and compares the listed names with an order computed independently from
 * stubs/servers/data/market.json. Next it taps the change column's header and expects the reverse
 * order. Finally it taps the first data row and checks the detail intent's code and name. The
 * polling helpers idle the main looper and sleep in real time, because the list fills
 * asynchronously.
 */
package com.jalvirex.android.quotation.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import aqf.bean.ListCacheBean;
import aqf.bean.QutiationListOthersBean;
import aqf.services.HSListServiceImpl;

import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.listfragments.OthersListFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The "others" page lists the configured rankings (res/xml/quotation_others); one opens the
 * full list (fn 21000), which a column header re-sorts and whose rows open the stock.
 */
@RunWith(RobolectricTestRunner.class)
public class ListMoreActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /** A-share names (types 0, 2, 9, 18 of SH/SZ) of the stand-in's data, by today's change, highest first. */
    private static List<String> byChange() throws Exception {
        // The relative path resolves against the working directory, so the test must run from the
        // module root.
        JSONArray stocks = new JSONObject(new String(Files.readAllBytes(new File("stubs/servers/data/market.json").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("stocks");
        final List<Object[]> rows = new ArrayList<Object[]>();
        for (int i = 0; i < stocks.length(); i++) {
            JSONObject s = stocks.getJSONObject(i);
            if (Arrays.asList("SH", "SZ").contains(s.getString("market")) && Arrays.asList(0, 2, 9, 18).contains(s.getInt("type"))) {
                JSONArray bars = s.getJSONArray("bars");
                JSONArray ticks = s.getJSONArray("ticks");
                // Change is (now - prev) / prev using the last bar's close and the last tick; prev
                // 10.00 and now 10.50 give 0.05.
                double prev = bars.getJSONArray(bars.length() - 1).getDouble(4);
                double now = ticks.getJSONArray(ticks.length() - 1).getDouble(1);
                rows.add(new Object[]{s.getString("name"), (now - prev) / prev});
            }
        }
        // The comparator compares b with a, so the order is descending. Collections.sort is
        // stable, so equal changes keep their order in the file.
        Collections.sort(rows, new Comparator<Object[]>() {
            public int compare(Object[] a, Object[] b) {
                return Double.compare((Double) b[1], (Double) a[1]);
            }
        });
        List<String> names = new ArrayList<String>();
        for (Object[] r : rows) {
            names.add((String) r[0]);
        }
        return names;
    }

    /**
     * Keeps only ListCacheBean items and skips any other adapter entries. A null adapter yields an
     * empty list.
     */
    private static List<ListCacheBean> rows(ListView list) {
        List<ListCacheBean> out = new ArrayList<ListCacheBean>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.getItem(i) instanceof ListCacheBean) {
                out.add((ListCacheBean) a.getItem(i));
            }
        }
        return out;
    }

    /**
     * Polls for up to 10 seconds until there are count names and the first one equals first, and
     * returns whatever it saw last. A timeout therefore shows up as an assertEquals mismatch that
     * lists the names actually shown.
     */
    private static List<String> names(ListView list, String first, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        List<String> names = new ArrayList<String>();
        while (System.currentTimeMillis() < end && (names.size() != count || !names.get(0).equals(first))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            names.clear();
            for (ListCacheBean b : rows(list)) {
                names.add(b.getName());
            }
        }
        return names;
    }

    /**
     * A depth-first search that returns the first GridView in the view tree, or null if there is
     * none.
     */
    private static GridView grid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = grid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    @Test
    public void othersPageOpensASortableRanking() throws Exception {
        OthersListShowInfoActivity others = Robolectric.buildActivity(OthersListShowInfoActivity.class, new Intent()
                .putExtra("title", "其他").putExtra("fragmentPath", OthersListFragment.class.getName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = grid(others.getWindow().getDecorView());
        int item = 0;
        // Scans the grid's items for the ranking by its description, so the test does not depend
        // on its position in the configuration.
        while (!((QutiationListOthersBean) grid.getAdapter().getItem(item)).getDescription().equals("沪深A股涨幅榜")) {
            item++;
        }
        // performItemClick with a null view, passing the position as the id.
        grid.performItemClick(null, item, item);
        Intent more = shadowOf(others).getNextStartedActivity();
        assertEquals(ListMoreActivity.class.getName(), more.getComponent().getClassName());
        // The service implementation travels as a Serializable Class extra.
        assertEquals(HSListServiceImpl.class, more.getSerializableExtra("class"));

        ListMoreActivity a = Robolectric.buildActivity(ListMoreActivity.class, more).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.activity_list_more_refreshview)).getRefreshableView();
        List<String> expected = byChange();
        assertEquals(expected, names(list, expected.get(0), expected.size()));

        // the change column's header flips the order
        a.findViewById(R.id.activity_list_more_title_col3_ll).performClick();
        // After the header tap the lowest change comes first. names() waits for that new first
        // name, so stale rows from the earlier order cannot pass.
        Collections.reverse(expected);
        assertEquals(expected, names(list, expected.get(0), expected.size()));

        // Skips adapter entries that are not ListCacheBean to reach the first data row.
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof ListCacheBean)) {
            row++;
        }
        ListCacheBean first = (ListCacheBean) list.getAdapter().getItem(row);
        list.performItemClick(null, row, row);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(StockDetailsFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getCode(), detail.getStringExtra("stockCode"));
        // expected.get(0) is now the name with the lowest change, so this checks both the order
        // and the row that was tapped.
        assertEquals(expected.get(0), detail.getStringExtra("stockName"));
    }
}
