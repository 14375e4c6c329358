/*
 * Handles touch on the monthly candle chart. A tap on the chart opens the landscape detail
 * activity for the same stock, with service type 4. Cross-line callbacks from SimpleChartView show
 * or hide the K-line detail row and pass the touched position to the stock chart fragment. The
 * first touched position is kept until the hide callback clears it, and a flag lets the analytics
 * event fire only once per cross-line session.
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
import com.jalvirex.android.quotation.fragments.chartfragments.MonthKChartFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

public class MonthKFragmentController extends ListenerControllerAdapter implements View.OnClickListener,
        CrossLineCallBack, ZoomMoveCallBack {

    private MonthKChartFragment mFragment = null;
    private TKFragmentActivity mActivity = null;

    /**
     * Register codes for the chart view; the View overload also accepts 7974913 to attach the
     * plain click listener.
     */
    public static final int ON_SHOW_CROSSLINE = 10066322;
    public static final int ON_CANDLE_ZOOM_MOVE = 10066323;
    private boolean isShowingCrossLine = false;

    public MonthKFragmentController(MonthKChartFragment fragment, TKFragmentActivity activity) {
        mFragment = fragment;
        mActivity = activity;
    }

    @Override
    public void register(int type, View v) {
        switch (type) {
            case 7974913:
                v.setOnClickListener(this);
                break;
            case ON_SHOW_CROSSLINE:
                ((SimpleChartView) v).setShowCrossLineCallBack(this);
                break;
            case ON_CANDLE_ZOOM_MOVE:
                ((SimpleChartView) v).setCandleZoomMoveCallBack(this);
                break;
            default:
                break;
        }
    }

    /**
     * A value of -1 means no cross line is showing; otherwise this is the position where the
     * current cross-line session started.
     */
    private int firstPostion = -1;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_monthk_chartview) {
            Intent intent = new Intent(mActivity, StockDetailsHorizontalFragmentActivity.class);
            intent.putExtra("stockName", mFragment.getmName());
            intent.putExtra("stockMarket", mFragment.getmMarket());
            intent.putExtra("stockCode", mFragment.getmCode());
            intent.putExtra("stockType", mFragment.getmType());
            // Unlike the minute controller, the service type is the fixed value 4, written both to
            // this extra and to QuotationConfigUtils.ChartSelectedServiceType before the activity
            // starts.
            intent.putExtra("serviceType", 4);
            intent.putExtra("color", mFragment.getColor());
            QuotationConfigUtils.ChartSelectedServiceType = 4;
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
    public void crossLineShowCallBack(int postion) {
        // While the cross line is shown, the K-line detail row replaces the radio group; the hide
        // callback swaps them back.
        mFragment.getStockChartFragment().getmKlinLL().setVisibility(View.VISIBLE);
        mFragment.getStockChartFragment().getmRadioGroup().setVisibility(View.GONE);

        // Only the first position of a session is kept, so showCrossLineBack always receives both
        // the current position and the session's starting position.
        if (firstPostion == -1) {
            firstPostion = postion;
        }
        mFragment.getStockChartFragment().showCrossLineBack(mFragment.getkLineBean(), postion, firstPostion);
        mFragment.getStockChartFragment().showMAKlinData(mFragment.getkLineBean(), postion);

        // The event is logged once per session; later moves only redraw until
        // crossLineHideCallBack clears the flag.
        if (!isShowingCrossLine) {
            isShowingCrossLine = true;
            EventHelper.get("101077", "tf.gcs.10431")
                    .put("i_line_type", "竖屏月k十字线")
                    .put("i_stock_code", mFragment.getmCode())
                    .put("i_stock_name", mFragment.getmName())
                    .event();
        }
    }

    @Override
    public void crossLineHideCallBack() {
        mFragment.getStockChartFragment().getmKlinLL().setVisibility(View.GONE);
        mFragment.getStockChartFragment().getmRadioGroup().setVisibility(View.VISIBLE);
        // Resetting both fields lets the next show callback start a new session and log a new
        // event.
        firstPostion = -1;
        mFragment.getStockChartFragment().hideCrossLineBack();
        mFragment.showMaData();
        isShowingCrossLine = false;
    }

    @Override
    public void chartTouchUpCallBack(boolean isShowedCrossLineUp) {
        // Passes the touch-up along unchanged; whether the cross line was shown is decided by the
        // chart.
        mFragment.getStockChartFragment().chartTouchUpCallBack(isShowedCrossLineUp);
    }
}
