/*
 * Hosts the default-home-page setting screen. onCreate styles the navigation bar and, on first
 * creation only, places a ChangeDefaultHomePageFragment in fragment_container. It opens a
 * page-visit statistic on create and closes it on back. The navigation-bar back button goes
 * through the same onBackPressed path as the system back key.
 */
package com.caldalor.gcs.me.systemmanagement.changedefaulthomepage;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.AbsNavBarActivity;
import com.jalvirex.analytics.TkStatisticAgent;

/**
 * 功能：该界面主要是用于修改默认首页
 */

public class ChangeDefaultHomePageActivity extends AbsNavBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackBtnVisibility(View.VISIBLE);
        setTitleText(R.string.me_change_default_home_page);
        setNavigationBarBackgroundRes(R.color.jalvirex_standard_blue);

        // Skipped when restoring, because the fragment manager then brings back the earlier
        // fragment and adding one again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ChangeDefaultHomePageFragment changeDefaultHomePageFragment = new ChangeDefaultHomePageFragment();
            fragmentTransaction.add(R.id.fragment_container, changeDefaultHomePageFragment);
            fragmentTransaction.commit();
        }
        TkStatisticAgent.visitPage("108044");
    }

    @Override
    protected void onBackEvent() {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Statistics are sent before super.onBackPressed, which finishes the activity.
        TkStatisticAgent.visitPageFinish();
        sendBackStatisticEvent();
        super.onBackPressed();
    }

    private void sendBackStatisticEvent() {
        TkStatisticAgent.onEvent("108045", "2", "13701", null);
    }
}
