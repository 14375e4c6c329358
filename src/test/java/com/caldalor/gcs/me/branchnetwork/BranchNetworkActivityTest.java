package com.caldalor.gcs.me.branchnetwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.BranchNetwork;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

/** All branches (720024) grouped by province; a row dials the branch or opens its map page. */
@RunWith(RobolectricTestRunner.class)
public class BranchNetworkActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void branchesAreGroupedByProvinceAndCanBeDialledOrMapped() throws Exception {
        Activity activity = Robolectric.buildActivity(BranchNetworkActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expend_list);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (list.getExpandableListAdapter() == null
                || list.getExpandableListAdapter().getGroupCount() < 3)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        Map<String, String> shown = new TreeMap<>();
        View shanghai = null;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            String province = ((TextView) adapter.getGroupView(g, true, null, list).findViewById(R.id.title)).getText().toString();
            StringBuilder names = new StringBuilder();
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, list);
                names.append(((TextView) row.findViewById(R.id.branch_name)).getText());
                if ("上海".equals(province)) {
                    shanghai = row;
                }
            }
            shown.put(province, names.toString());
        }
        Map<String, String> expected = new TreeMap<>();
        expected.put("上海", "上海营业部");
        expected.put("北京", "北京营业部");
        expected.put("湖北", "武汉营业部");
        assertEquals(expected, shown);

        shanghai.findViewById(R.id.call_phone).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-60000000", dial.getDataString());

        shanghai.performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BranchNetworkMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("上海营业部", ((BranchNetwork) map.getSerializableExtra("branchBean")).getPost_title());
    }
}
