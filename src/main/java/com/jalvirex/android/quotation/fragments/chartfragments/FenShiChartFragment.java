/*
 * Shows a one-day time-sharing price chart for one security in a SimpleChartView, choosing one of
 * three chart services by the numeric type code from the fragment arguments: the isQQQH service, a
 * Hong Kong service, or a default service that also owns a quote service. onCreateView reads the
 * arguments, creates that service and registers mChartObserver, and the first onResume runs
 * initData, which fills mServiceParam and requests data through getChartData. Data from either the
 * request callback or the observer goes through setQQQHChartData, setHKChartData or setChartData
 * and then getContrastChartData, which either requests index overlay lines or draws directly
 * through setSimpleChartData. During trading minutes, default-service data gets one extra point
 * built from a live quote before it is drawn. The loading, error and chart views are switched on
 * the UI thread, and onDestroy unregisters the observer and releases the services.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import aqf.bean.DealDetailsBean;
import aqf.bean.LargeRetailBean;
import aqf.bean.StockDetailChartBean;
import aqf.bean.StockDetailPanKouBean;
import aqf.bean.ThemePlan;
import aqf.bean.TimeSharingBean;
import aqf.bean.parameter.StockDetailChartServiceParam;
import aqf.bean.parameter.StockDetailPanKouServiceParam;
import aqf.interfaces.ICallBack;
import aqf.services.BasicDetailKChartService;
import aqf.services.BasicQuntationService;
import aqf.services.HKChartServiceImpl;
import aqf.services.QQQHChartServiceImpl;
import aqf.services.StockDetailChartServiceImpl;
import aqf.services.StockPanKouServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StockCodeUtil;

import chart.viewbeans.Histogram;

import com.android.jalvirex.framework.utils.Log;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.controllers.FenShiFragmentController;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 分时图Fragment<br>
 */
public class FenShiChartFragment extends BasicChartFragment {

    // 颜色值
    int color = 0;
    // 加载中和网络错误界面
    private LinearLayout mLoading = null;
    /**
     * Shown by showLoadingError and hidden by showLoading and loadingFinish; only one of the three
     * views is meant to be visible at a time.
     */
    private LinearLayout mLoadingError = null;
    // 进度条
    private ProgressBar mProgressBar = null;
    /**
     * Passed to registerListener together with the chart view; onCreateView runs initObject, which
     * creates it, before setListeners, so the registrations never receive a null controller.
     */
    private FenShiFragmentController mController;
    /**
     * initObject creates at most one of the three chart services, testing isHK first and then
     * isQQQH; the other two stay null. Every later call site picks its service with the same flag
     * order.
     */
    private QQQHChartServiceImpl mQQQHChartService;
    // 港股
    private HKChartServiceImpl mHKChartServiceImpl = null;
    // 走势图数据服务类
    private StockDetailChartServiceImpl mServiceChart = null;
    /**
     * One request object shared by whichever service is active; initData fills it and hands it
     * over with setDetailParam, and onFragmentResume and onFragmentPause treat a non-null
     * getDetailParam as the sign that this has happened.
     */
    private StockDetailChartServiceParam mServiceParam = null;
    // 股票名称、代码、市场代码、和类型
    private String mName = "";
    private String mCode = "";
    private String mMarket = "";
    private String mType = "";
    /**
     * Integer form of mType, parsed in initObject; a stockType argument that is not numeric throws
     * NumberFormatException there and onCreateView fails.
     */
    private int typeInt = -1;

    // 分时图预处理标志
    private boolean isNeedPreLoad = true;
    // 期权期货标志
    private boolean isQQQH = false;
    // 分时图数据
    private TimeSharingBean timeSharingBean;
    /**
     * Last chart bean received on any path, including the index-overlay callback, which replaces
     * it; addOneContrastLine only requests overlay data while it holds a TimeSharingBean.
     */
    private StockDetailChartBean stockDetailChartBean;
    /**
     * Set only from large-retail data and read by the Runnable that posts showLRChart.
     */
    private LargeRetailBean largeRetailChartBean;

    /**
     * True for type codes 100 to 106, as set in initObject; the type code ranges make it and
     * isQQQH mutually exclusive.
     */
    private boolean isHK = false;
    private boolean isFund = false;

    /**
     * Quote bean from the latest point-append response; getChartData's failCallBack shows the
     * error view only while both this and timeSharingBean are still null.
     */
    private StockDetailPanKouBean bean;
    /**
     * Created only in the default branch of initObject, so addTheCurrentPointToTheEnd does nothing
     * for Hong Kong or isQQQH types.
     */
    private StockPanKouServiceImpl stockPanKouService;
    private DealDetailsBean dealBean;
    private DealDetailsBean detailsBean;

    /**
     * Running turnover total that addToTurnover increases; it becomes the turnover of the point
     * appended in addTheCurrentPointToTheEnd.
     */
    private float tempTurnover = 0;

    /**
     * Parent fragment, asked once by showChartData to preload daily data after the first chart
     * display.
     */
    private StockChartFragment stockChartFragment = null;

    /**
     * Only stores the parent; initObject later reads stockName, stockMarket, stockCode and
     * stockType from getArguments(), so the caller must also set an argument bundle holding those
     * keys.
     */
    public static final FenShiChartFragment newInstance(StockChartFragment stockChartFragment) {
        FenShiChartFragment f = new FenShiChartFragment();
        f.setStockChartFragment(stockChartFragment);
        return f;
    }

    /**
     * 走势图数据响应的观察者<br>
     */
    private BasicQuntationService.DataChangeObserver mChartObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int reqID, Object obj) {
            try {
                if (obj != null) {
                    if (reqID == 17) {// 大盘分布
                        setChartData(obj);
                    } else {
                        if (isQQQH) {
                            setQQQHChartData(obj);
                        } else if (isHK) {
                            setHKChartData(obj);
                        } else {
                            setChartData(obj);
                        }
                        // 获取对比线的走势数据
                        getContrastChartData();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two timestamps split the logged cost into inflating the layout and setting up the
        // fragment.
        long time0 = System.currentTimeMillis();
        View view = inflater.inflate(R.layout.fragment_fenshi_chart_layout, null);
        long time1 = System.currentTimeMillis();
        android.util.Log.i("zk", "分时界面View初始化耗时：" + (time1 - time0));
        // 查找控件
        findViews(view);
        // 初始化成员变量
        initObject();
        // 设置监听
        setListeners();
        // 初始化视图
        initViews();
        // Inherited flag marking that the views and services exist.
        isOnCreated = true;
        long time2 = System.currentTimeMillis();
        android.util.Log.i("zk", "分时界面对象初始化耗时：" + (time2 - time1) + "\n");
        return view;
    }

    @Override
    protected void findViews(View view) {
        // 查找控件
        mSimpleChartView = (SimpleChartView) view.findViewById(R.id.fragment_fenshi_chartview);
        // Touch handling is enabled, and the chart starts in vertical layout; onRefresh sets this
        // again.
        mSimpleChartView.setSupportTouchEvent(true);
        mSimpleChartView.setIsHorizontal(false);
        // 加载显示界面
        mLoading = (LinearLayout) view.findViewById(R.id.fragment_fenshi_chart_layout_loading);
        mLoadingError = (LinearLayout) view.findViewById(R.id.fragment_fenshi_chart_layout_loading_error);
        mProgressBar = (ProgressBar) view.findViewById(R.id.fragment_fenshi_progressbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("FenShiChartFragment --------onDestroy");
        // 反注册走势图数据观察者，释放资源
        if (isQQQH) {
            if (mQQQHChartService != null) {
                // Each branch unregisters only the service that initObject could have created for
                // this type, using the same flag order.
                mQQQHChartService.unRegistDataObserver(mChartObserver);
            }
        } else if (isHK) {
            if (mHKChartServiceImpl != null) {
                mHKChartServiceImpl.unRegistDataObserver(mChartObserver);
            }
        } else {
            if (mServiceChart != null) {
                mServiceChart.unRegistDataObserver(mChartObserver);
            }
        }

        // 移除行情服务
        QuotationConfigUtils.reMoveQuntationService(mQQQHChartService);
        // All three services are handed to removal, including the ones that stay null for this
        // type.
        QuotationConfigUtils.reMoveQuntationService(mServiceChart);
        QuotationConfigUtils.reMoveQuntationService(mHKChartServiceImpl);
        mHKChartServiceImpl = null;
        mController = null;
        mServiceChart = null;
        mServiceParam = null;
        timeSharingBean = null;
        stockPanKouService = null;
        detailsBean = null;
        dealBean = null;
        mQQQHChartService = null;
        stockDetailChartBean = null;
        // Pending callbacks that test mSimpleChartView for null after this point skip their
        // drawing.
        if (mSimpleChartView != null) {
            mSimpleChartView.destroy();
            mSimpleChartView = null;
        }
    }

    @Override
    protected void setListeners() {
        // 注册K线控制监听事件
        mActivity.registerListener(7974913, mSimpleChartView, mController);
        // The same view and controller are registered under three listener ids, so the controller
        // can handle each of those events for this chart.
        mActivity.registerListener(10066322, mSimpleChartView, mController);
        mActivity.registerListener(10066323, mSimpleChartView, mController);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        long startTime = System.currentTimeMillis();
        // initData runs only while the inherited isResumed flag is false; the flag is set after
        // it, so later resumes skip the first request.
        if (!isResumed) {
            initData();
        }
        android.util.Log.e("zk", "分时界面onResume耗时=" + (System.currentTimeMillis() - startTime));
        isResumed = true;

    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * 初始化对象<br>
     */
    private void initObject() {
        // getArguments() must return a bundle, or the first getString throws NullPointerException.
        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        typeInt = Integer.parseInt(mType);
        // 判断是否支持期权
        if ((typeInt != 69) && (typeInt != 68)
                && (typeInt != 67)
                && (typeInt != 70)) {
            isQQQH = false;
        } else {
            isQQQH = true;
        }
        // 判断是否是港股
        if ((typeInt != 106) && (typeInt != 101)
                && (typeInt != 103) && (typeInt != 102)
                && (typeInt != 100) && (typeInt != 105)
                && (typeInt != 104)) {
            isHK = false;
        } else {
            isHK = true;
        }
        // 判断是否是基金
        if ((typeInt != 12) && (typeInt != 11)
                && (typeInt != 20) && (typeInt != 4)
                && (typeInt != 19) && (typeInt != 3)) {
            isFund = false;
        } else {
            isFund = true;
        }
        // A new parameter object is made on every call, even when a service already exists and is
        // not rebuilt.
        mServiceParam = new StockDetailChartServiceParam();
        mController = new FenShiFragmentController(this, mActivity);
        // The null checks keep an existing service from being replaced and registered a second
        // time; the isHK branch is tested first.
        if (isHK && mHKChartServiceImpl == null) {
            // 港股
            mHKChartServiceImpl = new HKChartServiceImpl(mActivity, false);
            if (mHKChartServiceImpl != null) {
                mHKChartServiceImpl.registDataObserver(mChartObserver);
                mHKChartServiceImpl.setMarket(mMarket);
            }
        } else if (isQQQH && mQQQHChartService == null) {
            mQQQHChartService = new QQQHChartServiceImpl(mActivity);
            if (mQQQHChartService != null) {
                mQQQHChartService.registDataObserver(mChartObserver);
                mQQQHChartService.setMarket(mMarket);
            }

        } else if (!isHK && !isQQQH && mServiceChart == null) {
            mServiceChart = new StockDetailChartServiceImpl(mActivity, false);
            stockPanKouService = new StockPanKouServiceImpl(mActivity);
            if (mServiceChart != null) {
                // 设置走势图数据观察者
                mServiceChart.registDataObserver(mChartObserver);
                mServiceChart.setMarket(mMarket);

            }
        }

    }

    /**
     * 初始化数据<br>
     */
    @Override
    protected void initData() {
        // Inherited flag marking that a first request has been made.
        isHaveShow = true;
        // 初始化请求参数
        mServiceParam.setId(mCode);
        mServiceParam.setStockCode(mCode);
        mServiceParam.setStockMarket(mMarket);
        // Five latitude and five longitude grid lines for every type.
        mServiceParam.setLatitudeNums(5);
        mServiceParam.setLongitudeNums(5);
        mServiceParam.setStockType(Integer.parseInt(mType));
        // 如果是期权手动填写虚拟数据
        if (isQQQH) {
            mServiceParam.setServiceType(0);
            mQQQHChartService.setDetailParam(mServiceParam);
            getChartData(true, mQQQHChartService);
        } else if (isHK) {
            mServiceParam.setServiceType(0);
            // The Hong Kong and default services also receive the type code; the isQQQH service
            // only receives the parameter object.
            mHKChartServiceImpl.setType(Integer.parseInt(mType));
            mHKChartServiceImpl.setDetailParam(mServiceParam);
            getChartData(true, mHKChartServiceImpl);
        } else {
            mServiceParam.setServiceType(0);
            mServiceChart.setType(Integer.parseInt(mType));
            mServiceChart.setDetailParam(mServiceParam);
            getChartData(true, mServiceChart);

        }
    }

    /**
     * 获取走势图数据<br>
     *
     * @param showloading
     * @param service
     */
    public void getChartData(boolean showloading, BasicDetailKChartService service) {
        // The loading view is skipped on refresh (false), so the old chart stays visible while new
        // data loads.
        if (showloading) {
            showLoading();
        }
        if (service != null) {
            // On success a non-null result sets isHaveData, is dispatched by type flag, and then
            // goes through the overlay step. Any exception in that path clears isHaveData and
            // shows the error view.
            service.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    try {
                        if (obj != null) {
                            isHaveData = true;
                            if (isQQQH) {
                                setQQQHChartData(obj);
                            } else if (isHK) {
                                setHKChartData(obj);
                            } else {
                                setChartData(obj);
                            }
                            // 获取对比线的走势数据
                            getContrastChartData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isHaveData = false;
                        showLoadingError();
                    }

                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    // The error view is shown only while no quote bean or chart data has been
                    // received, so a failed refresh keeps an existing chart on screen.
                    isHaveData = false;
                    if (bean == null && timeSharingBean == null) {
                        showLoadingError();
                    }
                }
            });
        }
    }

    /**
     * 大盘分布 <br>
     */
    public void getLageRatilData(boolean showloading, StockDetailChartServiceImpl service) {
        // Unlike getChartData, this has no null check on the service, and it ignores failures: no
        // error view and no change to isHaveData.
        if (showloading) {
            showLoading();
        }
        // A LargeRetailBean result takes the large-retail branch of setChartData, which switches
        // the chart type to LARGE_RETAIL.
        service.get_Large_RetailData(new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                if (null != obj) {
                    try {
                        isHaveData = true;
                        setChartData(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isHaveData = false;
                    }

                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {

            }
        });
    }

    public void setQQQHSimpleChart(TimeSharingBean timeSharingBean) {
        // 设置Cha50时间
        String[] times = timeSharingBean.getCha50_ExchangeTime().split("\\|");
        mQQQHChartService.setTimes(times);
        // 设置分时图点数
        try {
            // The point count comes from getMinLen; a value that is not an integer falls back to
            // the point count of FF_ONE_DAY.
            mSimpleChartView.setPointNums(Integer.parseInt(timeSharingBean.getMinLen()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mSimpleChartView.setPointNums(SimpleChartView.ChartType.FF_ONE_DAY.getPointNum());
        }
        // 设置经纬线个数
        mServiceParam.setLatitudeNums(5);
        mServiceParam.setLongitudeNums(5);
        mSimpleChartView.setChartType(SimpleChartView.ChartType.FF_ONE_DAY);
    }

    /**
     * 设置期权分时图数据<br>
     *
     * @param obj
     */
    public void setQQQHChartData(Object obj) {
        // 转换对象
        stockDetailChartBean = (StockDetailChartBean) obj;
        // FenShiChartFragment自身变量timeSharingBean赋值
        if (stockDetailChartBean instanceof TimeSharingBean) {
            // timeSharingBean only changes when the new bean is time-sharing data. If none has
            // arrived yet, setQQQHSimpleChart dereferences null and the caller's catch block
            // handles the exception.
            timeSharingBean = (TimeSharingBean) stockDetailChartBean;
        }
        // 期权分时图参数设置
        setQQQHSimpleChart(timeSharingBean);
    }

    /**
     * 设置分时图所需数据<br>
     *
     * @param obj
     */
    public void setChartData(Object obj) {
        // 大盘分布
        if (obj instanceof LargeRetailBean) {
            largeRetailChartBean = (LargeRetailBean) obj;
            if (mSimpleChartView != null) {
                mSimpleChartView.setmType(Integer.parseInt(mType));
                mSimpleChartView.setChartType(SimpleChartView.ChartType.LARGE_RETAIL);
                mSimpleChartView.setLargeRetailData(largeRetailChartBean);
                // calacCoordinates uses mServiceChart for large-retail beans, so this path only
                // works for the default service.
                calacCoordinates(largeRetailChartBean);
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mSimpleChartView != null) {
                            mSimpleChartView.showLRChart(largeRetailChartBean);
                        }
                    }
                });
                showChartData();
            }
        } else {
            // Any other object must be a StockDetailChartBean, or the cast throws to the caller's
            // catch block.
            stockDetailChartBean = (StockDetailChartBean) obj;
            if (mSimpleChartView != null) {
                mSimpleChartView.setmType(Integer.parseInt(mType));
                // Types that StockCodeUtil.isGGT accepts use the GGT one-day chart; all others use
                // the AB one-day chart.
                if (StockCodeUtil.isGGT(mType)) {
                    mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
                } else {
                    mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                }

            }
            // FenShiChartFragment自身变量timeSharingBean赋值
            if (stockDetailChartBean instanceof TimeSharingBean) {
                timeSharingBean = (TimeSharingBean) stockDetailChartBean;
            }

            // Only the last time label is checked. Outside the trading windows nothing is drawn
            // here; the caller's getContrastChartData step draws instead.
            if (timeSharingBean.getDates().size() > 0) {
                // The bounds are written as hour*60+minute, so dateInt is compared as minutes. For
                // example 9*60+30 is 570 and 11*60+30 is 690, so for a non-GGT type a value of 600
                // triggers the append, while 690 does not because both bounds are exclusive.
                int dateInt = DateUtils.getIntDate(timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1));
                if (StockCodeUtil.isGGT(mType)) {
                    // GGT windows are 570 to 720 and 780 to 960 exclusive; the else branch uses
                    // 570 to 690 and 780 to 900.
                    if (((dateInt > 9 * 60 + 30) && (dateInt < 12 * 60))
                            || ((dateInt > 13 * 60) && (dateInt < 16 * 60))) {
                        addTheCurrentPointToTheEnd();
                    }
                } else {
                    if (((dateInt > 9 * 60 + 30) && (dateInt < 11 * 60 + 30))
                            || ((dateInt > 13 * 60) && (dateInt < 15 * 60))) {
                        addTheCurrentPointToTheEnd();
                    }
                }
            }

        }
    }

    /**
     * Requests one quote field and, on success, appends the current price to timeSharingBean as
     * one extra point before drawing. An empty list, a null result or a failure draws the data
     * unchanged, and an exception only hides the loading view.
     */
    private void addTheCurrentPointToTheEnd() {
        // 盘口数据显示 //补点
        if (stockPanKouService != null) {
            StockDetailPanKouServiceParam detailParam = new StockDetailPanKouServiceParam();
            detailParam.setStockCode(mCode);
            detailParam.setStockMarket(mMarket);
            detailParam.setStockType(mType);
            List<Integer> fieldList = new ArrayList<Integer>();
            // Field 2 is the only one requested, and getValue reads it back under the key "2".
            fieldList.add(2);
            detailParam.setFieldList(fieldList);
            stockPanKouService.setDetailParam(detailParam);
            stockPanKouService.getDataList(null, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    try {
                        ArrayList<StockDetailPanKouBean> list = (ArrayList<StockDetailPanKouBean>) obj;
                        if (list != null) {
                            if (list.size() > 0) {
                                Log.d("----------开始进行补点------------");
                                bean = list.get(0);
                                Map dataMap = bean.getDataMap();
                                // The raw value is formatted for this type by NumberUtils.format
                                // and then parsed; a missing value arrives as "0" from getValue.
                                double nowprice = Float.parseFloat(NumberUtils.format(
                                        getValue(2, dataMap), Integer.parseInt(mType)));
                                // The new point repeats the last average, so the average line
                                // stays level for the appended minute.
                                double arvgeprice = timeSharingBean.getAverages()[timeSharingBean.getAverages().length - 1];
                                // The new time label is the last one plus one minute; for example
                                // a last value of 600 becomes 601 before getTimeByMinute turns it
                                // back into a label.
                                String date = timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1);
                                Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
                                // The histogram bar's turnover is the running total from
                                // addToTurnover, not a value from the quote.
                                histogramBean.setTurnover(getTempTurnover());
                                // 动态计算最大值和最小值
                                timeSharingBean
                                        .setYMaxPrice(timeSharingBean.getYMaxPrice() <= nowprice ? nowprice : timeSharingBean
                                                .getYMaxPrice());
                                timeSharingBean
                                        .setYMinPrice(timeSharingBean.getYMinPrice() >= nowprice ? nowprice : timeSharingBean
                                                .getYMinPrice());
                                // The price and average arrays are replaced with what
                                // NumberUtils.ArrayIncrease returns, while the dates and turnovers
                                // lists are appended in place. Each field gets exactly one new
                                // entry, which keeps them the same length.
                                timeSharingBean.setPrices(NumberUtils.ArrayIncrease(timeSharingBean.getPrices(), nowprice));
                                timeSharingBean.getDates().add(DateUtils.getTimeByMinute(DateUtils.getIntDate(date) + 1));
                                timeSharingBean.setAverages(NumberUtils.ArrayIncrease(timeSharingBean.getAverages(),
                                        arvgeprice));
                                timeSharingBean.getTurnovers().add(histogramBean);
                                setSimpleChartData();
                            } else {
                                // 走势图
                                setSimpleChartData();
                            }
                        } else {
                            setSimpleChartData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // After an exception the chart view is shown again without a redraw, so
                        // the last drawn data stays on screen.
                        loadingFinish();
                    }
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    // 走势图
                    setSimpleChartData();
                }
            });
        }
    }

    // 补点添加的数据
    private String getValue(int fieldType, Map dataMap) {
        String result = null;
        // The key is the field number as a string. String.valueOf turns a missing entry into the
        // text "null", which maps to "0"; for example, a map with no "2" entry yields "0".
        result = String.valueOf(dataMap.get("" + fieldType));
        if ("null".equals(result) || result == null || "".equals(result)) {
            result = "0";
        }
        return result;
    }

    /**
     * 设置港股走势图数据<br>
     *
     * @param obj
     */
    public void setHKChartData(Object obj) {
        // 转换对象
        stockDetailChartBean = (StockDetailChartBean) obj;
        if (mSimpleChartView != null) {
            mSimpleChartView.setmType(Integer.parseInt(mType));
            mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
        }
        if (stockDetailChartBean instanceof TimeSharingBean) {
            timeSharingBean = (TimeSharingBean) stockDetailChartBean;
        }
    }

    /**
     * 设置走势图数据<br>
     */
    public void setSimpleChartData() {
        // 判断分时图数据
        if (timeSharingBean != null) {
            // 设定走势图实体类
            mSimpleChartView.setPriceData(timeSharingBean);
            // 计算走势图坐标值
            calacCoordinates(timeSharingBean);
            // 显示分时图
            showChartData();
        } else {
            showLoadingError();
        }
    }

    /**
     * 显示走势图<br>
     */
    public void showChartData() {
        // The redraw and the view switch are posted to the UI thread because this method is called
        // from service callbacks.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 重绘图表
                if (mSimpleChartView != null) {
                    mSimpleChartView.invalidateAllView();
                }
                // 显示走势图
                loadingFinish();
            }
        });
        // 盘中获取日k
        if (getStockChartFragment() != null && isNeedPreLoad) {
            isNeedPreLoad = false;
            // 预加载日k
            getStockChartFragment().preGetDate();
        }
    }

    /**
     * 显示加载中界面<br>
     */
    public void showLoading() {
        // Hides the chart and error views and shows the loading view; each view is null-checked
        // because this can run after onDestroy.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 走势图界面
                if (mSimpleChartView != null) {
                    mSimpleChartView.setVisibility(View.GONE);
                }

                // 显示错误界面
                if (mLoadingError != null) {
                    mLoadingError.setVisibility(View.GONE);
                }

                // 显示加载中数据
                if (mLoading != null) {
                    mLoading.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 显示网络错误界面<br>
     */
    private void showLoadingError() {
        // Nothing changes when the chart view is already null, for example after onDestroy;
        // otherwise the chart and loading views are hidden and the error view is shown.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 隐藏走势图
                if (mSimpleChartView != null) {
                    mSimpleChartView.setVisibility(View.GONE);
                    // 隐藏加载中界面
                    mLoading.setVisibility(View.GONE);
                    if (typeInt != 7 && typeInt != 15 && typeInt != 99 && typeInt != 98
                            && typeInt != 106 && typeInt != 101 && typeInt != 103 && typeInt != 102
                            && typeInt != 100 && typeInt != 105 && typeInt == 104) {
                    }
                    mLoadingError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 加载完成<br>
     */
    private void loadingFinish() {
        // Hides both status views and shows the chart; unlike showLoadingError, the status views
        // are not null-checked.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 隐藏错误界面
                mLoadingError.setVisibility(View.GONE);

                // 隐藏加载中
                mLoading.setVisibility(View.GONE);
                if (typeInt != 7 && typeInt != 15 && typeInt != 106 && typeInt != 101
                        && typeInt != 103 && typeInt != 102 && typeInt != 100 && typeInt != 105
                        && typeInt == 104) {
                }

                // 显示Chart
                if (mSimpleChartView != null) {
                    mSimpleChartView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 计算坐标系点数值公共方法 <br>
     *
     * @param stockDetailChartBean
     */
    public void calacCoordinates(StockDetailChartBean stockDetailChartBean) {
        // For time-sharing data there are three steps: the view computes price values, the active
        // service computes point coordinates from the bean's Y max price, min price and max
        // turnover, and the view takes the resulting coordinates.
        if (stockDetailChartBean instanceof TimeSharingBean) {
            // This local variable hides the field of the same name, so only the bean that was
            // passed in is used.
            TimeSharingBean timeSharingBean = (TimeSharingBean) stockDetailChartBean;
            // 计算分时图的价格、均价等信息
            if (mSimpleChartView != null) {
                mSimpleChartView.calacCoordinatesValues(timeSharingBean);
            }

            // 计算分时图各个点的坐标
            if (isQQQH) {
                mQQQHChartService.calacTimeChartCoordinatesValues(timeSharingBean, timeSharingBean.getYMaxPrice(),
                        timeSharingBean.getYMinPrice(), timeSharingBean.getYMaxTurnover());
            } else if (isHK) {
                mHKChartServiceImpl.calacTimeChartCoordinatesValues(timeSharingBean, timeSharingBean.getYMaxPrice(),
                        timeSharingBean.getYMinPrice(), timeSharingBean.getYMaxTurnover());
            } else {
                mServiceChart.calacTimeChartCoordinatesValues(timeSharingBean, timeSharingBean.getYMaxPrice(),
                        timeSharingBean.getYMinPrice(), timeSharingBean.getYMaxTurnover());
            }

            // 设置分时图各点数据
            if (mSimpleChartView != null) {
                mSimpleChartView.setCoordinatesValues(timeSharingBean);
            }
        } else if (stockDetailChartBean instanceof LargeRetailBean) {
            if (mSimpleChartView != null) {
                mSimpleChartView.calacCoordinatesValues(stockDetailChartBean);
            }
            // Large-retail coordinates always come from mServiceChart, whatever the type flags
            // say.
            mServiceChart.calacLargeRetailChartCoordinatesValues((LargeRetailBean) stockDetailChartBean,
                    stockDetailChartBean.getYMaxPrice(), stockDetailChartBean.getYMinPrice());
            if (mSimpleChartView != null) {
                mSimpleChartView.setCoordinatesValues(stockDetailChartBean);
            }
        }
    }

    /**
     * 获取对比数据走势图<br>
     */
    private void getContrastChartData() {
        // With any overlay flag set, each wanted index gets its own addOneContrastLine call; with
        // none, the chart is drawn directly.
        if (mSimpleChartView != null
                && (mSimpleChartView.isNeedSHIndexLine() || mSimpleChartView.isNeedSZIndexLine() || mSimpleChartView
                .isNeedCYIndexLine())) {
            // 上证对比
            if (mSimpleChartView != null && mSimpleChartView.isNeedSHIndexLine()) {
                // Codes 1, 4 and 7 match the cases in addOneContrastLine and moveContrastLine.
                addOneContrastLine(1, 0);
            }
            // 深圳对比
            if (mSimpleChartView != null && mSimpleChartView.isNeedSZIndexLine()) {
                addOneContrastLine(4, 0);
            }
            // 创业板对比
            if (mSimpleChartView != null && mSimpleChartView.isNeedCYIndexLine()) {
                addOneContrastLine(7, 0);
            }
        } else {
            setSimpleChartData();
        }
    }

    /**
     * 添加一条线<br>
     *
     * @param marketCode
     * @param chartShowType
     */
    public void addOneContrastLine(int marketCode, int chartShowType) {
        // 判断是否存在需要叠加的线,设置为true
        switch (marketCode) {
            case 1:
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedSHIndexLine(true);
                }
                break;
            case 4:
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedSZIndexLine(true);
                }
                break;
            case 7:
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedCYIndexLine(true);
                }
                break;
            default:
                break;
        }
        // Contrast data is requested only for A-share types and only when the current bean is
        // time-sharing data. Hong Kong types draw the chart directly; for option types only the
        // flags change.
        if (isHK) {
            setSimpleChartData();
        } else if (!isQQQH) {
            if (stockDetailChartBean instanceof TimeSharingBean) {
                // Each call makes a separate request. On success the returned bean replaces
                // stockDetailChartBean and timeSharingBean and the chart is redrawn; on failure
                // nothing is redrawn.
                mServiceChart.getIndexTimeShareData(marketCode, (TimeSharingBean) stockDetailChartBean, "1",
                        new ICallBack() {
                            @Override
                            public void successCallBack(Object obj) {
                                try {
                                    // 转换对象
                                    stockDetailChartBean = (StockDetailChartBean) obj;
                                    if (mSimpleChartView != null) {
                                        mSimpleChartView.setmType(Integer.parseInt(mType));
                                        if (StockCodeUtil.isGGT(mType)) {
                                            mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
                                        } else {
                                            mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                                        }

                                    }
                                    // FenShiChartFragment自身变量timeSharingBean赋值
                                    if (stockDetailChartBean instanceof TimeSharingBean) {
                                        timeSharingBean = (TimeSharingBean) stockDetailChartBean;
                                    }
                                    // Measures only the draw in setSimpleChartData, for the log
                                    // line below.
                                    Long time1 = System.currentTimeMillis();
                                    setSimpleChartData();
                                    Long time2 = System.currentTimeMillis();

                                    Log.e("zk_绘制时间=" + (time2 - time1));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failCallBack(String errorCode, String errorInfo) {

                            }
                        });
            }
        }
    }

    /**
     * 移除一条线<br>
     *
     * @param marketCode
     */
    public void moveContrastLine(int marketCode) {
        // 判断是否存在需要叠加的线
        switch (marketCode) {
            case 1:
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedSHIndexLine(false);
                }
                if (timeSharingBean != null) {
                    timeSharingBean.setmSHRelativePrice(null);
                }
                break;
            case 4:
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedSZIndexLine(false);
                }
                if (timeSharingBean != null) {
                    timeSharingBean.setmSZRelativePrice(null);
                }
                break;
            case 7:
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedCYIndexLine(false);
                }
                if (timeSharingBean != null) {
                    timeSharingBean.setmCYRelativePrice(null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Vertical layout is set again before the new data is drawn.
        if (mSimpleChartView != null) {
            // 横屏显示通用设置
            mSimpleChartView.setIsHorizontal(false);
        }
        // 重新请求走势图数据
        if (isQQQH) {
            // Refreshes run without the loading view. The default branch sends two independent
            // requests, chart data and large-retail data, and whichever response arrives last sets
            // the chart type it draws.
            getChartData(false, mQQQHChartService);
        } else if (isHK) {
            getChartData(false, mHKChartServiceImpl);
        } else {
            getChartData(false, mServiceChart);
            // 获取大盘分布数据
            getLageRatilData(false, mServiceChart);
        }
    }

    @Override
    public void setTheme() {
        // With no current theme nothing changes. An XML parse or IO error is printed and skips
        // setting the progress drawable, because that call comes after the parsing.
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
        // 改变下拉刷新上的图标
        if (null != curThemePlan) {
            XmlResourceParser xrp;
            try {
                xrp = getResources().getXml(curThemePlan.getRadioTextResourcesId());
                ColorStateList.createFromXml(getResources(), xrp);
                xrp.close();
                mProgressBar.setIndeterminateDrawable(getResources().getDrawable(
                        curThemePlan.getRefreshResourcesId()));
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFragmentResume() {
        // 判断是否存在保存对象
        // getDetailParam() 为空就不执行onResume()
        if (isQQQH) {
            // A service is resumed only after initData has given it parameters; the Hong Kong and
            // default branches also null-check the service.
            if (mQQQHChartService.getDetailParam() != null) {
                mQQQHChartService.onResume();
            }
        } else if (isHK) {
            if (null != mHKChartServiceImpl && mHKChartServiceImpl.getDetailParam() != null) {
                mHKChartServiceImpl.onResume();
            }
        } else {
            if (mServiceChart != null && mServiceChart.getDetailParam() != null) {
                mServiceChart.onResume();
            }
        }
    }

    @Override
    public void onFragmentPause() {
        // 判断是否存在保存对象
        // getDetailParam() 为空就不执行onStop()
        if (isQQQH) {
            // Mirrors onFragmentResume, but calls onStop on the same service under the same
            // conditions.
            if (mQQQHChartService.getDetailParam() != null) {
                mQQQHChartService.onStop();
            }
        } else if (isHK) {
            if (null != mHKChartServiceImpl && mHKChartServiceImpl.getDetailParam() != null) {
                mHKChartServiceImpl.onStop();
            }
        } else {
            if (mServiceChart != null && mServiceChart.getDetailParam() != null) {
                mServiceChart.onStop();
            }
        }
    }

    public TimeSharingBean getTimeSharingBean() {
        return timeSharingBean;
    }

    public SimpleChartView getSimpleChartView() {
        return mSimpleChartView;
    }

    public DealDetailsBean getDetailsBean() {
        return detailsBean;
    }

    public void setDetailsBean(DealDetailsBean detailsBean) {
        this.detailsBean = detailsBean;
    }

    public DealDetailsBean getDealBean() {
        return dealBean;
    }

    public void setDealBean(DealDetailsBean dealBean) {
        this.dealBean = dealBean;
    }

    public StockChartFragment getStockChartFragment() {
        return stockChartFragment;
    }

    public void setStockChartFragment(StockChartFragment stockChartFragment) {
        this.stockChartFragment = stockChartFragment;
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
     * Adds to the running total; for example, 100 plus 50 gives 150, which becomes the turnover of
     * the next appended point.
     */
    public void addToTurnover(float turnover) {
        setTempTurnover(getTempTurnover() + turnover);
    }

    public float getTempTurnover() {
        return tempTurnover;
    }

    public void setTempTurnover(float tempTurnover) {
        this.tempTurnover = tempTurnover;
    }

}
