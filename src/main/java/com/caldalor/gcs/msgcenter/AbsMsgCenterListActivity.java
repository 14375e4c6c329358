/*
 * Hosts a message-list fragment under a titled action bar whose right-hand button serves as "clear
 * all". The button starts hidden and is shown or hidden by show events of the subclass's type on
 * RxBus, which the fragment posts after each refresh. Clicking it posts the subclass's clear
 * event, which the fragment listens for to ask for confirmation. Subclasses supply the title,
 * fragment, event types and back statistic.
 */
package com.caldalor.gcs.msgcenter;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.BaseFragmentActiviy;
import com.caldalor.gcs.common.events.AbsClearEvent;
import com.caldalor.gcs.common.events.AbsShowEvent;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 消息中心列表页面抽象类
 */
public abstract class AbsMsgCenterListActivity<ShowClearItemsButtonEvent extends AbsShowEvent> extends BaseFragmentActiviy {

  /**
   * Created in initEvent and released in onDestroy, so onDestroy relies on initEvent having run.
   */
  private Subscription mShowClearItemsButtonSubscription;

  @Override
  protected final void initView() {
    configureActionBar();
    addFragment(R.id.fragment_container, createFragment());
  }

  private void configureActionBar() {
    // 设置标题
    setTitleText(getTitleResId());

    // 设置右侧按钮（用于清除）
    setLogoutBtnVisibility(View.GONE);
    // The button stays hidden until a show event reports items to clear.
    setLogoutBtnText(R.string.msg_center_clear);
    setLogoutBtnTextColor(getResources().getColor(R.color.app_tv_text_color));
  }

  @Override
  protected void initData(final Intent getIntent) {
    // Nothing to do
  }

  @Override
  protected void initEvent() {
    super.initEvent();

    // 订阅显示清除按钮事件，便于没有消息时隐藏清除按钮
    subscribeShowClearItemsButtonEvent();
  }

  private void subscribeShowClearItemsButtonEvent() {
    // Filtering by the subclass's event class means each page reacts only to its own fragment's
    // show events.
    mShowClearItemsButtonSubscription = RxBus
        .getDefault()
        .toObserverable(getShowClearItemsButtonEventCls())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ShowClearItemsButtonEvent>() {
          @Override
          public void call(final ShowClearItemsButtonEvent showClearItemsButtonEvent) {
            // Null events are ignored; otherwise the flag alone decides visibility.
            if (null != showClearItemsButtonEvent) {
              if (showClearItemsButtonEvent.isShow()) {
                setLogoutBtnVisibility(View.VISIBLE);
              } else {
                setLogoutBtnVisibility(View.GONE);
              }
            }
          }
        });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    mShowClearItemsButtonSubscription.unsubscribe();
  }

  @Override
  protected final void onBackEvent() {
    onBackPressed();
  }

  @Override
  protected void onLogoutBtEvent() {
    super.onLogoutBtEvent();

    onClearItemsClick();
  }

  private void onClearItemsClick() {
    // Nothing is posted when antiutil.check() returns true.
    if (antiutil.check()) {
      return;
    }

    // The fragment subscribed to this event type answers by showing its confirmation dialog.
    RxBus.getDefault().post(createClearItemsEvent());
  }

  @Override
  public final void onBackPressed() {
    // 页面离开统计
    TkStatisticAgent.visitPageFinish();
    // The page-finish statistic is reported before leaving and the back statistic after
    // super.onBackPressed.
    super.onBackPressed();

    // 返回事件统计
    sendBackStatisticEvent();
  }

  @StringRes
  protected abstract int getTitleResId();

  protected abstract AbsMsgCenterListFragment createFragment();

  /**
   * Must match the class the fragment's show events have, or the subscription never fires.
   */
  protected abstract Class<ShowClearItemsButtonEvent> getShowClearItemsButtonEventCls();

  protected abstract AbsClearEvent createClearItemsEvent();

  /**
   * 返回时发送的统计事件，由子类实现
   */
  protected abstract void sendBackStatisticEvent();
}
