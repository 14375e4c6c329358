/*
 * Hosts a VersionInfoFragment under a back button and a version-info title. It reports the page
 * visit on creation, and on any way back it reports the page finish and a back event to
 * TkStatisticAgent.
 */
package com.caldalor.gcs.me.aboutus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.BaseFragmentActiviy;
import com.jalvirex.analytics.TkStatisticAgent;

/**
 * <li>文件描述：版本信息外层Activity</li>
 */

public class VersionInfoActivity extends BaseFragmentActiviy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackBtnVisibility(View.VISIBLE);
        setTitleText(R.string.me_version_info);

        addFragment(R.id.fragment_container, new VersionInfoFragment());

        TkStatisticAgent.visitPage("108095");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Intent intent) {

    }

    /**
     * The navigation bar's back button goes through onBackPressed, so its statistics match a
     * hardware back press.
     */
    @Override
    protected void onBackEvent() {
        onBackPressed();
    }

    /**
     * The statistics are sent before super.onBackPressed closes the activity.
     */
    @Override
    public void onBackPressed() {
        TkStatisticAgent.visitPageFinish();
        sendBackStatisticEvent();
        super.onBackPressed();
    }

    private void sendBackStatisticEvent() {
        TkStatisticAgent.onEvent("108096", "2", "13701", null);
    }
}
