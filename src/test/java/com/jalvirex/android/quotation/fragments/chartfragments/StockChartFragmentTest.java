package com.jalvirex.android.quotation.fragments.chartfragments;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivityTest;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import aqf.bean.KLineBean;
import aqf.bean.TimeSharingBean;

/** J15: the detail page draws the intraday chart and the day K-line; tapping the chart opens the landscape page. */
@RunWith(RobolectricTestRunner.class)
public class StockChartFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void intradayDayKAndLandscapeChartsShowTheServerData() throws Exception {
        JSONObject s = StockDetailsFragmentActivityTest.stock("SH", "600519");
        final double now = StockDetailsFragmentActivityTest.lastTickPrice(s);
        JSONArray bars = s.getJSONArray("bars");
        final StockDetailsFragmentActivity a = StockDetailsFragmentActivityTest.open("贵州茅台", "600519", "SH", "0");
        final StockChartFragment chart = (StockChartFragment) a.getSupportFragmentManager().findFragmentByTag(StockDetailsFragmentActivity.STOCKCHARTTAG);

        // intraday: one point per minute from 09:30, the last at the last trade's price
        final Object fenShi = field(chart, "fenShiChartFragment");
        idleUntil(new Condition() {
            public boolean holds() throws Exception {
                return field(fenShi, "timeSharingBean") != null;
            }
        });
        TimeSharingBean minutes = (TimeSharingBean) field(fenShi, "timeSharingBean");
        assertEquals("09:30", minutes.getDates().get(0));
        assertEquals(now, minutes.getPrices()[minutes.getDates().size() - 1], 0.001);

        // day K-line: the stored daily bars plus today's bar, closing at the last price
        a.findViewById(R.id.fragment_chart_radio_dayk).performClick();
        final Object dayK = field(chart, "dayKChartFragment");
        idleUntil(new Condition() {
            public boolean holds() throws Exception {
                return field(dayK, "kLineBean") != null;
            }
        });
        KLineBean k = (KLineBean) field(dayK, "kLineBean");
        int n = k.getDates().size();
        assertEquals(String.valueOf(bars.getJSONArray(bars.length() - 1).getInt(0)), k.getDates().get(n - 2));
        assertEquals(now, k.getCandleLineDataList().get(n - 1).getClosePrice(), 0.001);

        // tapping the intraday chart opens the landscape page with its own quote header
        a.findViewById(R.id.fragment_fenshi_chartview).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StockDetailsHorizontalFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("serviceType", -1));
        StockDetailsHorizontalFragmentActivity h = Robolectric.buildActivity(StockDetailsHorizontalFragmentActivity.class, next).setup().get();
        final TextView price = h.findViewById(R.id.quntation_detial_horizontal_now_price);
        idleUntil(new Condition() {
            public boolean holds() {
                return price.getText().toString().equals(String.format("%.2f", now));
            }
        });
        assertEquals(String.format("%.2f", now), price.getText().toString());
    }
}
