/*
 * Opens a stock's detail page and checks its order book and tick list against the stub data for
 * that stock. The rows that the custom views draw are read by reflection from their private
 * `mRowDataList`. `idleUntil` waits until the rows are filled before cells are compared as
 * formatted text. A second test checks that the ticks button turns the pager.
 */
package com.jalvirex.android.quotation.fragments.dealfragment;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivityTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import aqf.bean.RowItemData;

/** The five-level order book and the latest tick trades of a stock in its detail page. */
@RunWith(RobolectricTestRunner.class)
public class StockDealFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /** The rows a WuDangView/MyView draws. */
    @SuppressWarnings("unchecked")
    private static List<RowItemData> rows(View view) throws Exception {
        // Reads the field declared on the view's runtime class; both views read here must declare
        // `mRowDataList` themselves.
        Field f = view.getClass().getDeclaredField("mRowDataList");
        f.setAccessible(true);
        return (List<RowItemData>) f.get(view);
    }

    /**
     * Column 0 holds the row label and column 1 the price; an out-of-range index throws.
     */
    private static String cell(List<RowItemData> rows, int row, int col) {
        return rows.get(row).getItemDataList().get(col).getContent();
    }

    @Test
    public void orderBookAndTicksShowTheServerData() throws Exception {
        JSONObject s = StockDetailsFragmentActivityTest.stock("SZ", "000858");
        double now = StockDetailsFragmentActivityTest.lastTickPrice(s);
        JSONArray ticks = s.getJSONArray("ticks");
        StockDetailsFragmentActivity a = StockDetailsFragmentActivityTest.open("五粮液", "000858", "SZ", "2");

        final View sell = a.findViewById(R.id.fragement_mingxi_leftView);
        final View buy = a.findViewById(R.id.fragement_wudang_buyView);
        idleUntil(new Condition() {
            public boolean holds() throws Exception {
                // Waits for rows to exist, be non-empty and carry the first bid label, because
                // empty or placeholder rows can come before the server data.
                return rows(buy) != null && !rows(buy).isEmpty() && cell(rows(buy), 0, 0).equals("买一");
            }
        });
        // best ask one tick above the last price, best bid one tick below
        assertEquals("卖一", cell(rows(sell), 0, 0));
        // With a last price of 150.00, the best ask must read "150.01" and the best bid "149.99".
        assertEquals(String.format("%.2f", now + 0.01), cell(rows(sell), 0, 1));
        assertEquals("买一", cell(rows(buy), 0, 0));
        assertEquals(String.format("%.2f", now - 0.01), cell(rows(buy), 0, 1));

        // the ticks page lists the last ten trades, the newest last
        ((ViewPager) a.findViewById(R.id.fragment_deal_viewpager)).setCurrentItem(1);
        // The page-1 item is taken from the pager's own adapter, so it is the fragment that the
        // pager shows.
        final StockMingXiFragment mingXi = (StockMingXiFragment) ((ViewPager) a.findViewById(R.id.fragment_deal_viewpager))
                .getAdapter().instantiateItem((ViewPager) a.findViewById(R.id.fragment_deal_viewpager), 1);
        final Field left = StockMingXiFragment.class.getDeclaredField("leftView");
        left.setAccessible(true);
        idleUntil(new Condition() {
            public boolean holds() throws Exception {
                List<RowItemData> r = rows((View) left.get(mingXi));
                // Waits for five rows whose last price cell no longer reads "--", that is, until
                // the tick data has filled the list.
                return r != null && r.size() == 5 && !cell(r, 4, 1).equals("--");
            }
        });
        List<RowItemData> newest = rows((View) left.get(mingXi));
        JSONArray last = ticks.getJSONArray(ticks.length() - 1);
        int hhmm = last.getInt(0);
        // The tick time is an integer of the form hhmm; 1457 becomes "14:57" through division and
        // remainder by 100.
        assertEquals(String.format("%02d:%02d", hhmm / 100, hhmm % 100), cell(newest, 4, 0));
        assertEquals(String.format("%.2f", last.getDouble(1)), cell(newest, 4, 1));
    }

    /** Tapping the 明细 button turns the pager to the ticks page. */
    @Test
    public void tappingTheTicksButtonShowsTheTicksPage() throws Exception {
        StockDetailsFragmentActivity a = StockDetailsFragmentActivityTest.open("五粮液", "000858", "SZ", "2");
        a.findViewById(R.id.fragment_deal_radiobtnright).performClick();
        // Read straight after the click, with no idling: the button must set the pager's current
        // item synchronously.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.fragment_deal_viewpager)).getCurrentItem());
    }
}
