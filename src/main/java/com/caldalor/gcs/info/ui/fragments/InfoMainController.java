/*
 * Connects the info home page's edit button to InfoMainFragment. The fragment registers its views
 * through register, and a click reaches onClickInfoEdit only when it comes from the info_edit id.
 */
package com.caldalor.gcs.info.ui.fragments;

import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.info.base.AbsBaseController;

/**
 * 资讯首页的事件处理：编辑按钮打开栏目编辑页。翻页（事件类型 3）由标签栏 NavigaterView 跟随 ViewPager 处理，这里不另设监听。
 */
class InfoMainController extends AbsBaseController implements View.OnClickListener {

    private final InfoMainFragment mFragment;

    InfoMainController(InfoMainFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void register(int eventType, View view) {
        switch (eventType) {
            case ON_CLICK:
                // Expects a non-null view here; any other event type is ignored.
                view.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view using this listener does nothing when clicked.
        if (v.getId() == R.id.info_edit) {
            mFragment.onClickInfoEdit();
        }
    }
}
