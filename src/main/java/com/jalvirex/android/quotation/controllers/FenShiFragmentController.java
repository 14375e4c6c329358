/*
 * Connects the intraday chart fragment's views to this controller and handles what they report.
 * register picks, by model id, whether this object becomes a radio group's change listener, one of
 * a SimpleChartView's cross-line or zoom callbacks, or a click listener. A click on the chart or
 * on the handicap list opens StockDetailsHorizontalFragmentActivity. It passes the fragment's
 * stock name, market, code, type and color, plus a service type that is also stored in
 * QuotationConfigUtils. While the cross line is shown, the stock chart fragment shows its intraday
 * info row in place of its radio group, and the hide callback swaps them back.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import aqf.utils.EventHelper;
import aqf.utils.QuotationConfigUtils;

import chart.interfaces.CrossLineCallBack;
import chart.interfaces.ZoomMoveCallBack;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.fragments.chartfragments.FenShiChartFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

/**
 * One instance serves several registrations at once, so every callback reads the same mFragment
 * and mActivity given at construction.
 */
public class FenShiFragmentController extends ListenerControllerAdapter implements RadioGroup.OnCheckedChangeListener,
    View.OnClickListener, CrossLineCallBack, ZoomMoveCallBack, AdapterView.OnItemClickListener
{
    /**
     * 切换选项
     */
    public static final int ON_CHANGE = 10066321;
    /**
     * 显示十字线
     */
    public static final int ON_SHOW_CROSSLINE = 10066322;
    /**
     * k线缩放
     */
    public static final int ON_CANDLE_ZOOM_MOVE = 10066323;
    
    private FenShiChartFragment mFragment = null;
    /**
     * Set by the first crossLineShowCallBack and cleared only by crossLineHideCallBack, so the
     * statistics event fires once per show-to-hide cycle however often the show callback runs.
     */
    private boolean             isShowingCrossLine = false;
    private TKFragmentActivity  mActivity = null;
    
    public FenShiFragmentController(FenShiChartFragment fragment, TKFragmentActivity activity)
    {
        mFragment = fragment;
        mActivity = activity;
    }
    
    @Override
    public void register(int modelId, View view)
    {
        // The view is cast to the type its id expects, so registering a view of another type under
        // ON_CHANGE, ON_SHOW_CROSSLINE or ON_CANDLE_ZOOM_MOVE throws ClassCastException. Unknown
        // ids are ignored.
        switch (modelId)
        {
            case ON_CHANGE:
                ((RadioGroup) view).setOnCheckedChangeListener(this);
                break;
            case ON_SHOW_CROSSLINE:
                ((SimpleChartView) view).setShowCrossLineCallBack(this);
                break;
            case ON_CANDLE_ZOOM_MOVE:
                ((SimpleChartView) view).setCandleZoomMoveCallBack(this);
                break;
            // Any view registered under this id gets this click listener, but onClick acts only on
            // the two view ids it checks. Clicks from other views do nothing.
            case 7974913:
                view.setOnClickListener(this);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
    
    }
    
    @Override
    public void onClick(View view)
    {
        // 分时图
        if (view.getId() == com.jalvirex.android.quotation.R.id.fragment_fenshi_chartview)
        {
            // Service type 0 is both put in the intent and written to
            // QuotationConfigUtils.ChartSelectedServiceType before the activity starts, so both
            // hold the same selection.
            Intent intent = new Intent(mActivity, StockDetailsHorizontalFragmentActivity.class);
            intent.putExtra("stockName", mFragment.getmName());
            intent.putExtra("stockMarket", mFragment.getmMarket());
            intent.putExtra("stockCode", mFragment.getmCode());
            intent.putExtra("stockType", mFragment.getmType());
            intent.putExtra("serviceType", 0);
            intent.putExtra("color", mFragment.getColor());
            
            QuotationConfigUtils.ChartSelectedServiceType = 0;
            mActivity.startActivity(intent);
        }
        else if (view.getId() == com.jalvirex.android.quotation.R.id.fragment_fenshi_handicap_lv)
        {
            // Same extras as the chart branch, except the service type, which is 5 in both the
            // intent and QuotationConfigUtils.
            Intent intent = new Intent(mActivity, StockDetailsHorizontalFragmentActivity.class);
            intent.putExtra("stockName", mFragment.getmName());
            intent.putExtra("stockMarket", mFragment.getmMarket());
            intent.putExtra("stockCode", mFragment.getmCode());
            intent.putExtra("stockType", mFragment.getmType());
            intent.putExtra("serviceType", 5);
            intent.putExtra("color", mFragment.getColor());
            
            QuotationConfigUtils.ChartSelectedServiceType = 5;
            mActivity.startActivity(intent);
        }
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    
    }
    
    @Override
    public void crossLineShowCallBack(int index)
    {
        // Swaps the info row in for the radio group, then fills it with the point at the given
        // cross-line index, taken from the fragment's TimeSharingBean.
        mFragment.getStockChartFragment().getmFenshiLL().setVisibility(View.VISIBLE);
        mFragment.getStockChartFragment().getmRadioGroup().setVisibility(View.GONE);
        mFragment.getStockChartFragment()
            .showFenshiData(mFragment.getTimeSharingBean(),
                index);
        // The flag is checked before the event is built, so moving the line across many indexes
        // logs one event, not one per index.
        if (!isShowingCrossLine)
        {
            //统计分时图
            isShowingCrossLine = true;
            EventHelper.get(
                "101077", "tf.gcs.10431").put("i_line_type","竖屏分时十字线")
                .put("i_stock_code", mFragment.getmCode())
                .put("i_stock_name", mFragment.getmName()).event();
        }
    }
    
    @Override
    public void crossLineHideCallBack()
    {
        // Reverses the visibility swap and calls hideCrossLineBack. Clearing the flag lets the
        // next show send the event again.
        mFragment.getStockChartFragment().getmFenshiLL().setVisibility(View.GONE);
        mFragment.getStockChartFragment().getmRadioGroup().setVisibility(View.VISIBLE);
        mFragment.getStockChartFragment().hideCrossLineBack();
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
