/*
 * Hosts the knowledge-base search screen. It records a page visit on creation, replaces the
 * standard navigation bar with a search bar, and puts a CustomerServiceCenterSearchFragment in the
 * container. Pressing back ends the page visit and sends a back event before the default handling.
 */
package com.caldalor.gcs.me.customerservicecenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.BaseFragmentActiviy;
import com.jalvirex.analytics.TkStatisticAgent;

public class CustomerServiceCenterSearchActivity extends BaseFragmentActiviy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TkStatisticAgent.visitPage("108073");
    }

    @Override
    protected void initView() {
        // The fragment later reaches the search bar's views through getActivity(), so the bar must
        // be visible here.
        mRlNavigationBar.setVisibility(View.GONE);
        findViewById(R.id.rl_navigation_bar_search).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData(Intent intent) {
        Fragment fragment = new CustomerServiceCenterSearchFragment();
        addFragment(R.id.fragment_container, fragment);
    }

    @Override
    public void onBackPressed() {
        TkStatisticAgent.visitPageFinish();

        sendBackStatisticEvent();

        super.onBackPressed();
    }

    private void sendBackStatisticEvent() {
        TkStatisticAgent.onEvent("108074", "2", "13701", null);
    }

}
