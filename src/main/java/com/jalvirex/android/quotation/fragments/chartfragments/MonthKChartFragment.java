/*
 * Shows a monthly candlestick chart for one stock inside a parent StockChartFragment. It picks one
 * of three chart services from the numeric stock type in the arguments Bundle. Data comes either
 * from a normal request on the first onResume, which shows a spinner, or from a preload started in
 * preGetData before the view exists. A preloaded result is cached in mChartData and drawn once
 * onCreateView has run. Each success trims the series to the chart's point count, hands the bean
 * to SimpleChartView, computes coordinates through the service, then swaps the loading, error and
 * chart views; the inherited flags isOnCreated, isResumed, shouldPreLoad and isHaveData coordinate
 * these paths.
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
import com.jalvirex.android.quotation.controllers.MonthKFragmentController;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能描述：K线月Fragment
 */
public class MonthKChartFragment extends BasicChartFragment {

    int color = 0;

    public int getColor() {
        return color;
    }
    public void setColor(int color) {
        this.color = color;
    }

    private LinearLayout mLoading = null;//加载状态
    private LinearLayout mLoadingError = null;//加载失败状态
    /**
     * initObject creates only the service that matches the stock type and leaves the other two
     * null. The null checks in getDataList and getChartData turn a call on a null service into a
     * no-op.
     */
    private HKChartServiceImpl mHKChartServiceImpl = null;
    private QQQHChartServiceImpl mQQQServiceChart = null;
    private StockDetailChartServiceImpl mServiceChart = null;//K线图服务类
    /**
     * Also marks whether setup has run: onCreateView calls initObject only while this is null, so
     * setup already done by preGetData is not repeated.
     */
    private StockDetailChartServiceParam mServiceParam = null;//K线服务器入参类
    private String mName = "";//名称
    private String mCode = "";//代码
    private String mMarket = "";//市场
    private String mType = "";//类型
    /**
     * Parsed from mType in initObject and used to choose isQQQH or isHK.
     */
    private int typeInt = -1;//类型
    /**
     * 图表数据
     */
    private Object mChartData = null;
    /**
     * Set once in initObject. The two sets of type codes are disjoint, so at most one of these
     * flags is true.
     */
    private boolean isQQQH = false;
    private boolean isHK = false;
    private ProgressBar mProgressBar;

    /**
     * Receives the chart view events registered in setListeners.
     */
    private MonthKFragmentController mController;

    /**
     * The last result that was a KLineBean. setChartData trims it in place, and showMaData and
     * calacCoordinates read it.
     */
    private KLineBean    kLineBean;
    private StockChartFragment stockChartFragment;

    private StockDetailChartBean stockDetailChartBean;

    /**
     * 工厂方法进行实例化
     * @param stockChartFragment
     * @return
     */
    public static final MonthKChartFragment newInstance(StockChartFragment stockChartFragment) {
        // The parent reference is kept for showMaData. The caller must still attach an arguments
        // Bundle with the keys initObject reads.
        MonthKChartFragment monthKChartFragment = new MonthKChartFragment();
        monthKChartFragment.stockChartFragment = stockChartFragment;

        return monthKChartFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters all three service fields, of which initObject created at most one.
        QuotationConfigUtils.reMoveQuntationService(mQQQServiceChart);
        QuotationConfigUtils.reMoveQuntationService(mServiceChart);
        QuotationConfigUtils.reMoveQuntationService(mHKChartServiceImpl);

        mQQQServiceChart    = null;
        mController         = null;
        mServiceChart       = null;
        mServiceParam       = null;
        mHKChartServiceImpl = null;
        kLineBean           = null;
        stockDetailChartBean= null;
        mChartData          = null;

        // The chart view is destroyed and released last, after the data it drew has been dropped.
        if(mSimpleChartView!=null){
            mSimpleChartView.destroy();
            mSimpleChartView = null;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mParent = inflater.inflate(R.layout.fragment_monthk_chart_layout, null);
        findViews(mParent);
        // Skipped when preGetData already ran initObject while shouldPreLoad was true.
        if (mServiceParam == null) {
            initObject();
        }
        setListeners();
        initViews();
        // Set only after the views are found. Preload callbacks check it before touching any view.
        isOnCreated = true;
        return mParent;
    }

    @Override
    protected void findViews(View root) {
        mSimpleChartView    = (SimpleChartView) root.findViewById(R.id.fragment_monthk_chartview);
        // The chart width is the screen width less the pixel value dpToPx returns for 30.
        mSimpleChartView.setViewWidth(ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dpToPx(mActivity, 30));
        mSimpleChartView.setSupportTouchEvent(true);
        mSimpleChartView.setIsHorizontal(false);
        mLoading            = (LinearLayout) root.findViewById(R.id.fragment_monthk_chart_layout_loading);
        mLoadingError       = (LinearLayout) root.findViewById(R.id.fragment_monthk_chart_layout_loading_error);
        mProgressBar        = (ProgressBar) root.findViewById(R.id.fragment_monthk_progressbar);
    }

    private void initObject() {
        Bundle b = getArguments();
        mName = b.getString("stockName");
        mMarket = b.getString("stockMarket");
        mCode = b.getString("stockCode");
        mType = b.getString("stockType");
        // Integer.parseInt throws NumberFormatException when stockType is missing or not numeric,
        // so the Bundle must carry a numeric string.
        typeInt = Integer.parseInt(mType);

        // Type codes 67 to 70 select the QQQH service.
        if (typeInt == 69 || typeInt == 68
                || typeInt == 67 || typeInt == 70)
        {
            isQQQH = true;
        }
        // Type codes 100 to 106 select the HK service; any other code not in the QQQH set falls
        // through to the general service.
        if (typeInt == 106 || typeInt == 101 || typeInt == 103
                || typeInt == 102 || typeInt == 100 || typeInt == 105
                || typeInt == 104
                )
        {
            isHK = true;
        } else {
            isHK = false;
        }
        // Only created here; initData fills it on each load.
        mServiceParam = new StockDetailChartServiceParam();
        if(isHK) {
            mHKChartServiceImpl = new HKChartServiceImpl(mActivity, false);
        }else if(isQQQH) {
            mQQQServiceChart = new QQQHChartServiceImpl(mActivity);
        } else {
            mServiceChart = new StockDetailChartServiceImpl(mActivity, false);
        }

        mController = new MonthKFragmentController(this,mActivity);
    }

    @Override
    protected void setListeners() {

        // Routes three event ids from the chart view to mController.
        mActivity.registerListener(7974913,mSimpleChartView,mController);
        mActivity.registerListener(10066322,mSimpleChartView,mController);
        mActivity.registerListener(10066323,mSimpleChartView,mController);

    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only on the first resume; later resumes reuse what is shown, and reloads go
        // through onRefresh. With preloading on, the request was already sent, so this just draws
        // mChartData if it has arrived. If it has not arrived, the callback draws it later because
        // isOnCreated is now true.
        if(!isResumed){
            if(!shouldPreLoad){
                initData();
            }else{
                loadPreGetData();
            }
        }
        isResumed = true;
    }

    @Override
    public void preGetData(TKFragmentActivity activity) {

        mActivity = activity;
        // A missing or empty value leaves shouldPreLoad unchanged. Boolean.parseBoolean enables it
        // only for "true" in any case; any other text disables it.
        String preLoadFlag = QuotationConfigUtils.getConfigValue("STOCK_DETAIL_PREGETDATA");
        if(!TextUtils.isEmpty(preLoadFlag)){
            shouldPreLoad = Boolean.parseBoolean(preLoadFlag);
        }
        if(shouldPreLoad){
            // mActivity must be assigned first because the services created in initObject take it.
            initObject();
            initData();
        }
    }

    /**
     * preload data first
     */
    @Override
    protected void loadPreGetData() {
        // A null mChartData means the preload has not returned or has failed, so nothing is drawn
        // here.
        if(mChartData != null) {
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
        if (isQQQH) {
            getDataList(mQQQServiceChart);
        } else if (isHK) {
            getDataList(mHKChartServiceImpl);
        } else {
            getDataList(mServiceChart);
        }
    }

    /**
     * This preload request never shows the spinner. A failure shows the error view once the view
     * exists, and before that turns preloading off so onResume requests again. A null result is
     * ignored.
     */
    private void getDataList(BasicDetailKChartService service) {
        // With a null service no request is sent, and the views keep their current state.
        if(service != null) {
            service.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object paramObject) {
                    if(paramObject != null) {
                        try {
                            isHaveData = true;
                            mChartData = paramObject;
                            // Before the view exists the result is only cached, and onResume later
                            // draws it through loadPreGetData.
                            if(isOnCreated) {
                                loadPreGetData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isHaveData = false;
                            if(isOnCreated) {
                                showLoadingError();
                            }
                        }
                    }
                }

                @Override
                public void failCallBack(String errCode, String message) {
                    isHaveData = false;
                    if(isOnCreated) {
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

    /**
     * 开始加载数据，具体实现
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    protected void initData() {
        // The current time is formatted as an eight-digit yyyyMMdd string.
        isHaveShow = true;
        mServiceParam.setDate((new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()))));
        mServiceParam.setId(mCode);
        mServiceParam.setStockCode(mCode);
        mServiceParam.setStockMarket(mMarket);
        mServiceParam.setStockType(Integer.parseInt(mType));
        mServiceParam.setLatitudeNums(4);//K线主视图纬线数量
        mServiceParam.setLongitudeNums(5);//K线主视图经线数量
        mServiceParam.setCount("300");
        mServiceParam.setLastCount("0");

        // Each branch gives its service the same mServiceParam with service type 4. It then either
        // requests with the spinner or, when preloading, sends the silent request.
        if (isQQQH) {
            mQQQServiceChart.setDetailParam(mServiceParam);
            mServiceParam.setServiceType(4);

            if(!shouldPreLoad){
                getChartData(true, mQQQServiceChart);
            }else{
                preGetChartData();
            }
        } else if (isHK) {
            mServiceParam.setServiceType(4);
            mHKChartServiceImpl.setDetailParam(mServiceParam);
            mHKChartServiceImpl.setType(Integer.parseInt(mType));

            if(!shouldPreLoad){
                getChartData(true, mHKChartServiceImpl);
            }else{
                preGetChartData();
            }
        } else {//正常走K线图流程
            mServiceChart.setDetailParam(mServiceParam);
            mServiceChart.setType(Integer.parseInt(mType));
            mServiceParam.setServiceType(4);

            if(!shouldPreLoad){
                getChartData(true, mServiceChart);
            }else{
                preGetChartData();
            }
        }
    }

    public void showMaData() {
        // Passes the index of the newest candle; for example, 60 candles give index 59.
        // stockChartFragment must be non-null here.
        if(kLineBean != null && kLineBean.getCandleLineDataList().size() > 0){
            getStockChartFragment().showMAKlinData(kLineBean, kLineBean.getCandleLineDataList().size()-1);
        }
    }
    public StockChartFragment getStockChartFragment() {
        return stockChartFragment;
    }

    public void setStockChartFragment(StockChartFragment stockChartFragment) {
        this.stockChartFragment = stockChartFragment;
    }

    @Override
    public void loadROR(BasicServiceParameter mServiceParam) {
        // Only the general service reloads; for QQQH and HK types nothing happens beyond super.
        // The parameter shadows the field, hence the explicit this.
        super.loadROR(mServiceParam);
        if (mServiceChart != null) {
            // Gives the service a fresh KLineBean before copying fqtype and service type into the
            // shared parameter. An argument that is not a StockDetailChartServiceParam throws
            // ClassCastException.
            mServiceChart.setNewKlineBean(new KLineBean());
            this.mServiceParam.setFqtype(((StockDetailChartServiceParam) mServiceParam).getFqtype());
            this.mServiceParam.setServiceType(((StockDetailChartServiceParam) mServiceParam).getServiceType());
            mServiceChart.setDetailParam(this.mServiceParam);
            getChartData(true, mServiceChart);
        }
    }

    /**
     * 请求图表数据
     * @param showloading 是否显示加载中进度条
     */
    public void getChartData(boolean showloading, final BasicDetailKChartService service) {

        // onRefresh passes false, so the chart stays visible while the refresh runs.
        if(showloading){
            showLoading();
        }
        if(service != null) {
            service.getDataList(new ICallBack() {

                @Override
                public void successCallBack(Object paramObject) {
                    try {
                        // A null result shows the empty chart rather than the error view.
                        if (paramObject != null) {
                            isHaveData = true;
                            setChartData(paramObject);
                            showKChartData(service);
                        } else {
                            if(mSimpleChartView!=null){
                                mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_MONTH);
                                mSimpleChartView.setFiveSimpleChartViewEmpty();
                                loadingFinish();
                            }

                        }
                    } catch (Exception e) {
                        // Any exception while processing or drawing the result, including a failed
                        // cast in setChartData, ends in the error view.
                        e.printStackTrace();
                        isHaveData = false;
                        showLoadingError();
                    }
                }

                @Override
                public void failCallBack(String errCode, String message) {
                    isHaveData = false;
                    showLoadingError();
                }
            });
        }
    }

    /**
     * 进度条
     */
    public void showLoading(){
        // Hides both the chart and the error view so that only the loading view shows.
        if(mSimpleChartView!=null) {
            mSimpleChartView.setVisibility(View.GONE);
        }
        mLoadingError.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 处理K线图数据
     * @param object
     */
    public void setChartData(Object object) {
        // Starts from the chart type's point count and, once the view exists, uses its custom
        // candle count instead.
        int num = SimpleChartView.ChartType.VERTICAL_K_MONTH.getPointNum();
        if(mSimpleChartView != null) {
            num = mSimpleChartView.getCustomCandlePoint();
            mSimpleChartView.setPointNums(num);
            mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_MONTH);
        }

        // A result that is not a StockDetailChartBean throws ClassCastException, which the
        // callers' try blocks catch.
        stockDetailChartBean = (StockDetailChartBean)object;
        // A bean of another subtype leaves the previous kLineBean in place.
        if (stockDetailChartBean instanceof KLineBean) {
            kLineBean = ((KLineBean)stockDetailChartBean);
        }

        // Trims only when there are at least num candles; shorter series are kept whole.
        if(kLineBean.getCandleLineDataList().size() >= num) {

            // Drops the oldest entries from the three parallel lists together, so they stay
            // index-aligned. For example, 300 candles with num 60 need 240 removals and keep the
            // newest 60.
            while (kLineBean.getCandleLineDataList().size() > num) {
                kLineBean.getCandleLineDataList().remove(0);
                kLineBean.getDates().remove(0);
                kLineBean.getTurnovers().remove(0);
            }

            // Each moving-average array keeps its last num values; a null or empty array becomes
            // null. For example, a length of 300 with num 60 copies indexes 240 to 299.
            kLineBean.setMa5DataList((kLineBean.getMa5DataList()!=null && kLineBean.getMa5DataList().length!=0)?
                    Arrays.copyOfRange(kLineBean.getMa5DataList(), kLineBean.getMa5DataList().length-num,kLineBean.getMa5DataList().length) : null);

            kLineBean.setMa10DataList((kLineBean.getMa10DataList()!=null && kLineBean.getMa10DataList().length!=0)?
                    Arrays.copyOfRange(kLineBean.getMa10DataList(), kLineBean.getMa10DataList().length-num,kLineBean.getMa10DataList().length) : null);

            kLineBean.setMa20DataList((kLineBean.getMa20DataList()!=null && kLineBean.getMa20DataList().length!=0)?
                    Arrays.copyOfRange(kLineBean.getMa20DataList(), kLineBean.getMa20DataList().length-num,kLineBean.getMa20DataList().length) : null);

            kLineBean.setMa60DataList((kLineBean.getMa60DataList()!=null && kLineBean.getMa60DataList().length!=0)?
                    Arrays.copyOfRange(kLineBean.getMa60DataList(), kLineBean.getMa60DataList().length-num,kLineBean.getMa60DataList().length) : null);

            kLineBean.setMa80DataList((kLineBean.getMa80DataList()!=null && kLineBean.getMa80DataList().length!=0)?
                    Arrays.copyOfRange(kLineBean.getMa80DataList(), kLineBean.getMa80DataList().length-num,kLineBean.getMa80DataList().length) : null);
        }
    }

    /**
     * 展示K线图数据
     * @param service
     */
    private void showKChartData(final BasicDetailKChartService service){
        // Draws only when both the view and a KLineBean exist; otherwise the error view shows.
        if(mSimpleChartView != null && kLineBean != null) {
            mSimpleChartView.setKData(kLineBean);
            calacCoordinates(kLineBean,service);
            loadingFinish();
        }else{
            showLoadingErrorPre();
        }
    }

    /**
     * Redraws the whole chart before making it visible, so stale coordinates are not shown.
     */
    private void loadingFinish(){
        mLoadingError.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        if(mSimpleChartView != null) {
            mSimpleChartView.invalidateAllView();
            mSimpleChartView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 展示失败
     */
    private void showLoadingError(){
        // Shown after a failed request or an exception while handling a result.
        if(mSimpleChartView!=null) {
            mSimpleChartView.setVisibility(View.GONE);
        }
        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.VISIBLE);
    }

    /**
     * 根据请求回来的数据，重新计算K线图各项坐标值
     * @param stockDetailChartBean
     */
    public void calacCoordinates(StockDetailChartBean stockDetailChartBean, BasicDetailKChartService basicDetailService) {
        // The order matters. The view computes its values first, and then the service computes
        // moving-average coordinates from the view's draw index, candle count and width plus the
        // bean's price and turnover range. Last, the view takes the coordinates written into the
        // bean.
        mSimpleChartView.calacCoordinatesValues(kLineBean);

        //设置均线的值
        basicDetailService.calacCandleChartCoordinatesValues(mSimpleChartView.getDrawCandleIndex(), mSimpleChartView.getCandleShowNums(),
                kLineBean, kLineBean.getYMaxPrice(), kLineBean.getYMinPrice(),
                kLineBean.getYMaxTurnover(), mSimpleChartView.getViewMainWidth());

        mSimpleChartView.setCoordinatesValues(kLineBean);
    }

    /**
     * 展示失败
     */
    private void showLoadingErrorPre(){
        // Makes the same view changes as showLoadingError. It is reached when the view or the
        // KLineBean is missing at draw time.
        if(mSimpleChartView != null) {
            mSimpleChartView.setVisibility(View.GONE);
        }
        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Clears shouldPreLoad only once the view exists, then requests again without the spinner.
        if(mSimpleChartView!=null) {
            mSimpleChartView.setIsHorizontal(false);
            shouldPreLoad = false;
        }
        if(isQQQH) {
            getChartData(false, mQQQServiceChart);
        } else if(isHK) {
            getChartData(false, mHKChartServiceImpl);
        } else {
            getChartData(false, mServiceChart);
        }
    }

    @Override
    public void setTheme() {
        // With no current theme plan nothing changes.
        ThemePlan plan = QuotationConfigUtils.getCurrentTheme();
        if(plan != null) {
            try {
                // A parse or IO failure skips the progress drawable below, because it sits in the
                // same try block.
                XmlResourceParser xrp = getResources().getXml(plan.getRadioTextResourcesId());
                ColorStateList.createFromXml(getResources(), xrp);
                // The parser is closed once the color list has been read.
                xrp.close();
                mProgressBar.setIndeterminateDrawable(getResources().getDrawable(plan.getRefreshResourcesId()));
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

    private BasicQuntationService.DataChangeObserver mChartObserver = new BasicQuntationService.DataChangeObserver() {

        @Override
        public void onDataChanged(int dataType, Object data) {

        }
    };


    /**
     * These setters change only the fields; initData copies mCode, mMarket and mType into
     * mServiceParam on the next load.
     */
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
     * Replacing the bean affects only showMaData and the next calacCoordinates; nothing is redrawn
     * here.
     */
    public void setkLineBean(KLineBean kLineBean) {
        this.kLineBean = kLineBean;
    }


}
