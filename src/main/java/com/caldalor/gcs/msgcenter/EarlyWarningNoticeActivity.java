/*
 * Early-warning notice page: plugs its fragment, title, show-button event class and clear event
 * into the message-center base activity, and reports a page visit on creation and a statistic on
 * back.
 */
package com.caldalor.gcs.msgcenter;

import android.os.Bundle;
import android.support.annotation.StringRes;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.events.AbsClearEvent;
import com.caldalor.gcs.common.events.ClearEarlyWarningNoticeEvent;
import com.caldalor.gcs.common.events.ShowClearEarlyWarningNoticesButtonEvent;
import com.jalvirex.analytics.TkStatisticAgent;

/**
 * 预警通知页面
 */
public class EarlyWarningNoticeActivity extends AbsMsgCenterListActivity<ShowClearEarlyWarningNoticesButtonEvent> {

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // The visit is reported after super.onCreate so the base setup has run first.
    super.onCreate(savedInstanceState);

    // 页面访问统计上报
    TkStatisticAgent.visitPage("100506");
  }

  @Override
  protected AbsMsgCenterListFragment createFragment() {
    final AbsMsgCenterListFragment fragment = EarlyWarningNoticeFragment.newInstance();

    return fragment;
  }

  /**
   * 标题资源id
   */
  @Override
  @StringRes
  protected int getTitleResId() {
    return R.string.early_warning_notice_title;
  }

  /**
   * 显示清除全部按钮事件
   */
  @Override
  protected Class<ShowClearEarlyWarningNoticesButtonEvent> getShowClearItemsButtonEventCls() {
    // Matches the generic parameter, so the base activity's RxBus subscription receives this
    // page's show events.
    return ShowClearEarlyWarningNoticesButtonEvent.class;
  }

  /**
   * 清除全部按钮点击事件
   */
  @Override
  protected AbsClearEvent createClearItemsEvent() {
    // A fresh event each click; the early-warning fragment listening for this class shows the
    // clear confirmation.
    return new ClearEarlyWarningNoticeEvent();
  }

  /**
   * 返回事件统计
   */
  @Override
  protected void sendBackStatisticEvent() {
    // Called by the base activity after super.onBackPressed with this page's fixed statistic ids.
    TkStatisticAgent.onEvent("100540", "2", "10201", null);
  }

}
