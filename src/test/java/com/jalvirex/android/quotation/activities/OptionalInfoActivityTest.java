/*
 * Opens the watchlist news activity with stocks passed as a parcelable list extra. One test waits
 * for two news rows, checks their titles and stock names, and taps the first row to check the
 * article intent. Another destroys the activity before the reply can arrive and keeps the looper
 * running, passing if nothing throws. A third checks that the intent carrying the list reports no
 * file descriptors.
 */
package com.jalvirex.android.quotation.activities;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import aqf.bean.OptionalBean;

import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;
import com.jalvirex.android.quotation.R;

import info.activities.InfoListDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The watchlist news page lists the news of the watchlist stocks (fn 200050); a row opens the article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OptionalInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * Every bean gets type 0; only name, market and code differ between stocks.
     */
    private static OptionalBean stock(String name, String market, String code) {
        OptionalBean bean = new OptionalBean();
        bean.setName(name);
        bean.setMarket(market);
        bean.setCode(code);
        bean.setType(0);
        return bean;
    }

    /**
     * Joins with commas the text of the view with the given id in each laid-out row, skipping rows
     * without it; two rows give "a,b". The h2000dp qualifier keeps both rows laid out.
     */
    private static String texts(ListView list, int id) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) {
                sb.append(sb.length() > 0 ? "," : "").append(((TextView) v).getText());
            }
        }
        return sb.toString();
    }

    @Test
    public void newsOfTheWatchlistStocksAreListedAndOpen() throws Exception {
        ArrayList<OptionalBean> optionals = new ArrayList<OptionalBean>();
        optionals.add(stock("浦发银行", "SH", "600000"));
        optionals.add(stock("贵州茅台", "SH", "600519"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionalInfoActivity.class)
                .putParcelableArrayListExtra("optionals", optionals);
        final OptionalInfoActivity activity = Robolectric.buildActivity(OptionalInfoActivity.class, intent).setup().get();
        idleUntil(new Condition() {
            public boolean holds() {
                // The list is the android.R.id.list view inside info_lv. It stays null until that
                // part is inflated, which the condition tolerates.
                ListView list = (ListView) activity.findViewById(R.id.info_lv).findViewById(android.R.id.list);
                return list != null && list.getChildCount() == 2;
            }
        });
        ListView list = firstList(activity);
        // The expected string is both rows' titles joined by texts()'s comma, in row order.
        assertEquals("沪指小幅收涨 银行板块走强,白酒板块午后回落", texts(list, R.id.info_list_title_tv));
        assertEquals("浦发银行,贵州茅台", texts(list, R.id.info_list_name));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoListDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The article is opened by the first row's id.
        assertEquals("10001", next.getStringExtra("id"));
    }

    @Test
    public void leavingBeforeTheNewsArriveDropsTheReply() throws Exception {
        ArrayList<OptionalBean> optionals = new ArrayList<OptionalBean>();
        optionals.add(stock("浦发银行", "SH", "600000"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionalInfoActivity.class)
                .putParcelableArrayListExtra("optionals", optionals);
        // the page asks for the news on resume and is left before the answer comes back
        Robolectric.buildActivity(OptionalInfoActivity.class, intent).setup().pause().stop().destroy();
        // No assertion follows: the looper runs for three seconds of wall time so that a late
        // reply is delivered after destroy, and the test fails only if that delivery throws.
        final long end = System.currentTimeMillis() + 3000;
        idleUntil(new Condition() {
            public boolean holds() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    @Test
    public void watchlistIntentCarriesNoFileDescriptors() {
        // the system refuses to start an activity whose Intent reports file descriptors
        ArrayList<OptionalBean> optionals = new ArrayList<OptionalBean>();
        optionals.add(stock("浦发银行", "SH", "600000"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionalInfoActivity.class)
                .putParcelableArrayListExtra("optionals", optionals);
        // hasFileDescriptors inspects the extras, so the parcelled OptionalBean list must not
        // carry any.
        assertFalse(intent.hasFileDescriptors());
    }

    /**
     * The same lookup as in the wait condition, repeated once the list is known to have its rows.
     */
    private static ListView firstList(OptionalInfoActivity activity) {
        return (ListView) activity.findViewById(R.id.info_lv).findViewById(android.R.id.list);
    }
}
