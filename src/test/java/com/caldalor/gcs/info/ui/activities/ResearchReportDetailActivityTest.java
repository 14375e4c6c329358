/*
 * Opens the research report detail screen from an intent carrying a report bean with one related
 * stock. It checks that the screen hosts the detail fragment in its container and that its web
 * view loaded the report's material path. It also checks that the stock bar shows the name with
 * the formatted change. Queued starts are drained before the stock bar is tapped, and the quote
 * screen's start is polled for, with its code and market extras checked. Last, tapping share must
 * show the share menu dialog.
 */
package com.caldalor.gcs.info.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.gcsfoudation.widget.GraphicMenuActionBar;
import com.caldalor.gcs.info.beans.ResearchReportBean;
import com.caldalor.gcs.info.beans.SimplifyStockDetail;
import com.caldalor.gcs.info.ui.fragments.ResearchReportDetailFragment;
import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A report opens as a web page with its related stock bar; the stock opens its quote page (module msg 201), share opens the share menu. */
@RunWith(RobolectricTestRunner.class)
public class ResearchReportDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * Depth-first search of the view tree that returns the first WebView met, or null when the
     * subtree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void reportPageShowsRelatedStockThatOpensItsQuote() throws Exception {
        // The bean carries one stock with code, market type and change; the same values are
        // expected back on screen and in the quote intent.
        ResearchReportBean bean = new ResearchReportBean();
        bean.setReport_id("20001");
        bean.setReport_title("银行业年度策略：估值修复可期");
        bean.setMaterial_url("www/m_tf/report/20001.html");
        SimplifyStockDetail stock = new SimplifyStockDetail();
        stock.setStock_name("浦发银行");
        stock.setStock_code("600000");
        stock.setStock_type("SH");
        stock.setQuote_change("0.0123");
        List<SimplifyStockDetail> stocks = new ArrayList<>();
        stocks.add(stock);
        bean.setList(stocks);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResearchReportDetailActivity.class)
                .putExtra("researchReportBean", bean);
        ResearchReportDetailActivity activity = Robolectric.buildActivity(ResearchReportDetailActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof ResearchReportDetailFragment);
        // The web view is searched from the window's decor view, so any WebView under it is found,
        // whatever layout holds it.
        WebView web = findWebView(activity.getWindow().getDecorView());
        String loaded = shadowOf(web).getLastLoadedUrl();
        // Only the tail is compared, so any base prefix joined in front of the material path still
        // passes; the loaded value is the failure message.
        assertTrue(String.valueOf(loaded), loaded != null && loaded.endsWith("www/m_tf/report/20001.html"));
        // The change 0.0123 is shown as a percentage with sign and two decimals: 0.0123 × 100 =
        // 1.23, giving "+1.23%".
        assertEquals("浦发银行 +1.23%", ((TextView) activity.findViewById(R.id.stock_detail1)).getText().toString());

        // Empties the captured starts so the poll below can only pick up the start caused by the
        // stock tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops what the start opened
        }
        activity.findViewById(R.id.stock_detail1).performClick();
        Intent quote = null;
        long end = System.currentTimeMillis() + 10000;
        // The quote start can come after later main-thread work, so this idles and checks every 50
        // ms for up to 10 seconds.
        while (quote == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quote = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(quote);
        assertEquals(StockDetailsFragmentActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals("600000", quote.getStringExtra("stockCode"));
        assertEquals("SH", quote.getStringExtra("stockMarket"));

        activity.findViewById(R.id.bottom_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowDialog.getLatestDialog returns the most recently created dialog, which must be the
        // share menu and showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GraphicMenuActionBar);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
