/*
 * Routes clicks on the nav bar's three buttons to the owning AbsNavBarActivity. The activity
 * registers each view for ON_CLICK, and onClick then picks the handler by view id.
 */
package com.caldalor.gcs.info.ui.activities;

import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.info.base.AbsBaseController;

/**
 * 导航栏按钮的点击处理：返回按钮、右侧文字按钮和右侧图标分别交给 AbsNavBarActivity 的对应方法。
 */
public class AbsNavBarController extends AbsBaseController implements View.OnClickListener {

    private final AbsNavBarActivity mActivity;

    public AbsNavBarController(AbsNavBarActivity activity) {
        mActivity = activity;
    }

    @Override
    public void register(int eventType, View view) {
        // Other event types and null views are ignored, so registering a missing button does
        // nothing.
        if (eventType == ON_CLICK && view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // An id other than the three buttons falls through with no action.
        int id = v.getId();
        if (id == R.id.btn_back) {
            mActivity.onBackEvent();
        } else if (id == R.id.logout_button) {
            mActivity.onLogoutBtEvent();
        } else if (id == R.id.im_right) {
            mActivity.onLogoutImEvent();
        }
    }
}
