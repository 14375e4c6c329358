/*
 * Hosts the comparison chart for the stocks in mHisBeans. It builds one instruction item per stock
 * with a fixed color slot, requests one chart line per stock from the chart service, and passes
 * each reply to six period subfragments and to the result activity. All request callbacks share
 * one completion map. Each reply that arrives while others are still pending triggers
 * getOneSuccess; the reply that completes the batch reorders the lines and triggers getAllSuccess.
 * showFragment swaps the visible period subfragment. Cross-line callbacks swap the summary grid
 * for a per-point grid and a date label, and hide/show line calls are forwarded to every
 * subfragment, the activity, the adapter and the cached item views.
 */
package com.jalvirex.android.quotation.fragments.contrastchartfragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import aqf.bean.ContrastChartBean;
import aqf.bean.ContrastInstrBean;
import aqf.bean.ContrastLineBean;
import aqf.bean.HistoryBean;
import aqf.interfaces.ICallBack;
import aqf.services.StockContrastChartImpl;
import aqf.utils.VerifyUtils;

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockContrastResultActiivity;
import com.jalvirex.android.quotation.adapters.ContrastInstructionAdapter;
import com.jalvirex.android.quotation.adapters.ContrastInstructionRealAdapter;
import com.jalvirex.android.quotation.controllers.ContrastChartFragmentController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 对比图
 */
@SuppressLint("ValidFragment")
public class ContrastChartFragment extends TKFragment {

    private View root;
    private RadioGroup mRadioGroup;
    private GridView mGridView;
    private GridView mRealGridView;//每日十字线上指示框
    private TextView lineCallBackTimeTV;//十字线时间

    private ArrayList<HistoryBean> mHisBeans;
    private ContrastInstructionAdapter mInstructionAdapter;
    private ContrastInstructionRealAdapter mRealInstructionAdapter;
    /**
     * Maps each stock's index in mHisBeans to "market:type:code:name". getAllChartData splits the
     * value back on ':' and uses the index as the line position it reports to subfragments.
     */
    private LinkedHashMap<Integer, String> mContrastMap;

    private StockContrastChartImpl mChartImpl;
    private ContrastChartBean chartBean;

    private ArrayList<ContrastInstrBean> instruBeens;
    /**
     * Caches colors keyed by market and code joined without a separator, the form setDataColor
     * passes to getLineColor.
     */
    HashMap<String, Integer> colorMap = new HashMap<>();

    private ContrastChartFragmentController mController;

    /**
     * Filled in initObj in the order today, five, month, quarter, half-year, year; showFragment
     * indexes into this list.
     */
    private ArrayList<BasContrastFragment> fragments;

    private BasContrastFragment showingFragment;  //当前显示的时间段
    /**
     * A value of -1 means nothing has been shown yet. The first showFragment call then hides its
     * own target in the same transaction that shows it.
     */
    private int currentIndex = -1;
    /**
     * Key of the line whose dates label the cross line in non-today mode. It is kept between calls
     * and chosen again when it is null, its line is hidden, or its date at the index equals
     * "00000000".
     */
    private String firstHaveDatesCode;

    /**
     * The stock list is kept in a field. A fragment recreated by the system reads it back from
     * the "lists" entry of its arguments, which the result screen sets.
     */
    public static ContrastChartFragment newInstance(ArrayList<HistoryBean> hisBeans) {
        ContrastChartFragment instance = new ContrastChartFragment();
        instance.mHisBeans = hisBeans;
        return instance;
    }

    /**
     * Holds one inflated item view per stock, keyed "market:code". hideLine and showLine only
     * toggle their visibility.
     */
    private HashMap<String, View> itemViewMap = new HashMap<>();

    /**
     * While this is true, showFragment skips the transaction for a new index but still records
     * that index as current.
     */
    private boolean isNeedRefreshFragment = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is reused when the view is recreated, and the lookup and init steps
        // below run only when it is first inflated.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_chartcontrast_layout, null);
            if (mHisBeans == null) {
                mHisBeans = getArguments().getParcelableArrayList("lists");
            }
            findViews();
            initIntent();
            initObj();
            setListeners();
            initData();
            initViews();
        }
        return root;
    }

    @Override
    protected void findViews() {
        mRadioGroup = (RadioGroup) root.findViewById(R.id.fragment_chart_contrast_rg);
        mGridView = (GridView) root.findViewById(R.id.chart_container_fragment_gridView);
        mRealGridView = (GridView) root.findViewById(R.id.chart_container_fragment_gridView1);
        lineCallBackTimeTV = (TextView) root.findViewById(R.id.contrast_line_callback_timetv);

        // Only runs when a stock list exists. A stock whose market:code repeats overwrites the
        // earlier view.
        if (mHisBeans != null) {
            for (int i = 0; i < mHisBeans.size(); i++) {
                HistoryBean bean = mHisBeans.get(i);
                View childItem = LayoutInflater.from(getActivity()).inflate(R.layout.item_contrast_instruction, null);
                itemViewMap.put(bean.getMarket() + ":" + bean.getCode(), childItem);
            }
        }
    }

    private void initIntent() {
    }

    private StockContrastResultActiivity resultActiivity;

    /**
     * Casting getActivity() requires the host to be the result activity. The chart service is set
     * to the year data type. Each subfragment is built with this fragment, the stock list and the
     * arguments, and the loop below sets those arguments on each one as well.
     */
    private void initObj() {
        resultActiivity = (StockContrastResultActiivity) getActivity();
        mInstructionAdapter = new ContrastInstructionAdapter(resultActiivity);
        mRealInstructionAdapter = new ContrastInstructionRealAdapter(resultActiivity);
        mChartImpl = new StockContrastChartImpl();
        mChartImpl.setChartDataType(StockContrastChartImpl.CHART_DATA_YEAR_TYPE);
        mController = new ContrastChartFragmentController(this);
        fragments = new ArrayList<>();

        TodayContrastChartFragment mTodayFragment = TodayContrastChartFragment.newInstance(this, mHisBeans, getArguments());
        fragments.add(mTodayFragment);

        FiveContrastChartFragment mFiveFragment = FiveContrastChartFragment.newInstance(this, mHisBeans, getArguments());
        fragments.add(mFiveFragment);

        MonthContrastChartFragment mMonthFragment = MonthContrastChartFragment.newInstance(this, mHisBeans, getArguments());
        fragments.add(mMonthFragment);

        QuarterContrastChartFragment mQuarterFragment = QuarterContrastChartFragment.newInstance(this, mHisBeans, getArguments());
        fragments.add(mQuarterFragment);

        HalfYearContrastChartFragment mHalfYearFragment = HalfYearContrastChartFragment.newInstance(this, mHisBeans, getArguments());
        fragments.add(mHalfYearFragment);

        YearContrastChartFragment mYearFragment = YearContrastChartFragment.newInstance(this, mHisBeans, getArguments());
        fragments.add(mYearFragment);

        for (BasContrastFragment f : fragments) {
            f.setArguments(getArguments());
        }
    }

    @Override
    protected void setListeners() {
        // Needs mController, which initObj creates earlier in onCreateView.
        mController.register(7974918, mRadioGroup);
        mController.register(7974916, mGridView);
    }


    @Override
    protected void initData() {
        initInstructionData();
        analysisData();
        getAllChartData();
    }

    @Override
    protected void initViews() {
        mGridView.setAdapter(mInstructionAdapter);
        mRealGridView.setAdapter(mRealInstructionAdapter);
        mInstructionAdapter.setData(instruBeens);
        if (resultActiivity != null && resultActiivity.isHaveHK()) {
            mRadioGroup.findViewById(R.id.fragment_chart_contrast_drRb).setVisibility(View.GONE);
            mRadioGroup.check(R.id.fragment_chart_contrast_wrRb);
        } else {
            mRadioGroup.check(R.id.fragment_chart_contrast_drRb);
        }
    }

    /**
     * Stocks 0 to 4 get the five line colors in order; a sixth or later stock stays black. Every
     * item starts at "0.00%" until a subfragment pushes real values through setInstructionData.
     */
    private void initInstructionData() {
        instruBeens = new ArrayList<>();
        for (int i = 0; i < mHisBeans.size(); i++) {
            ContrastInstrBean bean = new ContrastInstrBean();
            bean.setName(mHisBeans.get(i).getName());
            bean.setCode(mHisBeans.get(i).getCode());
            bean.setType(mHisBeans.get(i).getType());
            bean.setMarket(mHisBeans.get(i).getMarket());
            int color = Color.BLACK;
            switch (i) {
                case 0:
                    color = getResources().getColor(R.color.contrast_line1_color);
                    break;
                case 1:
                    color = getResources().getColor(R.color.contrast_line2_color);
                    break;
                case 2:
                    color = getResources().getColor(R.color.contrast_line3_color);
                    break;
                case 3:
                    color = getResources().getColor(R.color.contrast_line4_color);
                    break;
                case 4:
                    color = getResources().getColor(R.color.contrast_line5_color);
                    break;
                default:
                    break;
            }
            bean.setColor(color);
            bean.setValue("0.00%");
            instruBeens.add(bean);
        }
    }

    /**
     * Keys are list indices, so running this again overwrites the same entries in an existing map.
     */
    private void analysisData() {
        if (mHisBeans != null) {
            if (mContrastMap == null) {
                mContrastMap = new LinkedHashMap<>();
            }
            for (int i = 0; i < mHisBeans.size(); i++) {
                HistoryBean bean = mHisBeans.get(i);
                mContrastMap.put(i, bean.getMarket() + ":" + bean.getType() + ":" + bean.getCode()
                        + ":" + bean.getName());
            }
        }
    }

    private void getAllChartData() {
        // Shared by every callback of this batch. A line's flag becomes true on success or
        // failure, and the batch counts as complete once no false value remains. Example with
        // three stocks: replies for 0 and 2 leave {true, false, true} and each triggers
        // getOneSuccess; the reply for 1 makes every flag true and takes the complete branch.
        final Map<Integer, Boolean> isOked = new ArrayMap<>();
        for (int i = 0; i < mContrastMap.size(); i++) {
            isOked.put(i, false);
            final int lineIndex = i;
            String[] infos = mContrastMap.get(i).split(":");
            // Passes the split parts in the order market, code, type, name.
            mChartImpl.addOneContrastLine(infos[0],
                    infos[2],
                    infos[1],
                    infos[3],
                    new ICallBack() {
                        @Override
                        public void successCallBack(Object obj) {
                            // fragments is null after onDestroy, so late replies are dropped.
                            if (fragments == null) {
                                return;
                            }
                            // Each reply replaces chartBean. failCallBack reuses it when the final
                            // reply is a failure. Colors are set before any listener sees the
                            // bean.
                            chartBean = (ContrastChartBean) obj;
                            setDataColor(chartBean);

                            isOked.put(lineIndex, true);
                            if (isOked.containsValue(false)) {
                                // 还未全部返回，每返回一条就通知各fragment
                                for (BasContrastFragment f : fragments) {
                                    f.getOneSuccess(lineIndex, chartBean);
                                }
                                if (resultActiivity != null) {
                                    resultActiivity.getOneSuccess();
                                }
                            } else {
                                //给key排序
                                LinkedHashMap<String, ContrastLineBean> lineMap = chartBean.getLines();
                                // Rebuilds the entries in mHisBeans order and refills the same map
                                // object, so every holder of chartBean sees the input order. A line
                                // whose request failed has no entry and is left out.
                                LinkedHashMap<String, ContrastLineBean> tempMap = new LinkedHashMap<>();
                                String key;
                                for (HistoryBean historyBean : mHisBeans) {
                                    key = historyBean.getMarket() + ":" + historyBean.getCode();
                                    if (lineMap.get(key) != null) {
                                        tempMap.put(key, lineMap.get(key));
                                    }
                                }
                                lineMap.clear();
                                lineMap.putAll(tempMap);
                                for (BasContrastFragment f : fragments) {
                                    f.getAllSuccess(chartBean);
                                }
                                if (resultActiivity != null) {
                                    resultActiivity.getAllSuccessCall(chartBean);
                                }
                            }
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorInfo) {
                            // Marks the line finished so a later success can see that all lines
                            // are done. If this was the last line, the complete branch runs with
                            // the data already received.
                            if (fragments == null) {
                                return;
                            }
                            isOked.put(lineIndex, true);
                            for (BasContrastFragment f : fragments) {
                                f.getOneFaild(lineIndex, errorCode, errorInfo);
                            }
                            if (resultActiivity != null) {
                                resultActiivity.getOneFaild();
                            }
                            // If no reply has succeeded, chartBean is still null and no complete
                            // notification is sent.
                            if (!isOked.containsValue(false) && chartBean != null) {
                                successCallBack(chartBean);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Colors every line in the bean, looking each one up by its market and code joined without a
     * separator.
     */
    public void setDataColor(ContrastChartBean bean) {
        if (bean != null) {
            Set<String> keys = bean.getLines().keySet();
            for (String k : keys) {
                ContrastLineBean lineBean = bean.getLines().get(k);
                String market = lineBean.getMarket();
                String code = lineBean.getCode();
                lineBean.setLineColor(getLineColor(market + code));
            }
        }
    }

    /**
     * Checks the cache first, then does a case-insensitive linear search over instruBeens, caching
     * the first match. A stock with no match gets gray and is not cached, so it is searched again
     * on every call.
     */
    private int getLineColor(String marketCode) {
        int color;
        if (colorMap.containsKey(marketCode)) {
            color = colorMap.get(marketCode);
        } else {
            if (instruBeens != null) {
                for (ContrastInstrBean instrBean : instruBeens) {
                    String tempStr = instrBean.getMarket() + instrBean.getCode();
                    if (tempStr.equalsIgnoreCase(marketCode)) {
                        colorMap.put(marketCode, instrBean.getColor());
                        return instrBean.getColor();
                    }
                }
            }
            color = Color.GRAY;
        }
        return color;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInstructionAdapter = null;
        mRealInstructionAdapter = null;
        mChartImpl = null;
        fragments = null;
    }

    /**
     * For a new index, hides the current subfragment, adds the target into the chart container the
     * first time it is shown (otherwise only shows it), commits, records it as showingFragment and
     * calls its onFragmentResume. Selecting the current index again only triggers onRefresh, and
     * only when that subfragment has been shown before and has no data. Example: a first call with
     * 2 hides, adds and shows fragments[2] in one transaction, so it ends up visible.
     */
    public void showFragment(int showIndex) {
        FragmentTransaction trx = getActivity().getSupportFragmentManager().beginTransaction();
        if (currentIndex != showIndex) {
            if (!isNeedRefreshFragment) {
                trx.hide(fragments.get(currentIndex == -1 ? showIndex : currentIndex));
                if (!fragments.get(showIndex).isAdded()) {
                    trx.add(R.id.chart_container_fragment_chartViewRoot, fragments.get(showIndex));
                    trx.show(fragments.get(showIndex));
                    trx.commit();
                } else {
                    trx.show(fragments.get(showIndex));
                    trx.commit();
                }
                showingFragment = fragments.get(showIndex);
                fragments.get(showIndex).onFragmentResume();
            }
        } else {
            //当前显示的fragment，如果显示过且没有数据，就刷新fragment
            if (fragments.get(showIndex).isHaveShow() && !fragments.get(showIndex).isHaveData()) {
                fragments.get(showIndex).onRefresh();
            }
        }
        currentIndex = showIndex;
    }

    /**
     * Returns the latest reply, or null before any request has succeeded.
     */
    public ContrastChartBean getChartBean() {
        return chartBean;
    }

    /**
     * Swaps the summary grid for the per-point grid and shows the time label. In today mode the
     * label is the raw value at the index from the first visible line. Otherwise
     * firstHaveDatesCode supplies the date, and the label takes characters 4–5 and 6 to the end,
     * joined by a dash. Any exception, such as an index past a line's data, is caught and printed,
     * and the views may then be only partly updated.
     */
    public void showCrossLineCallBack(ContrastChartBean bean, int index, boolean isToday) {
        if (mGridView != null && mRealGridView != null) {
            mGridView.setVisibility(View.GONE);
            mRealGridView.setVisibility(View.VISIBLE);
            lineCallBackTimeTV.setVisibility(View.VISIBLE);
        }
        try {
            if (isToday) {
                Set<String> keySet = bean.getLines().keySet();
                for (String s : keySet) {
                    ContrastLineBean tempLineBean = bean.getLines().get(s);
                    if (tempLineBean.isNeedShow()) {
                        lineCallBackTimeTV.setText(bean.getLines().get(s).getDatas().get(index));
                        break;
                    }
                }
            } else {
                /**
                 * 日线数据取第一个有数据的线
                 */
                if (firstHaveDatesCode == null ||
                        !bean.getLines().get(firstHaveDatesCode).isNeedShow() ||
                        "00000000".equals(bean.getLines().get(firstHaveDatesCode).getDatas().get(index))) {
                    // Picks the first visible line whose value at the index is not "00000000" and
                    // caches its key.
                    Set<String> keySet = bean.getLines().keySet();
                    String tempDateCode = null;
                    for (String s : keySet) {
                        ContrastLineBean tempLineBean = bean.getLines().get(s);
                        if (!tempLineBean.isNeedShow()) {
                            continue;
                        }
                        String date = bean.getLines().get(s).getDatas().get(index);
                        if (!"00000000".equals(date)) {
                            tempDateCode = s;
                            firstHaveDatesCode = s;
                            break;
                        }
                    }
                    // No visible line has a date at this index, so the cache is cleared and the
                    // label becomes "--".
                    if (VerifyUtils.isEmptyStr(tempDateCode)) {
                        firstHaveDatesCode = null;
                    }
                }

                if (VerifyUtils.isEmptyStr(firstHaveDatesCode)) {
                    lineCallBackTimeTV.setText("--");
                } else {
                    ContrastLineBean resultDateBean = bean.getLines().get(firstHaveDatesCode);
                    String date = resultDateBean.getDatas().get(index);
                    lineCallBackTimeTV.setText(date.substring(4, 6) + "-" + date.substring(6, date.length()));
                }
            }
            HashMap<String, ContrastLineBean> map = bean.getLines();

            // The per-point adapter gets every line, visible or not, together with the index.
            mRealInstructionAdapter.showData(map, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the summary grid and hides the per-point grid and the time label.
     */
    public void hideCrossLineCallBack() {
        if (mGridView != null && mRealGridView != null) {
            mGridView.setVisibility(View.VISIBLE);
            mRealGridView.setVisibility(View.GONE);
            lineCallBackTimeTV.setVisibility(View.GONE);

        }
    }

    /**
     * Only the subfragment currently shown can replace the summary data, so hidden period tabs
     * cannot overwrite it. The list is replaced at once, and later getLineColor cache misses
     * search the new list. The adapter update is posted to the UI thread, so callers need not be
     * on it.
     */
    public void setInstructionData(ArrayList<ContrastInstrBean> beans, TKFragment tkFragment) {
        if (showingFragment == tkFragment) {
            if (beans != null && mInstructionAdapter != null) {
                instruBeens = beans;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mInstructionAdapter.setData(instruBeens);
                    }
                });
            }
        }
    }

    /**
     * Returns the field's own list, not a copy.
     */
    public ArrayList<ContrastInstrBean> getInstructionData() {
        return instruBeens;
    }

    /**
     * Passes the hide to every subfragment, to the activity and the adapter by position, and to
     * the cached item view by marketCode. A marketCode that matches no "market:code" key skips
     * only the item view.
     */
    public void hideLine(int postion, String marketCode) {
        for (BasContrastFragment f : fragments) {
            f.hideLine(postion, marketCode);
        }
        if (resultActiivity != null) {
            resultActiivity.hideLine(postion);
        }
        if (mInstructionAdapter != null) {
            mInstructionAdapter.hideLine(postion);
        }
        if (itemViewMap != null && itemViewMap.containsKey(marketCode)) {
            itemViewMap.get(marketCode).setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors hideLine, making the same line visible again in each place.
     */
    public void showLine(int postion, String marketCode) {
        for (BasContrastFragment f : fragments) {
            f.showLine(postion, marketCode);
        }
        if (resultActiivity != null) {
            resultActiivity.showLine(postion);
        }
        if (mInstructionAdapter != null) {
            mInstructionAdapter.showLine(postion);
        }
        if (itemViewMap != null && itemViewMap.containsKey(marketCode)) {
            itemViewMap.get(marketCode).setVisibility(View.VISIBLE);
        }
    }
}
