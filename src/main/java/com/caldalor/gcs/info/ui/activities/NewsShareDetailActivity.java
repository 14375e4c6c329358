/*
 * Shows a shared news detail fragment under the title bar, built from the launch intent extras on
 * first creation only. It records a page visit on every onCreate and a back event whenever the
 * screen is left by either back path; no result is returned to the caller.
 */
package com.caldalor.gcs.info.ui.activities;

import android.os.Bundle;

import com.caldalor.gcs.R;
import com.caldalor.gcs.info.ui.fragments.NewsShareDetailFragment;
import com.jalvirex.analytics.TkStatisticAgent;

public class NewsShareDetailActivity extends AbsNavBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_fragment_info);
        TkStatisticAgent.visitPage("tf.gcs.111103");
        if (savedInstanceState == null) {
            initViews();
        }
    }

    @Override
    protected void initViews() {
        NewsShareDetailFragment mFragment = new NewsShareDetailFragment();
        Bundle bundle = getIntent().getExtras();
        mFragment.setArguments(bundle);
        start(mFragment);
    }

    @Override
    protected void onBackEvent() {
        // The bar's back button takes the same path as the system back key, so the back event is
        // always sent.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        sendBackStatisticEvent();
        super.onBackPressed();
    }

    /**
     * 发送资讯详情返回统计事件
     */
    private void sendBackStatisticEvent() {
        TkStatisticAgent.onEvent("tf.gcs.111104", "2", "tf.gcs.16102", null);
    }

}
