/*
 * Opens StockDetailsFragmentActivity against the stub servers and checks what the detail page
 * shows and which codes it subscribes to. Expected quote values come from market.json through
 * stock and lastTickPrice; open and intent are public static so other tests can build the same
 * page. Subscriptions are observed by peeking at the static TcpClient.sParameterQueue, which
 * awaitSubscribedCodes decodes. Tests that need a clean queue clear it first. Other tests drive
 * the page through an ActivityController: they reuse it with newIntent, pause and resume it,
 * inject a price push or a chart broadcast, and store a note in the local database.
 */
package com.jalvirex.android.quotation.activities;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.pankoufragments.BasicPanKouFragmnet;
import com.jalvirex.android.quotation_push.TcpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import aqf.db.manager.OptionalDBManager;

/** A stock's detail page shows its name, code and the live quote computed by the quote server. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailsFragmentActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /** The stock's entry in the stand-in's data set. */
    public static JSONObject stock(String market, String code) throws Exception {
        // Reads market.json afresh on each call and returns the first entry matching both market
        // and code. An unknown stock throws an AssertionError naming market and code together.
        JSONArray stocks = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/servers/data/market.json")),
                "UTF-8")).getJSONArray("stocks");
        for (int i = 0; i < stocks.length(); i++) {
            JSONObject s = stocks.getJSONObject(i);
            if (s.getString("market").equals(market) && s.getString("code").equals(code)) {
                return s;
            }
        }
        throw new AssertionError(market + code);
    }

    public static double lastTickPrice(JSONObject s) throws Exception {
        JSONArray ticks = s.getJSONArray("ticks");
        // Field 1 of the last tick row, used by these tests as the current price.
        return ticks.getJSONArray(ticks.length() - 1).getDouble(1);
    }

    public static StockDetailsFragmentActivity open(String name, String code, String market, String type) {
        // setup() runs the full start-up lifecycle, so the page has already asked for its data
        // when it is returned.
        return Robolectric.buildActivity(StockDetailsFragmentActivity.class, intent(name, code, market, type)).setup().get();
    }

    private static Intent intent(String name, String code, String market, String type) {
        // The explicit component lets one intent serve both buildActivity and newIntent. All four
        // extras are strings, the stock type included.
        return new Intent(RuntimeEnvironment.getApplication(), StockDetailsFragmentActivity.class)
                .putExtra("stockName", name).putExtra("stockCode", code)
                .putExtra("stockMarket", market).putExtra("stockType", type);
    }

    @Test
    public void showsNameCodeAndQuote() throws Exception {
        JSONObject s = stock("SH", "600000");
        JSONArray bars = s.getJSONArray("bars");
        double now = lastTickPrice(s);
        // Previous close is field 4 of the last daily bar.
        double prevClose = bars.getJSONArray(bars.length() - 1).getDouble(4);

        StockDetailsFragmentActivity a = open("浦发银行", "600000", "SH", "0");
        final TextView nowTv = a.findViewById(R.id.fragment_pankou_now);
        final TextView percentTv = a.findViewById(R.id.fragment_pankou_uppercent);
        // For example, now 10.50 and prevClose 10.00 give "5.00%": two decimals in the default
        // locale, with no plus sign added.
        final String percent = String.format("%.2f%%", (now - prevClose) / prevClose * 100);
        // Waiting on the exact percent text means the asserts below run only after the quote has
        // been written.
        idleUntil(new Condition() {
            public boolean holds() {
                return percentTv.getText().toString().equals(percent);
            }
        });
        assertEquals("浦发银行", ((TextView) a.findViewById(R.id.quntation_detial_wrap_title)).getText().toString());
        assertEquals("600000", ((TextView) a.findViewById(R.id.rl_title_detail_wrap_code)).getText().toString());
        // The price is expected with exactly two decimals.
        assertEquals(String.format("%.2f", now), nowTv.getText().toString());
        assertEquals(percent, percentTv.getText().toString());
    }

    /** An HK stock's page subscribes the push code it matches pushes against: market, "0", five-digit code. */
    @Test
    public void hkStockPageSubscribesItsPushCode() throws Exception {
        // Cleared before the page opens, so the first queued entry belongs to this page.
        TcpClient.sParameterQueue.clear();
        open("腾讯控股", "00700", "HK", "102");
        // One 8-character code means the queued request carried a count of one.
        assertEquals("HK000700", awaitSubscribedCodes());
    }

    /** Waits for the first queued push subscription and returns its codes, 8 characters each. */
    private static String awaitSubscribedCodes() throws Exception {
        idleUntil(new Condition() {
            public boolean holds() {
                return !TcpClient.sParameterQueue.isEmpty();
            }
        });
        // peek leaves the entry queued. The body is read little-endian: one skipped int, then a
        // count, then count codes of 8 bytes each, so a count of 4 reads 32 bytes.
        ByteBuffer body = TcpClient.sParameterQueue.peek().getBody().order(ByteOrder.LITTLE_ENDIAN);
        body.getInt();
        byte[] codes = new byte[8 * body.getInt()];
        body.get(codes);
        // Decoded as US-ASCII, so the codes come back joined with no separator.
        return new String(codes, "US-ASCII");
    }

    /** An open pankou popup closes, and the page scrolls again, when the page is reused for another stock. */
    @Test
    public void pankouPopupClosesWhenThePageShowsAnotherStock() throws Exception {
        // The controller is kept so a second intent can be delivered to the same instance later.
        ActivityController<StockDetailsFragmentActivity> c = Robolectric.buildActivity(StockDetailsFragmentActivity.class,
                intent("浦发银行", "600000", "SH", "0")).setup();
        // Advancing the looper one second lets delayed start-up work run before the pankou layout
        // is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        c.get().findViewById(R.id.fragment_new_ab_pankou_layout1).performClick();
        // The popup is the most recent PopupWindow recorded on the application's shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // newIntent delivers the second stock's intent to the existing instance, which is how the
        // page is reused.
        c.newIntent(intent("贵州茅台", "600519", "SH", "0").putExtra("new_intent_purpose", 1));
        // the popup closes with a collapse animation
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(pop.isShowing());
        View scroll = c.get().mRefreshView.getRefreshableView();
        // A synthetic ACTION_MOVE at (0, 0) goes straight to the scroll view's touch listener. A
        // false return means the listener does not consume the move, so scrolling is not blocked.
        assertFalse(shadowOf(scroll).getOnTouchListener().onTouch(scroll, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0)));
    }

    /** A page reused for an A share after a futures contract subscribes the share's price push and shows its code. */
    @Test
    public void pageReusedAfterFuturesSubscribesTheSharesPush() throws Exception {
        ActivityController<StockDetailsFragmentActivity> c = Robolectric.buildActivity(StockDetailsFragmentActivity.class,
                intent("沪深300指数期货2612", "IF2612", "CF", "67")).setup();
        // Waiting for the futures page's first subscription makes sure its start-up work is done
        // before the page is reused.
        idleUntil(new Condition() {
            public boolean holds() {
                return !TcpClient.sParameterQueue.isEmpty();
            }
        });
        // Order matters: pause, deliver the share's intent, then clear the queue before resume.
        // The only entry awaited is then the one made on resuming.
        c.pause().newIntent(intent("浦发银行", "600000", "SH", "0"));
        TcpClient.sParameterQueue.clear();
        c.resume();
        // Four 8-character codes, 32 bytes in all, with the page's own share last.
        assertEquals("SZ399001SZ399006SH000001SH600000", awaitSubscribedCodes());
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.rl_title_detail_wrap_code).getVisibility());
    }

    /** A price push for the page's stock keeps the quote time (field 56) that the pankou holds. */
    @Test
    public void pricePushKeepsTheQuoteTime() throws Exception {
        StockDetailsFragmentActivity a = open("浦发银行", "600000", "SH", "0");
        final BasicPanKouFragmnet pankou = (BasicPanKouFragmnet) a.getSupportFragmentManager()
                .findFragmentByTag(StockDetailsFragmentActivity.PANKOUTAG);
        idleUntil(new Condition() {
            public boolean holds() {
                // A bean and a nonzero yesterday price show that the first quote has reached the
                // pankou.
                return pankou.getBean() != null && pankou.getYesterdayPrice() != 0;
            }
        });
        // The value under key "56" is captured before the push; the later assertEquals compares it
        // by equals.
        Object time = pankou.getBean().getDataMap().get("56");
        assertNotNull(time);
        // The pushed JSON names the page's stock and carries price, high, low, volume, amount and
        // lbprice, but no time field.
        a.pushQuotation10000Data(new JSONObject().put("mStockCode", "SH600000").put("now", 10.5).put("high", 10.6)
                .put("low", 10.1).put("volume", 5000).put("amount", 52000).put("lbprice", 10.4));
        assertEquals(time, pankou.getBean().getDataMap().get("56"));
    }

    /** A tap on a K-line chart (touch-up without a cross line) leaves the pankou following the quotes. */
    @Test
    public void chartTapKeepsThePankouLive() throws Exception {
        StockDetailsFragmentActivity a = open("恒生指数", "0000100", "HK", "106");
        final TextView nowTv = a.findViewById(R.id.fragment_hkindex_pankou_now);
        idleUntil(new Condition() {
            public boolean holds() {
                // Only digits and dots match, so an empty or "--" text keeps the wait going.
                return nowTv.getText().toString().matches("[0-9.]+");
            }
        });
        final String now = nowTv.getText().toString();
        // The touch-up broadcast is sent locally with isShowedCrossLineUp false, which is the tap
        // case.
        LocalBroadcastManager.getInstance(a).sendBroadcast(
                new Intent("action.chart.touch.up.callback").putExtra("isShowedCrossLineUp", false));
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the text before onRefresh means the wait below can pass only if the pankou
        // writes a value again after the broadcast.
        nowTv.setText("");
        ((BasicPanKouFragmnet) a.getSupportFragmentManager().findFragmentByTag(StockDetailsFragmentActivity.PANKOUTAG)).onRefresh();
        idleUntil(new Condition() {
            public boolean holds() {
                return nowTv.getText().toString().equals(now);
            }
        });
        assertEquals(now, nowTv.getText().toString());
    }

    /** Back on a stock's page after a note was stored for it, the page shows the note and does not crash. */
    @Test
    public void storedNoteShowsOnResume() throws Exception {
        // Exceptions reaching the default handler on any thread are collected instead of ending
        // the run; the previous handler is put back in finally.
        final List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                crashes.add(e);
            }
        });
        try {
            OptionalDBManager db = OptionalDBManager.getInstance(RuntimeEnvironment.getApplication());
            // t_optional is emptied first so rows from earlier runs cannot supply a note.
            db.deleteAll("t_optional");
            ActivityController<StockDetailsFragmentActivity> c = Robolectric.buildActivity(StockDetailsFragmentActivity.class,
                    intent("浦发银行", "600000", "SH", "0")).setup();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            // The stock and its note are stored only after the page has started, so the page can
            // learn of them only on the next resume.
            db.insert("浦发银行", "0", "SH", "600000", 0, "", "0");
            db.updateNote(null, "SH", "600000", "", "逢低关注");
            // Pause followed by resume is the path under test.
            c.pause().resume();
            final View note = c.get().findViewById(R.id.detail_activity_notelayout);
            idleUntil(new Condition() {
                public boolean holds() {
                    return note.getVisibility() == View.VISIBLE;
                }
            });
            // The extra 200 ms after the note appears gives work on other threads time to fail and
            // reach the handler before crashes is checked.
            Thread.sleep(200);
            assertEquals(View.VISIBLE, note.getVisibility());
            assertEquals("逢低关注", ((TextView) c.get().findViewById(R.id.detail_activity_notelayout_contenttv)).getText().toString());
            // "[]" is the toString of an empty list, so any collected crash fails here and prints
            // itself.
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    /** A page opened without a stock type says there is no detail data and closes. */
    @Test
    public void pageWithoutStockTypeShowsToastAndFinishes() throws Exception {
        // An empty stock type is the only difference from the normal open.
        StockDetailsFragmentActivity a = open("浦发银行", "600000", "SH", "");
        // setup() has already returned, so the page must have called finish during start-up.
        assertTrue(a.isFinishing());
        // The toast uses a custom view, so its message is read from toast_msg_tv inside that view.
        assertEquals("对不起暂无详情数据",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg_tv)).getText().toString());
    }
}
