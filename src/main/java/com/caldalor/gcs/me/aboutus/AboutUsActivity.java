/*
 * Hosts AboutUsFragment under a navigation bar with a back button, a title and a blue background,
 * and reports page visits and back presses to TkStatisticAgent.
 */
package com.caldalor.gcs.me.aboutus;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.AbsNavBarActivity;
import com.jalvirex.analytics.TkStatisticAgent;

/**
 * <li>文件描述：关于我们外层Activity</li>
 */

public class AboutUsActivity extends AbsNavBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackBtnVisibility(View.VISIBLE);
        setTitleText(R.string.me_about_us);
        setNavigationBarBackgroundRes(R.color.jalvirex_standard_blue);

        // Adds a new AboutUsFragment only on first creation; a restored one is kept.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, new AboutUsFragment());
            transaction.commit();
        }

        // Runs on every onCreate, including recreation after a configuration change.
        TkStatisticAgent.visitPage("108090");
    }

    /**
     * The navigation bar's back button goes through onBackPressed, so both ways back send the same
     * statistics.
     */
    @Override
    protected void onBackEvent() {
        onBackPressed();
    }

    /**
     * The page-finish and back events are sent before super.onBackPressed closes the activity.
     */
    @Override
    public void onBackPressed() {
        TkStatisticAgent.visitPageFinish();
        sendBackStatisticEvent();
        super.onBackPressed();
    }

    private void sendBackStatisticEvent() {
        TkStatisticAgent.onEvent("108091", "2", "13701", null);
    }
}
