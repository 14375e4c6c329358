/*
 * Exercises the intraday chart service directly. service builds one on a bare host activity with 5
 * latitude and 5 longitude lines. parse calls the private figureDataParsing by reflection and
 * returns what reaches successCallBack. calacTimeChartCoordinatesValues then fills the bean's
 * scales. The second test runs the same scale calculation on HKChartServiceImpl.
 */
package aqf.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import aqf.bean.TimeSharingBean;
import aqf.bean.parameter.StockDetailChartServiceParam;
import aqf.interfaces.ICallBack;

import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** The intraday chart rules: a fn 30029 reply becomes prices/averages with gaps at yesterday's close, and the axes are laid out around it. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailChartServiceImplTest {

    /** A bare screen to host the service, as the detail page does. */
    public static class Host extends TKFragmentActivity {
        /**
         * Empty bodies: the host only has to exist as an activity for the service constructor.
         */
        protected void findViews() {
        }

        protected void initViews() {
        }

        protected void initData() {
        }

        protected void setListeners() {
        }
    }

    private static StockDetailChartServiceImpl service(int stockType) {
        // buildActivity(...).get() creates the activity without running its lifecycle callbacks.
        StockDetailChartServiceImpl service = new StockDetailChartServiceImpl(Robolectric.buildActivity(Host.class).get(), false);
        StockDetailChartServiceParam param = new StockDetailChartServiceParam();
        param.setServiceType(0);
        param.setStockType(stockType);
        param.setLatitudeNums(5);
        param.setLongitudeNums(5);
        service.setDetailParam(param);
        return service;
    }

    private static TimeSharingBean parse(StockDetailChartServiceImpl service, String reply) throws Exception {
        final TimeSharingBean[] out = new TimeSharingBean[1];
        // getDeclaredMethod reaches the private method; its name and parameter types must match
        // exactly, or NoSuchMethodException fails the test.
        Method m = StockDetailChartServiceImpl.class.getDeclaredMethod("figureDataParsing", JSONArray.class, ICallBack.class);
        m.setAccessible(true);
        m.invoke(service, new JSONArray(reply), new ICallBack() {
            public void successCallBack(Object o) {
                out[0] = (TimeSharingBean) o;
            }

            // Failures are ignored, so parse then returns null and the next assertion throws.
            public void failCallBack(String code, String info) {
            }
        });
        return out[0];
    }

    @Test
    public void minuteReplyBecomesPricesAndAxesAroundYesterdaysClose() throws Exception {
        StockDetailChartServiceImpl service = service(0);
        // rows: day, previous close, minute of day, price, average, volume; the first minute has no trade yet
        TimeSharingBean bean = parse(service, "[[20261217,10,570,0,0,0],[20261217,10,571,10.3,10.1,200],[20261217,10,572,9.8,10.0,50]]");
        // The first row's price and average are 0, so both are replaced by yesterday's close of
        // 10.
        assertEquals(10, bean.getYesterday(), 1e-9);
        assertArrayEquals(new double[]{10, 10.3, 9.8}, bean.getPrices(), 1e-9);
        assertArrayEquals(new double[]{10, 10.1, 10.0}, bean.getAverages(), 1e-9);
        // Minute of day 570 is 9 × 60 + 30, shown as 09:30; 571 and 572 follow.
        assertEquals("[09:30, 09:31, 09:32]", bean.getDates().toString());

        // the price scale is symmetric about yesterday's close, by the larger distance (0.3)
        service.calacTimeChartCoordinatesValues(bean, 10.3, 9.8, 200);
        // Yesterday's close is 10, with a high of 10.3 and a low of 9.8. The distances are 0.3 and
        // 0.2, so the scale spans 9.70 to 10.30 in four steps of 0.15. The right scale is each
        // step over 10 as a percent, 1.50%.
        assertEquals("[10.30, 10.15, 10.00, 9.85, 9.70]", bean.getLeftScale().toString());
        assertEquals("[3.00%, 1.50%, 0.00%, -1.50%, -3.00%]", bean.getRightScale().toString());
        assertEquals("[9:30, , 11:30/13:00, , 15:00]", bean.getBottomScale().toString());

        // a flat day gets a 2% band; Hong Kong stocks (type 99) break at 12:00 and close at 16:00
        StockDetailChartServiceImpl hk = service(99);
        TimeSharingBean flat = parse(hk, "[[20261217,10,570,10,10,100]]");
        // High and low both equal the close of 10, so the distance is zero and the scale falls
        // back to ±2%.
        hk.calacTimeChartCoordinatesValues(flat, 10, 10, 100);
        assertEquals("2.00%", flat.getRightScale().get(0));
        assertEquals("[9:30, , 12:00/13:00, , 16:00]", flat.getBottomScale().toString());
    }

    @Test
    public void hkScaleCoversADayEquallyFarAboveAndBelowTheClose() {
        HKChartServiceImpl hk = new HKChartServiceImpl(Robolectric.buildActivity(Host.class).get(), false);
        StockDetailChartServiceParam param = new StockDetailChartServiceParam();
        param.setLatitudeNums(5);
        param.setLongitudeNums(5);
        hk.setDetailParam(param);
        TimeSharingBean bean = new TimeSharingBean();
        bean.setYesterday(10);
        // 11 and 9 are each 1 away from the close of 10, which is 10%, so the right scale runs
        // from 10% to −10% in four equal steps.
        hk.calacTimeChartCoordinatesValues(bean, 11, 9, 100);
        assertEquals("[10.00%, 5.00%, 0.00%, -5.00%, -10.00%]", bean.getRightScale().toString());
    }
}
