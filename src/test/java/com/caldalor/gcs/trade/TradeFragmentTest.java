/*
 * Drives MainActivity through Robolectric to check the trade tab's web view. Moving the view pager
 * to index 2 makes the trade fragment load its local home page. A later new intent naming the
 * "trade" module and a page path is turned into a JavaScript call into that page. That call is
 * held until the page sends its load message, so the test delivers the message itself before
 * idling the main looper and reading the last URL the shadowed web view loaded.
 */
package com.caldalor.gcs.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.android.thinkive.framework.view.MyWebView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.main.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The trade tab loads the local trading home page and redirects it to a page asked for by module name. */
@RunWith(RobolectricTestRunner.class)
public class TradeFragmentTest {

    @Test
    public void tradeTabLoadsTradeHomeAndRedirectsViaH5() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((ViewPager) main.findViewById(R.id.vp_fragments_container)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        TradeFragment trade = main.getTradeFragment();
        // The web view is taken as the fragment root's first child, so this cast depends on it
        // staying at index 0.
        MyWebView web = (MyWebView) ((ViewGroup) trade.getView()).getChildAt(0);
        assertEquals("file:///android_asset/www/m_tf/trade/index.html", shadowOf(web).getLastLoadedUrl());

        Intent intent = new Intent(main, MainActivity.class);
        // These three extras are what the redirect is built from; the assertions below expect the
        // same url inside a 60251 call.
        intent.putExtra("new_intent_purpose", 1);
        intent.putExtra("module_name", "trade");
        intent.putExtra("url", "www/m_tf/trade/views/stock/stockBuy.html");
        controller.newIntent(intent);
        // the page reports it has loaded (50100); the waiting 60251 redirect then reaches it
        web.onH5Message("{\"funcNo\":\"50100\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:callMessage("));
        assertTrue(js, js.contains("\"funcNo\":\"60251\""));
        // The slashes appear escaped because the message reaches the page as serialized JSON
        // embedded in the javascript: URL.
        assertTrue(js, js.contains("\"url\":\"www\\/m_tf\\/trade\\/views\\/stock\\/stockBuy.html\""));
        assertTrue(js, js.contains("\"from\":\"app\""));
    }
}
