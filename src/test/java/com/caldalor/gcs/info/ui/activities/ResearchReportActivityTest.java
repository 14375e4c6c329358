package com.caldalor.gcs.info.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.info.beans.ResearchReportBean;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The report list shows fn 677104 reports with the quote of their first stock (fn 20000); a row opens the report. */
@RunWith(RobolectricTestRunner.class)
public class ResearchReportActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        // the double-click guard is static: a click from an earlier test must not swallow this one
        ReflectionHelpers.setStaticField(CommonViewUtil.class, "sLastClickTime", 0L);
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void reportsListWithStockQuoteAndOpenTheDetail() throws Exception {
        ResearchReportActivity activity = Robolectric.buildActivity(ResearchReportActivity.class).setup().get();
        ListView list = null;
        TextView stock = null;
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            PullToRefreshListView holder = (PullToRefreshListView) activity.findViewById(R.id.info_list_view_holder);
            list = holder == null ? null : holder.getRefreshableView();
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                stock = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.stock_detail);
                if (stock.getText().length() > 0) {
                    break;
                }
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        assertEquals(3, list.getAdapter().getCount());
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.news_content);
        assertEquals("银行业年度策略：估值修复可期", title.getText().toString());
        assertTrue(stock.getText().toString(), stock.getText().toString().startsWith("浦发银行 "));

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResearchReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20002", ((ResearchReportBean) detail.getSerializableExtra("researchReportBean")).getReport_id());
    }
}
