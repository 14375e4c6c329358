/*
 * Takes one futures contract's ticks and bars from the shared market data and opens its detail
 * page to check the pankou's last price. It then calls the chart and deal-detail services
 * directly, checking time sharing, day K-line, the last ticks and the order book against values
 * derived from the same data. Every request uses the single callback keep and the single slot got,
 * so each reply is awaited before the next request is sent; two requests in flight would overwrite
 * each other.
 */
package com.jalvirex.android.quotation.activities;
import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static com.jalvirex.android.quotation.activities.StockDetailsFragmentActivityTest.open;
import static com.jalvirex.android.quotation.activities.StockDetailsFragmentActivityTest.stock;
import static org.junit.Assert.assertEquals;
import android.widget.TextView;
import aqf.bean.DealDetailsBean;
import aqf.bean.KLineBean;
import aqf.bean.TimeSharingBean;
import aqf.bean.parameter.HandicapDetailsParam;
import aqf.bean.parameter.StockDetailChartServiceParam;
import aqf.interfaces.ICallBack;
import aqf.services.QQQHChartServiceImpl;
import aqf.services.QQQHDealDetailsServiceImp;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;
import com.jalvirex.android.quotation.R;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Futures: a contract's page shows its quote; the detail's time sharing, day K-line, order book and ticks of a contract, from its ticks and bars. */
@RunWith(RobolectricTestRunner.class)
public class FuturesDetailTest {
    /**
     * A one-element mailbox. keep stores the success object, or "code:info" on failure, so a
     * failure surfaces as a ClassCastException at the caller's cast.
     */
    private final Object[] got = new Object[1];
    private final ICallBack keep = new ICallBack() {
        public void successCallBack(Object o) { got[0] = o; }
        public void failCallBack(String code, String info) { got[0] = code + ":" + info; }
    };
    @Before public void setUp() throws Exception { StubServers.start(); }
    @After public void tearDown() { StubServers.stop(); }
    /**
     * Waits for the slot to fill, then returns and clears it in finally, so the next request
     * starts from null.
     */
    private Object await() throws Exception {
        idleUntil(new Condition() { public boolean holds() { return got[0] != null; } });
        try { return got[0]; } finally { got[0] = null; }
    }
    @Test
    public void chartsAndDealsOfAContract() throws Exception {
        JSONObject s = stock("CF", "IF2612");
        JSONArray ticks = s.getJSONArray("ticks"), bars = s.getJSONArray("bars");
        // The last tick supplies the price at index 1 and the hand count at index 2. The last
        // bar's index 4 is used as the previous close.
        JSONArray last = ticks.getJSONArray(ticks.length() - 1);
        double now = last.getDouble(1), prevClose = bars.getJSONArray(bars.length() - 1).getDouble(4);
        // the contract's page (type 67: a CFFEX future) shows its quote in the futures pankou
        StockDetailsFragmentActivity a = open(s.getString("name"), "IF2612", "CF", "67");
        final TextView nowTv = a.findViewById(R.id.fragment_pankou_now);
        // Formatted the way the pankou shows it, e.g. 3850.2 becomes "3850.20".
        final String shown = String.format("%.2f", now);
        idleUntil(new Condition() { public boolean holds() { return shown.equals(nowTv.getText().toString()); } });
        assertEquals(shown, nowTv.getText().toString());
        QQQHChartServiceImpl chart = new QQQHChartServiceImpl(a);
        StockDetailChartServiceParam cp = new StockDetailChartServiceParam();
        cp.setId("IF2612");
        cp.setStockType(67);
        cp.setLatitudeNums(5);
        cp.setServiceType(0); // time sharing, fn 60006
        chart.setDetailParam(cp);
        chart.getDataList(keep);
        TimeSharingBean ts = (TimeSharingBean) await();
        assertEquals("570|690|780|900", ts.getCha50_ExchangeTime());
        assertEquals(prevClose, ts.getYesterday(), 0.001);
        assertEquals("09:30", ts.getDates().get(0));
        assertEquals(now, ts.getPrices()[ts.getPrices().length - 1], 0.001);
        // The same chart service and parameter object are reused; only the service type and counts
        // change for the K-line request.
        cp.setServiceType(2); // day K-line, fn 60008
        cp.setCount("300");
        cp.setLastCount("0");
        chart.getDataList(keep);
        KLineBean k = (KLineBean) await();
        // The K-line has one candle more than the stored bars. That extra, last candle must close
        // at the last tick price, within 0.01.
        assertEquals(bars.length() + 1, k.getCandleLineDataList().size());
        assertEquals(now, k.getCandleLineDataList().get(bars.length()).getClosePrice(), 0.01);
        QQQHDealDetailsServiceImp deals = new QQQHDealDetailsServiceImp(a);
        HandicapDetailsParam dp = new HandicapDetailsParam();
        dp.setId("IF2612");
        dp.setServiceType(1); // the last 10 ticks, fn 60010
        deals.getDataList(dp, keep);
        DealDetailsBean d = (DealDetailsBean) await();
        // Index 9 is the newest of the ten ticks, so it must carry the last price and that tick's
        // hand count.
        assertEquals(now, d.getDealPriceList().get(9), 0.001);
        assertEquals(last.getLong(2), (long) d.getDealHandAmountList().get(9));
        assertEquals(prevClose, d.getYesterdayPrice(), 0.001);
        dp.setServiceType(0); // order book, fn 60002: sell 1-5 then buy 1-5 around the last price
        deals.getDataList(dp, keep);
        // Index 5 is the first entry after the five sell levels, which the test expects one 0.01
        // step below the last price; a last price of 3850.20 would give 3850.19.
        assertEquals(now - 0.01, ((DealDetailsBean) await()).getDealPriceList().get(5), 0.001);
    }
}
