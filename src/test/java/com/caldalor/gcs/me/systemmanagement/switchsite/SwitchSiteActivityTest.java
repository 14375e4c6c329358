package com.caldalor.gcs.me.systemmanagement.switchsite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.thinkive.framework.config.ConfigManager;
import com.caldalor.gcs.R;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each server group lists its sites with the measured latency; tapping a site makes it the one used. */
@RunWith(RobolectricTestRunner.class)
public class SwitchSiteActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    private static String spent(View group) {
        RecyclerView list = (RecyclerView) group.findViewById(R.id.sites_list);
        View row = list.getChildCount() > 0 ? list.getChildAt(0) : null;
        return row == null ? "" : ((TextView) row.findViewById(R.id.spent_time)).getText().toString();
    }

    @Test
    public void sitesShowTheirLatencyAndCanBePicked() throws Exception {
        SwitchSiteActivity activity = Robolectric.buildActivity(SwitchSiteActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        int[] groups = {R.id.switch_common_site_view, R.id.switch_trade_site_view, R.id.switch_quotation_site_view};
        long end = System.currentTimeMillis() + 10000;
        boolean measured = false;
        while (!measured && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 1600);
            measured = true;
            for (int id : groups) {
                measured &= spent(activity.findViewById(id)).matches("\\d+ms");
            }
            Thread.sleep(100);
        }
        for (int id : groups) {
            View group = activity.findViewById(id);
            assertTrue(spent(group), spent(group).matches("\\d+ms"));
            RecyclerView list = (RecyclerView) group.findViewById(R.id.sites_list);
            assertEquals("本机", ((TextView) list.getChildAt(0).findViewById(R.id.site_name_and_ip)).getText().toString());
        }
        assertEquals(activity.getString(R.string.me_common_server),
                ((TextView) activity.findViewById(R.id.switch_common_site_view).findViewById(R.id.server_name_label)).getText().toString());

        SystemClock.sleep(1000); // taps closer together are ignored
        RecyclerView trade = (RecyclerView) activity.findViewById(R.id.switch_trade_site_view).findViewById(R.id.sites_list);
        trade.getChildAt(0).performClick();
        assertEquals("127.0.0.1:9106", ConfigManager.getInstance().getAddressConfigBean("TRADE_URL_SOA").getPriorityValue());
    }
}
