/*
 * Shows a research report fragment built from the launch intent extras, created only when there is
 * no saved state, so a restore does not start another one. A page visit is recorded in onCreate,
 * and a back event on either back path.
 */
package com.caldalor.gcs.info.ui.activities;

import android.os.Bundle;

import com.caldalor.gcs.R;
import com.caldalor.gcs.info.ui.fragments.ResearchReportFragment;
import com.jalvirex.analytics.TkStatisticAgent;

public class ResearchReportActivity extends AbsNavBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_fragment_info);
        TkStatisticAgent.visitPage("tf.gcs.111108");
        if (savedInstanceState == null) {
            initViews();
        }
    }

    @Override
    protected void initViews() {
        ResearchReportFragment mFragment = new ResearchReportFragment();
        Bundle bundle = getIntent().getExtras();
        mFragment.setArguments(bundle);
        start(mFragment);
    }

    @Override
    protected void onBackEvent() {
        // Sends the bar's back button through onBackPressed, so the statistic event fires for it
        // too.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        sendBackStatisticEvent();
        super.onBackPressed();
    }
    private void sendBackStatisticEvent() {
        TkStatisticAgent.onEvent("tf.gcs.111109", "2", "tf.gcs.16109", null);
    }
}
