/*
 * Abstract base for list fragments. onAttach stores the host, cast to TKFragmentActivity, together
 * with the shared ListFragment instance. Showing the fragment runs initData at most once per view
 * lifetime and then the resume hook; hiding runs the pause hook. Subclasses supply
 * findViews(View), initModule and getName.
 */
package com.jalvirex.android.quotation.fragments;

import android.app.Activity;
import android.view.View;

import aqf.utils.ToastUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.compatible.TKFragment;
import info.fragments.IBasicFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.controllers.BasicFragmentController;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

/**
 *
 * @description:    基础 ListFragment
 *
 */
public abstract class BasicListFragment extends TKFragment implements IBasicFragment {
  protected ListFragment mListFragment;
  protected TKFragmentActivity mActivity = null;
  protected abstract void findViews(View view);
  protected abstract void initModule();
  /**
   * The scheduler is set before register, and mActivity becomes the context afterwards; this is
   * still null when called before onAttach.
   */
  public void registerListener(int resId, IModule iModule, BasicFragmentController basicFragmentController) {
    basicFragmentController.setTaskScheduler(ThinkiveInitializer.getInstance().getScheduler());
    basicFragmentController.register(resId, iModule);
    basicFragmentController.setContext(mActivity);
  }

  @Deprecated
  @Override
  protected void findViews() {
  }

  /**
   * Set by initData and cleared in onDestroyView, so a rebuilt view loads its data again on its
   * next show.
   */
  private boolean isInitDate = false;

  @Override
  protected void initData() {
    isInitDate = true;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void onFragmentShow() {
    super.onFragmentShow();

    if(!isInitDate)
    {
      initData();
      logInfo("initData");
      // Set again here because a subclass override of initData may skip super and so never set the
      // flag.
      isInitDate = true;
    }

    onFragmentResume();
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    isInitDate = false;
    ToastUtils.release();
  }

  @Override
  public void onFragmentHide() {
    super.onFragmentHide();
    onFragmentPause();
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // Throws ClassCastException if the host is not a TKFragmentActivity.
    mActivity = (TKFragmentActivity)activity;
    mListFragment = ListFragment.getInstance();
  }

  /**
   * @description: 获取当前页面名称
   */
  public abstract String getName();
}
