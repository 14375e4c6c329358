/*
 * Checks that togo module messages open CommonH5FragmentActivity with the right page url. The
 * first test goes through sendRedirectTogoMsg with a market, code and name, and follows the intent
 * to the WebView. The second sends message 121 through ModuleManager with its own param values. It
 * then parses the url back to show that each value arrives whole.
 */
package com.caldalor.gcs.togo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.module.ModuleManager;
import com.caldalor.gcs.common.activities.CommonH5FragmentActivity;
import com.caldalor.gcs.me.aboutus.AboutUsActivity;
import com.caldalor.gcs.trade.TradeModuleTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stock-detail diagnose entry opens the Togo stock-diagnosis H5 for the stock. */
@RunWith(RobolectricTestRunner.class)
public class TogoModuleTest {

    @Test
    public void diagnoseOpensTheStockDiagnosisPage() throws Exception {
        // Setting up an activity and clearing the queue leaves only the intent that the togo
        // message starts.
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // SH becomes exchange_type XSHG, and the stock name is percent-encoded in the url.
        aqf.utils.LocationMsgUtil.sendRedirectTogoMsg("SH", "600000", "浦发银行");
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(CommonH5FragmentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("www/m_tf/togo/views/stockDiag/index_detail.html?from=app&flag=0&exchange_type=XSHG&stock_code=600000&stock_name=%E6%B5%A6%E5%8F%91%E9%93%B6%E8%A1%8C", page.getStringExtra("url"));

        CommonH5FragmentActivity h5 = Robolectric.buildActivity(CommonH5FragmentActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = h5.getSupportFragmentManager().getFragments().get(0);
        // A plain CommonH5Fragment hosts this page, unlike the OpenAccountFragment used for the
        // open-account page. Its WebView loads the url from the app's assets.
        assertEquals(com.caldalor.gcs.common.fragments.CommonH5Fragment.class, fragment.getClass());
        assertEquals("file:///android_asset/www/m_tf/togo/views/stockDiag/index_detail.html?from=app&flag=0&exchange_type=XSHG&stock_code=600000&stock_name=%E6%B5%A6%E5%8F%91%E9%93%B6%E8%A1%8C",
                shadowOf(TradeModuleTest.findWebView((ViewGroup) fragment.getView())).getLastLoadedUrl());
    }

    @Test
    public void paramValuesReachThePageWhole() throws Exception {
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // a value holding a page address with its own query, and a title with a space and a "#"
        JSONObject param = new JSONObject();
        param.put("back_url", "www/m_tf/togo/views/stockDiag/index.html?from=app&tab=2");
        param.put("title", "浦发银行 #1");
        JSONObject content = new JSONObject();
        content.put("param", param);
        // toPage is the page address, and the param entries are appended to it as query
        // parameters.
        content.put("toPage", "www/m_tf/togo/views/stockDiag/index_detail.html");
        ModuleMessage message = new ModuleMessage();
        message.setToModule("togo");
        message.setFromModule("hq");
        message.setMsgNo("121");
        message.setAction(0);
        // The message's param is the whole JSON text holding both param and toPage.
        message.setParam(content.toString());
        ModuleManager.getInstance().sendModuleMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Uri.parse and getQueryParameter decode each value, so equal values show they were
        // encoded whole.
        Uri url = Uri.parse(page.getStringExtra("url"));
        assertEquals("app", url.getQueryParameter("from"));
        // back_url keeps its own ?from=app&tab=2, so its ? and & were encoded rather than
        // splitting the value.
        assertEquals("www/m_tf/togo/views/stockDiag/index.html?from=app&tab=2", url.getQueryParameter("back_url"));
        // The space and # survive. An unencoded # would start the url's fragment and cut off the
        // rest of the query.
        assertEquals("浦发银行 #1", url.getQueryParameter("title"));
        // No separate tab parameter appears, so back_url's query did not leak into the outer one.
        assertEquals(null, url.getQueryParameter("tab"));
    }
}
