/*
 * Shows a daily candlestick chart for one security. Name, market, code and numeric type come from
 * the fragment arguments, and the type picks one of three chart services. initData fills a shared
 * request parameter asking for 300 points, and the callback trims the result to the chart's point
 * count, computes coordinates and swaps the loading, error and chart panels. The normal path loads
 * on the first onResume. If preGetData finds the config flag on, it builds the services and
 * requests data before the view exists. The result is then cached in mChartData and shown by
 * loadPreGetData once the view is ready.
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
import com.jalvirex.android.quotation.controllers.DayKFragmentController;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

public class DayKChartFragment extends BasicChartFragment {

    private DayKFragmentController mController;
    private StockChartFragment stockChartFragment;
    /**
     * Only stored and returned through setColor and getColor.
     */
    int color = 0;

    private ProgressBar mProgressBar;

    private LinearLayout mLoading = null;

    private LinearLayout mLoadingError = null;

    private HKChartServiceImpl mHKChartServiceImpl = null;

    private QQQHChartServiceImpl mQQQServiceChart = null;

    private StockDetailChartServiceImpl mServiceChart = null;

    private StockDetailChartServiceParam mServiceParam = null;

    private KLineBean kLineBean;

    private StockDetailChartBean stockDetailChartBean;
    private String mName = "";

    private String mCode = "";

    private String mMarket = "";

    private String mType = "";

    /**
     * Parsed from the stockType argument. It decides which service is created and is passed to the
     * HK and stock services.
     */
    private int typeInt = -1;

    /**
     * Result cached by the preload path. While it is null, loadPreGetData shows nothing.
     */
    private Object mChartData = null;

    /**
     * isQQQH and isHK come from disjoint type sets, so at most one is true. When neither is true,
     * the stock service is used.
     */
    private boolean isQQQH = false;

    private boolean isHK = false;

    /**
     * Its callback has an empty body.
     */
    private BasicQuntationService.DataChangeObserver mChartObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int type, Object object) {
        }
    };

    /**
     * No arguments Bundle is set here. The caller must supply stockName, stockMarket, stockCode
     * and stockType before onCreateView or preGetData runs initObject.
     */
    public static final DayKChartFragment newInstance(StockChartFragment stockChartFragment) {
        DayKChartFragment dayKChartFragment = new DayKChartFragment();
        dayKChartFragment.setStockChartFragment(stockChartFragment);
        return dayKChartFragment;
    }

    @Override
    public void onDestroy() {
        // Releases all three service fields, although only one was created, and destroys the chart
        // view. Later callbacks find a null view and skip drawing.
        super.onDestroy();
        QuotationConfigUtils.reMoveQuntationService(mQQQServiceChart);
        QuotationConfigUtils.reMoveQuntationService(mServiceChart);
        QuotationConfigUtils.reMoveQuntationService(mHKChartServiceImpl);
        mController = null;
        mServiceChart = null;
        mServiceParam = null;
        kLineBean = null;
        stockDetailChartBean = null;
        mHKChartServiceImpl = null;
        mQQQServiceChart = null;
        mChartData = null;
        if (mSimpleChartView != null) {
            mSimpleChartView.destroy();
            mSimpleChartView = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters. findViews sets mSimpleChartView and initObject creates mController unless
        // preGetData already did, and
        // setListeners uses both. isOnCreated is set last, so preloaded data that arrives earlier
        // is only cached until onResume shows it.
        View view = inflater.inflate(R.layout.fragment_dayk_chart_layout, null);
        findViews(view);
        // Running initObject again after a preload would replace the service that is already
        // loading, and its cached result would never reach the new instances.
        if (mController == null) {
            initObject();
        }
        setListeners();
        initViews();
        isOnCreated = true;
        return view;
    }

    @Override
    protected void findViews(View view) {

        mSimpleChartView = (SimpleChartView) view.findViewById(R.id.fragment_dayk_chartview);
        mSimpleChartView.setSupportTouchEvent(true);
        mSimpleChartView.setIsHorizontal(false);
        // Chart width is the screen width minus 30 dp, converted to pixels by ScreenUtil.
        mSimpleChartView.setViewWidth(ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dpToPx(mActivity, 30.0F));

        mLoading = (LinearLayout) view.findViewById(R.id.fragment_dayk_chart_layout_loading);
        mLoadingError = (LinearLayout) view.findViewById(R.id.fragment_dayk_chart_layout_loading_error);
        mProgressBar = (ProgressBar) view.findViewById(R.id.fragment_dayk_progressbar);
    }

    private void initObject() {
// 参数处理
        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        // A missing or non-numeric stockType makes Integer.parseInt throw NumberFormatException.
        typeInt = Integer.parseInt(mType);
        // Types 67 to 70 select the QQQH service.
        if (typeInt == 69 || typeInt == 68
                || typeInt == 67 || typeInt == 70) {
            isQQQH = true;
        } else {
            isQQQH = false;
        }
        // Types 100 to 106 select the HK service. The two ranges do not overlap.
        if (typeInt == 106 || typeInt == 101
                || typeInt == 103 || typeInt == 102
                || typeInt == 100 || typeInt == 105
                || typeInt == 104) {
            isHK = true;
        } else {
            isHK = false;
        }
        // This single parameter object is reused and changed in place by initData and loadROR.
        mServiceParam = new StockDetailChartServiceParam();
        // 添加服务
        if (isHK) {
            mHKChartServiceImpl = new HKChartServiceImpl(mActivity, false);
        } else if (isQQQH) {
            mQQQServiceChart = new QQQHChartServiceImpl(mActivity);
        } else {
            mServiceChart = new StockDetailChartServiceImpl(mActivity, false);
        }

        //给controller传递引用数据
        mController = new DayKFragmentController(this, mActivity);

    }


    @Override
    protected void setListeners() {
        // The controller is registered for the chart view under three event keys, so mController
        // and mSimpleChartView must already be set.
        mActivity.registerListener(7974913, mSimpleChartView, mController);
        mActivity.registerListener(10066322, mSimpleChartView, mController);
        mActivity.registerListener(10066323, mSimpleChartView, mController);
    }

    @Override
    protected void initViews() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Data is loaded only on the first resume. Later resumes keep the current chart, and
        // onRefresh is the way to reload.
        if (!isResumed) {
            // With preloading on, initData has already run, so only the cached result is shown. A
            // preload that failed before the view existed turns shouldPreLoad off, so a fresh
            // request runs here instead.
            if (!shouldPreLoad) {
                initData();
            } else {
                loadPreGetData();
            }
        }
        isResumed = true;
    }

    @Override
    public void preGetData(TKFragmentActivity activity) {
        // Stored here because preGetData can run before onAttach, and initObject needs the
        // activity.
        mActivity = activity;
        String preLoadFlag = QuotationConfigUtils.getConfigValue("STOCK_DETAIL_PREGETDATA");
        if (!TextUtils.isEmpty(preLoadFlag)) {
            // A missing or empty value keeps the current flag. Boolean.parseBoolean is true only
            // for "true" in any letter case.
            shouldPreLoad = Boolean.parseBoolean(preLoadFlag);
        }
        if (shouldPreLoad) {
            initObject();
            initData();
        }
    }

    @Override
    protected void loadPreGetData() {
        // Nothing happens while the preload is still in flight. Its success callback calls this
        // method again once isOnCreated is true.
        if (mChartData != null) {
            setChartData(mChartData);
            // The check order differs from initObject, but the flags are disjoint, so the same
            // service is chosen.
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
        if (isQQQH) {
            getDataList(mQQQServiceChart);
        } else if (isHK) {
            getDataList(mHKChartServiceImpl);
        } else {
            getDataList(mServiceChart);
        }
    }

    private void getDataList(
            final BasicDetailKChartService service) {
        if (service != null) {
            // Preload request. It caches the result instead of drawing it, because the view may
            // not exist yet.
            service.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object object) {

                    if (object != null) {
                        try {
                            // The result is cached first. If the view is not created yet,
                            // loadPreGetData in onResume displays it later. A failed preload
                            // leaves mChartData null and turns preloading off, so onResume
                            // requests the data again.
                            isHaveData = true;
                            mChartData = object;
                            if (isOnCreated) {
                                loadPreGetData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isHaveData = false;
                            if (isOnCreated) {
                                showLoadingError();
                            }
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
    }

    @Override
    public String getName() {
        return null;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void initData() {
        isHaveShow = true;
        // Today's date in yyyyMMdd form, taken from the device clock and time zone.
        mServiceParam.setDate(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));
        mServiceParam.setId(mCode);
        mServiceParam.setStockCode(mCode);
        mServiceParam.setStockMarket(mMarket);
        mServiceParam.setStockType(Integer.parseInt(mType));
        // Four and five grid divisions, and 300 points with a last count of 0, passed as strings.
        mServiceParam.setLatitudeNums(4);
        mServiceParam.setLongitudeNums(5);
        mServiceParam.setCount("300");
        mServiceParam.setLastCount("0");

        // 使用接口
        if (isQQQH) {//期货
            // Every branch uses service type 2. The HK and stock services also receive the numeric
            // type.
            mServiceParam.setServiceType(2);
            mQQQServiceChart.setDetailParam(mServiceParam);
            if (!shouldPreLoad) {
                getChartData(true, mQQQServiceChart);
            } else {
                preGetChartData();
            }
        } else if (isHK) {//港股
            mServiceParam.setServiceType(2);
            mHKChartServiceImpl.setDetailParam(mServiceParam);
            mHKChartServiceImpl.setType(Integer.parseInt(mType));
            if (!shouldPreLoad) {
                getChartData(true, mHKChartServiceImpl);
            } else {
                preGetChartData();
            }
        } else {//股票和基金
            mServiceParam.setServiceType(2);
            mServiceChart.setDetailParam(mServiceParam);
            mServiceChart.setType(Integer.parseInt(mType));

            if (!shouldPreLoad) {
                getChartData(true, mServiceChart);
            } else {
                preGetChartData();
            }
        }
    }

    public void showMaData() {

        // Passes the index of the newest candle, for example 59 when 60 candles remain after
        // trimming.
        if (kLineBean != null && kLineBean.getCandleLineDataList().size() > 0) {
            this.getStockChartFragment().showMAKlinData(kLineBean, kLineBean.getCandleLineDataList().size() - 1);
        }
    }

    public StockChartFragment getStockChartFragment() {
        return stockChartFragment;
    }

    public void setStockChartFragment(StockChartFragment stockChartFragment) {
        this.stockChartFragment = stockChartFragment;
    }

    @Override
    public void loadROR(BasicServiceParameter actionParam) {
        // Only the stock service reacts. For HK or QQQH types mServiceChart is null and nothing
        // reloads. actionParam must be a StockDetailChartServiceParam, or the cast throws.
        super.loadROR(actionParam);
        if (mServiceChart != null) {
            // The service gets a fresh KLineBean before the request. Then the adjustment type and
            // service type are copied into the shared parameter, and the chart reloads with the
            // loading panel.
            mServiceChart.setNewKlineBean(new KLineBean());
            mServiceParam.setFqtype(((StockDetailChartServiceParam) actionParam).getFqtype());
            mServiceParam.setServiceType(((StockDetailChartServiceParam) actionParam).getServiceType());
            mServiceChart.setDetailParam(mServiceParam);
            getChartData(true, mServiceChart);

        }

    }

    /**
     * With isShowLoading false, as in onRefresh, the current chart stays visible during the
     * request. A null result draws an empty chart. Exceptions while drawing, and failed requests,
     * show the error panel.
     */
    public void getChartData(final boolean isShowLoading, final BasicDetailKChartService service) {
        if (isShowLoading) {
            showLoading();
        }
        if (service != null) {
            service.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object object) {
                    try {
                        if (object != null) {
                            isHaveData = true;
                            setChartData(object);
                            showKChartData(service);
                        } else {
                            if (mSimpleChartView != null) {
                                mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_DAY);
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
                    isHaveData = false;
                    showLoadingError();
                }
            });
        }
    }

    public void showLoading() {
        if (mSimpleChartView != null) {
            mSimpleChartView.setVisibility(View.GONE);
        }
        // The loading panels are not null-checked, so this needs onCreateView to have run.
        mLoadingError.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 获取服务器返回数据
     */
    public void setChartData(Object object) {
        // Falls back to the chart type's default point count when there is no view. Otherwise the
        // view's custom candle count is used.
        int pointNum = SimpleChartView.ChartType.VERTICAL_K_DAY.getPointNum();
        if (mSimpleChartView != null) {
            pointNum = mSimpleChartView.getCustomCandlePoint();
            mSimpleChartView.setPointNums(pointNum);
            mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_DAY);
        }
        // A result that is not a StockDetailChartBean throws ClassCastException here. The callers'
        // try blocks turn that into the error panel.
        stockDetailChartBean = (StockDetailChartBean) object;
        if (stockDetailChartBean instanceof KLineBean)
            kLineBean = (KLineBean) stockDetailChartBean;
        //如果数据长度大于最大点数，则剪切,默认显示最后(pointNum)个点
        if (kLineBean.getCandleLineDataList().size() >= pointNum) {
            while (kLineBean.getCandleLineDataList().size() > pointNum) {
                kLineBean.getCandleLineDataList().remove(0);
                kLineBean.getDates().remove(0);
                kLineBean.getTurnovers().remove(0);
            }
            kLineBean.setMa5DataList((kLineBean.getMa5DataList() == null || kLineBean.getMa5DataList().length == 0) ? null : Arrays.copyOfRange(kLineBean.getMa5DataList(), kLineBean.getMa5DataList().length - pointNum, kLineBean.getMa5DataList().length));
            kLineBean.setMa10DataList((kLineBean.getMa10DataList() == null || kLineBean.getMa10DataList().length == 0) ? null : Arrays.copyOfRange(kLineBean.getMa10DataList(), kLineBean.getMa10DataList().length - pointNum, kLineBean.getMa10DataList().length));
            kLineBean.setMa20DataList((kLineBean.getMa20DataList() == null || kLineBean.getMa20DataList().length == 0) ? null : Arrays.copyOfRange(kLineBean.getMa20DataList(), kLineBean.getMa20DataList().length - pointNum, kLineBean.getMa20DataList().length));
            kLineBean.setMa60DataList((kLineBean.getMa60DataList() == null || kLineBean.getMa60DataList().length == 0) ? null : Arrays.copyOfRange(kLineBean.getMa60DataList(), kLineBean.getMa60DataList().length - pointNum, kLineBean.getMa60DataList().length));
            kLineBean.setMa80DataList((kLineBean.getMa80DataList() == null || kLineBean.getMa80DataList().length == 0) ? null : Arrays.copyOfRange(kLineBean.getMa80DataList(), kLineBean.getMa80DataList().length - pointNum, kLineBean.getMa80DataList().length));
        }
    }

    private void showKChartData(BasicDetailKChartService basicDetailService) {
        // Without both a view and a parsed bean, the error panel is shown instead.
        if (mSimpleChartView != null && kLineBean != null) {
            mSimpleChartView.setKData(kLineBean);
            //计算出相关坐标点值
            calacCoordinates(kLineBean, basicDetailService);
            loadingFinish();
        } else {
            showLoadingErrorPre();
        }
    }

    private void loadingFinish() {

        mLoadingError.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        if (mSimpleChartView != null) {
            mSimpleChartView.setVisibility(View.VISIBLE);
            mSimpleChartView.invalidateAllView();
        }
    }

    private void showLoadingError() {
        if (mSimpleChartView != null) {
            mSimpleChartView.setVisibility(View.GONE);
        }
        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.VISIBLE);
    }


    /**
     * Runs in three steps. The view computes its own values first, then the service places the
     * candles using the view's draw index, visible count, the price and turnover range and the
     * main width, and finally the view takes the coordinates. mSimpleChartView must be non-null.
     */
    public void calacCoordinates(StockDetailChartBean stockChartBean, BasicDetailKChartService basicDetailService) {
        KLineBean kLineBean = (KLineBean) stockChartBean;
        mSimpleChartView.calacCoordinatesValues(kLineBean);
        basicDetailService.calacCandleChartCoordinatesValues(mSimpleChartView.getDrawCandleIndex(), mSimpleChartView.getCandleShowNums(), kLineBean, kLineBean.getYMaxPrice(), kLineBean.getYMinPrice(), kLineBean.getYMaxTurnover(), mSimpleChartView.getViewMainWidth());
        mSimpleChartView.setCoordinatesValues(kLineBean);
    }

    /**
     * Leaves the panels in the same state as showLoadingError. It is reached when the view or the
     * bean is missing.
     */
    private void showLoadingErrorPre() {
        if (mSimpleChartView != null) {
            mSimpleChartView.setVisibility(View.GONE);
        }
        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // shouldPreLoad is cleared only when the view exists. The reload then uses the service
        // picked by the type flags.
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
    public void onFragmentPause() {
    }

    @Override
    public void setTheme() {
        // No theme leaves the progress bar unchanged. An XML parse or IO error is printed and also
        // skips the drawable change, since both sit in one try.
        ThemePlan plan = QuotationConfigUtils.getCurrentTheme();
        if (plan != null) {
            try {
                XmlResourceParser xrp = getResources().getXml(
                        plan.getRadioTextResourcesId());
                ColorStateList.createFromXml(getResources(),
                        xrp);
                xrp.close();
                // mProgressBar is set in findViews, so this needs the view to exist.
                mProgressBar.setIndeterminateDrawable(getResources()
                        .getDrawable(plan.getRefreshResourcesId()));
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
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

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The bean currently drawn, after trimming by setChartData. showMaData reads it.
     */
    public KLineBean getkLineBean() {
        return kLineBean;
    }

    public void setkLineBean(KLineBean kLineBean) {
        this.kLineBean = kLineBean;
    }

    @Override
    public void onFragmentResume() {
    }
}
