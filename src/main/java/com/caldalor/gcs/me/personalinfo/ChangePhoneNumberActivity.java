/*
 * Hosts the phone-number change fragment without the shared header and records page analytics: a
 * visit on create, its end on destroy, and a back event. Back presses from the nav bar or the
 * system go to the fragment first. Only when the fragment does not consume one is the event logged
 * and the activity closed.
 */
package com.caldalor.gcs.me.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.BaseFragmentActiviy;
import com.jalvirex.analytics.TkStatisticAgent;

public class ChangePhoneNumberActivity extends BaseFragmentActiviy {
    private ChangePhoneNumberFragment mFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page visit is logged on create. visitPageFinish in onDestroy closes it.
        TkStatisticAgent.visitPage("108032");
    }

    @Override
    protected void onDestroy() {
        TkStatisticAgent.visitPageFinish();//统计退出当前页面
        super.onDestroy();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(final Intent intent) {
        setHeadVisible(View.GONE);
        mFragment = new ChangePhoneNumberFragment();
        addFragment(R.id.fragment_container, mFragment);
    }

    @Override
    protected void onBackEvent() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back is offered to the fragment first. A true result means it handled the press, so
        // nothing is logged and the activity stays open.
        if (!mFragment.onBackPressed()) {
            // 发送返回的统计事件
            sendBackStatisticEvent();

            super.onBackPressed();
        }
    }

    /**
     * 方法描述：发送返回按钮点击的统计事件
     */
    private void sendBackStatisticEvent() {
        TkStatisticAgent.onEvent("108033","2","13701",null);
    }
}
