/*
 * Opens the common H5 activity on a trade page, finds its MyWebView, and passes it a 50240 message
 * whose URL points at the agreement PDF on the stub HTTP server. The reply comes back directly
 * from onH5Message. The test then polls the started activities for up to 10 seconds until
 * PDFActivity starts, and checks its title, its target, and that its URL extra is a non-empty
 * local file.
 */
package com.caldalor.gcs.common.messagehandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.thinkive.framework.view.MyWebView;
import com.caldalor.gcs.common.activities.CommonH5FragmentActivity;
import com.caldalor.gcs.common.activities.PDFActivity;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.trade.TradeModuleTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A trade page opens an agreement PDF (50240): the file is downloaded, then shown in the native PDF screen. */
@RunWith(RobolectricTestRunner.class)
public class Message50240Test {

    /**
     * Kept from start(), so the test can ask which port a named stub listens on.
     */
    private StubServers servers;

    @Before
    public void setUp() throws Exception {
        servers = StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void pdfIsDownloadedThenShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent pageIntent = new Intent(app, CommonH5FragmentActivity.class);
        pageIntent.putExtra("module_name", "trade");
        pageIntent.putExtra("url", "www/m_tf/trade/views/shares/oneKeyPurchase.html?from=app");
        CommonH5FragmentActivity page = Robolectric.buildActivity(CommonH5FragmentActivity.class, pageIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MyWebView web = TradeModuleTest.findWebView((ViewGroup) page.getWindow().getDecorView());
        // Activities started while the page loaded are cleared, so the loop below only sees what
        // the message starts.
        shadowOf(app).clearNextStartedActivities();

        String url = "http://127.0.0.1:" + servers.port("HTTP:9104") + "/download/agreement.pdf";
        JSONObject reply = new JSONObject(web.onH5Message("{\"funcNo\":\"50240\",\"url\":\"" + url
                + "\",\"title\":\"风险揭示书\",\"target\":\"agree\"}"));
        // The reply is read from onH5Message directly, while the PDF screen only appears later, so
        // it is polled for.
        assertEquals("1", reply.getString("error_no"));
        Intent pdf = null;
        long end = System.currentTimeMillis() + 10000;
        while (pdf == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            pdf = shadowOf(app).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("风险揭示书", pdf.getStringExtra(PDFActivity.EXTRA_KEY_TITLE));
        assertEquals("agree", pdf.getStringExtra(PDFActivity.EXTRA_KEY_TARGET));
        // The URL extra holds a local file path, not the HTTP URL, and a length above zero shows
        // the downloaded file was written.
        assertTrue(new java.io.File(pdf.getStringExtra(PDFActivity.EXTRA_KEY_URL)).length() > 0);
    }
}
