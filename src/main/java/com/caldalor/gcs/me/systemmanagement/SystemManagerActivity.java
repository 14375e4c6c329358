/*
 * Hosts the system-management screen: it shows a back button, a title and a blue navigation bar,
 * places a SystemManagerFragment in fragment_container on first creation only, and reports the
 * page visit to TkStatisticAgent. Both the bar's back button and the device back key end in
 * onBackPressed, which logs the page exit and a back event before leaving.
 */
package com.caldalor.gcs.me.systemmanagement;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.AbsNavBarActivity;
import com.jalvirex.analytics.TkStatisticAgent;

/**
 * 系统管理界面
 */
public class SystemManagerActivity extends AbsNavBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackBtnVisibility(View.VISIBLE);
        setTitleText(R.string.me_system_manage);

        //设置导航栏背景颜色为蓝色
        setNavigationBarBackgroundRes(R.color.jalvirex_standard_blue);

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fragment_container, new SystemManagerFragment());
            transaction.commit();
        }

        TkStatisticAgent.visitPage("108035");
    }

    @Override
    protected void onBackEvent() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        TkStatisticAgent.visitPageFinish();
        sendBackStatisticEvent();
        super.onBackPressed();
    }

    /**
     * 返回按钮统计
     */
    private void sendBackStatisticEvent() {
        TkStatisticAgent.onEvent("108036", "2", "13701", null);
    }

}
