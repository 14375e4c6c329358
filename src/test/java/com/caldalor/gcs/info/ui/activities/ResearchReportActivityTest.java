/*
 * Tests the research report list and its adapter with stub server data. The first test starts the
 * list screen and polls until rows and the first row's stock quote text appear. It checks the row
 * count, the first title and that the quote text begins with the stock name. It then taps a row
 * and checks the captured detail intent carries that report. The second test feeds the adapter
 * hand-built beans, reusing one row view across positions, to check that recycled rows take each
 * bean's own stock text or blanks.
 */
package com.caldalor.gcs.info.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.info.beans.ResearchReportBean;
import com.caldalor.gcs.info.beans.SimplifyStockDetail;
import com.caldalor.gcs.info.ui.adapters.ResearchReportAdapter;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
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
        // list and stock are reassigned on every pass, so after the loop they hold the last values
        // seen, which the asserts below read.
        ResearchReportActivity activity = Robolectric.buildActivity(ResearchReportActivity.class).setup().get();
        ListView list = null;
        TextView stock = null;
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            PullToRefreshListView holder = (PullToRefreshListView) activity.findViewById(R.id.info_list_view_holder);
            // The holder may not be laid out yet on early passes; the rows live in the inner list
            // that getRefreshableView returns.
            list = holder == null ? null : holder.getRefreshableView();
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                stock = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.stock_detail);
                // The stock text can be empty while rows are already present, so the loop waits
                // for both the rows and the quote text.
                if (stock.getText().length() > 0) {
                    break;
                }
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        assertEquals(3, list.getAdapter().getCount());
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.news_content);
        assertEquals("银行业年度策略：估值修复可期", title.getText().toString());
        // The actual text is passed as the failure message; only the stock name and the following
        // space are fixed, the rest depends on the quote.
        assertTrue(stock.getText().toString(), stock.getText().toString().startsWith("浦发银行 "));

        // Moves the looper clock one second forward so the row tap is not taken as too close to an
        // earlier click.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // With this list, position 1 maps to the report whose id is 20002; no row view is passed,
        // only the position.
        list.performItemClick(null, 1, 0);
        // The start is captured on the activity's shadow; the report travels as a serializable
        // extra named researchReportBean.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResearchReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20002", ((ResearchReportBean) detail.getSerializableExtra("researchReportBean")).getReport_id());
    }

    @Test
    public void bigPictureRowsShowTheirOwnStocksAndALoadingPlaceholder() throws Exception {
        ResearchReportActivity activity = Robolectric.buildActivity(ResearchReportActivity.class).setup().get();
        SimplifyStockDetail stock = new SimplifyStockDetail();
        stock.setStock_name("浦发银行");
        stock.setQuote_change("0.0123");
        ResearchReportBean withStock = bigPictureReport("银行业年度策略");
        withStock.setList(Collections.singletonList(stock));
        ResearchReportBean withoutStock = bigPictureReport("券商板块周报");
        withoutStock.setList(Collections.<SimplifyStockDetail>emptyList());
        // Three entries: a report with one stock, one with an empty stock list, and a null that
        // should render as a blank placeholder row.
        List<ResearchReportBean> reports = new ArrayList<>(Arrays.asList(withStock, withoutStock, null));
        ResearchReportAdapter adapter = new ResearchReportAdapter(activity, 0, reports);
        ListView parent = new ListView(activity);

        View row = adapter.getView(0, null, parent);
        assertTrue(((TextView) row.findViewById(R.id.stock_detail1)).getText().toString().startsWith("浦发银行 "));
        // Passing the previous row as the recycled view checks that the adapter overwrites the old
        // stock text instead of leaving the first row's value.
        row = adapter.getView(1, row, parent);
        assertEquals("券商板块周报", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.stock_detail1)).getText().toString());
        // The null bean position still returns a row, with title and stock text both empty.
        row = adapter.getView(2, row, parent);
        assertEquals("", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.stock_detail1)).getText().toString());
    }

    /**
     * Builds a report with picture type "2", the kind these big-picture rows use, and with the
     * summary set equal to the title.
     */
    private static ResearchReportBean bigPictureReport(String title) {
        ResearchReportBean report = new ResearchReportBean();
        report.setReport_pic_type("2");
        report.setReport_title(title);
        report.setReport_summary(title);
        report.setAudit_date("20261215");
        report.setAudit_time("093000");
        return report;
    }
}
