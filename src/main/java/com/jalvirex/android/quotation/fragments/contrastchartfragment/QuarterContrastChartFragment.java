/*
 * Shows a quarter-range comparison line chart and feeds each line's change back to a parent
 * ContrastChartFragment. getAllSuccess passes the full series to analysisData, which keeps only
 * the last QUARTER_DAY point count. restChartViewChild applies the stored line visibility and
 * recalculates coordinates, and showChartData updates the parent's labels and repaints on the UI
 * thread. Legend toggles from the parent and cross-line touches from the view both work on the
 * shared mChartBean.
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
import aqf.services.StockContrastChartImpl;
import aqf.utils.NumberUtils;

import chart.interfaces.CrossLineCallBack;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.quotationchartviews.ContrastChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class QuarterContrastChartFragment extends BasContrastFragment implements CrossLineCallBack {

    /**
     * Created once; later onCreateView calls reuse it and only repeat the setup steps.
     */
    private View root;

    /** 服务层对象 */
    private StockContrastChartImpl mService;
    private ArrayList<HistoryBean> mHisBeans;
    /** 折线图 */
    private ContrastChartView mChartView;
    private String masterCode;
    /**
     * Parsed as an integer in every setChartData call, so it must contain integer text.
     */
    private String masterType;
    private String masterMarket;
    private String masterName;
    /**
     * Quarter slice produced by analysisData; null before data arrives and after onDestroy.
     */
    private ContrastChartBean mChartBean;
    /**
     * Source of the instruction beans and target of cross-line events; onDestroy leaves it set.
     */
    private ContrastChartFragment chartFragment;

    /**
     * Fills fields directly from the "code", "type", "market" and "name" bundle entries and also
     * sets the bundle as the arguments.
     */
    public static QuarterContrastChartFragment newInstance(ContrastChartFragment chartFragment, ArrayList<HistoryBean> mHisBeans,
                                                           Bundle arguments) {

        QuarterContrastChartFragment chartFragment1 = new QuarterContrastChartFragment();
        chartFragment1.mHisBeans = mHisBeans;
        chartFragment1.chartFragment = chartFragment;
        chartFragment1.masterCode = arguments.getString("code");
        chartFragment1.masterType = arguments.getString("type");
        chartFragment1.masterMarket = arguments.getString("market");
        chartFragment1.masterName = arguments.getString("name");
        chartFragment1.setArguments(arguments);
        return chartFragment1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_chartcontrast_five_layout, null);
        }
        // findViews must run first because initViews and setListeners use mChartView; initObj
        // creates the mService that later drawing relies on.
        findViews(root);
        initIntent();
        initViews();
        initObj();
        initData();
        setListeners();
        return root;
    }

    /**
     * 查找组件
     */
    @Override
    public void findViews(View root) {
        mChartView = (ContrastChartView) root.findViewById(R.id.chart_container_fragment_chartView_five);
    }

    private void initIntent() {

    }

    @Override
    protected void initViews() {
        mChartView.setSupportTouchEvent(true);
    }

    /**
     * 初始化参数
     */
    private void initObj() {
        mService = new StockContrastChartImpl();
        // Tells the service to work with quarter data when setChartData asks it for coordinates.
        mService.setChartDataType(StockContrastChartImpl.CHART_DATA_QUARTER_TYPE);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
    }


    /**
     * 设置监听
     */
    @Override
    protected void setListeners() {
        mChartView.setShowCrossLineCallBack(this);
    }

    @Override
    public void onDestroy() {
        // After this, showChartData no longer touches the view, because mChartView is null.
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
        // Repaints on resume only if data is already held; otherwise getAllSuccess repaints when
        // the data arrives.
        if (mChartBean != null) {
            restChartViewChild();
            showChartData();
        }
    }

    @Override
    public void onFragmentResume() {
        if (isResumed()) {
            if (mChartBean != null) {
                restChartViewChild();
            }
            showChartData();
        }
        // Called outside the resumed check so the parent's labels refresh; it returns early
        // without data.
        setInstructionData();
    }

    @Override
    public void onFragmentPause() {
    }

    @Override
    public void crossLineShowCallBack(int index) {
        // Passes the index and the quarter slice to the parent; does nothing before data arrives.
        if (mChartBean != null) {
            chartFragment.showCrossLineCallBack(mChartBean, index, false);
        }
    }

    @Override
    public void crossLineHideCallBack() {
        chartFragment.hideCrossLineCallBack();
    }


    @Override
    public void chartTouchUpCallBack(boolean isShowedCrossLineUp) {

    }

    @Override
    public void getOneSuccess(int index, ContrastChartBean chartBean) {

    }

    @Override
    public void getOneFaild(int index, String errorCode, String errorInfo) {

    }

    @Override
    public void getAllSuccess(ContrastChartBean bean) {
        // When CloneNotSupportedException is thrown, the full untrimmed bean becomes mChartBean.
        try {
            analysisData(bean);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            mChartBean = bean;
        }
        // Repaints only if visible and resumed; otherwise onResume or onFragmentResume uses the
        // stored data.
        if (isVisible() && isResumed()) {
            restChartViewChild();
            showChartData();
        }
    }

    /**
     * Slices the dates and each line's prices and datas over the same range, recalculates zdf from
     * the sliced prices with the inherited calZfByClose, and copies the remaining fields. A line
     * is skipped when its price slice is null.
     */
    private void analysisData(ContrastChartBean chartBean) throws CloneNotSupportedException {
        mChartBean = new ContrastChartBean();
        int allSize = chartBean.getDates().size();

        // For example, 300 dates with a point count of 66 give start 234, so indices 234 to 299
        // are kept; a shorter history makes start negative.
        int start = allSize - ContrastChartView.ChartType.QUARTER_DAY.getPointNum();

        HashMap<String, ContrastLineBean> map = chartBean.getLines();
        Set<String> keys = chartBean.getLines().keySet();
        // Lines keep the iteration order of the source HashMap's keys.
        LinkedHashMap<String, ContrastLineBean> resultMap = new LinkedHashMap<>();
        ArrayList<String> resultDates = NumberUtils.ArrayListIntercept(chartBean.getDates(), start, allSize);
        double[] prices;
        double[] zdfs;

        for (String k : keys) {
            ContrastLineBean bean = map.get(k);
            prices = NumberUtils.ArrayIntercept(bean.getPrice(), start, allSize);
            zdfs = calZfByClose(prices);

            if (prices != null) {
                ContrastLineBean resBean = new ContrastLineBean();

                resBean.setMarket(bean.getMarket());
                resBean.setCode(bean.getCode());
                resBean.setType(bean.getType());
                resBean.setName(bean.getName());
                resBean.setDatas(NumberUtils.ArrayListIntercept(bean.getDatas(), start, allSize));
                resBean.setZdf(zdfs);
                resBean.setPrice(prices);
                resBean.setNeedShow(bean.isNeedShow());
                resBean.setLineColor(bean.getLineColor());
                // Shifts the effective index into the window, clamped at zero: 250 minus 234 gives
                // 16, and 200 gives 0.
                int cha = bean.getEffectiveIndex() - start;
                cha = cha < 0 ? 0 : cha;
                resBean.setEffectiveIndex(cha);
                resultMap.put(k, resBean);
            }
        }
        mChartBean.getDates().addAll(resultDates);
        mChartBean.setLines(resultMap);
    }

    /**
     * 设置并绘制图表
     */
    private void restChartViewChild() {
        // Restores the shown or hidden state of each line from the inherited showLineMap before
        // the coordinates are recalculated.
        Set<String> s = showLineMap.keySet();
        for (String i : s) {
            if (!showLineMap.get(i)) {
                mChartView.hideLine(i);
                continue;
            }
            mChartView.showLine(i);
        }
        setChartData(mChartBean);
    }

    /**
     * 绘制图表
     */
    private void showChartData() {
        if (mChartView != null) {
            // The Runnable runs on the UI thread regardless of which thread called showChartData.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setInstructionData();
                    QuarterContrastChartFragment.this.mChartView.invalidateAllView();
                }
            });
        }
    }

    private void setChartData(ContrastChartBean chartBean) {

        // A null or non-integer "type" argument makes this parse throw.
        mChartView.setmType(Integer.parseInt(masterType));

        // The chart type is applied only while the inherited isCalculated is false; the end of
        // this method sets it to true.
        if (!isCalculated) {
            mChartView.setChartType(ContrastChartView.ChartType.QUARTER_DAY);
        }
        // The view computes first, then the service, then the view receives the computed
        // coordinates and the chart data, all from the same bean.
        mChartView.calacCoordinatesValues(chartBean);

        mService.calacChartCoordinatesValues(chartBean, 5, 5);
        mChartView.setCoordinatesValues(chartBean);
        mChartView.setContrasrtChartData(chartBean);
        isCalculated = true;
    }

    @Override
    public void setInstructionData() {
        // Looks up each instruction bean's line by "market:code", writes the line's last zdf as
        // its value, and returns the list to the parent; unmatched beans are left unchanged.
        if (mChartBean != null && chartFragment != null) {
            ArrayList<ContrastInstrBean> beens = chartFragment.getInstructionData();
            ContrastInstrBean instruBean;
            HashMap<String, ContrastLineBean> map = mChartBean.getLines();
            if (beens != null) {
                for (int i = 0; i < beens.size(); i++) {
                    instruBean = beens.get(i);
                    String marketCode = beens.get(i).getMarket() + ":" + beens.get(i).getCode();
                    if (map.containsKey(marketCode)) {
                        ContrastLineBean lineBean = map.get(marketCode);
                        double[] zdfs = lineBean.getZdf();
                        double zdf = zdfs[zdfs.length - 1];
                        String zdfSt = NumberUtils.format(zdf, 2, true) + "%";
                        // Shows "--" when the effective index equals the point count; otherwise
                        // positive values gain "+", for example 2.1 becomes "+" followed by the
                        // formatted text.
                        if (lineBean.getEffectiveIndex() == ContrastChartView.ChartType.QUARTER_DAY.getPointNum()) {
                            zdfSt = "--";
                        } else if (zdf > 0.0) {
                            zdfSt = "+" + zdfSt;
                        }
                        instruBean.setValue(zdfSt);
                    }
                }
                chartFragment.setInstructionData(beens, this);
            }
        }
    }

    /**
     * The hidden state is stored before any other check, so it still applies after data loads
     * later; when a view and data exist, the chart is recalculated and repainted.
     */
    @Override
    void hideLine(int postion, String marketCode) {
        showLineMap.put(marketCode, false);
        if (mChartBean != null) {
            mChartBean.getLines().get(marketCode).setNeedShow(false);
        }
        if (mChartView != null && mChartBean != null) {
            mChartView.hideLine(marketCode);
            mChartBean.getLines().get(marketCode).setNeedShow(false);
            setChartData(mChartBean);
            mChartView.invalidateAllView();
        }
    }

    /**
     * Stores the shown state, sets needShow to true and repaints immediately when both the view
     * and the data are present.
     */
    @Override
    void showLine(int postion, String marketCode) {
        showLineMap.put(marketCode, true);
        if (mChartBean != null) {
            mChartBean.getLines().get(marketCode).setNeedShow(true);
        }
        if (mChartView != null && mChartBean != null) {
            mChartView.showLine(marketCode);
            mChartBean.getLines().get(marketCode).setNeedShow(true);
            setChartData(mChartBean);
            mChartView.invalidateAllView();
        }
    }
}
