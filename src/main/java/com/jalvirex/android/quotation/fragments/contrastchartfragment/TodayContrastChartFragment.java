/*
 * Shows an intraday comparison chart of several instruments in one ContrastChartView. When the
 * view is created, initData asks StockContrastChartImpl for today's line data once per history
 * bean. Each successful callback does the following in turn: it reorders the lines to match
 * mHisBeans, lets the parent ContrastChartFragment style the bean, recomputes coordinates, redraws
 * on the main thread and reports the result to the hosting activity. The base-class showLineMap
 * visibility state is reapplied on every resume and updated by hideLine and showLine. After each
 * redraw, the parent's instruction list is refreshed with each line's latest change value.
 */
package com.jalvirex.android.quotation.fragments.contrastchartfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aqf.bean.ContrastChartBean;
import aqf.bean.ContrastInstrBean;
import aqf.bean.ContrastLineBean;
import aqf.bean.HistoryBean;
import aqf.interfaces.ICallBack;
import aqf.services.StockContrastChartImpl;
import aqf.utils.NumberUtils;

import chart.interfaces.CrossLineCallBack;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockContrastResultActiivity;
import com.jalvirex.android.quotation.views.quotationchartviews.ContrastChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 描述 分时K线图    
 * <br/>
 */
public class TodayContrastChartFragment extends BasContrastFragment implements
        CrossLineCallBack {

    private View root;
    private ContrastChartView mChartView;
    private StockContrastChartImpl mService;
    private ContrastChartBean mChartBean;
    private ArrayList<HistoryBean> mHisBeans;
    private ContrastChartFragment chartFragment;
    private StockContrastResultActiivity resultActiivity;

    private String masterCode, masterType, masterMarket, masterName;

    /**
     * Builds the fragment with the parent chart fragment and the instruments to compare. The
     * bundle's code, type, market and name are copied into fields, but only type is read later:
     * setChartData parses it as an integer, so the bundle must carry a numeric "type".
     */
    public static TodayContrastChartFragment newInstance(
            ContrastChartFragment chartFragment,
            ArrayList<HistoryBean> hisBeans1, Bundle bundle) {
        TodayContrastChartFragment fragment = new TodayContrastChartFragment();
        fragment.mHisBeans = hisBeans1;
        fragment.chartFragment = chartFragment;
        fragment.masterCode = bundle.getString("code");
        fragment.masterType = bundle.getString("type");
        fragment.masterMarket = bundle.getString("market");
        fragment.masterName = bundle.getString("name");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is inflated only once and reused when the view is recreated, but the init steps
        // below still run on every creation.
        if (null == root)
            root = inflater.inflate(
                    R.layout.fragment_chartcontrast_five_layout, null);
        // Order matters here: findViews must come first because initViews and setListeners use
        // mChartView, and initObj must create mService before initData uses it.
        findViews(root);
        initIntent();
        initViews();
        initObj();
        initData();
        setListeners();
        return root;
    }

    @Override
    public void findViews(View root) {
        mChartView = (ContrastChartView) root
                .findViewById(R.id.chart_container_fragment_chartView_five);
    }

    private void initIntent() {
    }

    @Override
    protected void initViews() {
        mChartView.setSupportTouchEvent(true);
    }

    private void initObj() {
        // The host must be a StockContrastResultActiivity, or this cast throws ClassCastException.
        resultActiivity = (StockContrastResultActiivity) getActivity();
        mService = new StockContrastChartImpl();
        mService.setChartDataType(StockContrastChartImpl.CHART_DATA_TODAY_TYPE);
    }

    @Override
    protected void initData() {
        // One request goes out per history bean, so three beans give three callbacks and the chart
        // is rebuilt on each one. Concatenating with "" turns type and name into text, and a null
        // value becomes the text "null".
        for (int i = 0; i < mHisBeans.size(); i++) {
            String code = mHisBeans.get(i).getCode();
            String market = mHisBeans.get(i).getMarket();
            String type = mHisBeans.get(i).getType() + "";
            String name = mHisBeans.get(i).getName() + "";
            mService.getTodayLineData(name, code, market, type,
                    new ICallBack() {

                        @Override
                        public void successCallBack(Object obj) {
                            // onDestroy nulls these fields, so a result arriving after the
                            // fragment is gone is dropped here.
                            if (mHisBeans == null || mChartView == null
                                    || getActivity() == null)
                                return;
                            ContrastChartBean contrastChartBean = (ContrastChartBean) obj;
                            LinkedHashMap<String, ContrastLineBean> lineMap = contrastChartBean
                                    .getLines();
                            // reorder the lines to follow the order of the history beans
                            LinkedHashMap<String, ContrastLineBean> tempMap = new LinkedHashMap<String, ContrastLineBean>();
                            // Keys have the form market:code, the same form used by
                            // setInstructionData, hideLine and showLine.
                            for (HistoryBean bean : mHisBeans) {
                                String mk = bean.getMarket() + ":"
                                        + bean.getCode();
                                tempMap.put(mk, lineMap.get(mk));
                            }
                            // The bean's own map is cleared and refilled rather than replaced, so
                            // the new order is seen by everyone holding obj, including the parent
                            // and the activity.
                            lineMap.clear();
                            lineMap.putAll(tempMap);
                            // The parent styles the bean before it is drawn, and the activity is
                            // told only after the redraw has been queued.
                            if (chartFragment != null)
                                chartFragment
                                        .setDataColor((ContrastChartBean) obj);
                            setChartData((ContrastChartBean) obj);
                            showChartData();
                            if (resultActiivity != null)
                                resultActiivity
                                        .getTodaySuccessCall((ContrastChartBean) obj);
                        }

                        @Override
                        public void failCallBack(String errorCode,
                                                 String errorInfo) {
                        }
                    });
        }
    }

    @Override
    protected void setListeners() {
        mChartView.setShowCrossLineCallBack(this);
    }

    /**
     * The steps must run in this order: the view computes its coordinate values, the service
     * computes today's coordinates with the 5, 5 arguments, then the view takes the coordinates
     * and the line data. The chart type is set only until isCalculated becomes true. mChartBean is
     * replaced here, which lets onResume, hideLine and showLine redraw without a new request.
     */
    private void setChartData(ContrastChartBean bean) {
        mChartView.setmType(Integer.parseInt(masterType));
        if (!isCalculated)
            mChartView.setChartType(ContrastChartView.ChartType.AB_ONE_DAY);
        mChartView.calacCoordinatesValues(bean);
        mService.calacTodayChartCoordinatesValues(bean, 5, 5);
        mChartView.setCoordinatesValues(bean);
        mChartView.setContrasrtChartData(bean);
        mChartBean = bean;
        isCalculated = true;
    }

    private void showChartData() {
        android.app.Activity activity = getActivity();
        if (mChartView != null && activity != null) {
            // runOnUiThread runs the block at once when already on the main thread and posts it
            // otherwise, so the redraw happens on the main thread whichever thread the callback
            // used.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // onDestroy can run between posting and running, hence this second null check.
                    if (mChartView == null)
                        return;
                    setInstructionData();
                    mChartView.invalidateAllView();
                }
            });
        }
    }

    /**
     * For each instruction entry whose market:code has a line, this shows the line's last change
     * value. The value is formatted to two decimals with a percent sign and prefixed by "+" when
     * above zero, so a last value of 0 gets no sign. Entries without a line keep their old value.
     * The updated list then goes back to the parent together with this fragment.
     */
    @Override
    public void setInstructionData() {
        if (mChartBean != null && chartFragment != null) {
            ArrayList<ContrastInstrBean> beens = chartFragment
                    .getInstructionData();
            HashMap<String, ContrastLineBean> map = mChartBean.getLines();
            if (beens != null) {
                for (int i = 0; i < beens.size(); i++) {
                    ContrastInstrBean instruBean = beens.get(i);
                    String marketCode = beens.get(i).getMarket() + ":"
                            + beens.get(i).getCode();
                    if (map.containsKey(marketCode)) {
                        double[] zdfs = map.get(marketCode).getZdf();
                        double zdf = zdfs[zdfs.length - 1];
                        String zdfSt = NumberUtils.format(zdf, 2, true) + "%";
                        if (zdf > 0)
                            zdfSt = "+" + zdfSt;
                        instruBean.setValue(zdfSt);
                    }
                }
                chartFragment.setInstructionData(beens,
                        TodayContrastChartFragment.this);
            }
        }
    }

    /**
     * Nulling these makes late service callbacks and queued redraws exit at their null checks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mService = null;
        mChartBean = null;
        mChartView = null;
        mHisBeans = null;
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Reapplies the base-class visibility map to the view, then rebuilds coordinates from
     * mChartBean; every caller checks mChartBean for null first.
     */
    private void restChartViewChild() {
        Set<String> s = showLineMap.keySet();
        for (String i : s) {
            if (!showLineMap.get(i).booleanValue()) {
                mChartView.hideLine(i);
            } else {
                mChartView.showLine(i);
            }
        }
        setChartData(mChartBean);
    }

    /**
     * Refetches every line, and each response replaces mChartBean.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void setTheme() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only data that is already loaded is reshown; before the first response there is nothing
        // to draw.
        if (mChartBean != null) {
            restChartViewChild();
            showChartData();
        }
    }

    /**
     * Works like onResume but is driven by the parent. The redraw is skipped unless the fragment
     * is resumed, instruction values are refreshed either way, and any exception is swallowed.
     */
    @Override
    public void onFragmentResume() {
        try {
            if (isResumed()) {
                if (mChartBean != null) {
                    restChartViewChild();
                }
                showChartData();
            }
            setInstructionData();
        } catch (Exception e) {

        }
    }

    @Override
    public void onFragmentPause() {

    }

    /**
     * Forwards the touched index and the current bean to the parent. The true flag is what sets
     * this chart apart from the year chart, which passes false.
     */
    @Override
    public void crossLineShowCallBack(int crossLineXIndex) {
        if (mChartBean != null && chartFragment != null)
            chartFragment.showCrossLineCallBack(mChartBean, crossLineXIndex,
                    true);
    }

    @Override
    public void crossLineHideCallBack() {
        if (chartFragment != null)
            chartFragment.hideCrossLineCallBack();
    }

    @Override
    public void chartTouchUpCallBack(boolean isShowedCrossLineUp) {

    }

    @Override
    public void getOneSuccess(int index, ContrastChartBean bean) {
    }

    @Override
    public void getOneFaild(int index, String errorCode, String errorInfo) {
    }

    @Override
    public void getAllSuccess(ContrastChartBean bean) {
    }

    /**
     * Recording the state in showLineMap keeps the line hidden when restChartViewChild runs on
     * later resumes. The bean flag is set even without a view, and coordinates are recomputed
     * before the redraw.
     */
    @Override
    void hideLine(int postion, String marketCode) {
        showLineMap.put(marketCode, false);
        if (mChartBean != null)
            mChartBean.getLines().get(marketCode).setNeedShow(false);
        if (mChartView != null && mChartBean != null) {
            mChartView.hideLine(marketCode);
            mChartBean.getLines().get(marketCode).setNeedShow(false);
            setChartData(mChartBean);
            mChartView.invalidateAllView();
        }
    }

    /**
     * Mirror of hideLine, with the visibility flag set to true.
     */
    @Override
    void showLine(int postion, String marketCode) {
        showLineMap.put(marketCode, true);
        if (mChartBean != null)
            mChartBean.getLines().get(marketCode).setNeedShow(true);
        if (mChartView != null && mChartBean != null) {
            mChartView.showLine(marketCode);
            mChartBean.getLines().get(marketCode).setNeedShow(true);
            setChartData(mChartBean);
            mChartView.invalidateAllView();
        }
    }
}
