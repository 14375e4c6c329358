/*
 * Tests the watchlist tab of MainActivity under Robolectric with StubServers running.
 * openWatchlist sets the guide-page launch flag, starts the activity, waits for an activation id,
 * adds one stock through OptionalStockManager, switches tabs with a new intent and waits until the
 * stock's row shows its price. One test checks the row and index texts and that tapping the row
 * starts the stock detail activity. The other shrinks the list and checks that the pinned header
 * stays visible while scrolled. The h2000dp qualifier gives a tall screen, so the RecyclerView
 * lays out rows that would otherwise be off screen.
 */
package com.jalvirex.android.quotation.fragments.optional;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import aqf.interfaces.ICallBack;

import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.caldalor.gcs.common.utils.AppUtils;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.util.OptionalStockManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The watchlist tab lists the stocks the visitor added, with quotes (fn 20000) and the index strip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OptionalFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * Only rows the RecyclerView currently has laid out as children are searched, matched by the
     * text of their code view. A stock whose row is scrolled off or absent gives null.
     */
    private static View rowView(RecyclerView list, String code) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView codeView = (TextView) row.findViewById(R.id.code);
            if (codeView != null && code.equals(codeView.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Returns null when no row matches. It assumes a matching row contains the requested view id.
     */
    private static String rowText(RecyclerView list, String code, int id) {
        View row = rowView(list, code);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Adds 浦发银行 to the visitor's watchlist and opens the watchlist tab once the stock's quote shows. */
    private static MainActivity openWatchlist() throws Exception {
        // The flag is written before buildActivity so that startup already reads it.
        AppUtils.setIsFirstLaunch(RuntimeEnvironment.getApplication(), "v2_guide_page", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        // One-element array, because the anonymous callback can only capture a final local but
        // must still record that success happened.
        final boolean[] added = new boolean[1];
        // The add is only issued after startup has stored a non-empty KEY_ACTIVATE_SUID
        // preference.
        idleUntil(new Condition() {
            public boolean holds() {
                return !TextUtils.isEmpty(PreferencesUtil.getString(main, "KEY_ACTIVATE_SUID"));
            }
        });
        OptionalStockManager.getInstance().addOptional("浦发银行", "0", "SH", "600000", 0, new ICallBack() {
            public void successCallBack(Object o) {
                added[0] = true;
            }

            // Failure is ignored here. If the wait below returns without success, the assert
            // reports "added".
            public void failCallBack(String code, String info) {
            }
        });
        idleUntil(new Condition() {
            public boolean holds() {
                return added[0];
            }
        });
        assertTrue("added", added[0]);
        // The intent carries purpose 2 and index 1. The wait that follows needs the list both
        // shown and bound with the 8.80 quote, so neither test starts before the price is on
        // screen.
        controller.newIntent(new Intent().putExtra("new_intent_purpose", 2).putExtra("index", 1));
        idleUntil(new Condition() {
            public boolean holds() {
                RecyclerView list = (RecyclerView) main.findViewById(R.id.optional_t_recycleView);
                return list != null && list.isShown() && "8.80".equals(rowText(list, "600000", R.id.now));
            }
        });
        return main;
    }

    @Test
    public void watchlistShowsTheStocksWithTheirQuotes() throws Exception {
        MainActivity main = openWatchlist();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.optional_t_recycleView);
        assertEquals("浦发银行", rowText(list, "600000", R.id.name));
        assertEquals("8.80", rowText(list, "600000", R.id.now));
        assertEquals("-0.17%", rowText(list, "600000", R.id.uppercent));
        assertEquals("3585.78", ((TextView) main.findViewById(R.id.optional_head_sh_price)).getText().toString());

        // tapping the row opens the stock's detail page
        shadowOf(main).getNextStartedActivity();
        rowView(list, "600000").findViewById(R.id.activity_optional_item_stock_ll).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(StockDetailsFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600000", detail.getStringExtra("stockCode"));
    }

    /** Lays the list out again at this height, as when the screen above it changes, without scrolling it. */
    private static void relayout(RecyclerView list, int height) {
        // Measures with exact specs, keeping the current width and forcing the given height, then
        // lays out from the same top. This reruns the layout manager's layout pass without calling
        // any scroll method.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + height);
    }

    /** Scrolled until the head is no taller than the pinned column header, the pinned header shows, and a layout pass that does not scroll keeps it. */
    @Test
    public void pinnedHeaderStaysWhileTheListStaysScrolled() throws Exception {
        MainActivity main = openWatchlist();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.optional_t_recycleView);
        View pinned = main.findViewById(R.id.optional_head_pinned);
        // Adapter position 0 is the head item at the top of the list. Its view is kept to read its
        // height and, later, its bottom edge.
        View head = list.getLayoutManager().findViewByPosition(0);
        // a list as short as the pinned header, so that it scrolls
        relayout(list, pinned.getHeight());
        // Scrolls so the head's bottom sits 5 px above the pinned header's height. For example,
        // head 300 and pinned 80 scroll by 225, leaving the head's bottom at 75.
        list.scrollBy(0, head.getHeight() - pinned.getHeight() + 5);
        assertEquals(View.VISIBLE, pinned.getVisibility());

        // laid out shorter: the stock row leaves the list, the head stays scrolled
        relayout(list, pinned.getHeight() - 10);
        // After shrinking the list to 10 px less than the pinned header, the last laid-out child
        // is the head at position 0, so no stock row remains. The head's bottom stays at pinned
        // minus 5, which shows the scroll offset survived the layout pass.
        assertEquals(0, list.getLayoutManager().getPosition(list.getChildAt(list.getChildCount() - 1)));
        assertEquals(pinned.getHeight() - 5, head.getBottom());
        assertEquals(View.VISIBLE, pinned.getVisibility());
    }
}
