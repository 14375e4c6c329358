/*
 * Loads candlestick (K-line) data for one security and draws it in a SimpleChartView set to its
 * week chart type, inside a parent StockChartFragment. The fragment arguments give the code,
 * market and a numeric type. The type picks one of three chart services, and the one service
 * created is used for every later fetch. A fetch result goes through setChartData, which trims it
 * to the view's candle capacity, then through showKChartData, which draws it and computes
 * coordinates while the loading, error and chart layouts are switched. When preloading is
 * configured, preGetData fetches before the view exists and parks the result in mChartData until
 * the view can show it.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import aqf.bean.KLineBean;
import aqf.bean.StockDetailChartBean;
import aqf.bean.ThemePlan;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.StockDetailChartServiceParam;
import aqf.interfaces.ICallBack;
import aqf.services.BasicDetailKChartService;
import aqf.services.BasicQuntationService;
import aqf.services.HKChartServiceImpl;
import aqf.services.QQQHChartServiceImpl;
import aqf.services.StockDetailChartServiceImpl;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.controllers.WeekKFragmentController;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

public class WeekKChartFragment extends BasicChartFragment {

    /**
     * Only read and written through getColor and setColor; no other code here uses it.
     */
    int color = 0;
    private LinearLayout mLoading = null;
    private LinearLayout mLoadingError = null;

    /**
     * initObject creates one of these three services, chosen by stock type, and the other two stay
     * null.
     */
    private HKChartServiceImpl mHKChartServiceImpl = null;
    private QQQHChartServiceImpl mQQQServiceChart = null;
    private StockDetailChartServiceImpl mServiceChart = null;
    /**
     * Request parameters built once in initObject and filled in initData; loadROR later changes
     * its fqtype and service type in place.
     */
    private StockDetailChartServiceParam mServiceParam = null;
    private WeekKFragmentController mController;

    private String mName = "";
    private String mCode = "";
    private String mMarket = "";
    private String mType = "";
    /**
     * Numeric form of mType, -1 until initObject parses the arguments.
     */
    private int typeInt = -1;

    /**
     * Holds a preloaded fetch result until loadPreGetData can draw it into the view.
     */
    private Object mChartData = null;

    /**
     * Trimmed candle data from the last setChartData; showMaData and showKChartData read it.
     */
    private KLineBean kLineBean;

    private boolean isQQQH = false;
    private boolean isHK = false;

    private ProgressBar mProgressBar;

    private StockChartFragment stockChartFragment;

    /**
     * Keeps the parent chart fragment so showMaData can hand moving-average data to it; the caller
     * must still supply the arguments that initObject reads.
     */
    public static final WeekKChartFragment newInstance(StockChartFragment stockChartFragment) {
        WeekKChartFragment chartFragment = new WeekKChartFragment();
        chartFragment.setStockChartFragment(stockChartFragment);
        return chartFragment;
    }

    private BasicQuntationService.DataChangeObserver mChartObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int type, Object data) {
        }
    };

    private StockDetailChartBean stockDetailChartBean;

    @Override
    public void onDestroy() {
        // Unregisters whichever services exist, since reMoveQuntationService receives all three
        // references, null or not, then drops data and service references. The chart view is
        // destroyed and nulled, so callbacks that arrive later skip the branches that check it for
        // null.
        super.onDestroy();
        QuotationConfigUtils.reMoveQuntationService(mServiceChart);
        QuotationConfigUtils.reMoveQuntationService(mQQQServiceChart);
        QuotationConfigUtils.reMoveQuntationService(mHKChartServiceImpl);
        mQQQServiceChart = null;
        mController = null;
        mServiceChart = null;
        mServiceParam = null;
        mHKChartServiceImpl = null;
        kLineBean = null;
        stockDetailChartBean = null;
        mChartData = null;
        if (mSimpleChartView != null) {
            mSimpleChartView.destroy();
            mSimpleChartView = null;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        // Inflated with a null parent, so no container supplies layout params for the root.
        view = inflater.inflate(R.layout.fragment_weekk_chart_layout, null);

        findViews(view);

        // If preGetData already ran initObject, mController is set, and the arguments are not read
        // again, so the preloading service and parameters stay in use.
        if (mController == null) {
            initObject();
        }

        setListeners();

        initViews();

        // From here on, a preload success callback draws at once instead of waiting for onResume.
        isOnCreated = true;
        return view;
    }

    @Override
    protected void findViews(View view) {
        mSimpleChartView = (SimpleChartView) view
                .findViewById(R.id.fragment_weekk_chartview);

        // Chart width is the screen width minus 30 dp, leaving room around the chart.
        mSimpleChartView.setViewWidth(ScreenUtil
                .getScreenWidth(mActivity)
                - ScreenUtil.dpToPx(mActivity, 30.0F));
        mSimpleChartView.setSupportTouchEvent(true);
        mSimpleChartView.setIsHorizontal(false);

        mLoading = (LinearLayout) view.findViewById(R.id.fragment_weekk_chart_layout_loading);
        mLoadingError = (LinearLayout) view.findViewById(R.id.fragment_weekk_chart_layout_loading_error);
        mProgressBar = (ProgressBar) view.findViewById(R.id.fragment_weekk_progressbar);

    }

    /**
     * getArguments must be non-null and stockType must be a numeric string, since Integer.parseInt
     * throws NumberFormatException on null or non-numeric text.
     */
    private void initObject() {
        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        typeInt = Integer.parseInt(mType);

        // Type codes 67, 68, 69 and 70 set isQQQH; the sets of codes here and below do not
        // overlap.
        if (typeInt == 69 || typeInt == 68 || typeInt == 67 || typeInt == 70) {
            isQQQH = true;
        }

        if (typeInt == 106 || typeInt == 101 || typeInt == 103 || typeInt == 102 || typeInt == 100 || typeInt == 105 || typeInt == 104) {
            isHK = true;
        } else {
            isHK = false;
        }
        // Exactly one service is built; a type in neither set falls through to the general
        // StockDetailChartServiceImpl.
        if (isHK) {
            mHKChartServiceImpl = new HKChartServiceImpl(mActivity, false);
        } else if (isQQQH) {
            mQQQServiceChart = new QQQHChartServiceImpl(mActivity);
        } else {
            mServiceChart = new StockDetailChartServiceImpl(mActivity, false);
        }
        mServiceParam = new StockDetailChartServiceParam();
        // The controller is created last, and onCreateView treats a non-null controller as proof
        // that this setup already ran.
        mController = new WeekKFragmentController(this, mActivity);
    }

    @Override
    protected void setListeners() {
        // Registers the chart view and controller with the activity under three event ids; this
        // must follow findViews and initObject so neither argument is null.
        mActivity.registerListener(7974913,
                mSimpleChartView, mController);
        mActivity.registerListener(10066322,
                mSimpleChartView, mController);
        mActivity.registerListener(
                10066323,
                mSimpleChartView, mController);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // isResumed limits loading to the first resume. With preloading on, the request was
        // already made in preGetData, so only the cached result is drawn.
        if (!isResumed) {
            if (!shouldPreLoad) {
                initData();
            } else {
                loadPreGetData();
            }
        }
        isResumed = true;
    }

    @Override
    public void preGetData(TKFragmentActivity mActivity) {
        // Called before onCreateView, so the activity is stored here for the services that
        // initObject builds.
        this.mActivity = mActivity;
        // A missing or empty config value leaves shouldPreLoad unchanged; any value other than
        // "true", in any letter case, turns it off.
        String preLoadFlag = QuotationConfigUtils.getConfigValue("STOCK_DETAIL_PREGETDATA");
        if (!TextUtils.isEmpty(preLoadFlag)) {
            shouldPreLoad = Boolean.parseBoolean(preLoadFlag);
        }

        // initData then sees shouldPreLoad as true and goes through preGetChartData, whose
        // callback caches the result instead of drawing.
        if (shouldPreLoad) {
            initObject();
            initData();
        }
    }

    @Override
    protected void loadPreGetData() {
        // Does nothing if the preload has not returned yet; the preload callback calls this again
        // once isOnCreated is true.
        if (mChartData != null) {
            setChartData(mChartData);
            if (isQQQH) {
                showKChartData(mQQQServiceChart);
            } else if (isHK) {
                showKChartData(mHKChartServiceImpl);
            } else {
                showKChartData(mServiceChart);
            }
        }
    }

    private void preGetChartData() {
        // Same service order as loadPreGetData and onRefresh: QQQH, then HK, then the general
        // service.
        if (isQQQH) {
            getDataList(mQQQServiceChart);
        } else if (isHK) {
            getDataList(mHKChartServiceImpl);
        } else {
            getDataList(mServiceChart);
        }
    }

    private void getDataList(BasicDetailKChartService basicDetailKChartService) {
        // Preload callback. If the view is not created yet, the result waits in mChartData until
        // onResume calls loadPreGetData. A null result leaves state unchanged. A failure shows the
        // error view once the view exists, and before that turns preloading off so onResume
        // requests again.
        basicDetailKChartService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                if (obj != null) {
                    isHaveData = true;
                    mChartData = obj;
                    if (isOnCreated) {
                        loadPreGetData();
                    }
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                isHaveData = false;
                if (isOnCreated) {
                    showLoadingError();
                } else {
                    shouldPreLoad = false;
                }
            }
        });
    }

    @Override
    public String getName() {
        // Returns no name for this fragment.
        return null;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void initData() {
        isHaveShow = true;

        // The request date is today's date in the device's time zone, written as eight digits:
        // year, month, day.
        mServiceParam.setDate(new SimpleDateFormat("yyyyMMdd")
                .format(new Date(System.currentTimeMillis())));
        mServiceParam.setId(mCode);
        mServiceParam.setStockCode(mCode);
        mServiceParam.setStockMarket(mMarket);
        mServiceParam.setStockType(Integer.parseInt(mType));
        // Asks for a grid of 4 latitude and 5 longitude lines and up to 300 candles, with
        // lastCount 0.
        mServiceParam.setLatitudeNums(4);
        mServiceParam.setLongitudeNums(5);
        mServiceParam.setCount("300");
        mServiceParam.setLastCount("0");

        // All three branches set service type 3. Only the HK and general services also receive the
        // numeric type through setType.
        if (isQQQH) {
            mServiceParam.setServiceType(3);
            mQQQServiceChart.setDetailParam(mServiceParam);
            if (!shouldPreLoad) {
                getChartData(true, mQQQServiceChart);
            } else {
                preGetChartData();
            }
        } else if (isHK) {
            mServiceParam.setServiceType(3);
            mHKChartServiceImpl.setDetailParam(mServiceParam);
            mHKChartServiceImpl.setType(Integer.parseInt(mType));
            if (!shouldPreLoad) {
                getChartData(true, mHKChartServiceImpl);
            } else {
                preGetChartData();
            }
        } else {
            mServiceParam.setServiceType(3);
            mServiceChart.setDetailParam(mServiceParam);
            mServiceChart.setType(Integer.parseInt(mType));
            if (!shouldPreLoad) {
                getChartData(true, mServiceChart);
            } else {
                preGetChartData();
            }
        }
    }

    /**
     * 展示ma数据
     */
    public void showMaData() {
        // Passes the index of the newest candle, so with 60 candles the parent shows MA values for
        // index 59; empty or missing data skips the call.
        if (kLineBean != null && kLineBean.getCandleLineDataList().size() > 0) {
            int index = kLineBean.getCandleLineDataList().size() - 1;
            getStockChartFragment().showMAKlinData(kLineBean, index);
        }
    }

    public StockChartFragment getStockChartFragment() {
        return stockChartFragment;
    }

    public void setStockChartFragment(StockChartFragment stockChartFragment) {
        this.stockChartFragment = stockChartFragment;
    }

    @Override
    public void loadROR(BasicServiceParameter basicServiceParameter) {
        super.loadROR(basicServiceParameter);
        if (mServiceChart != null) {
            // The service gets a fresh, empty KLineBean before the reload.
            KLineBean kLineBean = new KLineBean();
            mServiceChart.setNewKlineBean(kLineBean);
            // The parameter must be a StockDetailChartServiceParam or the cast throws
            // ClassCastException. Only fqtype and service type are copied; code, market and date
            // stay as initData set them.
            mServiceParam.setFqtype(((StockDetailChartServiceParam) basicServiceParameter).getFqtype());
            mServiceParam.setServiceType(((StockDetailChartServiceParam) basicServiceParameter).getServiceType());
            mServiceChart.setDetailParam(mServiceParam);
            getChartData(true, mServiceChart);
        }
    }

    /**
     * Passing false for isShowLoading keeps the current chart on screen while new data loads, as
     * onRefresh does.
     */
    public void getChartData(boolean isShowLoading, final BasicDetailKChartService basicDetailKChartService) {
        if (isShowLoading) {
            showLoading();
        }
        basicDetailKChartService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                try {
                    if (obj != null) {
                        isHaveData = true;
                        setChartData(obj);
                        showKChartData(basicDetailKChartService);
                    } else {
                        // A null result switches the view to the VERTICAL_K_DAY type and marks its
                        // charts empty, which is distinct from the error view.
                        if (mSimpleChartView != null) {
                            mSimpleChartView
                                    .setChartType(SimpleChartView.ChartType.VERTICAL_K_DAY);
                            mSimpleChartView.setFiveSimpleChartViewEmpty();
                            loadingFinish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isHaveData = false;
                    showLoadingError();
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                showLoadingError();
                isHaveData = false;
            }
        });

    }

    public void showLoading() {
        if (mSimpleChartView != null) {
            mSimpleChartView.setVisibility(View.GONE);
        }
        mLoadingError.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);

    }

    public void setChartData(Object obj) {
        // The default candle count from the chart type is used only when the view is null;
        // otherwise the view's custom candle count decides.
        int pointNum = SimpleChartView.ChartType.VERTICAL_K_WEEK
                .getPointNum();
        if (mSimpleChartView != null) {
            pointNum = mSimpleChartView.getCustomCandlePoint();
            mSimpleChartView.setPointNums(pointNum);
            mSimpleChartView
                    .setChartType(SimpleChartView.ChartType.VERTICAL_K_WEEK);
        }

        stockDetailChartBean = (StockDetailChartBean) obj;
        // If the result is not a KLineBean, kLineBean keeps its previous value and that older data
        // is the one trimmed.
        if (stockDetailChartBean instanceof KLineBean) {
            kLineBean = (KLineBean) stockDetailChartBean;
        }
        // Worked example: 300 candles and a pointNum of 60 remove the first 240 candles, dates and
        // turnovers, keeping the newest 60 aligned. With fewer candles than pointNum, nothing is
        // trimmed and the MA arrays stay as they are.
        if (kLineBean.getCandleLineDataList().size() >= pointNum) {
            while (kLineBean.getCandleLineDataList().size() > pointNum) {
                kLineBean.getCandleLineDataList().remove(0);
                kLineBean.getDates().remove(0);
                kLineBean.getTurnovers().remove(0);
            }
            // Each MA array keeps its last pointNum values, so 300 entries become indices 240 to
            // 299, matching the kept candles. A null or empty array is stored as null.
            kLineBean
                    .setMa5DataList(kLineBean.getMa5DataList() == null
                                    || kLineBean.getMa5DataList().length == 0 ? null
                                    : Arrays.copyOfRange(
                                    kLineBean.getMa5DataList(),
                                    kLineBean.getMa5DataList().length
                                            - pointNum,
                                    kLineBean.getMa5DataList().length)
                    );
            kLineBean
                    .setMa10DataList(kLineBean.getMa10DataList() == null
                                    || kLineBean.getMa10DataList().length == 0 ? null
                                    : Arrays.copyOfRange(
                                    kLineBean.getMa10DataList(),
                                    kLineBean.getMa10DataList().length
                                            - pointNum,
                                    kLineBean.getMa10DataList().length)
                    );
            kLineBean
                    .setMa20DataList(kLineBean.getMa20DataList() == null
                                    || kLineBean.getMa20DataList().length == 0 ? null
                                    : Arrays.copyOfRange(
                                    kLineBean.getMa20DataList(),
                                    kLineBean.getMa20DataList().length
                                            - pointNum,
                                    kLineBean.getMa20DataList().length)
                    );
            kLineBean
                    .setMa60DataList(kLineBean.getMa60DataList() == null
                                    || kLineBean.getMa60DataList().length == 0 ? null
                                    : Arrays.copyOfRange(
                                    kLineBean.getMa60DataList(),
                                    kLineBean.getMa60DataList().length
                                            - pointNum,
                                    kLineBean.getMa60DataList().length)
                    );
            kLineBean
                    .setMa80DataList(kLineBean.getMa80DataList() == null
                                    || kLineBean.getMa80DataList().length == 0 ? null
                                    : Arrays.copyOfRange(
                                    kLineBean.getMa80DataList(),
                                    kLineBean.getMa80DataList().length
                                            - pointNum,
                                    kLineBean.getMa80DataList().length)
                    );
        }
    }

    private void showKChartData(BasicDetailKChartService basicDetailKChartService) {
        // If the view is gone or no KLineBean has been set, the error layout is shown instead.
        if (mSimpleChartView != null && kLineBean != null) {
            mSimpleChartView.setKData(kLineBean);
            calacCoordinates(kLineBean, basicDetailKChartService);
            loadingFinish();
        } else {
            showLoadingErrorPre();
        }
    }

    private void loadingFinish() {
        // Hides the loading and error layouts, then redraws the chart view before making it
        // visible.
        mLoadingError.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        if (mSimpleChartView != null) {
            mSimpleChartView.invalidateAllView();
            mSimpleChartView.setVisibility(View.VISIBLE);
        }
    }

    private void showLoadingError() {
        // The chart, when present, is hidden, and only the error layout stays visible.
        if (mSimpleChartView != null) {
            mSimpleChartView.setVisibility(View.GONE);
        }

        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.VISIBLE);
    }

    /**
     * k线坐标和曲线点设置
     *
     * @param stockDetailChartBean
     */
    public void calacCoordinates(StockDetailChartBean stockDetailChartBean, BasicDetailKChartService basicDetailKChartService) {
        // The result must be a KLineBean. The view computes its values first. The service then
        // fills candle coordinates for the view's visible window (draw index and shown count),
        // using the bean's price and turnover bounds and the main width. The view finally reads
        // them back.
        KLineBean mKLineBean = (KLineBean) stockDetailChartBean;
        mSimpleChartView.calacCoordinatesValues(mKLineBean);
        basicDetailKChartService.calacCandleChartCoordinatesValues(mSimpleChartView
                        .getDrawCandleIndex(),
                mSimpleChartView
                        .getCandleShowNums(),
                mKLineBean,
                mKLineBean
                        .getYMaxPrice(),
                mKLineBean
                        .getYMinPrice(),
                mKLineBean
                        .getYMaxTurnover(),
                mSimpleChartView
                        .getViewMainWidth()
        );
        mSimpleChartView.setCoordinatesValues(mKLineBean);

    }

    private void showLoadingErrorPre() {
        // Same layout result as showLoadingError; showKChartData uses it when data or view is
        // missing.
        if (mSimpleChartView != null) {
            mSimpleChartView.setVisibility(View.GONE);
        }
        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Preloading is switched off only while the view exists; the refresh then fetches without
        // the loading layout.
        if (mSimpleChartView != null) {
            mSimpleChartView.setIsHorizontal(false);
            shouldPreLoad = false;
        }
        if (isQQQH) {
            getChartData(false, mQQQServiceChart);
        } else if (isHK) {
            getChartData(false, mHKChartServiceImpl);
        } else {
            getChartData(false, mServiceChart);
        }
    }

    @Override
    public void setTheme() {
        // With no current theme, nothing changes. Otherwise the theme's colour XML is parsed and
        // the progress bar takes the theme's refresh drawable; parse errors are printed and leave
        // the drawable unchanged.
        ThemePlan plan = QuotationConfigUtils.getCurrentTheme();
        if (plan != null) {
            try {
                XmlResourceParser xrp = getResources().getXml(
                        plan.getRadioTextResourcesId());
                ColorStateList.createFromXml(getResources(), xrp);
                xrp.close();
                mProgressBar.setIndeterminateDrawable(getResources().getDrawable(
                        plan.getRefreshResourcesId()));
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPause() {

    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getmMarket() {
        return mMarket;
    }

    public void setmMarket(String mMarket) {
        this.mMarket = mMarket;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public KLineBean getkLineBean() {
        return kLineBean;
    }

    /**
     * Replaces the data that showMaData and showKChartData read; setChartData also writes this
     * field.
     */
    public void setkLineBean(KLineBean kLineBean) {
        this.kLineBean = kLineBean;
    }

}
