/*
 * Shows a one-year comparison chart of several instruments in a ContrastChartView. Unlike the
 * intraday chart, it requests nothing itself; the full series arrives through getAllSuccess.
 * analysisData then cuts every line down to the last YEAR_DAY point count, recomputes its change
 * values and stores the result as mChartBean. Each redraw reapplies the base-class showLineMap
 * visibility, rebuilds coordinates and refreshes the parent's instruction list, both when data
 * arrives while visible and later on resume.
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

public class YearContrastChartFragment extends BasContrastFragment implements CrossLineCallBack {

    private View root;

    private ContrastChartView mChartView;

    private StockContrastChartImpl mService;

    private ContrastChartBean mChartBean;
    private ArrayList<HistoryBean> mHisBeans;
    private ContrastChartFragment chartFragment;

    private String masterCode,masterType,masterMarket,masterName;

    /**
     * Stores the parent and the instruments. Of the bundle values, only type is used later, parsed
     * as an integer in setChartData.
     */
    public static YearContrastChartFragment newInstance(ContrastChartFragment chartFragment,ArrayList<HistoryBean> hisBeans1,Bundle bundle) {
        YearContrastChartFragment fragment = new YearContrastChartFragment();
        fragment.mHisBeans = hisBeans1;
        fragment.chartFragment = chartFragment;
        fragment.masterCode = bundle.getString("code");
        fragment.masterType = bundle.getString("type");
        fragment.masterMarket = bundle.getString("market");
        fragment.masterName =  bundle.getString("name");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is inflated once and reused, but the init calls still run on each view
        // creation, with findViews first because the later steps use mChartView.
        if(null==root)
            root = inflater.inflate(R.layout.fragment_chartcontrast_five_layout,
                    null);
        findViews(root);
        initIntent();
        initViews();
        initObj();
        initData();
        setListeners();
        return root;
    }

    @Override
    public void findViews(View root){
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
        mService = new StockContrastChartImpl();
        // Each fragment owns its own service instance, set to the year data type and used only for
        // coordinate calculation in setChartData.
        mService.setChartDataType(StockContrastChartImpl.CHART_DATA_YEAR_TYPE);
    }

    /**
     * Empty, because year data is pushed in through getAllSuccess; as a result onRefresh does
     * nothing in this fragment.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void setListeners() {
        mChartView.setShowCrossLineCallBack(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With mChartView nulled, a later showChartData skips its redraw.
        mService=null;
        mChartBean=null;
        mChartView=null;
        mHisBeans=null;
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
    public void onResume(){
        super.onResume();
        // Data is reshown only after getAllSuccess has supplied it.
        if(mChartBean!=null){
            restChartViewChild();
            showChartData();
        }

    }

    @Override
    public void onFragmentResume() {
        // Driven by the parent: the redraw needs the fragment to be resumed, while instruction
        // values are refreshed in any state. Unlike the intraday chart, exceptions are not caught
        // here.
        if (isResumed()) {
            if (mChartBean != null) {
                restChartViewChild();
            }
            showChartData();
        }
        setInstructionData();
    }

    @Override
    public void onFragmentPause() {
    }

    @Override
    public void crossLineShowCallBack(int crossLineXIndex) {
        // The false flag tells the parent this is the year chart; the intraday chart passes true.
        if(mChartBean != null)
            chartFragment.showCrossLineCallBack(mChartBean,crossLineXIndex,false);
    }

    @Override
    public void crossLineHideCallBack() {
        chartFragment.hideCrossLineCallBack();
    }

    @Override
    public void chartTouchUpCallBack(boolean isShowedCrossLineUp) {

    }

    @Override
    public void getOneSuccess(int index, ContrastChartBean bean) {}

    @Override
    public void getOneFaild(int index, String errorCode, String errorInfo) {

    }

    @Override
    public void getAllSuccess(ContrastChartBean bean) {
        // If analysisData throws CloneNotSupportedException, the untrimmed bean is used as is.
        try {
            analysisData(bean);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            mChartBean=bean;
        }
        // The chart is redrawn now only when visible and resumed; otherwise onResume or
        // onFragmentResume draws it later from mChartBean.
        if(isVisible()&&isResumed()){
            restChartViewChild();
            showChartData();
        }

    }

    // keeps only the last YEAR_DAY points of every line
    private void analysisData(ContrastChartBean bean) throws CloneNotSupportedException{
        // mChartBean is replaced before any line is copied. start is the date count minus the
        // YEAR_DAY point count, so with 300 dates and a count of 250, start is 50. Dates and
        // prices are then cut using start and allSize as bounds.
        mChartBean = new ContrastChartBean();
        int allSize = bean.getDates().size();
        int start =  allSize-ContrastChartView.ChartType.YEAR_DAY.getPointNum();
        HashMap<String, ContrastLineBean> map = bean.getLines();
        Set<String> keys = bean.getLines().keySet();
        LinkedHashMap<String, ContrastLineBean> resultMap = new LinkedHashMap<String, ContrastLineBean>();
        // All result lines share this single date list.
        ArrayList<String> resultDates = NumberUtils.ArrayListIntercept(bean.getDates(), start, allSize);
        for(String k : keys) {
            ContrastLineBean b = map.get(k);
            double[] prices = NumberUtils.ArrayIntercept(b.getPrice(), start, allSize);
            // Change values are recomputed from the cut prices with calZfByClose, so they depend
            // only on the prices inside the window.
            double[] zdfs = calZfByClose(prices);
            // A line whose cut prices are null is left out of the result.
            if(prices != null) {
                ContrastLineBean resBean = new ContrastLineBean();
                resBean.setMarket(b.getMarket());
                resBean.setCode(b.getCode());
                resBean.setType(b.getType());
                resBean.setName(b.getName());
                resBean.setDatas(resultDates);
                resBean.setZdf(zdfs);
                resBean.setPrice(prices);
                resBean.setNeedShow(b.isNeedShow());
                resBean.setLineColor(b.getLineColor());
                // The effective index is shifted by start and clamped at zero. With start 50, an
                // index of 120 becomes 70 and an index of 30 becomes 0.
                int cha = b.getEffectiveIndex() - start;
                if(cha < 0) cha = 0;
                resBean.setEffectiveIndex(cha);
                resultMap.put(k, resBean);
            }
        }
        // resultMap is a LinkedHashMap filled in the source key order, so the line order carries
        // over into the new bean.
        mChartBean.getDates().addAll(resultDates);
        mChartBean.setLines(resultMap);
    }

    /**
     * Applies the visibility map to the view and rebuilds coordinates from mChartBean, which must
     * be non-null here.
     */
    private void restChartViewChild(){
        Set<String> s = showLineMap.keySet();
        for(String i : s){
            if(!showLineMap.get(i)){
                mChartView.hideLine(i);
            }else{
                mChartView.showLine(i);
            }
        }
        setChartData(mChartBean);
    }

    private void showChartData(){
        if(mChartView != null){
            // The fragment must be attached, since getActivity is used directly; the redraw itself
            // runs on the main thread.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    setInstructionData();
                    mChartView.invalidateAllView();
                }
            });
        }
    }

    /**
     * Uses the same step order as the intraday chart but with the service's general
     * calacChartCoordinatesValues. Unlike the intraday chart, mChartBean is not assigned here. The
     * YEAR_DAY type is set only before the first calculation.
     */
    private void setChartData(ContrastChartBean bean){
        mChartView.setmType(Integer.parseInt(masterType));
        if(!isCalculated)
            mChartView.setChartType(ContrastChartView.ChartType.YEAR_DAY);
        mChartView.calacCoordinatesValues(bean);
        mService.calacChartCoordinatesValues(bean, 5, 5);
        mChartView.setCoordinatesValues(bean);
        mChartView.setContrasrtChartData(bean);
        isCalculated=true;
    }

    @Override
    public void setInstructionData() {
        if(mChartBean != null && chartFragment != null) {
            ArrayList<ContrastInstrBean> beens = chartFragment.getInstructionData();
            HashMap<String, ContrastLineBean> map = mChartBean.getLines();
            if(beens != null) {
                for(int i = 0 ; i < beens.size() ; i++){
                    ContrastInstrBean instruBean = beens.get(i);
                    String marketCode = beens.get(i).getMarket() + ":" + beens.get(i).getCode();
                    if(map.containsKey(marketCode)) {
                        ContrastLineBean lineBean = map.get(marketCode);
                        double[] zdfs = lineBean.getZdf();
                        double zdf = zdfs[zdfs.length-1];
                        String zdfSt = NumberUtils.format(zdf, 2, true) + "%";
                        // A line whose effective index equals the full YEAR_DAY point count shows
                        // "--" instead of a number. Otherwise the last change value gets two
                        // decimals, a percent sign and a "+" when above zero.
                        if(lineBean.getEffectiveIndex() == ContrastChartView.ChartType.YEAR_DAY.getPointNum())
                            zdfSt = "--";
                        else if(zdf > 0)
                            zdfSt = "+" + zdfSt;
                        instruBean.setValue(zdfSt);
                    }
                }
                chartFragment.setInstructionData(beens,this);
            }
        }
    }

    /**
     * The state goes into showLineMap so restChartViewChild keeps the line hidden on later
     * resumes. The bean flag is set even without a view, and coordinates are rebuilt before the
     * redraw.
     */
    @Override
    void hideLine(int postion, String marketCode) {
        showLineMap.put(marketCode, false);
        if(mChartBean != null)
            mChartBean.getLines().get(marketCode).setNeedShow(false);
        if(mChartView != null && mChartBean != null) {
            mChartView.hideLine(marketCode);
            mChartBean.getLines().get(marketCode).setNeedShow(false);
            setChartData(mChartBean);
            mChartView.invalidateAllView();
        }
    }

    /**
     * Mirror of hideLine, with visibility set to true.
     */
    @Override
    void showLine(int postion, String marketCode) {
        showLineMap.put(marketCode, true);
        if(mChartBean != null)
            mChartBean.getLines().get(marketCode).setNeedShow(true);
        if(mChartView != null && mChartBean != null) {
            mChartView.showLine(marketCode);
            mChartBean.getLines().get(marketCode).setNeedShow(true);
            setChartData(mChartBean);
            mChartView.invalidateAllView();
        }
    }
}
