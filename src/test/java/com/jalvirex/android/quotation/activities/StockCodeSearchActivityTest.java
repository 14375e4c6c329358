package com.jalvirex.android.quotation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.gcsfoudation.db.entities.Stock;
import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.android.quotation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Searching by pinyin (local stock.db) and by full code (server fn 22007), opening a result, keeping it in the history. */
@RunWith(RobolectricTestRunner.class)
public class StockCodeSearchActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<String>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof Stock) {
                out.add(((Stock) a.getItem(i)).name);
            }
        }
        return out;
    }

    private static List<String> search(StockCodeSearchActivity a, ListView list, String key, int expected) throws Exception {
        ((EditText) a.findViewById(R.id.search_edittext)).setText(key);
        long end = System.currentTimeMillis() + (expected < 0 ? 300 : 10000);
        while (System.currentTimeMillis() < end && names(list).size() != expected) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return names(list);
    }

    @Test
    public void searchesByPinyinAndCodeAndOpensTheStock() throws Exception {
        StockCodeSearchActivity a = Robolectric.buildActivity(StockCodeSearchActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.search_listview)).getRefreshableView();

        // "PA": pinyin hits from the local table, ordered by where the letters stand (PAYH, ZGPA)
        assertEquals(Arrays.asList("平安银行", "中国平安"), search(a, list, "PA", 2));
        // a full code goes to the quotation server first
        assertEquals(Arrays.asList("贵州茅台"), search(a, list, "600519", 1));

        // the tip row above the results holds no stock: a tap on it opens nothing
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(a).getNextStartedActivity());

        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof Stock)) {
            row++;
        }
        list.performItemClick(null, row, row);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(StockDetailsFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600519", detail.getStringExtra("stockCode"));
        assertEquals("SH", detail.getStringExtra("stockMarket"));

        // an empty box shows the history, which now holds the opened stock
        List<String> history = new ArrayList<String>();
        for (int i = 0; i < 20 && history.isEmpty(); i++) { // the history row is written on a worker thread
            search(a, list, "6", -1);
            history = search(a, list, "", 1);
        }
        assertEquals(Arrays.asList("贵州茅台"), history);
    }
}
