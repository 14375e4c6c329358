/*
 * Drives the stock comparison flow across three activities by hand. The list screen, started with
 * one stock, opens the search screen for a result, and the picked stock is handed back through
 * receiveResult. Its submit button then starts the result screen, which the test builds from the
 * captured intent. Robolectric does not run started activities, so each intent is taken from a
 * shadow and passed to a new controller. Expected percentages come from market.json through
 * todayChange, and idleUntil with texts polls the view tree until rows fill. A second test saves a
 * result screen's state and restores it into another instance.
 */
package com.jalvirex.android.quotation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.gcsfoudation.db.entities.Stock;
import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.android.quotation.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import aqf.bean.HistoryBean;

/**
 * From a stock, search a second one, compare both: the result table shows each stock's change
 * today (fn 30029) and over 5 days to a year (fn 20029) computed from the stand-in's prices.
 */
@RunWith(RobolectricTestRunner.class)
public class StockContrastListActiivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * A one-method check for idleUntil, implemented by anonymous classes that capture the final
     * views they inspect.
     */
    private interface Condition {
        boolean holds();
    }

    private static void idleUntil(Condition c) throws InterruptedException {
        // Gives up after 10 seconds without failing; the assertions that follow report any state
        // that was never reached.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !c.holds()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the lists lay out their rows
            // idleFor only advances the main looper's clock. The real sleep lets work on other
            // threads progress before the next check.
            Thread.sleep(30);
        }
    }

    /**
     * Collects the text of every shown TextView under v, depth first in child order, so a row's
     * cells end up next to each other. isShown is false for a view that is hidden itself or sits
     * under a hidden parent.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Today's change of a stock in the stand-in's data: last trade against the last daily close. */
    private static String todayChange(String market, String code) throws Exception {
        // Reads market.json afresh on each call, and the first entry matching both market and code
        // is used.
        JSONArray stocks = new JSONObject(new String(Files.readAllBytes(new File("stubs/servers/data/market.json").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("stocks");
        for (int i = 0; i < stocks.length(); i++) {
            JSONObject s = stocks.getJSONObject(i);
            if (s.getString("market").equals(market) && s.getString("code").equals(code)) {
                JSONArray bars = s.getJSONArray("bars");
                JSONArray ticks = s.getJSONArray("ticks");
                double prev = bars.getJSONArray(bars.length() - 1).getDouble(4);
                double now = ticks.getJSONArray(ticks.length() - 1).getDouble(1);
                // Worked example: prev 100 and a last trade of 102.5 give 2.5, formatted as
                // "+2.50%". A fall gets its minus sign from the format, zero gets no sign, and
                // Locale.US keeps the decimal point a dot.
                double pct = (now - prev) / prev * 100;
                return (pct > 0 ? "+" : "") + String.format(Locale.US, "%.2f", pct) + "%";
            }
        }
        // A stock absent from market.json throws, naming its code.
        throw new IllegalArgumentException(code);
    }

    @Test
    public void comparesTheStockWithASearchedOne() throws Exception {
        // list screen, opened from 贵州茅台: the search icon opens the search screen
        final StockContrastListActiivity list = Robolectric.buildActivity(StockContrastListActiivity.class, new Intent()
                .putExtra("stock_name", "贵州茅台").putExtra("stock_code", "600519").putExtra("stock_type", "0")
                .putExtra("stock_market", "SH")).setup().get();
        list.findViewById(R.id.activity_stockconstrast_search).performClick();
        // peekNextStartedActivityForResult leaves the request queued. It keeps the exact intent
        // that receiveResult needs later to route the answer.
        Intent toSearch = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals(StockConstrastSearchActivity.class.getName(), toSearch.getComponent().getClassName());

        // search screen: "WLY" finds 五粮液, a tap hands it back
        final StockConstrastSearchActivity search = Robolectric.buildActivity(StockConstrastSearchActivity.class,
                toSearch).setup().get();
        ((EditText) search.findViewById(R.id.search_edittext)).setText("WLY");
        final ListView results = ((PullToRefreshListView) search.findViewById(R.id.stockcontrast_listview)).getRefreshableView();
        idleUntil(new Condition() {
            public boolean holds() {
                // Any row at all ends the wait, including non-Stock rows.
                return results.getAdapter() != null && results.getAdapter().getCount() > 0;
            }
        });
        int row = 0;
        // Rows before the first Stock item are skipped, since the adapter can hold rows of other
        // types.
        while (!(results.getAdapter().getItem(row) instanceof Stock)) {
            row++;
        }
        results.performItemClick(null, row, row);
        ShadowActivity shadowSearch = shadowOf(search);
        // The search screen reports its pick through its result code and result intent, both read
        // from its shadow.
        assertEquals(Activity.RESULT_OK, shadowSearch.getResultCode());
        Intent picked = shadowSearch.getResultIntent();
        assertEquals("000858", picked.getStringExtra("stock_code"));
        assertEquals("SZ", picked.getStringExtra("stock_market"));

        // back on the list the picked stock is checked, and the comparison starts
        shadowOf(list).receiveResult(toSearch, Activity.RESULT_OK, picked);
        final TextView submit = (TextView) list.findViewById(R.id.activity_stockconstrast_submit_tv);
        final ListView stocks = (ListView) list.findViewById(R.id.activity_stockconstrast_listview);
        idleUntil(new Condition() {
            public boolean holds() {
                // Two laid-out rows mean the list holds both the opened stock and the picked one.
                return stocks.getChildCount() == 2;
            }
        });
        assertTrue(submit.isEnabled());
        // The button text carries the number of stocks selected for comparison.
        assertEquals("进行对比(2)", submit.getText().toString());
        submit.performClick();
        // Consumes the intent that the submit click started, so it can be used to build the result
        // screen.
        Intent compare = shadowOf(list).getNextStartedActivity();
        assertEquals(StockContrastResultActiivity.class.getName(), compare.getComponent().getClassName());

        // result screen: one row per stock, today's change first, then five days .. one year
        final Activity result = Robolectric.buildActivity(StockContrastResultActiivity.class, compare).setup().get();
        final List<String> shown = new ArrayList<String>();
        idleUntil(new Condition() {
            public boolean holds() {
                // shown is refilled on every poll, so each check sees only the current screen.
                shown.clear();
                texts(result.getWindow().getDecorView(), shown);
                for (String name : new String[]{"贵州茅台", "五粮液"}) {
                    int i = shown.indexOf(name);
                    // A stock's row counts as filled only when the six texts after its name exist
                    // and none of them is "--".
                    if (i < 0 || shown.size() <= i + 6 || shown.subList(i + 1, i + 7).contains("--")) {
                        return false;
                    }
                }
                return true;
            }
        });
        // Each row is read as code, name, today's change, then five further periods. The text
        // before the name must be the code, and the one after must equal todayChange.
        // shown.toString() is the failure message, so a mismatch prints every text on the screen.
        for (String[] s : new String[][]{{"贵州茅台", "SH", "600519"}, {"五粮液", "SZ", "000858"}}) {
            int i = shown.indexOf(s[0]);
            assertTrue(shown.toString(), i > 0);
            assertEquals(s[2], shown.get(i - 1));
            assertEquals(shown.toString(), todayChange(s[1], s[2]), shown.get(i + 1));
            assertFalse(shown.toString(), shown.subList(i + 2, i + 7).contains("--"));
        }
    }

    /** The result screen's chart keeps its stocks when the system restores the screen. */
    @Test
    public void resultChartKeepsItsStocksWhenRestored() throws Exception {
        ArrayList<HistoryBean> lists = new ArrayList<HistoryBean>();
        // Two HistoryBean entries, each with its own type code, go into the bundle's lists next to
        // the first stock's name, code, type and market, all given as strings.
        for (String[] s : new String[][]{{"贵州茅台", "SH", "600519", "0"}, {"五粮液", "SZ", "000858", "2"}}) {
            HistoryBean b = new HistoryBean();
            b.setName(s[0]);
            b.setMarket(s[1]);
            b.setCode(s[2]);
            b.setType(Integer.parseInt(s[3]));
            lists.add(b);
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", "贵州茅台");
        bundle.putString("code", "600519");
        bundle.putString("type", "0");
        bundle.putString("market", "SH");
        bundle.putParcelableArrayList("lists", lists);
        Intent intent = new Intent().putExtra("bundle", bundle);
        Bundle state = new Bundle();
        // The first instance only gets create before its state is saved, so the bundle holds what
        // the screen saves right after creation.
        Robolectric.buildActivity(StockContrastResultActiivity.class, intent).create().saveInstanceState(state);
        // setup(state) creates a second instance with the same intent and hands it the saved
        // bundle, as the system does when it restores a screen.
        Activity restored = Robolectric.buildActivity(StockContrastResultActiivity.class, intent).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        // One chart cell is expected for each HistoryBean in the bundle.
        assertEquals(2, ((GridView) restored.findViewById(R.id.chart_container_fragment_gridView)).getAdapter().getCount());
    }
}
