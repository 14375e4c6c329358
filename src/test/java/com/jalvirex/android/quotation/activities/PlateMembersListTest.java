/*
 * Checks that tapping a plate row in ListMoreActivity's plate list opens a second ListMoreActivity
 * whose rows are the plate's members, ranked from the stub servers' JSON files. StubServers is
 * started before and stopped after each test, so both screens load from it. members computes the
 * expected ranking straight from content.json and market.json. shown polls until a list holds a
 * given number of ListCacheBean rows. membersShown chains the two screens: it waits for the plate
 * list, clicks the named plate, and builds the member screen from the intent that click started.
 */
package com.jalvirex.android.quotation.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import aqf.bean.ListCacheBean;
import aqf.services.HKListServiceImpl;
import aqf.services.HSListServiceImpl;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.android.quotation.R;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A plate row (A 30004, HK 201001 bkType 13) opens the ranking of its members (21100, 201002). */
@RunWith(RobolectricTestRunner.class)
public class PlateMembersListTest {
    @Before public void setUp() throws Exception { StubServers.start(); }
    @After public void tearDown() { StubServers.stop(); }
    private static JSONArray data(String file, String key) throws Exception {
        // Reads the whole data file as UTF-8 and returns the named top-level array; a missing file
        // or key throws and fails the test.
        return new JSONObject(new String(Files.readAllBytes(new File("stubs/servers/data/" + file).toPath()), "UTF-8")).getJSONArray(key);
    }
    /** The plate's member names (content.json), by today's change (market.json), highest first. */
    private static List<String> members(String plate) throws Exception {
        // Every plate is visited, but keys is the members string only for the plate whose code
        // matches and empty for the rest, so only that plate can add entries.
        JSONArray plates = data("content.json", "plates"), stocks = data("market.json", "stocks");
        // Keys are fractional changes in reverse order, so values() comes out highest change
        // first. Two members with exactly the same change share one key, and the later name
        // replaces the earlier.
        TreeMap<Double, String> byChange = new TreeMap<Double, String>(Collections.<Double>reverseOrder());
        for (int i = 0; i < plates.length(); i++) {
            String keys = plates.getJSONObject(i).getString("code").equals(plate) ? plates.getJSONObject(i).getString("members") : "";
            for (int k = 0; k < stocks.length(); k++) {
                JSONObject s = stocks.getJSONObject(k);
                JSONArray bars = s.getJSONArray("bars"), ticks = s.getJSONArray("ticks");
                // prev is the last daily close (field 4 of the last bar). The change is (last
                // tick's field 1 - prev) / prev, so prev 10.0 and a last tick of 10.5 give 0.05.
                double prev = bars.getJSONArray(bars.length() - 1).getDouble(4);
                // Membership is a substring test on market and code joined and wrapped in double
                // quotes, as they appear inside the members string.
                if (keys.contains("\"" + s.getString("market") + s.getString("code") + "\"")) byChange.put(
                        (ticks.getJSONArray(ticks.length() - 1).getDouble(1) - prev) / prev, s.getString("name"));
            }
        }
        return new ArrayList<String>(byChange.values());
    }
    private static ListView shown(ListMoreActivity a, int count, List<String> names) throws InterruptedException {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.activity_list_more_refreshview)).getRefreshableView();
        // Polls for up to 10 seconds, 50 ms apart, until exactly count names are read; on timeout
        // it returns whatever the last round saw and leaves the mismatch to the caller's
        // assertion.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && names.size() != count; Thread.sleep(50)) {
            // Runs queued main-thread work so the list can pick up new rows between checks.
            shadowOf(Looper.getMainLooper()).idle();
            // Names are rebuilt from scratch each round. Only ListCacheBean items count, so rows
            // of any other type are skipped.
            names.clear();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                if (list.getAdapter().getItem(i) instanceof ListCacheBean) names.add(((ListCacheBean) list.getAdapter().getItem(i)).getName());
        }
        return list;
    }
    /** Opens the plate list (type 2) of the service, taps the plate named, and returns the members listed. */
    private static List<String> membersShown(Class<?> service, String plate, int plates) throws Exception {
        // The extras name the list service class and list type 2, with the title and column
        // strings; setup() takes the activity through create, start and resume before it is
        // returned.
        ListMoreActivity a = Robolectric.buildActivity(ListMoreActivity.class, new Intent().putExtra("class", service).putExtra("type", 2)
                .putExtra("title", "板块").putExtra("subtitle", new String[]{"名称", "涨跌幅", "领涨股"})).setup().get();
        List<String> names = new ArrayList<String>();
        ListView list = shown(a, plates, names);
        // performItemClick positions include the ListView's header views, so the plate's index
        // among the bean rows is shifted by getHeaderViewsCount.
        list.performItemClick(null, names.indexOf(plate) + list.getHeaderViewsCount(), 0);
        // getNextStartedActivity returns and consumes the intent that the row click started.
        Intent more = shadowOf(a).getNextStartedActivity();
        // The wait target is the member count that members computes for the started intent's
        // plateCode extra. names is replaced by a fresh list, which shown fills with the second
        // screen's rows.
        shown(Robolectric.buildActivity(ListMoreActivity.class, more).setup().get(), members(more.getStringExtra("plateCode")).size(), names = new ArrayList<String>());
        return names;
    }
    @Test
    public void plateRowsListTheirMembers() throws Exception {
        // The third argument is how many plate rows to wait for before clicking: 2 on the HK
        // service and 5 on the HS one.
        assertEquals(members("BK1101"), membersShown(HKListServiceImpl.class, "资讯科技业", 2));
        assertEquals(members("BK0475"), membersShown(HSListServiceImpl.class, "银行", 5));
    }
}
