/*
 * Hosts an information detail fragment under the shared title bar and reports back to the caller.
 * On first creation it passes the launch intent extras to a new detail fragment and starts it.
 * Both the bar's back button and the system back key go through onBackPressed, which sets the
 * result and sends a back statistic event.
 */
package com.caldalor.gcs.info.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caldalor.gcs.R;
import com.caldalor.gcs.info.ui.fragments.InfoDetailFragment;
import com.jalvirex.analytics.TkStatisticAgent;

public class InfoDetailActivity extends AbsNavBarActivity {
    /** 返回结果关键字：主键ID */
    public static final String RESULT_KEY_ID = "id";
    /** 返回结果关键字：浏览次数 */
    public static final String RESULT_KEY_BROWSE_TIMES = "browse_times";

    private InfoDetailFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_fragment_info);

        // After a restore no fragment is created here and mFragment stays null, so no result is
        // set when the screen is left.
        if (savedInstanceState == null) {
            initViews();
        }
    }

    @Override
    protected void initViews() {
        mFragment = new InfoDetailFragment();
        Bundle bundle = getIntent().getExtras();
        mFragment.setArguments(bundle);
        start(mFragment);
    }

    @Override
    protected void onBackEvent() {
        // Sends the bar's back button through onBackPressed, so both exits set the same result and
        // send the same event.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity. The caller gets RESULT_OK
        // with the item id and its browse count when the detail fragment is held here.
        if (mFragment != null) {
            Intent data = new Intent();
            data.putExtra(RESULT_KEY_ID, mFragment.getInfoId());
            data.putExtra(RESULT_KEY_BROWSE_TIMES, mFragment.getBrowseTimes());
            setResult(Activity.RESULT_OK, data);
        }

        sendBackStatisticEvent();
        super.onBackPressed();
    }

    /**
     * 发送资讯详情返回统计事件
     */
    private void sendBackStatisticEvent() {
        TkStatisticAgent.onEvent("107611", "2", "13601", null);
    }
}
