/*
 * Runs three quote requests against the stub servers started for each test. Each reply is checked
 * against figures recomputed from market.json: the last tick gives the current price, column 4 of
 * the last bar is the previous close, and the change ratio is their relative difference. The
 * callback requests go through run, which waits on the main looper for onOK or onServerError. The
 * K-line call waits through idleUntilSet with a ResponseListener. When no Bundle or JSONObject
 * arrives, the instanceof assertion prints what did arrive.
 */
package aqf.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import aqf.bean.EarlyWarnBean;
import aqf.bean.ListCacheBean;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;
import com.caldalor.gcs.stubservers.StubServers;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The quotation request classes over the quote socket: a quote (Request20000), a ranking page
 * (Request21000) and a day K-line (funcno 2047 through Request.getJsonData, as the chart service sends
 * it), each answered from the stand-in data set.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    /**
     * The parsed data file, read again for every test in setUp.
     */
    private JSONObject mMarket;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        Thread.sleep(500); // the application parses its settings on a worker thread at start
        // Read as UTF-8 so the stock names compare equal to those in the replies.
        mMarket = new JSONObject(new String(Files.readAllBytes(new File("stubs/servers/data/market.json").toPath()),
                StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    private static void idleUntilSet(Object[] out) throws InterruptedException {
        // After 15 seconds the loop gives up rather than failing; the caller's assertion then
        // reports the null or the error text.
        long end = System.currentTimeMillis() + 15000;
        while (out[0] == null && System.currentTimeMillis() < end) {
            // Robolectric only runs main-looper tasks when the looper is idled. Each round
            // therefore delivers any queued reply, then sleeps 20 ms so network threads can
            // progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Bundle run(CallBackRequest request) throws Exception {
        // A one-slot array lets the anonymous callback, which can only capture final locals, hand
        // back the result.
        final Object[] out = new Object[1];
        request.start(new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                out[0] = bundle;
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                // An error is stored as a String. This ends the wait at once, and the instanceof
                // check then fails with the bundle in its message.
                out[0] = "error " + bundle;
            }
        });
        idleUntilSet(out);
        assertTrue(String.valueOf(out[0]), out[0] instanceof Bundle);
        return (Bundle) out[0];
    }

    /**
     * Lets each test supply how its request is built and started, while run handles waiting and
     * checking.
     */
    private interface CallBackRequest {
        void start(ResponseAction action);
    }

    private JSONObject stock(String market, String code) throws Exception {
        JSONArray stocks = mMarket.getJSONArray("stocks");
        for (int i = 0; i < stocks.length(); i++) {
            JSONObject s = stocks.getJSONObject(i);
            if (s.getString("market").equals(market) && s.getString("code").equals(code)) {
                return s;
            }
        }
        // A stock missing from the data fails the test at once, naming its market and code.
        throw new AssertionError(market + code);
    }

    private static double now(JSONObject s) throws Exception {
        JSONArray ticks = s.getJSONArray("ticks");
        return ticks.getJSONArray(ticks.length() - 1).getDouble(1);
    }

    private static double bar(JSONObject s, int fromEnd, int column) throws Exception {
        JSONArray bars = s.getJSONArray("bars");
        // fromEnd 1 is the last bar, and 2 is the one before it.
        return bars.getJSONArray(bars.length() - fromEnd).getDouble(column);
    }

    private static double changeRatio(JSONObject s) throws Exception {
        // Example: latest price 10.5 over a close of 10 gives (10.5 − 10) / 10 = 0.05, a ratio and
        // not a percent.
        return (now(s) - bar(s, 1, 4)) / bar(s, 1, 4);
    }

    @Test
    public void quoteRowFillsTheMappedBean() throws Exception {
        final MessageAction messageAction = new MessageAction(RuntimeEnvironment.getApplication());
        Bundle bundle = run(new CallBackRequest() {
            public void start(ResponseAction action) {
                Map<String, Integer> mapper = new HashMap<String, Integer>();
                // The mapper names the bean property for each position of a reply row, following
                // the order of the field list "2:1".
                mapper.put("now", 0);
                mapper.put("changeRatio", 1);
                Parameter parameter = new Parameter();
                parameter.addParameter("field", "2:1");
                parameter.addParameter("stock_list", "SH:600519");
                // handler sends the request; the rows come back in the Bundle under
                // Request20000.BUNDLE_KEY.
                new Request20000(parameter, action, mapper, EarlyWarnBean.class).handler(messageAction);
            }
        });
        ArrayList<EarlyWarnBean> rows = bundle.getParcelableArrayList(Request20000.BUNDLE_KEY);
        JSONObject s = stock("SH", "600519");
        assertEquals(1, rows.size());
        assertEquals(now(s), rows.get(0).getNow(), 1e-2);
        assertEquals(changeRatio(s), rows.get(0).getChangeRatio(), 1e-4);
    }

    @Test
    public void rankingPageIsSortedByChangeRatioDescending() throws Exception {
        // A shares (types 0:2:9:18, not HK) of the data set, by change ratio descending; page 2 of 3 rows
        final List<JSONObject> expected = new ArrayList<JSONObject>();
        JSONArray stocks = mMarket.getJSONArray("stocks");
        for (int i = 0; i < stocks.length(); i++) {
            JSONObject s = stocks.getJSONObject(i);
            // Mirrors the request's type filter "0:2:9:18" and leaves out market HK.
            if (Arrays.asList(0, 2, 9, 18).contains(s.getInt("type")) && !s.getString("market").equals("HK")) {
                expected.add(s);
            }
        }
        Collections.sort(expected, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                try {
                    // Comparing b to a gives descending order.
                    return Double.compare(changeRatio(b), changeRatio(a));
                } catch (Exception e) {
                    // changeRatio throws checked exceptions, which a Comparator cannot declare, so
                    // they are wrapped.
                    throw new IllegalStateException(e);
                }
            }
        });
        final MessageAction messageAction = new MessageAction(RuntimeEnvironment.getApplication());
        Bundle bundle = run(new CallBackRequest() {
            public void start(ResponseAction action) {
                Map<String, Integer> mapper = new HashMap<String, Integer>();
                mapper.put("name", 0);
                mapper.put("code", 1);
                mapper.put("cacheCol1", 2);
                Parameter param = new Parameter();
                param.addParameter("field", "22:24:1");
                param.addParameter("sort", "1");
                param.addParameter("order", "0");
                param.addParameter("curPage", "2");
                param.addParameter("rowOfPage", "3");
                param.addParameter("type", "0:2:9:18");
                new Request21000(param, action, mapper, ListCacheBean.class).handler(messageAction);
            }
        });
        // This reply is keyed by the literal "Request21000".
        ArrayList<ListCacheBean> rows = bundle.getParcelableArrayList("Request21000");
        assertEquals(3, rows.size());
        for (int i = 0; i < 3; i++) {
            // Page 2 at three rows a page starts after the first three, at sorted index 3.
            JSONObject s = expected.get(3 + i);
            assertEquals(s.getString("code"), rows.get(i).getCode());
            assertEquals(s.getString("name"), rows.get(i).getName());
            // cacheCol1 holds the third mapped field as text, so it is parsed back before
            // comparing with the recomputed ratio.
            assertEquals(changeRatio(s), Double.parseDouble(rows.get(i).getCacheCol1()), 1e-4);
        }
    }

    @Test
    public void dayKLineEndsWithTodaysBarBuiltFromTheTicks() throws Exception {
        Parameter param = new Parameter();
        param.addParameter("funcno", "2047");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        param.addParameter("type", "1");
        // count 3 is why exactly three bars are expected below.
        param.addParameter("count", "3");
        param.addParameter("stock_list", "SH:600000");
        final Object[] out = new Object[1];
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            public void onResponse(JSONObject response) {
                out[0] = response;
            }

            public void onError(Exception exception) {
                out[0] = exception;
            }
        });
        idleUntilSet(out);
        assertTrue(String.valueOf(out[0]), out[0] instanceof JSONObject);
        JSONArray result = ((JSONObject) out[0]).getJSONArray("results").getJSONArray(0);
        JSONObject s = stock("SH", "600000");
        // The first element of a result row is the market followed by the code.
        assertEquals("SH600000", result.getString(0));
        JSONArray bars = result.getJSONArray(2);
        assertEquals(3, bars.length());
        // kfields: time, open, high, close, low, ...
        for (int i = 0; i < 2; i++) {
            // Reply bars 0 and 1 are the data's second-to-last and last stored bars. Their time
            // matches bar column 0, and their close (reply column 3) matches bar column 4.
            assertEquals((long) bar(s, 2 - i, 0), bars.getJSONArray(i).getLong(0));
            assertEquals(bar(s, 2 - i, 4), bars.getJSONArray(i).getDouble(3), 1e-3);
        }
        // The third bar is today's: dated tradeDate, closing at the latest tick, with the last
        // stored close in reply column 5.
        assertEquals(mMarket.getLong("tradeDate"), bars.getJSONArray(2).getLong(0));
        assertEquals(now(s), bars.getJSONArray(2).getDouble(3), 1e-3);
        assertEquals(bar(s, 1, 4), bars.getJSONArray(2).getDouble(5), 1e-3); // previous close
    }
}
