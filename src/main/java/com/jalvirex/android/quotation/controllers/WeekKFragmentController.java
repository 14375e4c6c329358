/*
 * Controls the portrait weekly K chart. A tap on the chart opens the landscape detail activity for
 * the same stock, with service type 3. Cross-line callbacks from the SimpleChartView switch the
 * stock chart fragment between its K-line info panel and its radio group. They also pass on the
 * current candle index together with the first index of the gesture. An analytics event is sent
 * once each time the cross line appears. register decides, by pWhat, which of these three hooks to
 * attach to a view.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;

import aqf.utils.EventHelper;
import aqf.utils.QuotationConfigUtils;

import chart.interfaces.CrossLineCallBack;
import chart.interfaces.ZoomMoveCallBack;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.fragments.chartfragments.WeekKChartFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

public class WeekKFragmentController extends ListenerControllerAdapter implements View.OnClickListener , CrossLineCallBack, ZoomMoveCallBack
{

  /**
   * Codes for register that attach this controller as the chart's cross-line callback and as its
   * zoom-move callback.
   */
  public static final int ON_SHOW_CROSSLINE = 10066322;
  public static final int ON_CANDLE_ZOOM_MOVE = 10066323;
  
  private WeekKChartFragment mFragment = null;
  private TKFragmentActivity mActivity = null;
  /**
   * True while a cross line is on screen, so the analytics event is sent once per showing and not
   * on every index change.
   */
  private boolean isShowingCrossLine = false;
  /**
   * -1 means no cross line is active; otherwise it holds the index from the first callback of the
   * current showing.
   */
  private int firstPostion = -1;

  public WeekKFragmentController(WeekKChartFragment pFragment , TKFragmentActivity activity)
  {
    this.mFragment = pFragment;
    this.mActivity = activity ;
  }

  public void register(int pWhat, View pObj)
  {
    switch (pWhat)
    {
      // click events
      case 7974913:
        pObj.setOnClickListener(this);
        break;
      // The view must be a SimpleChartView for these two codes, or the cast throws
      // ClassCastException.
      case ON_SHOW_CROSSLINE:
        ((SimpleChartView)pObj).setShowCrossLineCallBack(this);
        break;
      case ON_CANDLE_ZOOM_MOVE:
        ((SimpleChartView)pObj).setCandleZoomMoveCallBack(this);
        break;
    }
  }

  public void onClick(View paramView)
  {
    if (paramView.getId() == R.id.fragment_weekk_chartview)
    {
      Intent _intent = new Intent(mActivity, StockDetailsHorizontalFragmentActivity.class);
      _intent.putExtra("stockName", mFragment.getmName());
      _intent.putExtra("stockMarket", mFragment.getmMarket());
      _intent.putExtra("stockCode", mFragment.getmCode());
      _intent.putExtra("stockType", mFragment.getmType());
      _intent.putExtra("serviceType", 3);
      _intent.putExtra("color", mFragment.getColor());

      // The shared static setting is given the same 3 as the serviceType extra before the activity
      // starts, so the new screen can read it either way.
      QuotationConfigUtils.ChartSelectedServiceType = 3;
      mActivity.startActivity(_intent);
    }
  }

  @Override
  public void calacCoordinates()
  {

  }

  @Override
  public void pageLoadChart()
  {

  }

  @Override
  public void crossLineShowCallBack(int index)
  {
    mFragment.getStockChartFragment().getmKlinLL().setVisibility(View.VISIBLE);
    mFragment.getStockChartFragment().getmRadioGroup().setVisibility(View.GONE);

    // Example: the first callback has index 40, so firstPostion becomes 40; a later callback with
    // index 45 passes (45, 40) until the hide resets it.
    if(firstPostion == -1){
      firstPostion = index;
    }
    mFragment.getStockChartFragment().showCrossLineBack(mFragment.getkLineBean(), index, firstPostion);
    mFragment.getStockChartFragment().showMAKlinData(mFragment.getkLineBean() , index);

    // The flag is set before the event call, so later moves in the same showing skip the event.
    if(!isShowingCrossLine){
      isShowingCrossLine = true;
      EventHelper
              .get("101077", "tf.gcs.10431")
              .put("i_line_type", "\u7ad6\u5c4f\u5468k\u5341\u5b57\u7ebf")
              .put("i_stock_code",mFragment.getmCode())
              .put("i_stock_name",mFragment.getmName())
              .event();
    }

  }

  @Override
  public void crossLineHideCallBack()
  {
    mFragment.getStockChartFragment().getmKlinLL().setVisibility(View.GONE);
    mFragment.getStockChartFragment().getmRadioGroup().setVisibility(View.VISIBLE);
    // Resetting to -1 lets the next showing record its own starting index.
    firstPostion = -1;
    mFragment.getStockChartFragment().hideCrossLineBack();
    mFragment.showMaData();
    isShowingCrossLine = false;
  }

  @Override
  public void chartTouchUpCallBack(boolean isShowedCrossLineUp) {
    mFragment.getStockChartFragment().chartTouchUpCallBack(isShowedCrossLineUp);
  }
}
