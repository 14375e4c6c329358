/*
 * Calls getHotSearchList against the stub servers and idles the main looper for up to 10 seconds
 * until either callback fires. Each returned row is printed as market, code, name and type, and
 * the whole string is compared, so order, exchange prefix and type must all match.
 */
package aqf.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import aqf.bean.CodeTableBean;
import aqf.interfaces.ICallBack;

import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Hot searches: fn 780301's "code.market" rows and exchange types become SH/SZ codes, whose quotes (fn 20000) give the rows shown. */
@RunWith(RobolectricTestRunner.class)
public class StockCodeSearchServiceImplTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hotSearchesKeepTheExchangeOfEachCode() throws Exception {
        final Object[] result = new Object[1];
        new StockCodeSearchServiceImpl().getHotSearchList(new ICallBack() {
            public void successCallBack(Object o) {
                result[0] = o;
            }

            public void failCallBack(String code, String info) {
                // A failure stores a String. This ends the wait, and the List cast below then
                // throws; a timeout leaves null and fails in the loop.
                result[0] = code + ":" + info;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        StringBuilder rows = new StringBuilder();
        for (CodeTableBean b : (List<CodeTableBean>) result[0]) {
            // Market and code are joined with no separator, so SH and 600000 print as SH600000.
            rows.append(b.getMarket()).append(b.getCode()).append(' ').append(b.getName()).append(' ').append(b.getType()).append(';');
        }
        // the stand-in's six most searched: the first six stocks of its market data
        assertEquals("SH000001 上证指数 7;SZ399001 深证成指 15;SZ399006 创业板指 15;SH600000 浦发银行 0;SH600519 贵州茅台 0;SH601318 中国平安 0;",
                rows.toString());
    }
}
