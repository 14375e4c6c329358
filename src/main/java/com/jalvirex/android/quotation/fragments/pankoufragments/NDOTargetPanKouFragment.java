/*
 * Shows a quote panel for one instrument: a price header, a grid of session figures and a small
 * intraday price chart, all filled from two quotation services. onCreateView reads the instrument
 * from the arguments, binds the views and calls initObj, which builds the request parameters for a
 * quote service and a chart service. onResume, onRefresh and pushes to the chart observer each
 * request the chart series first. Once the series arrives, setChartData keeps it as a
 * TimeSharingBean, and getTodayQuotationData fetches the latest quote, appends it as a new chart
 * point and redraws. showData formats a quote bean into the header and grid; onFragmentHide stops
 * both services and onDestroy unregisters and releases them.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aqf.bean.StockDetailChartBean;
import aqf.bean.StockDetailPanKouBean;
import aqf.bean.TimeSharingBean;
import aqf.bean.parameter.StockDetailChartServiceParam;
import aqf.bean.parameter.StockDetailPanKouServiceParam;
import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.services.StockDetailChartServiceImpl;
import aqf.services.StockPanKouServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.HqColorUtil;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import chart.viewbeans.Histogram;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment is configured only through its argument bundle, which must hold stockName,
 * stockMarket, stockCode and stockType; stockType must be an integer string, since initObj and
 * showData parse it with Integer.parseInt.
 */
@SuppressLint("ValidFragment")
public class NDOTargetPanKouFragment extends BasicPanKouFragmnet {


    private StockPanKouServiceImpl mServicePanKou;// 下面的详情
    /**
     * Shared by setChartData, getTodayQuotationData and calacCoordinates, which all branch on its
     * service type; initObj sets that type to 0, the one-day chart.
     */
    StockDetailChartServiceParam mServiceChartParam = null;
    private StockDetailChartServiceImpl mServiceChart = null;

    // 头部的三个控件
    private TextView mNowTv, mUpAmountTv, mUpPercentTv;

    /**
     * Session figures below the header: open, previous close, inside volume, outside volume,
     * turnover rate and total volume.
     */
    private TextView mOpenTv, mYesterdayTv, mInsideTv, mOutsideTv, mHSLTv, mVolumeTv;

    private SimpleChartView mSimpleChartView;
    /**
     * Last chart result, kept as the general type before setChartData narrows it.
     */
    private StockDetailChartBean stockDetailChartBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are required here; srcPage alone is optional and falls back to an empty
        // string.
        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        srcPage = bundle.containsKey("srcPage") ? bundle.getString("srcPage") : "";
        View root = inflater.inflate(R.layout.fragment_ndo_target_pankou_layout, null);
        findViews(root);
        initViews();
        initObj();
        return root;
    }

    @Override
    protected void findViews(View root) {
        mNowTv = (TextView) root.findViewById(R.id.fragment_ndo_target_pankou_now);
        mUpAmountTv = (TextView) root.findViewById(R.id.fragment_ndo_target_pankou_up);
        mUpPercentTv = (TextView) root.findViewById(R.id.fragment_ndo_target_pankou_uppercent);

        mOpenTv = (TextView) root.findViewById(R.id.fragment_ndo_target_pankou_open_value);
        mYesterdayTv = (TextView) root.findViewById(R.id.fragment_ndo_target_pankou_yesterday_value);
        mInsideTv = (TextView) root.findViewById(R.id.fragment_ndo_target_pankou_inside_value);
        mOutsideTv = (TextView) root.findViewById(R.id.fragment_ndo_target_pankou_outside_value);
        mHSLTv = (TextView) root.findViewById(R.id.fragment_ndo_target_pankou_hsl_value);
        mVolumeTv = (TextView) root.findViewById(R.id.fragment_ndo_target_pankou_volume_value);
        mSimpleChartView = (SimpleChartView) root.findViewById(R.id.fragment_ndo_target_pankou_chartview);
        mSimpleChartView.setSupportTouchEvent(true);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        this.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests start together, but only the chart callback triggers the extra quote
        // request that appends today's point, so that point is added only once the series is in
        // hand.
        mServicePanKou.getDataList(this);
        mServiceChart.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                try {
                    setChartData(obj);
                    getTodayQuotationData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String code, String errorMsg) {

            }
        });
    }

    @Override
    protected void initObj() {
        // The services are created and registered only once, but the request parameters are
        // rebuilt on every call.
        if (mServicePanKou == null) {
            mServicePanKou = new StockPanKouServiceImpl(mActivity);
            mServiceChart = new StockDetailChartServiceImpl(mActivity, false);
            mServiceChartParam = new StockDetailChartServiceParam();
            mServiceChart.registDataObserver(mChartObserver);
            mServiceChart.setMarket(mMarket);
            mServicePanKou.registDataObserver(this);
            mServicePanKou.setMarket(mMarket);
        }

        // The quote request names the fields it wants by numeric id; showData and createPoint read
        // results back by those ids as string keys, and getValue turns any key missing from the
        // result into "0".
        StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
        param.setStockCode(mCode);
        param.setStockMarket(mMarket);
        param.setStockType(mType);
        List<Integer> fieldList = new ArrayList<Integer>();
        // 单独取出来
        fieldList.add(2);   // 价格
        fieldList.add(17);  // 均价
        fieldList.add(3);   // 涨跌
        fieldList.add(1);   // 涨跌幅

        // 下面的其他
        fieldList.add(9);   // 今开
        fieldList.add(12);  // 昨收
        fieldList.add(18);  // 内盘
        fieldList.add(19);  // 外盘
        fieldList.add(8);   // 换手率
        fieldList.add(6);   // 总量
        // Field 56 has no label here; showData passes its value to the host activity's chageTime.
        fieldList.add(56);
        param.setFieldList(fieldList);
        mServicePanKou.setDetailParam(param);
        mServiceChartParam.setStockCode(mCode);
        mServiceChartParam.setStockMarket(mMarket);
        // mType must be numeric here as well.
        mServiceChartParam.setStockType(Integer.parseInt(mType));
        // The chart is requested with 3 latitude and 5 longitude lines and service type 0, which
        // setChartData maps to the one-day chart type.
        mServiceChartParam.setLatitudeNums(3);
        mServiceChartParam.setLongitudeNums(5);
        mServiceChartParam.setServiceType(0);
        mServiceChart.setDetailParam(mServiceChartParam);
    }

    @Override
    public void showData(StockDetailPanKouBean obj, boolean isPush) {
        if (obj == null) {
            return;
        }
        try {
            // isPushDate is recorded before the cross-line check, so it reflects the latest
            // delivery even when the views are left unchanged.
            isPushDate = isPush;
            // While isShowCrossCallBack is set, incoming quotes are not written to the views.
            if (!isShowCrossCallBack && obj != null) {
                StockDetailPanKouBean bean = obj;
                Map dataMap = bean.getDataMap();
                int type = Integer.parseInt(mType);
                double up = Double.parseDouble(getValue(3, dataMap));
                String upStr = NumberUtils.format(up, type);
                // Field 1 is a ratio and is scaled to percent before formatting to two decimals,
                // e.g. 0.0123 becomes 1.23.
                String percentStr = NumberUtils.format(Double.parseDouble(getValue(1, dataMap)) * 100, 2, true);
                // A leading plus is added only when the change amount is strictly positive; a zero
                // change gets none.
                if (up > 0) {
                    upStr = "+" + upStr;
                    percentStr = "+" + percentStr;
                }

                mNowTv.setText(NumberUtils.format(getValue(2, dataMap), type));
                mUpAmountTv.setText(upStr);
                mUpPercentTv.setText(percentStr + "%");

                // When present, the host activity gets the same price and change strings plus the
                // value of field 56.
                if (stockDetailsFragmentActivity != null) {
                    stockDetailsFragmentActivity.chageTime(getValue(56, dataMap));
                    stockDetailsFragmentActivity.showABPanInfo(NumberUtils.format(getValue(2, dataMap), type), upStr, percentStr);
                }

                mOpenTv.setText(NumberUtils.format(getValue(9, dataMap), type));
                mYesterdayTv.setText(NumberUtils.format(getValue(12, dataMap), type));
                mInsideTv.setText(NumberUtils.formatToChinese(getValue(18, dataMap), 2, true));
                mOutsideTv.setText(NumberUtils.formatToChinese(getValue(19, dataMap), 2, true));
                // Turnover rate is likewise a ratio and is scaled by 100.
                mHSLTv.setText(NumberUtils.format(Double.parseDouble(getValue(8, dataMap)) * 100, 2, true) + "%");
                mVolumeTv.setText(NumberUtils.formatToChinese(getValue(6, dataMap), 2, true) + "手");
                // Colour follows the sign of the change amount, not the percent.
                changeColor(up);
            }
        } catch (Exception e) {
            // Any parse failure, such as a non-numeric field, abandons the rest of the update and
            // leaves later views with their previous text.
            e.printStackTrace();
        }
    }

    /**
     * Casts the chart result (a wrong type throws, which every caller catches), picks the chart
     * type from the service type, and keeps the bean as timeSharingBean only when it is a
     * TimeSharingBean; otherwise the previous series remains.
     */
    public void setChartData(Object obj) throws Exception {
        stockDetailChartBean = (StockDetailChartBean) obj;
        switch (mServiceChartParam.getServiceType()) {
            case 0:
                mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                break;
        }

        if (stockDetailChartBean instanceof TimeSharingBean) {
            timeSharingBean = (TimeSharingBean) stockDetailChartBean;
        }
    }

    /**
     * The series the chart draws; createPoint appends to it in place, and setTodayPoint,
     * createPoint and calacCoordinates all need it set by an earlier setChartData.
     */
    private TimeSharingBean timeSharingBean;

    /**
     * Requests the latest quote and turns it into today's point. On failure, if the chart service
     * still holds a cached series for the current type, an empty list is passed so the existing
     * series is redrawn without a new point.
     */
    private void getTodayQuotationData() {
        mServicePanKou.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object obj) {
                try {
                    if (obj != null) {
                        if (mServiceChartParam.getServiceType() == 0) {
                            setTodayPoint(obj);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String code, String errorMsg) {
                if (mServiceChart.getCachList(mServiceChartParam.getServiceType()) != null) {
                    if (mServiceChartParam.getServiceType() == 0) {
                        setTodayPoint(new ArrayList<StockDetailPanKouBean>());
                    }
                }
            }
        });
    }

    /**
     * The key and the result are built by string concatenation, so a missing key becomes the text
     * "null"; that and an empty value are both replaced by "0" so callers can parse the result as
     * a number. For example, a map without "25" gives "0".
     */
    private String getValue(int fieldType, Map dataMap) {
        String result = "" + dataMap.get("" + fieldType);
        if ("null".equals(result) || result == null || "".equals(result)) {
            result = "0";
        }
        return result;
    }

    /**
     * Same sequence as onResume; onFragmentShow also runs it when the page becomes visible.
     */
    @Override
    public void onRefresh() {
        mServicePanKou.getDataList(this);
        mServiceChart.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                try {
                    setChartData(obj);
                    getTodayQuotationData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String code, String errorMsg) {

            }
        });
    }

    @Override
    public void setTheme() {
    }

    @Override
    public String getName() {
        return "标的盘口";
    }

    /**
     * 切换了页面停止刷新
     */
    @Override
    public void onFragmentHide() {
        if (mServicePanKou != null) {
            mServicePanKou.onStop();
        }
        if (mServiceChart != null) {
            mServiceChart.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Both services are set to null afterwards, so initObj would build new ones if it ran
        // again.
        super.onDestroy();
        mServicePanKou.unRegistDataObserver(this);
        mServiceChart.unRegistDataObserver(mChartObserver);
        QuotationConfigUtils.reMoveQuntationService(mServiceChart);
        QuotationConfigUtils.reMoveQuntationService(mServicePanKou);
        mServiceChart = null;
        mServicePanKou = null;
    }

    @Override
    public void backPress() {

    }

    /**
     * 返回false
     */
    @Override
    public boolean isPopPanKouIsShowing() {
        return false;
    }

    // ----------------------------------------
    private int timePointNum = 0;

    /**
     * Pushed chart updates take the same path as a requested chart result: store the series, then
     * fetch the quote and append today's point.
     */
    private BasicQuntationService.DataChangeObserver mChartObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int count, Object obj) {
            try {
                setChartData(obj);
                getTodayQuotationData();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    // 设置涨跌幅显示
    private void changeColor(double up) {
        // One colour, chosen by the sign of up, is applied to the header and to the inside and
        // outside volumes; the matching background drawable goes to notifyChangeDrawable.
        int color = HqColorUtil.getPriceColor(up);
        mNowTv.setTextColor(color);
        mUpAmountTv.setTextColor(color);
        mUpPercentTv.setTextColor(color);

        mInsideTv.setTextColor(color);
        mOutsideTv.setTextColor(color);
        Drawable drawable = HqColorUtil.getUpdownPanKouBg(up);
        notifyChangeDrawable(drawable);
    }

    /**
     * Expects a list of quote beans and uses only the first. An empty list adds no point but still
     * pushes the current series to the chart, recomputes its coordinates and redraws.
     */
    private void setTodayPoint(Object obj) {
        List<StockDetailPanKouBean> pkList = (ArrayList<StockDetailPanKouBean>) obj;
        if (pkList.size() > 0) {
            StockDetailPanKouBean panKouBean = pkList.get(0);
            Map dataMap = panKouBean.getDataMap();
            createPoint(dataMap);
        }

        mSimpleChartView.setPriceData(timeSharingBean);
        calacCoordinates();
        showChartData();
    }

    /**
     * Appends one point built from the quote: price from field 2, average from 17, turnover from
     * 25, today's date as yyyyMMdd, and an up value equal to the new price minus the last series
     * price. timePointNum stores the length after appending, so repeated quotes against the same
     * series add nothing. For example, a 120-point series grows to 121 and timePointNum becomes
     * 121, so later calls skip until the chart service delivers a series of another length. An
     * empty series gets no point.
     */
    private void createPoint(Map dataMap) {
        if (timeSharingBean.getPrices().length > 0) {
            if (timeSharingBean.getPrices().length != timePointNum) {

                Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
                histogramBean.setIsUp((Float.valueOf(getValue(2, dataMap)) - timeSharingBean.getPrices()[timeSharingBean.getPrices().length - 1]));
                histogramBean.setTurnover(Float.valueOf(getValue(25, dataMap)));

                timeSharingBean.getTurnovers().add(histogramBean);
                timeSharingBean.getDates().add(DateUtils.getDateString("yyyyMMdd"));
                timeSharingBean.setPrices(NumberUtils.ArrayIncrease(timeSharingBean.getPrices(), Float.parseFloat(getValue(2, dataMap))));

                timeSharingBean.setAverages(NumberUtils.ArrayIncrease(timeSharingBean.getAverages(), Float.parseFloat(getValue(17, dataMap))));
                timePointNum = timeSharingBean.getPrices().length;
            }
        }
    }


    /**
     * For the one-day chart, the view computes coordinate values from the series, the chart
     * service recalculates them from the series' max and min price and max turnover, and the
     * result is then set on the view; other service types do nothing.
     */
    public void calacCoordinates() {
        if (mServiceChartParam.getServiceType() == 0) {
            mSimpleChartView.calacCoordinatesValues(timeSharingBean);
            mServiceChart.calacTimeChartCoordinatesValues(timeSharingBean, timeSharingBean.getYMaxPrice(), timeSharingBean.getYMinPrice(), timeSharingBean.getYMaxTurnover());
            mSimpleChartView.setCoordinatesValues(timeSharingBean);
        }

    }


    /**
     * Redraws every layer of the chart with the data set above.
     */
    public void showChartData() {

        mSimpleChartView.invalidateAllView();

    }

}
