/*
 * Opens a stock's detail activity through the helpers in `StockDetailsFragmentActivityTest` and
 * checks its charts against that stock's stub data from `stock(...)`. Private chart beans are read
 * by reflection. `idleUntil` pumps the main looper until a bean or a label shows up, and only then
 * are values asserted. The landscape page is not launched by a click, so each test builds it from
 * the recorded intent. One test lays out the page at a fixed size and inspects the paths that the
 * intraday chart draws on a shadow canvas.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivityTest;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPath;

import java.lang.reflect.Field;
import java.util.List;

import aqf.bean.KLineBean;
import aqf.bean.TimeSharingBean;
import aqf.utils.DateUtils;

/** The detail page draws the intraday chart and the day K-line; tapping the chart opens the landscape page. */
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

    /**
     * Looks only at fields declared on the object's own runtime class, not on its superclasses; a
     * renamed field throws `NoSuchFieldException`.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void intradayDayKAndLandscapeChartsShowTheServerData() throws Exception {
        JSONObject s = StockDetailsFragmentActivityTest.stock("SH", "600519");
        // `now` is the last tick's price. It is final because the anonymous conditions below read
        // it.
        final double now = StockDetailsFragmentActivityTest.lastTickPrice(s);
        JSONArray bars = s.getJSONArray("bars");
        final StockDetailsFragmentActivity a = StockDetailsFragmentActivityTest.open("贵州茅台", "600519", "SH", "0");
        final StockChartFragment chart = (StockChartFragment) a.getSupportFragmentManager().findFragmentByTag(StockDetailsFragmentActivity.STOCKCHARTTAG);

        // intraday: one point per minute from 09:30, the last at the last trade's price
        final Object fenShi = field(chart, "fenShiChartFragment");
        idleUntil(new Condition() {
            public boolean holds() throws Exception {
                // The chart fragment's `timeSharingBean` stays null until its minute data has
                // loaded, so waiting on it avoids asserting on an empty chart.
                return field(fenShi, "timeSharingBean") != null;
            }
        });
        TimeSharingBean minutes = (TimeSharingBean) field(fenShi, "timeSharingBean");
        assertEquals("09:30", minutes.getDates().get(0));
        // The last minute's price must equal the last tick's price within a 0.001 tolerance.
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
        // Index n-2 is the last stored daily bar and n-1 is today's bar. The stored bar's date is
        // element 0 of its array, compared as an integer string.
        assertEquals(String.valueOf(bars.getJSONArray(bars.length() - 1).getInt(0)), k.getDates().get(n - 2));
        assertEquals(now, k.getCandleLineDataList().get(n - 1).getClosePrice(), 0.001);

        // tapping the intraday chart opens the landscape page with its own quote header
        a.findViewById(R.id.fragment_fenshi_chartview).performClick();
        // The intent is read from the application's shadow because Robolectric records started
        // activities there instead of launching them.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StockDetailsHorizontalFragmentActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing `serviceType` extra fail the test instead of passing
        // as 0.
        assertEquals(0, next.getIntExtra("serviceType", -1));
        // Builds and sets up the landscape activity by hand from the recorded intent, so it sees
        // exactly the extras the portrait page sent.
        StockDetailsHorizontalFragmentActivity h = Robolectric.buildActivity(StockDetailsHorizontalFragmentActivity.class, next).setup().get();
        final TextView price = h.findViewById(R.id.quntation_detial_horizontal_now_price);
        idleUntil(new Condition() {
            public boolean holds() {
                // The header is compared as two-decimal text, so a price of 1850.5 must read
                // "1850.50".
                return price.getText().toString().equals(String.format("%.2f", now));
            }
        });
        assertEquals(String.format("%.2f", now), price.getText().toString());
    }

    /** An HK stock's landscape header shows the change amount (field 3) beside the ratio, as the portrait page does. */
    @Test
    public void hkLandscapeHeaderShowsTheChangeAmount() throws Exception {
        JSONObject s = StockDetailsFragmentActivityTest.stock("HK", "00700");
        JSONArray bars = s.getJSONArray("bars");
        // The change is the last tick minus the close at index 4 of the last stored bar, written
        // with a literal "+" and three decimals; 320.4 against 318.2 gives "+2.200".
        final String change = String.format("+%.3f",
                StockDetailsFragmentActivityTest.lastTickPrice(s) - bars.getJSONArray(bars.length() - 1).getDouble(4));
        StockDetailsFragmentActivity a = StockDetailsFragmentActivityTest.open("腾讯控股", "00700", "HK", "102");
        a.findViewById(R.id.fragment_fenshi_chartview).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StockDetailsHorizontalFragmentActivity h = Robolectric.buildActivity(StockDetailsHorizontalFragmentActivity.class, next).setup().get();
        final TextView upDown = h.findViewById(R.id.quntation_detial_horizontal_upDown);
        idleUntil(new Condition() {
            public boolean holds() {
                return upDown.getText().toString().equals(change);
            }
        });
        assertEquals(change, upDown.getText().toString());
    }

    /** A pushed minute of an HK stock, coded market + "0" + code, moves its intraday chart. */
    @Test
    public void hkIntradayChartFollowsThePush() throws Exception {
        StockDetailsFragmentActivity a = StockDetailsFragmentActivityTest.open("腾讯控股", "00700", "HK", "102");
        StockChartFragment chart = (StockChartFragment) a.getSupportFragmentManager().findFragmentByTag(StockDetailsFragmentActivity.STOCKCHARTTAG);
        final Object fenShi = field(chart, "fenShiChartFragment");
        idleUntil(new Condition() {
            public boolean holds() throws Exception {
                return field(fenShi, "timeSharingBean") != null;
            }
        });
        TimeSharingBean minutes = (TimeSharingBean) field(fenShi, "timeSharingBean");
        int n = minutes.getDates().size();
        // The push repeats the last minute's time with a price one higher, so a change can only
        // come from the push being applied to that minute.
        double pushed = minutes.getPrices()[n - 1] + 1;
        // The minute is sent as the integer form of the last date string, as produced by
        // `DateUtils.getIntDate`.
        a.pushQuotation10003Data(new JSONObject().put("mStockCode", "HK000700")
                .put("minute", String.valueOf(DateUtils.getIntDate(minutes.getDates().get(n - 1))))
                .put("now", pushed).put("avgPrice", minutes.getAverages()[n - 1]).put("thedeal", 100));
        // The assertion reads the same bean object right after the call without idling, so the
        // push must update it in place and on the calling thread.
        assertEquals(pushed, minutes.getPrices()[n - 1], 0.001);
    }

    /** The stock page lays out the intraday chart with a size and draws the minute prices inside it. */
    @Test
    public void intradayChartDrawsThePricesInsideThePage() throws Exception {
        final StockDetailsFragmentActivity a = StockDetailsFragmentActivityTest.open("贵州茅台", "600519", "SH", "0");
        StockChartFragment chart = (StockChartFragment) a.getSupportFragmentManager().findFragmentByTag(StockDetailsFragmentActivity.STOCKCHARTTAG);
        final Object fenShi = field(chart, "fenShiChartFragment");
        idleUntil(new Condition() {
            public boolean holds() throws Exception {
                return field(fenShi, "timeSharingBean") != null;
            }
        });
        int minutes = ((TimeSharingBean) field(fenShi, "timeSharingBean")).getDates().size();
        View page = a.getWindow().getDecorView();
        // Exact 480x800 specs give the chart view a real width and height, which the bounds checks
        // below depend on.
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 800);
        // the price chart of the intraday chart view (drawn straight on the canvas: it keeps a drawing cache)
        View chartView = ((SimpleChartView) a.findViewById(R.id.fragment_fenshi_chartview)).getMainView();
        // The blank canvas is backed by a `ShadowCanvas` that records every path and paint drawn
        // on it.
        Canvas canvas = new Canvas();
        chartView.draw(canvas);

        // the price line: one point per minute, spread over the chart's height and inside it
        ShadowCanvas drawn = shadowOf(canvas);
        int lineColor = ContextCompat.getColor(a, R.color.fs_line_color);
        List<ShadowPath.Point> line = null;
        // Picks the stroked path in the line color; if several match, the last one drawn wins.
        for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
            Paint paint = drawn.getDrawnPathPaint(i);
            if (paint.getColor() == lineColor && paint.getStyle() == Paint.Style.STROKE) {
                line = shadowOf(drawn.getDrawnPath(i)).getPoints();
            }
        }
        assertNotNull("the price line is drawn", line);
        // One point per minute: the line must have exactly as many points as the bean has dates.
        assertEquals(minutes, line.size());
        // The extremes start at opposite ends so that the first point sets both of them.
        float top = Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (ShadowPath.Point p : line) {
            assertTrue(p.toString(), p.getX() >= 0 && p.getX() <= chartView.getWidth());
            top = Math.min(top, p.getY());
            bottom = Math.max(bottom, p.getY());
        }
        // The line must stay within the view and span more than a quarter of its height (integer
        // division); a 400 px high chart needs a spread above 100 px.
        assertTrue(top >= 0 && bottom <= chartView.getHeight() && bottom - top > chartView.getHeight() / 4);
    }
}
