/*
 * Handles input on the portrait daily candlestick chart. A tap on the chart opens the landscape
 * stock detail screen. While the crosshair is shown, the chart's crosshair callbacks replace the
 * period radio group with the moving-average strip, and swap them back when it is hidden. register
 * attaches these listeners for each view index the fragment passes. firstPostion and
 * isShowingCrossLine carry state between callbacks within one crosshair session, and
 * crossLineHideCallBack resets both.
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
import com.jalvirex.android.quotation.fragments.chartfragments.DayKChartFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

/**
 * 该Controller主要用于监听事件，并处理相关业务
 */
public class DayKFragmentController extends ListenerControllerAdapter implements View.OnClickListener,
        CrossLineCallBack,// 十字线
        ZoomMoveCallBack {
    // 是否显示十字线
    public static final int ON_SHOW_CROSSLINE = 10066322;
    public static final int ON_CANDLE_ZOOM_MOVE = 10066323;


    private TKFragmentActivity mActivity;
    private DayKChartFragment mFragment = null;

    /**
     * True from the first crosshair callback until the hide callback, so the analytics event is
     * sent once per crosshair session.
     */
    private boolean isShowingCrossLine = false;
    /**
     * Holds -1 while no crosshair is shown; otherwise it is the candle index where the current
     * session started.
     */
    private int firstPostion = -1; // 第一次是十字线的位置

    public DayKFragmentController(DayKChartFragment dayKChartFragment,TKFragmentActivity fragmentActivity){
        mFragment = dayKChartFragment;
        mActivity = fragmentActivity;
    }

    /**
     * @param index 为了遍历fragment的所有控件 使用switch 而 setTag 的形式一个个setListener
     * @param view  对应的控件
     */
    @Override
    public void register(int index, View view) {
        switch (index) {
            case 7974913:
                view.setOnClickListener(this);
                break;
            case ON_SHOW_CROSSLINE:
                ((SimpleChartView) view).setShowCrossLineCallBack(this);
                break;

            case ON_CANDLE_ZOOM_MOVE:
                ((SimpleChartView) view).setCandleZoomMoveCallBack(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the chart view itself opens the landscape screen; clicks on other registered views
        // do nothing.
        if (v.getId() == R.id.fragment_dayk_chartview) {
            Intent intent = new Intent(mActivity, StockDetailsHorizontalFragmentActivity.class);
            //用于展示股票名
            intent.putExtra("stockName", mFragment.getmName());
            //用于展示股票市场/账号
            intent.putExtra("stockMarket", mFragment.getmMarket());
            //用于展示股票代码
            intent.putExtra("stockCode", mFragment.getmCode());
            //用于展示股票类型
            intent.putExtra("stockType", mFragment.getmType());
            intent.putExtra("serviceType", 2);
            intent.putExtra("color", mFragment.getColor());
            // Besides going into the intent, service type 2 is written to the static
            // ChartSelectedServiceType field, where it stays set after this call.
            QuotationConfigUtils.ChartSelectedServiceType = 2;
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void calacCoordinates() {

    }

    @Override
    public void pageLoadChart() {

    }


    @Override
    public void crossLineShowCallBack(int i) {
        mFragment.getStockChartFragment().getmKlinLL().setVisibility(View.VISIBLE);
        mFragment.getStockChartFragment().getmRadioGroup().setVisibility(View.GONE);
        // Only the first callback of a session records its position. For example, a crosshair that
        // starts at candle 40 and is dragged to 45 passes i=45 with firstPostion=40.
        if (firstPostion == -1) {
            firstPostion = i;
        }
        mFragment.getStockChartFragment().showCrossLineBack(mFragment.getkLineBean(), i, firstPostion);
        mFragment.getStockChartFragment().showMAKlinData(mFragment.getkLineBean(), i);

        if (!isShowingCrossLine) {
            isShowingCrossLine = true;
            // Event ids and values are passed as given; the line type text labels this as the
            // portrait daily crosshair.
            EventHelper.get("101077", "tf.gcs.10431")
                    .put("i_line_type", "竖屏日k十字线")
                    .put("i_stock_code", this.mFragment.getmCode())
                    .put("i_stock_name", this.mFragment.getmName())
                    .event();
        }
    }


    @Override
    public void crossLineHideCallBack() {
        mFragment.getStockChartFragment().getmKlinLL().setVisibility(View.GONE);
        mFragment.getStockChartFragment().getmRadioGroup().setVisibility(View.VISIBLE);
        // Resetting to -1 lets the next session record a fresh start position. Clearing
        // isShowingCrossLine below lets that session send its event again.
        firstPostion = -1;
        mFragment.getStockChartFragment().hideCrossLineBack();
        mFragment.showMaData();
        isShowingCrossLine = false;
    }

    @Override
    public void chartTouchUpCallBack(boolean isShowedCrossLineUp) {
        // The touch-up state goes to the stock chart fragment unchanged.
        mFragment.getStockChartFragment().chartTouchUpCallBack(isShowedCrossLineUp);
    }

}
