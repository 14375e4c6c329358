/*
 * Checks three pages of MainActivity's market lists against rankings computed directly from
 * market.json. Each test opens the quotation tab with QuotationFragmentTest's helpers, clicks
 * rb_list, and can move the lists pager to another page before finding the page's fragment. It
 * then locates the ExpandableListView by walking the view tree and reads each group through the
 * adapter's child 0, which holds the group's whole row list. The 沪深 test polls until the rankings
 * fill, compares every group, and follows a "more" button and a row to their intents. The bond
 * test compares each group's names, and the HK test collects the order extra of each ranking.
 */
package com.jalvirex.android.quotation.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import aqf.bean.ExpandTitleBean;
import aqf.bean.ListCacheBean;
import aqf.services.HSListServiceImpl;

import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.adapters.ExpandForModelAdapter;
import com.jalvirex.android.quotation.fragments.listfragments.BondListFragment_new;
import com.jalvirex.android.quotation.fragments.listfragments.HKListFragment_new;
import com.jalvirex.android.quotation.fragments.listfragments.HSListFragment_new;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The market lists' first page (沪深) shows the index strip, the gainers/losers rankings
 * (fn 20000/21000) and the money-flow rankings (fn 70001) computed from the stand-in's trades; a
 * group's "more" opens its full ranking, a row opens the stock's detail page. The bond page's groups each show their own kinds; the
 * HK page's rankings open their full lists in their own order.
 */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /** The stand-in's instruments (market.json). */
    private static JSONArray stocks() throws Exception {
        // Reads market.json as UTF-8 on every call.
        return new JSONObject(new String(Files.readAllBytes(new File("stubs/servers/data/market.json").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("stocks");
    }

    /** A-share names (types 0, 2, 9, 18 of SH/SZ) of the stand-in's data, by today's change, highest first. */
    private static List<String> byChange() throws Exception {
        // Gives the top eight by change, as ranked returns them.
        return ranked(false);
    }

    /**
     * The same names by today's change, or by net money flow (value of buyer-initiated trades minus
     * seller-initiated ones), highest first.
     */
    private static List<String> ranked(boolean moneyFlow) throws Exception {
        JSONArray stocks = stocks();
        final List<Object[]> rows = new ArrayList<Object[]>();
        for (int i = 0; i < stocks.length(); i++) {
            JSONObject s = stocks.getJSONObject(i);
            // Only SH and SZ instruments of types 0, 2, 9 or 18 are ranked; every other entry is
            // skipped.
            if (Arrays.asList("SH", "SZ").contains(s.getString("market")) && Arrays.asList(0, 2, 9, 18).contains(s.getInt("type"))) {
                JSONArray bars = s.getJSONArray("bars");
                JSONArray ticks = s.getJSONArray("ticks");
                // prev is the last daily close (field 4 of the last bar), and now is the price of
                // the last tick (field 1).
                double prev = bars.getJSONArray(bars.length() - 1).getDouble(4);
                double now = ticks.getJSONArray(ticks.length() - 1).getDouble(1);
                double net = 0;
                for (int t = 0; t < ticks.length(); t++) {
                    JSONArray tick = ticks.getJSONArray(t);
                    int side = tick.getInt(3);
                    // Side 1 adds price times quantity and side 2 subtracts it; any other side
                    // adds nothing. For example, (10.0, 100, side 1) and (10.5, 40, side 2) give
                    // 1000 - 420 = 580.
                    net += (side == 1 ? 1 : side == 2 ? -1 : 0) * tick.getDouble(1) * tick.getDouble(2);
                }
                // The sort key is stored as a boxed Double in either mode, which the comparator
                // relies on when casting.
                rows.add(new Object[]{s.getString("name"), moneyFlow ? net : (now - prev) / prev});
            }
        }
        Collections.sort(rows, new Comparator<Object[]>() {
            public int compare(Object[] a, Object[] b) {
                // Comparing b to a puts the highest first. Collections.sort is stable, so equal
                // keys keep market.json's order.
                return Double.compare((Double) b[1], (Double) a[1]);
            }
        });
        List<String> names = new ArrayList<String>();
        for (Object[] r : rows) {
            names.add((String) r[0]);
        }
        // Returns at most eight names as a subList view of the sorted list, or all of them when
        // there are fewer.
        return names.subList(0, Math.min(8, names.size()));
    }

    /**
     * Depth-first search that returns the first ExpandableListView under v, or null when there is
     * none.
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
     * Finds a group by exact title text; an unknown title throws an AssertionError naming it.
     */
    private static int group(ExpandForModelAdapter a, String title) {
        for (int i = 0; i < a.getGroupCount(); i++) {
            if (title.equals(((ExpandTitleBean) a.getGroup(i)).getGoitle())) {
                return i;
            }
        }
        throw new AssertionError(title);
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(ExpandForModelAdapter a, int group) {
        List<String> out = new ArrayList<String>();
        // Child 0 is expected to be the group's whole list of ListCacheBean rows. Any other value
        // yields an empty list, which the polling loops treat as not filled yet.
        Object rows = a.getChild(group, 0);
        if (rows instanceof List) {
            for (ListCacheBean b : (List<ListCacheBean>) rows) {
                out.add(b.getName());
            }
        }
        return out;
    }

    @Test
    public void shanghaiShenzhenPageShowsIndicesAndRankings() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // Clicking rb_list on the quotation fragment, then idling 300, brings up the list pages
        // that find looks up.
        QuotationFragmentTest.openQuotationTab(c).getView().findViewById(R.id.rb_list).performClick();
        QuotationFragmentTest.idle(300);
        HSListFragment_new hs = QuotationFragmentTest.find(main, HSListFragment_new.class);
        ExpandableListView view = expandable(hs.getView());
        ExpandForModelAdapter a = (ExpandForModelAdapter) view.getExpandableListAdapter();
        int up = group(a, "领涨股");
        int down = group(a, "领跌股");
        List<String> gainers = byChange();
        // Losers are expected as the reverse of the same eight names that make up the gainers.
        List<String> losers = new ArrayList<String>(gainers);
        Collections.reverse(losers);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds until gainers and losers match and the outflow group holds as
        // many rows as gainers. The asserts after the loop then report any mismatch left when time
        // ran out.
        while (System.currentTimeMillis() < end && !(names(a, up).equals(gainers) && names(a, down).equals(losers)
                && names(a, group(a, "资金流出")).size() == gainers.size())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList("上证指数", "深证成指", "创业板指"), names(a, group(a, "指数")));
        assertEquals(gainers, names(a, up));
        assertEquals(losers, names(a, down));
        List<String> inflow = ranked(true);
        assertEquals(inflow, names(a, group(a, "资金流入")));
        // The outflow group is expected as the inflow ranking reversed, after inflow has been
        // compared as is.
        Collections.reverse(inflow);
        assertEquals(inflow, names(a, group(a, "资金流出")));

        // the group's "more" opens the full ranking
        View header = a.getGroupView(up, true, null, view);
        ((ExpandForModelAdapter.GroupHolder) header.getTag()).mExpandMoreIm.performClick();
        // The click went to mExpandMoreIm of a freshly built group view's holder; the activity it
        // started is read from MainActivity's shadow.
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(ListMoreActivity.class.getName(), more.getComponent().getClassName());
        // The class extra comes back as the Serializable Class object of the service.
        assertEquals(HSListServiceImpl.class, more.getSerializableExtra("class"));
        assertEquals(HSListServiceImpl.LEADER_UP_STOCK_LIST_TYPE, more.getIntExtra("type", 0));

        // a row opens the stock
        View row = a.getChildView(up, 0, false, null, view);
        ((ExpandForModelAdapter.ChildHolderList) row.getTag()).col_ll.performClick();
        // The row click goes to col_ll of a freshly built child view for the gainers' first row,
        // so the started page must be the top gainer's.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(StockDetailsFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(gainers.get(0), detail.getStringExtra("stockName"));
    }

    /** Sorted names of the stand-in's instruments (market.json) whose type code is one of these. */
    private static List<String> namesOfTypes(Integer... types) throws Exception {
        JSONArray stocks = stocks();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < stocks.length(); i++) {
            if (Arrays.asList(types).contains(stocks.getJSONObject(i).getInt("type"))) {
                names.add(stocks.getJSONObject(i).getString("name"));
            }
        }
        // Sorting makes the comparison depend only on which names are present, since shown is
        // sorted the same way.
        Collections.sort(names);
        return names;
    }

    @Test
    public void bondPageShowsEachKindInItsOwnGroup() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        QuotationFragmentTest.openQuotationTab(c).getView().findViewById(R.id.rb_list).performClick();
        QuotationFragmentTest.idle(300);
        // The pager moves to item 6 and the looper idles so the bond fragment exists before find
        // looks for it.
        QuotationFragmentTest.find(c.get(), ListFragment.class).getPager().setCurrentItem(6);
        QuotationFragmentTest.idle(300);
        BondListFragment_new bonds = QuotationFragmentTest.find(c.get(), BondListFragment_new.class);
        ExpandForModelAdapter a = (ExpandForModelAdapter) expandable(bonds.getView()).getExpandableListAdapter();
        // each group asks for its own type codes (BondListServiceImpl): national 21:25, corporate 22:26,
        // convertible 23:27, repo 24:30
        String[] titles = {"国债", "企债", "可转债", "回购"};
        long end = System.currentTimeMillis() + 10000;
        boolean filled = false;
        while (System.currentTimeMillis() < end && !filled) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // filled stays true only if every titled group has at least one row; each round idles
            // and sleeps before checking.
            filled = true;
            for (String title : titles) {
                filled &= !names(a, group(a, title)).isEmpty();
            }
        }
        // Type code pairs listed in the same order as titles.
        Integer[][] types = {{21, 25}, {22, 26}, {23, 27}, {24, 30}};
        for (int i = 0; i < titles.length; i++) {
            List<String> shown = names(a, group(a, titles[i]));
            // Sorted so only membership is compared, not the order the page shows.
            Collections.sort(shown);
            // The group title is the failure message.
            assertEquals(titles[i], namesOfTypes(types[i]), shown);
        }
    }

    /** The HK page's gainers open their full ranking highest first (order 0), losers lowest first, on either board. */
    @Test
    public void hkRankingsOpenInTheirOwnOrder() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        QuotationFragmentTest.openQuotationTab(c).getView().findViewById(R.id.rb_list).performClick();
        QuotationFragmentTest.idle(300);
        // The pager moves to item 3, after which the HK page's fragment is looked up.
        QuotationFragmentTest.find(c.get(), ListFragment.class).getPager().setCurrentItem(3);
        QuotationFragmentTest.idle(300);
        ExpandableListView view = expandable(QuotationFragmentTest.find(c.get(), HKListFragment_new.class).getView());
        ExpandForModelAdapter a = (ExpandForModelAdapter) view.getExpandableListAdapter();
        List<Integer> orders = new ArrayList<Integer>();
        for (String title : new String[]{"主板涨幅榜", "创业板涨幅榜", "主板跌幅板", "创业板跌幅榜"}) {
            View header = a.getGroupView(group(a, title), true, null, view);
            ((ExpandForModelAdapter.GroupHolder) header.getTag()).mExpandMoreIm.performClick();
            // getNextStartedActivity consumes each intent, so every click's intent is read in
            // turn; a missing order extra would show up as -1.
            orders.add(shadowOf(c.get()).getNextStartedActivity().getIntExtra("order", -1));
        }
        // Both gainer rankings send order 0 and both loser rankings send order 1.
        assertEquals(Arrays.asList(0, 0, 1, 1), orders);
    }
}
