/*
 * Abstract base for landscape stock detail fragments. Its final onAttach ties each subclass to a
 * StockDetailsHorizontalFragmentActivity host. onResume and onPause call the fragment's resume and
 * pause hooks. setColor does nothing unless a subclass overrides it.
 */
package com.jalvirex.android.quotation.fragments;

import android.app.Activity;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragment;
import info.fragments.IBasicFragment;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;

/**
 *
 * @description:    详情横屏基础 fragment
 *
 */
public abstract class BasicStockDetailHorizontailFragment extends TKFragment implements IBasicFragment {
  protected StockDetailsHorizontalFragmentActivity mActivity = null;

  /**
   * @description: 获取当前页面名称
   */
  public abstract String getName();
  protected abstract void findViews(View view);
  
  @Deprecated
  @Override
  protected void findViews() {
  }

  @Override
  public final void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // Throws ClassCastException if the fragment is attached to any other activity type.
    mActivity = (StockDetailsHorizontalFragmentActivity)activity;
  }

  public void setColor(int color) {

  }

  @Override
  public final void onDetach()
  {
    super.onDetach();
  }

  @Override
  public void onResume() {
    super.onResume();
    onFragmentResume();
  }


  @Override
  public void onPause() {
    super.onPause();
    onFragmentPause();
  }
}
