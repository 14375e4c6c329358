/*
 * Handles the five-day chart fragment's interactions in the same way as the intraday controller,
 * but without a radio group listener. register sets this object as a SimpleChartView's cross-line
 * or zoom callback, or as a click listener, chosen by model id. A click on the five-day chart
 * opens StockDetailsHorizontalFragmentActivity with the fragment's stock identity and service type
 * 1. The cross-line callbacks swap the stock chart fragment's info row and radio group, and
 * isShowingCrossLine limits the statistics event to one per cross-line session.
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
import com.jalvirex.android.quotation.fragments.chartfragments.FiveDayChartFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

public class FiveDayFragmentController extends ListenerControllerAdapter implements View.OnClickListener, CrossLineCallBack,
    ZoomMoveCallBack
{
    /**
     * 显示十字线
     */
    public static final int                     ON_SHOW_CROSSLINE = 10066322;
    /**
     * k线缩放
     */
    public static final int                     ON_CANDLE_ZOOM_MOVE = 10066323;
    
    private FiveDayChartFragment mFragment = null;
    private TKFragmentActivity mActivity = null;
    /**
     * Set on the first show callback and cleared on hide. It keeps the five-day cross-line event
     * to one per session.
     */
    private boolean               isShowingCrossLine = false;
    
    public FiveDayFragmentController(FiveDayChartFragment fragment, TKFragmentActivity activity)
    {
        mFragment = fragment;
        mActivity = activity;
    }
    
    @Override
    public void register(int modelId, View view)
    {
        // Both chart ids cast the view to SimpleChartView, so another view type throws
        // ClassCastException. Ids that match no case are ignored.
        switch (modelId)
        {
            case ON_SHOW_CROSSLINE:
                ((SimpleChartView) view).setShowCrossLineCallBack(this);
                break;
            case ON_CANDLE_ZOOM_MOVE:
                ((SimpleChartView) view).setCandleZoomMoveCallBack(this);
                break;
            // Views registered under this id get this click listener, but only
            // fragment_fiveday_chartview triggers navigation.
            case 7974913:
                view.setOnClickListener(this);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.fragment_fiveday_chartview)
        {
                // Service type 1 goes into both the intent and
                // QuotationConfigUtils.ChartSelectedServiceType, so the two agree when the
                // activity opens.
                Intent intent = new Intent(mActivity, StockDetailsHorizontalFragmentActivity.class);
                intent.putExtra("stockName", mFragment.getmName());
                intent.putExtra("stockMarket", mFragment.getmMarket());
                intent.putExtra("stockCode", mFragment.getmCode());
                intent.putExtra("stockType", mFragment.getmType());
                intent.putExtra("serviceType", 1);
                intent.putExtra("color", mFragment.getColor());
                
                QuotationConfigUtils.ChartSelectedServiceType = 1;
                mActivity.startActivity(intent);
        }
    }
    
    @Override
    public void crossLineShowCallBack(int index)
    {
        // Shows the info row in place of the radio group and fills it with the TimeSharingBean
        // entry at the cross-line index.
        mFragment.getStockChartFragment().getmFenshiLL().setVisibility(View.VISIBLE);
        mFragment.getStockChartFragment().getmRadioGroup().setVisibility(View.GONE);
        // 实时行情一边显示，一边手指滑动着走
        mFragment.getStockChartFragment().showFenshiData(mFragment.getTimeSharingBean(), index);
        if ( !isShowingCrossLine)
        {
            //统计五日分时图
            isShowingCrossLine = true;
            EventHelper.get("101077", "tf.gcs.10431").put("i_line_type", "竖屏五日分时十字线")
                    .put("i_stock_code", mFragment.getmCode())
                    .put("i_stock_name", mFragment.getmName()).event();
        }
        
    }
    
    @Override
    public void crossLineHideCallBack()
    {
        // Only restores visibility and resets the flag, so the next show logs a new event.
        mFragment.getStockChartFragment().getmFenshiLL().setVisibility(View.GONE);
        mFragment.getStockChartFragment().getmRadioGroup().setVisibility(View.VISIBLE);
        isShowingCrossLine = false;
        
    }
    
    @Override
    public void calacCoordinates()
    {
    }
    
    @Override
    public void chartTouchUpCallBack(boolean isShowedCrossLine)
    {
    }
    
    @Override
    public void pageLoadChart()
    {
    }
}
