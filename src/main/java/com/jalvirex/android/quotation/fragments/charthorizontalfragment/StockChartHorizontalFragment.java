package com.jalvirex.android.quotation.fragments.charthorizontalfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import aqf.bean.DealDetailsBean;
import aqf.bean.ItemData;
import aqf.bean.KLineBean;
import aqf.bean.RowItemData;
import aqf.bean.StockDetailChartBean;
import aqf.bean.StockDetailPanKouBean;
import aqf.bean.TimeSharingBean;
import aqf.bean.parameter.HandicapDetailsParam;
import aqf.bean.parameter.StockDetailChartServiceParam;
import aqf.bean.parameter.StockDetailPanKouServiceParam;
import aqf.interfaces.ICallBack;
import aqf.services.BasicDetailKChartService;
import aqf.services.BasicDetailService;
import aqf.services.BasicQuntationService;
import aqf.services.DealDetailsServiceImp;
import aqf.services.HKChartServiceImpl;
import aqf.services.HKDealDetailsServiceImp;
import aqf.services.HkPanKouServiceImpl;
import aqf.services.QQQHChartServiceImpl;
import aqf.services.QQQHDealDetailsServiceImp;
import aqf.services.QQQHPanKouServiceImpl;
import aqf.services.StockDetailChartServiceImpl;
import aqf.services.StockPanKouServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.HqColorUtil;
import aqf.utils.NumberUtils;
import aqf.utils.PankouUtil;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StockCodeUtil;

import chart.viewbeans.CandleLine;
import chart.viewbeans.Histogram;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.utils.Log;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.controllers.StockChartHorizontalFragmentController;
import com.jalvirex.android.quotation.fragments.BasicStockDetailHorizontailFragment;
import com.jalvirex.android.quotation.views.MyView;
import com.jalvirex.android.quotation.views.WuDangView;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 横屏行情图表
 */
public class StockChartHorizontalFragment extends BasicStockDetailHorizontailFragment {

    public static final String TAG = "StockChartHorizontalFragment";

    /**
     * Values for fsTabShowType, which names either the five-level quote list (0) or the trade
     * detail list (1) beside the time-sharing chart. Within this class the value is only stored
     * and returned through setFsTabShowType and getFsTabShowType; which list is actually visible
     * is decided in loadingFinish from the checked button of mFsWdMxRg.
     */
    public static int FS_SHOW_WD = 0;
    public static int FS_SHOW_MX = 1;

    private RadioButton horizontalPankouRB;
    private RadioButton horizontalFenshiRB;
    private RadioButton horizontalWuriRB;
    private RadioButton horizontalDayKRB;
    private RadioButton horizontalWeekKRB;
    private RadioButton horizontalMonthKRB;

    /**
     * Rehabilitation mode for A-share candle requests. -1 makes getHorizonChartData send the plain
     * candle request through getChartData; any other value goes through getRORChartData and is
     * sent as the fqtype, with 2 highlighting the after-rehabilitation label and 1 the
     * before-rehabilitation label.
     */
    public int RORType = -1;
    /**
     * Selected chart tab, numbered like serviceType: 0 time-sharing, 1 five-day, 2 to 4 day, week
     * and month candles, 5 pankou, 9 to 12 minute candles. getTodayQuotationData appends the live
     * minute only while it is 0, and crossLineShowCallBack adds the volume unit while it is 9 to
     * 12.
     */
    public int ChartType_2 = 5;
    /**
     * Colour stored by setColor and returned by getColor; nothing else in this class reads it.
     */
    private int color_2;

    private RadioGroup mRadioGroup = null; //时间选择的 RadioGroup
    private TextView mVolumTv;
    private TextView mKDJTv;
    private TextView mMACDTv;
    private TextView mBOLLTv;
    private TextView mCRTv;
    private TextView mPSYTv;
    private TextView mASITv;
    private TextView mBIASTv;
    private TextView mROCTv;
    private TextView mVRTv;
    private TextView mCCITv;
    private TextView mDMITv;
    private TextView mWRTv;
    private TextView mOBVTv;
    private TextView mRSITv;
    private RadioButton minute5RadioButton = null;
    private RadioButton minute15RadioButton = null;
    private RadioButton minute30RadioButton = null;
    private RadioButton minute60RadioButton = null;
    /**
     * Tab that changRadioButtonLive re-checks. Its numbering differs from serviceType: 0
     * time-sharing, 1 pankou, 2 five-day, 3 day, 4 week and 5 month candles; any other value
     * leaves the radios untouched.
     */
    private int earlierVIewID = 0;    //之前选中的图表页签
    private LinearLayout mLoading = null; //加载中
    private LinearLayout mLoadingError = null; //加载失败
    private ProgressBar mProgressBar = null; //进度条


    private View mFSTabLL = null;
    private RadioGroup mFsWdMxRg;//分时五档/明细切换的RadioGroup
    private MyView mHandicapLvP1;
    private MyView mDetaillsLvp1;
    private MyView mDetaillsLvp2;

    /**
     * Head-quote request parameter, filled in initData with code, market, type and the field id
     * list of the current family, then handed to pankouDetalService.
     */
    private StockDetailPanKouServiceParam stockDetailPanKouServiceParam = null;

    /**
     * Receives every listener registered in setListeners and performs the tab loads started from
     * initViews.
     */
    private StockChartHorizontalFragmentController mController = null; //Controller
    /**
     * A-share chart service; only the last branch of initObject creates it, so it stays null for
     * the isQQQH and isHK families. getRORChartData and the contrast-line fetch in
     * addOneContrastLine call it directly.
     */
    private StockDetailChartServiceImpl mServiceChart = null;//service
    /**
     * Request parameter shared by all chart requests of every family. Its service type is set
     * before each request and then read by the observers, setChartData, loadingFinish and
     * setDataAndShow to decide how a response is drawn, so it describes the most recent request.
     */
    private StockDetailChartServiceParam mServiceParam = null; //ServiceParam
    private SimpleChartView mSimpleChartView = null; //简化版的图形界面

    private DealDetailsServiceImp mDealDetailsServiceImp = null;//个股五档明细service
    private HandicapDetailsParam mParam = null;

    private QQQHDealDetailsServiceImp mQQQHDealDetailsServiceImp = null;//股指期货五档明细service
    private HandicapDetailsParam mQQQHParam = null;

    /**
     * Instrument identity read from the fragment arguments in initType; mType is the numeric type
     * code as text and typeInt its parsed value, which the layout and chart-type choices compare
     * against.
     */
    private String mName = "";//股票名称
    private String mCode = "";
    private String mMarket = "";
    private String mType = "";
    private int typeInt = -1;
    /**
     * -1 means not yet chosen; initObject fills it from the saved state or from
     * QuotationConfigUtils.ChartSelectedServiceType, and setServiceType writes both this field and
     * that global.
     */
    private int serviceType = -1; ///向服务器请求的类型 分时或是k线
    /**
     * Candle paging state. count is the page size and lastCount the running offset: each request
     * made without the loading screen first adds 300 to lastCount, so successive paged requests
     * send 300, 600, 900 and so on, until resetRequestCount(true) restores 300 and 0.
     */
    private int count = 300;
    private int lastCount = 0;
    /**
     * True while the latest request was made without the loading screen; setChartData then keeps
     * the layout type already set on SimpleChartView instead of choosing one from the service
     * type.
     */
    private boolean isPageLoad = false;
    /**
     * Volume given to the live point that addTheCurrentPointToTheEnd appends; it grows through
     * addToTurnover and changes otherwise only through setTempTurnover.
     */
    private float tempTurnover = 0;
    /**
     * Typed copies of the latest response; setChartData and setQQQHChartData replace whichever of
     * these matches the response class and leave the other holding its older data.
     */
    private KLineBean kLineBean;
    /**
     * Last chart response of either kind. stockDetailChartBean feeds getCandleLineNewShowNum and
     * the contrast-line fetch; newStockDetailChartBean, set to the same object after each
     * response, feeds the MA readouts in showKlineDf and crossLineHideCallBack.
     */
    private StockDetailChartBean stockDetailChartBean;
    private TimeSharingBean timeSharingBean;
    private StockDetailChartBean newStockDetailChartBean;
    private DealDetailsBean mingXiBean;
    /**
     * Trade-direction icons decoded on first use by getBitmapBypmark and shared by all detail
     * rows; onDestroy recycles them.
     */
    private Bitmap sellBitmap = null;
    private Bitmap buyBitmap = null;
    private DealDetailsBean wuDangBena;
    /**
     * Instrument family flags set once in initType from the type code through StockCodeUtil.
     * isQQQH and isHK pick the service family; isBound, isGGT and isFund, together with isHK, hide
     * the contrast-line entries in restConstrast.
     */
    private boolean isQQQH = false;//股指期货
    private boolean isHK = false;//港股
    private boolean isIndex = false;//是否指数
    private boolean isBound = false;//是否债券
    private boolean isFund= false;//是否基金
    private boolean isGGT = false;
    private int sumViewChartType = 1;///K线副图指标 1 是成交量 2 是 KDJ
    /**
     * Stored and returned through its accessors only; no logic in this class reads it.
     */
    private boolean isMinKshowNow = false;
    private QQQHChartServiceImpl mQQQHChartService = null;
    private HKChartServiceImpl mHkChartService = null;//港股
    private HKDealDetailsServiceImp mHkDealDetailsServiceImp = null;//港股

    /**
     * Value TextViews inside the indicator title views of SimpleChartView. crossLineShowCallBack
     * looks each group up the first time its indicator is shown, so they stay null before that and
     * crossLineHideCallBack checks each one before writing.
     */
    private TextView adx;
    private TextView adxr;
    private TextView asi;
    private TextView bias12;
    private TextView bias24;
    private TextView kdjDTv;
    private TextView bias6;
    private TextView cci;
    private TextView cr;
    private TextView dea;
    private TextView dif;
    private TextView kdjJTv;
    private TextView kdjKTv;
    private TextView macd;
    private TextView mdi;
    private TextView obv;
    private TextView pdi;
    private TextView psy;
    private TextView roc;
    private TextView rsi12;
    private TextView rsi24;
    private TextView rsi6;
    private TextView vr;
    private TextView wr;

    /**
     * Preferences file named option_average, opened in initObject; initViews reads
     * kdj_option_average, macd_option_average and boll_option_average, each defaulting to true, to
     * show or hide those indicator tabs.
     */
    private     SharedPreferences mSettingPreferences = null;


    private int fsTabShowType = FS_SHOW_WD;
    /**
     * Head-quote service of the current family (QQQHPanKouServiceImpl, HkPanKouServiceImpl or
     * StockPanKouServiceImpl). getTodayQuotationData tests its concrete class to choose how the
     * head quote is shown.
     */
    private BasicDetailService pankouDetalService = null;

    /**
     * Contrast-line choices keyed by chart type plus line type. With line types 1, 4 and 7 and
     * chart types 0 and 1, the keys are 1, 4 and 7 for time-sharing and 2, 5 and 8 for five-day,
     * so no two choices share a key; for example the type-4 line on the five-day chart is stored
     * under 5.
     */
    private HashMap<Integer, Boolean> constrastCheckMap = new HashMap<>();
    /**
     * Chinese numerals for the five-level row labels; only indexes 0 to 4 are used, and each entry
     * carries a trailing space.
     */
    private String[] numberMap = {"一 ", "二 ", "三 ", "四 ", "五 ", "六 ", "七 ", "八 ", "九 ", "十 "};

    /* 以下 是关于数据的获取 */
    private BasicQuntationService.DataChangeObserver mQuotationObserver = new BasicQuntationService.DataChangeObserver() {
        // Routes a pushed head quote to the activity method of the current family, the same split
        // used by getTodayQuotationData and getHeadQuotationData.
        @Override
        public void onDataChanged(int type, Object obj) {
            if (isQQQH) {
                mActivity.showQQQHHeadQuotationData(obj);
            } else if (isHK) {
                mActivity.showHKHeadQuotationData(obj);
            } else {
                mActivity.showHeadQuotationData(obj);
            }
        }
    };
    /* 以下 是关于数据的获取 */
    private BasicQuntationService.DataChangeObserver mDealDetailsObserver = new BasicQuntationService.DataChangeObserver() {
        // Pushed five-level or detail data is drawn with mParam, which every five-level or detail
        // request overwrites. After getHandicapDetailsData the last request is the five-level one,
        // so pushes are then drawn as five-level rows; showHandicapDetailsDataTab does nothing
        // with them.
        @Override
        public void onDataChanged(int type, Object obj) {
            if (mParam != null) {
                showHandicapDetailsData(mParam, obj);
                showHandicapDetailsDataTab(mParam, obj);
            }
        }
    };
    /**
     * Handles pushed chart data. Only time-sharing (0) and five-day (1) pushes are used; HK
     * accepts time-sharing only. setChartData only stores the data. For A-share time-sharing, the
     * redraw comes from the quote fetched next with isAddPoint true, which appends the live minute
     * first; A-share five-day redraws at once.
     */
    private BasicQuntationService.DataChangeObserver mChartObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int type, Object obj00) {
            if (obj00 != null) {

                if (isQQQH) {
                    if (mServiceParam.getServiceType() == 0
                            || mServiceParam.getServiceType() == 1) {
                        setQQQHChartData(obj00);
                    }
                } else if (isHK) {
                    if (mServiceParam.getServiceType() == 0) {
                        setChartData(obj00);
                    }
                } else {
                    if (mServiceParam.getServiceType() == 0
                            || mServiceParam.getServiceType() == 1) {
                        setChartData(obj00);
                        if (mServiceParam.getServiceType() == 1) {
                            setDataAndShow();
                        }
                        getTodayQuotationData(pankouDetalService ,true);
                    }
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        // Each family unregisters the same three observers from the services it created in
        // initObject.
        super.onDestroy();

        //删除消息观察者
        if (isHK) {
            mHkChartService.unRegistDataObserver(mChartObserver);
            mHkDealDetailsServiceImp.unRegistDataObserver(mDealDetailsObserver);
            pankouDetalService.unRegistDataObserver(mQuotationObserver);
        } else if (isQQQH) {
            if (null != mQQQHChartService) {
                mQQQHChartService.unRegistDataObserver(mChartObserver);
            }
            if (null != pankouDetalService) {
                pankouDetalService.unRegistDataObserver(mQuotationObserver);
            }
            if (null != mQQQHDealDetailsServiceImp) {
                mQQQHDealDetailsServiceImp.unRegistDataObserver(mDealDetailsObserver);
            }
        } else {
            if (null != mDealDetailsServiceImp) {
                mDealDetailsServiceImp.unRegistDataObserver(mDealDetailsObserver);
            }
            if (null != pankouDetalService) {
                pankouDetalService.unRegistDataObserver(mQuotationObserver);
            }
            if (null != mServiceChart) {
                mServiceChart.unRegistDataObserver(mChartObserver);
            }
        }
        // Every service field is passed to QuotationConfigUtils.reMoveQuntationService regardless
        // of family, so the fields the current family never created are passed as null.
        QuotationConfigUtils.reMoveQuntationService(mServiceChart);
        QuotationConfigUtils.reMoveQuntationService(mDealDetailsServiceImp);
        QuotationConfigUtils.reMoveQuntationService(pankouDetalService);
        QuotationConfigUtils.reMoveQuntationService(mQQQHDealDetailsServiceImp);
        QuotationConfigUtils.reMoveQuntationService(pankouDetalService);
        QuotationConfigUtils.reMoveQuntationService(mQQQHChartService);
        QuotationConfigUtils.reMoveQuntationService(mHkChartService);
        QuotationConfigUtils.reMoveQuntationService(pankouDetalService);
        QuotationConfigUtils.reMoveQuntationService(mHkDealDetailsServiceImp);

        //变量置空
        mController = null;
        // The fields are cleared only after the unregister calls above, because those calls go
        // through these same fields.
        mServiceChart = null;
        mServiceParam = null;

        mFSTabLL = null;

        wuDangBena = null;
        mingXiBean = null;

        mDealDetailsServiceImp = null;
        mParam = null;


        mFSMingXiLL = null;
        mFSWuDangLL = null;
        mFSMingXiBottomTab = null;
        mFsWdMxRg = null;
        mFSSellWuDangTab = null;
        mFSBuyWuDangTab = null;
        mFSMingXiTopTab = null;

        mHkChartService = null;
        pankouDetalService = null;
        mHkDealDetailsServiceImp = null;

        pankouDetalService = null;
        stockDetailPanKouServiceParam = null;

        mQQQHDealDetailsServiceImp = null;
        mQQQHParam = null;

        pankouDetalService = null;

        mQQQHChartService = null;
        kLineBean = null;
        stockDetailChartBean = null;
        timeSharingBean = null;
        newStockDetailChartBean = null;

        // The bitmaps are recycled here because getBitmapBypmark keeps them for the life of the
        // fragment; nulling them makes a later call decode fresh copies instead of handing out
        // recycled ones.
        if (null != buyBitmap) {
            buyBitmap.recycle();
            buyBitmap = null;
        }
        if (null != sellBitmap) {
            sellBitmap.recycle();
            sellBitmap = null;
        }
        // The chart view is destroyed and nulled last; the null checks in zoomKChartSmall,
        // zoomKChartBig and the contrast-line helpers cover calls that arrive afterwards.
        if (null != mSimpleChartView) {
            mSimpleChartView.destroy();
            mSimpleChartView = null;
        }
    }

    @Override
    public String getName() {
        return "横屏图表";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chart_horizontal_layout, null);
        // The order of these calls matters: findViews must run before initType, which sets padding
        // on the five-level views; initType sets the family flags that initObject uses to create
        // services; initObject creates the services and parameters that initData fills; and
        // initViews, which starts the first chart load through the controller, needs all of them.
        findViews(root);
        initType();

        initObject(savedInstanceState);
        initData();
        setListeners();
        initViews();
        setTheme();

        return root;
    }

    @Override
    protected void findViews(View root) {
        mRadioGroup = (RadioGroup) root.findViewById(R.id.fragment_chart_radiogroup);
        horizontalFenshiRB = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_fenshi);
        horizontalWuriRB = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_five_fenshi);
        horizontalPankouRB = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_pankou);
        horizontalDayKRB = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_dayk);
        horizontalWeekKRB = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_weekk);
        horizontalMonthKRB = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_monthk);
        minute5RadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_minutesk_5);
        minute15RadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_minutesk_15);
        minute30RadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_minutesk_30);
        minute60RadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_minutesk_60);

        mSimpleChartView = (SimpleChartView) root.findViewById(R.id.fragment_chart_horizontal_chartview);

        mSimpleChartView.setIsHorizontal(true);

        // 图表宽度取屏幕长边减去左侧预留的95dp
        float sw = ScreenUtil.getScreenWidth(mActivity);
        float sh = ScreenUtil.getScreenHeight(mActivity);
        // The longer screen side is used so the width holds whichever way the screen reports its
        // size when this runs. For example, on a 1080 by 1920 pixel screen at a density of 3, 95dp
        // is 285 pixels and the chart gets 1635 pixels.
        mSimpleChartView.setViewWidth(Math.max(sw, sh) - ScreenUtil.dpToPx(mActivity, 95f));
        mLoading = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_loading);
        mLoadingError = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_loading_error);
        mProgressBar = (ProgressBar) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_progressbar);

        // Kept only to be returned by getmPKTabLL.
        mPKTabLL = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_handicap_details_ll2);

        /*以下为五档明细*/
        mHandicapLvP1 = (MyView) root.findViewById(R.id.fragment_chart_horizontal_handicap_lv2);
        mDetaillsLvp1 = (MyView) root.findViewById(R.id.fragment_chart_horizontal_details_lv3);
        mDetaillsLvp2 = (MyView) root.findViewById(R.id.fragment_chart_horizontal_details_lv2);

        mFSTabLL = root.findViewById(R.id.fragment_chart_horizontal_handicap_fs_wdmx_ll);
        mFsWdMxRg = (RadioGroup) root.findViewById(R.id.fragment_chart_horizontal_fs_wd_mx_rg);

        mFSWuDangLL = root.findViewById(R.id.fragment_chart_horizontal_handicap_fs_wd_ll);
        // The five-level list starts visible and the detail list hidden; loadingFinish later
        // recomputes both from the checked button of mFsWdMxRg.
        mFSWuDangLL.setVisibility(View.VISIBLE);
        mFSSellWuDangTab = (WuDangView) root.findViewById(R.id.fragment_chart_horizontal_fs_wd_sell_lv);
        mFSBuyWuDangTab = (WuDangView) root.findViewById(R.id.fragment_chart_horizontal_fs_wd_buy_lv);

        mFSMingXiLL = root.findViewById(R.id.fragment_chart_horizontal_handicap_fs_mx_ll);
        mFSMingXiLL.setVisibility(View.GONE);

        mFSMingXiTopTab = (MyView) root.findViewById(R.id.fragment_chart_horizontal_fs_mx_top_lv);
        mFSMingXiBottomTab = (MyView) root.findViewById(R.id.fragment_chart_horizontal_fs_mx_bottom_lv);
        /*以下为五档明细*/

        mMALL = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma_ll);
        mMa5LL = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma5_ll);
        mMa10LL = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma10_ll);
        mMa20LL = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma20_ll);
        mMa60LL = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma60_ll);
        mMa80LL = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma80_ll);
        mMa5Tv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma5_tv);
        mMa10Tv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma10_tv);
        mMa20Tv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma20_tv);
        mMa60Tv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma60_tv);
        mMa80Tv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma80_tv);
        mMa5Tt = (TextView) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma5_tt);
        mMa10Tt = (TextView) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma10_tt);
        mMa20Tt = (TextView) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma20_tt);
        mMa60Tt = (TextView) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma60_tt);
        mMa80Tt = (TextView) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma80_tt);

        mSelectLL = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_select_ll);
        mLineView = root.findViewById(R.id.line);
        mNoRehabilitationTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_no_rehabilitation);
        mBeforeRehabilitationTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_before_rehabilitation);
        mAfterRehabilitationTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_after_rehabilitation);
        mVolumTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_VOLUM);
        mKDJTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_KDJ);
        mMACDTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_MACD);
        mBOLLTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_BOLL);
        mDMITv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_DMI);
        mWRTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_WR);
        mOBVTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_OBV);
        mRSITv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_RSI);
        mASITv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_ASI);
        mCRTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_CR);
        mVRTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_VR);
        mROCTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_ROC);
        mBIASTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_BIAS);
        mCCITv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_CCI);
        mPSYTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_PSY);
        mVolumTv.setSelected(true);//默认选中成交量
    }

    /**
     * Requires arguments holding stockName, stockMarket, stockCode and a stockType that parses as
     * an integer; a missing bundle or a non-numeric type throws here and the view is not created.
     */
    private void initType() {
        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        typeInt = Integer.parseInt(mType);

        isIndex = StockCodeUtil.isIndex(mType);
        isQQQH = StockCodeUtil.isQH(mType);
        isGGT = StockCodeUtil.isGGT(mType);
        isHK = StockCodeUtil.isHK(mType);
        isFund = StockCodeUtil.isFund(mType);
        isBound = StockCodeUtil.isBound(mType);
        // Volume unit appended by crossLineShowCallBack: 手 for most instruments and 股 for the isHK
        // and isGGT families, so the same formatted turnover reads with 手 for an A-share and with
        // 股 for a Hong Kong stock.
        mSuffix = (!isHK && !isGGT) ? "手" : "股";
        // For the isGGT family the buy and sell five-level lists drop their side padding.
        if (StockCodeUtil.isGGT(mType)) {
            mFSBuyWuDangTab.setPaddingLeft(0);
            mFSSellWuDangTab.setPaddingLeft(0);
            mFSBuyWuDangTab.setPaddingRight(0);
            mFSSellWuDangTab.setPaddingRight(0);
        }
    }

    private void initObject(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // serviceType comes from the saved state after recreation, otherwise from the global last
        // choice kept by setServiceType. A saved value of 2, for example, reopens the day candle
        // tab; a missing key reads as -1 and falls through to the global.
        if (savedInstanceState != null) {
            serviceType = savedInstanceState.getInt("serviceType", -1);
        }
        if (serviceType == -1) {
            serviceType = QuotationConfigUtils.ChartSelectedServiceType;
        }

        //设置文件
        mSettingPreferences = getActivity().getSharedPreferences("option_average",0);

        //controller实例化
        mController = new StockChartHorizontalFragmentController(this, mActivity);
        // 请求参数实例化
        stockDetailPanKouServiceParam = new StockDetailPanKouServiceParam();
        mServiceParam = new StockDetailChartServiceParam();

        // Each family creates its own three services, subscribes the same three observers to them
        // and gives each the market; onDestroy, onFragmentPause and onFragmentResume repeat this
        // split to release, stop or restart the same services.
        if (isQQQH) {
            pankouDetalService = new QQQHPanKouServiceImpl(mActivity); //股指service实例化
            mQQQHChartService = new QQQHChartServiceImpl(mActivity);//实时行情
            mQQQHDealDetailsServiceImp = new QQQHDealDetailsServiceImp(mActivity);//股指service实例化


            if (null != mQQQHChartService) {
                mQQQHChartService.registDataObserver(mChartObserver);//订阅接口消息
                mQQQHChartService.setMarket(mMarket);
            }

            if (null != pankouDetalService) {
                pankouDetalService.registDataObserver(mQuotationObserver);//订阅接口消息
                pankouDetalService.setMarket(mMarket);
            }

            if (null != mQQQHDealDetailsServiceImp) {
                mQQQHDealDetailsServiceImp.registDataObserver(mDealDetailsObserver);//订阅接口消息
                mQQQHDealDetailsServiceImp.setMarket(mMarket);
            }

        } else if (isHK) {
            mHkChartService = new HKChartServiceImpl(mActivity, true);
            mHkDealDetailsServiceImp = new HKDealDetailsServiceImp(mActivity);
            pankouDetalService = new HkPanKouServiceImpl(mActivity);

            if (null != mHkChartService) {
                mHkChartService.registDataObserver(mChartObserver);//订阅接口消息
                mHkChartService.setMarket(mMarket);
            }

            if (null != mHkDealDetailsServiceImp) {
                mHkDealDetailsServiceImp.registDataObserver(mDealDetailsObserver);//订阅接口消息
                mHkDealDetailsServiceImp.setMarket(mMarket);
            }

            if (null != pankouDetalService) {
                pankouDetalService.registDataObserver(mQuotationObserver);//订阅接口消息
                pankouDetalService.setMarket(mMarket);
            }
        } else {
            mServiceChart = new StockDetailChartServiceImpl(mActivity, true);//个股service实例化
            pankouDetalService = new StockPanKouServiceImpl(mActivity); //个股service实例化
            mDealDetailsServiceImp = new DealDetailsServiceImp(mActivity);//个股service实例化

            //五档明细
            if (null != mDealDetailsServiceImp) {
                mDealDetailsServiceImp.registDataObserver(mDealDetailsObserver);//订阅接口消息
                mDealDetailsServiceImp.setMarket(mMarket);
            }
            if (null != pankouDetalService) {
                pankouDetalService.registDataObserver(mQuotationObserver);//订阅接口消息
                pankouDetalService.setMarket(mMarket);
            }
            if (null != mServiceChart) {
                mServiceChart.registDataObserver(mChartObserver);//订阅接口消息
                mServiceChart.setMarket(mMarket);
            }
        }
    }

    @Override
    protected void initData() {
        // Both request parameters get the same code, market and type in every family, and the
        // chart parameter starts with five horizontal grid lines, which getChartData resets per
        // chart type. The method ends by requesting the head quote with isAddPoint false, since no
        // time-sharing data exists yet to append a point to.
        if (isQQQH) {
            stockDetailPanKouServiceParam.setStockCode(mCode);
            stockDetailPanKouServiceParam.setStockMarket(mMarket);
            stockDetailPanKouServiceParam.setStockType(mType);
            List<Integer> fieldList = new ArrayList<>();

            // The field ids are sent to the head-quote service as given; each family has its own
            // list.
            fieldList.add(24);
            fieldList.add(23);
            fieldList.add(9);
            fieldList.add(26);
            fieldList.add(8);
            fieldList.add(4);
            fieldList.add(10);
            fieldList.add(11);
            fieldList.add(14);
            fieldList.add(17);
            fieldList.add(60);

            stockDetailPanKouServiceParam.setFieldList(fieldList);
            pankouDetalService.setDetailParam(stockDetailPanKouServiceParam);

            // The isQQQH head-quote service also takes the instrument id as a Parameter; the cast
            // holds because initObject created a QQQHPanKouServiceImpl for this family.
            Parameter parameter = new Parameter();
            parameter.addParameter("instrumentID", mCode);
            ((QQQHPanKouServiceImpl) pankouDetalService).setmParameter(parameter);

            // Only this family sets an id on the chart parameter, and unlike the other two it does
            // not call setType on its chart service.
            mServiceParam.setId(mCode);
            mServiceParam.setStockCode(mCode);
            mServiceParam.setStockMarket(mMarket);
            mServiceParam.setStockType(Integer.parseInt(mType));
            mServiceParam.setLatitudeNums(5);//图表的横线
            mQQQHChartService.setDetailParam(mServiceParam);
        } else if (isHK) {
            stockDetailPanKouServiceParam.setStockCode(mCode);
            stockDetailPanKouServiceParam.setStockMarket(mMarket);
            stockDetailPanKouServiceParam.setStockType(mType);

            List<Integer> fieldList = new ArrayList<>();
            fieldList.add(1);
            fieldList.add(2);
            fieldList.add(3);
            fieldList.add(17);
            fieldList.add(9);
            fieldList.add(12);
            fieldList.add(10);
            fieldList.add(11);
            fieldList.add(6);
            fieldList.add(25);
            fieldList.add(56);

            mServiceParam.setStockCode(mCode);
            mServiceParam.setStockMarket(mMarket);
            mServiceParam.setStockType(Integer.parseInt(mType));
            mServiceParam.setLatitudeNums(5);//图表的横线
            mHkChartService.setDetailParam(mServiceParam);
            mHkChartService.setType(Integer.parseInt(mType));

            stockDetailPanKouServiceParam.setFieldList(fieldList);
            pankouDetalService.setDetailParam(stockDetailPanKouServiceParam);
        } else {
            stockDetailPanKouServiceParam.setStockCode(mCode);
            stockDetailPanKouServiceParam.setStockMarket(mMarket);
            stockDetailPanKouServiceParam.setStockType(mType);

            // The A-share list is the isHK list with one more id at the end.
            List<Integer> fieldList = new ArrayList<>();
            fieldList.add(1);
            fieldList.add(2);
            fieldList.add(3);
            fieldList.add(17);
            fieldList.add(9);
            fieldList.add(12);
            fieldList.add(10);
            fieldList.add(11);
            fieldList.add(6);
            fieldList.add(25);
            fieldList.add(56);
            fieldList.add(58);

            mServiceParam.setStockCode(mCode);
            mServiceParam.setStockMarket(mMarket);
            mServiceParam.setStockType(Integer.parseInt(mType));
            mServiceParam.setLatitudeNums(5);//图表的横线
            mServiceChart.setDetailParam(mServiceParam);
            mServiceChart.setType(Integer.parseInt(mType));

            stockDetailPanKouServiceParam.setFieldList(fieldList);
            pankouDetalService.setDetailParam(stockDetailPanKouServiceParam);
        }
        //获取行情
        getTodayQuotationData(pankouDetalService, false);
    }

    @Override
    protected void setListeners() {
        // Each event id is passed on as given. The three ids here go to the five-level/detail
        // radio group and the chart view, while every tab, indicator and rehabilitation label
        // below shares one id, so the controller tells those apart by the view it receives.
        mActivity.registerListener(10066321, mFsWdMxRg, mController);
        mActivity.registerListener(10066322, mSimpleChartView, mController);
        mActivity.registerListener(10066323, mSimpleChartView, mController);

        mActivity.registerListener(7974913, mNoRehabilitationTv, mController); //不复权
        mActivity.registerListener(7974913, mBeforeRehabilitationTv, mController); //前复权
        mActivity.registerListener(7974913, mAfterRehabilitationTv, mController); //后复权
        mActivity.registerListener(7974913, mVolumTv, mController); //成交量
        mActivity.registerListener(7974913, mKDJTv, mController); //KDJ
        mActivity.registerListener(7974913, mMACDTv, mController); //MACD
        mActivity.registerListener(7974913, mBOLLTv, mController); //BOLL
        mActivity.registerListener(7974913, mDMITv, mController); //DMI
        mActivity.registerListener(7974913, mWRTv, mController); //WR
        mActivity.registerListener(7974913, mOBVTv, mController); //OBV
        mActivity.registerListener(7974913, mRSITv, mController); //RSI
        mActivity.registerListener(7974913, mROCTv, mController); //ROC
        mActivity.registerListener(7974913, mVRTv, mController); //VR
        mActivity.registerListener(7974913, mCRTv, mController); //CR
        mActivity.registerListener(7974913, mBIASTv, mController); //BIAS
        mActivity.registerListener(7974913, mASITv, mController); //ASI
        mActivity.registerListener(7974913, mCCITv, mController); //CCI
        mActivity.registerListener(7974913, mPSYTv, mController); //PSY
        mActivity.registerListener(7974913, horizontalDayKRB, mController);//日K
        mActivity.registerListener(7974913, horizontalFenshiRB, mController);//分时
        mActivity.registerListener(7974913, horizontalMonthKRB, mController); //月K
        mActivity.registerListener(7974913, horizontalPankouRB, mController); //盘口
        mActivity.registerListener(7974913, horizontalWeekKRB, mController); //周k
        mActivity.registerListener(7974913, horizontalWuriRB, mController); //五日分时
        mActivity.registerListener(7974913, minute5RadioButton, mController); //5分
        mActivity.registerListener(7974913, minute15RadioButton, mController); //15分
        mActivity.registerListener(7974913, minute30RadioButton, mController); //30分
        mActivity.registerListener(7974913, minute60RadioButton, mController); //60分
    }

    @Override
    protected void initViews() {
        // Touch input on the chart view is switched off in this landscape layout.
        mSimpleChartView.setSupportTouchEvent(false);
        // Types 67 to 70 lose the five-day tab. Types 7 and 15 have no break, so they also run the
        // 106 steps and, like 106, lose the five-level/detail area and the pankou tab.
        switch (typeInt) {
            case 67:
            case 68:
            case 69:
            case 70:
                mRadioGroup.findViewById(R.id.fragment_chart_radio_five_fenshi).setVisibility(View.GONE);
                break;
            case 7:
            case 15:
                mFSTabLL.setVisibility(View.GONE);
            case 106:
                mFSTabLL.setVisibility(View.GONE);
                mRadioGroup.findViewById(R.id.fragment_chart_radio_pankou).setVisibility(View.GONE);
            default:
                break;
        }

        if (!mMarket.equals("SH") && !mMarket.equals("SZ") && !mMarket.equals("HK") && !mMarket.equals("SK")
                || QuotationConfigUtils.getConfigValue("IS_SHOW_MIN_K_LINE").equals("true")) {
            // 分钟K线入口的显示状态不在此处调整
        }
        // This runs after the type switch, so IS_TAB_PANKOU set to true shows the pankou tab even
        // for types 7, 15 and 106, which hid it above.
        if (QuotationConfigUtils.getConfigValue("IS_TAB_PANKOU").equalsIgnoreCase("true")) {
            horizontalPankouRB.setVisibility(View.VISIBLE);
        }


        // Each MA row follows the period SimpleChartView reports: 0 hides the row and any other
        // value becomes its label, so a first period of 5 shows as 5:. The rows are named after 5,
        // 10, 20, 60 and 80 but show whatever periods the view returns.
        if (mSimpleChartView.getMaFirst() == 0) {
            mMa5LL.setVisibility(View.GONE);
        } else {
            mMa5Tt.setText(mSimpleChartView.getMaFirst() + ":");
            mMa5LL.setVisibility(View.VISIBLE);
        }

        if (mSimpleChartView.getMaSecond() == 0) {
            mMa10LL.setVisibility(View.GONE);
        } else {
            mMa10Tt.setText(mSimpleChartView.getMaSecond() + ":");
            mMa10LL.setVisibility(View.VISIBLE);
        }

        if (mSimpleChartView.getMaThrid() == 0) {
            mMa20LL.setVisibility(View.GONE);
        } else {
            mMa20Tt.setText(mSimpleChartView.getMaThrid() + ":");
            mMa20LL.setVisibility(View.VISIBLE);
        }

        if (mSimpleChartView.getMaFourth() == 0) {
            mMa60LL.setVisibility(View.GONE);
        } else {
            mMa60Tt.setText(mSimpleChartView.getMaFourth() + ":");
            mMa60LL.setVisibility(View.VISIBLE);
        }

        if (mSimpleChartView.getMaFifth() == 0) {
            mMa80LL.setVisibility(View.GONE);
        } else {
            mMa80Tt.setText(mSimpleChartView.getMaFifth() + ":");
            mMa80LL.setVisibility(View.VISIBLE);
        }


        // The KDJ, MACD and BOLL tabs stay visible unless the option_average preferences turn them
        // off.
        if (mSettingPreferences.getBoolean("kdj_option_average", true)) {
            mKDJTv.setVisibility(View.VISIBLE);
        } else {
            mKDJTv.setVisibility(View.GONE);
        }

        if (mSettingPreferences.getBoolean("macd_option_average", true)) {
            mMACDTv.setVisibility(View.VISIBLE);
        } else {
            mMACDTv.setVisibility(View.GONE);
        }

        if (mSettingPreferences.getBoolean("boll_option_average", true)) {
            mBOLLTv.setVisibility(View.VISIBLE);
        } else {
            mBOLLTv.setVisibility(View.GONE);
        }


        // Restores the tab for serviceType: sets the tab id, checks its radio and asks the
        // controller to load it. Time-sharing and five-day pass false to restConstrast, hiding
        // zoom and offering contrast lines; candle and pankou tabs pass true. The minute cases
        // also call closeMinPOP with their label, and values outside these cases, such as -1, load
        // nothing.
        switch (serviceType) {
            case 0:
                setChartType(0);
                horizontalFenshiRB.setChecked(true);
                mController.loadFenshi();
                restConstrast(false);
                break;
            case 1:
                setChartType(1);
                horizontalWuriRB.setChecked(true);
                mController.loadWuri();
                restConstrast(false);
                break;
            case 2:
                setChartType(2);
                horizontalDayKRB.setChecked(true);
                mController.loadDayK();
                restConstrast(true);
                break;
            case 3:
                setChartType(3);
                horizontalWeekKRB.setChecked(true);
                mController.loadWeekK();
                restConstrast(true);
                break;
            case 4:
                setChartType(4);
                horizontalMonthKRB.setChecked(true);
                mController.loadMonthK();
                restConstrast(true);
                break;
            case 5:
                setChartType(5);
                horizontalPankouRB.setChecked(true);
                mController.loadPnakou();
                restConstrast(true);
                break;
            case 9:
                setChartType(9);
                minute5RadioButton.setChecked(true);
                mController.loadMinK(9);
                closeMinPOP("5分");
                restConstrast(true);
                break;
            case 10:
                setChartType(10);
                minute15RadioButton.setChecked(true);
                mController.loadMinK(10);
                closeMinPOP("15分");
                restConstrast(true);
                break;
            case 11:
                setChartType(11);
                minute30RadioButton.setChecked(true);
                mController.loadMinK(11);
                closeMinPOP("30分");
                restConstrast(true);
                break;
            case 12:
                setChartType(12);
                minute60RadioButton.setChecked(true);
                mController.loadMinK(12);
                closeMinPOP("60分");
                restConstrast(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void setTheme(){
    }

    /**
     * Time-sharing side panel: mFSWuDangLL holds the sell and buy five-level lists and mFSMingXiLL
     * the top and bottom detail lists; loadingFinish toggles the two and showHandicapDetailsData
     * fills them.
     */
    private View mFSMingXiLL;
    private View mFSWuDangLL;
    private MyView mFSMingXiBottomTab;
    private WuDangView mFSBuyWuDangTab;
    private MyView mFSMingXiTopTab;
    private WuDangView mFSSellWuDangTab;

    private LinearLayout mMALL; //最上面的 MA5，MA10 等
    private LinearLayout mMa5LL;
    private TextView mMa5Tv;
    private TextView mMa5Tt;

    private LinearLayout mMa10LL;
    private TextView mMa10Tv;
    private TextView mMa10Tt;

    private LinearLayout mMa20LL;
    private TextView mMa20Tv;
    private TextView mMa20Tt;
    private LinearLayout mMa60LL;
    private TextView mMa60Tv;
    private TextView mMa60Tt;
    private LinearLayout mMa80LL;
    private TextView mMa80Tv;
    private TextView mMa80Tt;
    /**
     * Rehabilitation selector row, shown together with the MA row for candle tabs in
     * loadingFinish.
     */
    private LinearLayout mSelectLL;
    private LinearLayout mPKTabLL;
    private View mLineView;
    private TextView mNoRehabilitationTv;
    private TextView mBeforeRehabilitationTv;
    private TextView mAfterRehabilitationTv;

    private TextView mUpTv;//上
    private TextView mMiddleTv;//中
    private TextView mDownTv;//下

    private TextView mVolumValueTv;//成交量详情

    /**
     * Indicator title views, fetched from SimpleChartView on first use in crossLineShowCallBack
     * and cached together with their value fields.
     */
    private View mVolumTitleView;//成交量
    private View mKDJTitleView;//KDJ指标
    private View mMACDTitleView;//MACD
    private View mBOLLTitleView;//BOLL
    private View mDMITitleView;//DMI
    private View mWRTitleView;//WR
    private View mOBVTitleView;//OBV
    private View mRSITitleView;//RSI
    private View mASITitleView;//ASI
    private View mVRTitleTv;//VR
    private View mCRTitleView;//CR
    private View mBIASTitleView;//BIAS
    private View mROCTitleView;//ROC
    private View mCCITitleView;//CCI
    private View mPSYTitleView;//PSY

    private String mSuffix;//成交量后缀手或股

    /**
     * Requests the head quote once through the given service and shows it for the A-share and isHK
     * services; isQQQH callers use getQQQHTodayQuotationData instead. Failures are ignored,
     * leaving the header as it was.
     */
    private void getTodayQuotationData(final BasicDetailService basicDetailService, final boolean isAddPoint) {
        basicDetailService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object obj1) {
                if (basicDetailService instanceof StockPanKouServiceImpl) {
                    mActivity.showHeadQuotationData(obj1);
                } else if (basicDetailService instanceof HkPanKouServiceImpl) {
                    mActivity.showHKHeadQuotationData(obj1);
                }

                // The live point is appended only when the caller asks for it, for the A-share
                // family, and while the time-sharing tab (0) is selected, because addALastPoint
                // works on timeSharingBean.
                if (isAddPoint && !isQQQH && !isHK && getChartType() == 0) {
                    addALastPoint(obj1);
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
            }
        });
    }

    /**
     * K线或盘口时隐藏对比线入口并显示缩放，分时或五日时隐藏缩放并按品种显示对比线入口
     */
    public void restConstrast(boolean isKLineOrPanKou) {
        if (isKLineOrPanKou) {
            mActivity.hideFenShiConstrastLl();
            mActivity.hideWuRiConstrastLl();
            mActivity.showZoomLl();
        } else {
            mActivity.hideZoomLl();

            // This reads the serviceType field, not the request type, so setServiceType must have
            // run before this call for the entries to match the new tab. Bonds, GGT, isHK and
            // funds get no contrast entries.
            if (serviceType == 0) {
                if (!(isBound || isGGT || isHK || isFund)) {
                    if (null != mActivity) {
                        mActivity.showFenShiConstrastLl();
                    }
                }
            } else if (serviceType == 1) {
                if (!(isBound || isGGT || isHK || isFund)) {
                    if (null != mActivity) {
                        mActivity.showWuRiConstrastLl();
                    }
                }
            }
        }
    }


    /**
     * 关闭分钟K线的pop弹框
     *
     * @param nameType
     */
    public void closeMinPOP(String nameType) {
        changRadioButtonLive(true, nameType);
    }

    public int getChartType() {
        return ChartType_2;
    }


    /**
     * The last loaded minute decides whether a live point is appended. The bounds are written as
     * hour*60+minute and are strict: for ordinary types the minute must lie in 571 to 689 or 781
     * to 899, while types 99 and 98 allow up to 719 and 959. A last minute of 600 (10:00) gets a
     * point; 700 (11:40) gets one only for 99 and 98. With no dates, or outside these windows,
     * nothing is appended and nothing is redrawn here.
     */
    private void addALastPoint(Object obj) {
        if (timeSharingBean.getDates().size() > 0) {
            int date = DateUtils.getIntDate(timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1));
            if (typeInt == 99 || typeInt == 98) {
                if ((date > 9 * 60 + 30 && date < 12 * 60) || (date > 13 * 60 && date < 16 * 60)) {
                    addTheCurrentPointToTheEnd(obj);
                }
            } else if ((date > 9 * 60 + 30 && date < 11 * 60 + 30) || (date > 13 * 60 && date < 15 * 60)) {
                addTheCurrentPointToTheEnd(obj);
            }
        }

    }

    /**
     * Checks the radio that earlierVIewID names, using the numbering given on that field.
     */
    public void changRadioButtonLive(boolean islive, String nameType) {

        switch (earlierVIewID) {
            case 0:
                horizontalFenshiRB.setChecked(true);
                break;
            case 1:
                horizontalPankouRB.setChecked(true);
                break;
            case 2:
                horizontalWuriRB.setChecked(true);
                break;
            case 3:
                horizontalDayKRB.setChecked(true);
                break;
            case 4:
                horizontalWeekKRB.setChecked(true);
                break;
            case 5:
                horizontalMonthKRB.setChecked(true);
                break;
            default:
                break;
        }


    }

    /**
     * 报盘后 往后增加一个点点
     */
    private void addTheCurrentPointToTheEnd(Object obj2) {
        if (null != obj2 && null != timeSharingBean) {
            try {
                // The quote payload is cast to a list of StockDetailPanKouBean; a payload of
                // another type lands in the catch, which still redraws the unchanged chart.
                ArrayList<StockDetailPanKouBean> list = (ArrayList<StockDetailPanKouBean>) obj2;
                // An empty quote list appends nothing and just redraws the stored data.
                if (list.size() > 0) {
                    Log.d("-----横屏-----开始进行补点------------");
                    StockDetailPanKouBean bean = list.get(0);
                    Map dataMap = bean.getDataMap();
                    // Field id 2 of the first quote is taken as the current price, formatted to
                    // the type's precision and parsed back; a missing field reads as 0 through
                    // getValue.
                    double nowPrice = Float.parseFloat(NumberUtils.format(getValue(2, dataMap), Integer.parseInt(mType)));
                    // The new point repeats the last average, since the quote brings no new
                    // average.
                    double averagePrice = timeSharingBean.getAverages()[timeSharingBean.getAverages().length - 1];
                    String date = timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1);
                    Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
                    histogramBean.setTurnover(getTempTurnover());
                    // The price range only widens: with a maximum of 10.50 and a live price of
                    // 10.80 the maximum becomes 10.80, while a price inside the range leaves both
                    // ends unchanged.
                    timeSharingBean.setYMaxPrice(timeSharingBean.getYMaxPrice() <= nowPrice ? nowPrice : timeSharingBean.getYMaxPrice());
                    timeSharingBean.setYMinPrice(timeSharingBean.getYMinPrice() >= nowPrice ? nowPrice : timeSharingBean.getYMinPrice());
                    timeSharingBean.setPrices(NumberUtils.ArrayIncrease(timeSharingBean.getPrices(), nowPrice));
                    // The point is stamped one minute after the last loaded minute, so 600 becomes
                    // 601. Each call appends one more point after the current last, and the price,
                    // date, average and volume lists grow together so their indexes stay aligned.
                    timeSharingBean.getDates().add(DateUtils.getTimeByMinute(DateUtils.getIntDate(date) + 1));
                    timeSharingBean.setAverages(NumberUtils.ArrayIncrease(timeSharingBean.getAverages(), averagePrice));
                    timeSharingBean.getTurnovers().add(histogramBean);
                    setSimpleChartData();
                } else {
                    setSimpleChartData();
                }
            } catch (Exception e) {
                e.printStackTrace();
                setSimpleChartData();
            }
        }
    }

    /**
     * 字符串转换
     *
     * @param fieldType
     * @param dataMap
     * @return
     */
    private String getValue(int fieldType, Map dataMap) {
        String result = "" + dataMap.get("" + fieldType);
        if ("null".equals(result) || result == null || "".equals(result)) {
            result = "0";
        }
        return result;
    }

    public float getTempTurnover() {
        return tempTurnover;
    }

    //
    // -----------------------------分时图--------------------------------------------
    private void setSimpleChartData() {
        if (timeSharingBean != null) {
            mSimpleChartView.setPriceData(timeSharingBean);
            calacCoordinatesPoint(timeSharingBean);
            upDataChartUI();
        } else {
            showLoadingError();
        }
    }

    public void calacCoordinatesPoint(StockDetailChartBean stockDetailChartBean) {
        // The bean is cast to TimeSharingBean, so candle data passed here would throw. Coordinates
        // go through the view first, then the family's chart service with the bean's price and
        // volume range, and then back into the view.
        TimeSharingBean timeSharingBean = (TimeSharingBean) stockDetailChartBean;
        mSimpleChartView.calacCoordinatesValues(timeSharingBean);
        if (isQQQH) {
            mQQQHChartService.calacTimeChartCoordinatesValues(timeSharingBean,
                    timeSharingBean.getYMaxPrice(),
                    timeSharingBean.getYMinPrice(),
                    timeSharingBean.getYMaxTurnover()
            );
        } else if (isHK) {
            mHkChartService.calacTimeChartCoordinatesValues(timeSharingBean,
                    timeSharingBean.getYMaxPrice(),
                    timeSharingBean.getYMinPrice(),
                    timeSharingBean.getYMaxTurnover()
            );

        } else {
            mServiceChart.calacTimeChartCoordinatesValues(timeSharingBean,
                    timeSharingBean.getYMaxPrice(),
                    timeSharingBean.getYMinPrice(),
                    timeSharingBean.getYMaxTurnover()
            );
        }
        mSimpleChartView.setCoordinatesValues(timeSharingBean);
    }

    /**
     * The repaint is posted to the UI thread because chart responses arrive in service callbacks;
     * when the fragment is detached getActivity returns null and the exception is only printed.
     */
    public void upDataChartUI() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSimpleChartView.invalidateAllView();
                    mSimpleChartView.hideLoadingPop();
                    loadingFinish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the chart, MA row, selector, loading view and side panel and shows the error view;
     * exceptions, such as a missing activity, are swallowed.
     */
    private void showLoadingError() {

        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMALL.setVisibility(View.GONE);
                    mSelectLL.setVisibility(View.GONE);
                    mSimpleChartView.hideLoadingPop();
                    mSimpleChartView.setVisibility(View.GONE);
                    mLoading.setVisibility(View.GONE);
                    mFSTabLL.setVisibility(View.GONE);
                    mLoadingError.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Shows the chart and derives the side panel, MA row and selector from the service type of the
     * last request, so it must run after mServiceParam has been updated for that request.
     */
    private void loadingFinish() {

        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingError.setVisibility(View.GONE);
                    mLoading.setVisibility(View.GONE);
                    mSimpleChartView.setVisibility(View.VISIBLE);
                    mFSTabLL.setVisibility(View.GONE);
                    mFSWuDangLL.setVisibility(View.GONE);
                    mFSMingXiLL.setVisibility(View.GONE);

                    // The five-level/detail panel appears only on the time-sharing request (0) and
                    // not for types 7, 15 or 100 to 106; which of its two lists shows follows the
                    // checked button of mFsWdMxRg.
                    if (mServiceParam.getServiceType() == 0) {
                        if (typeInt != 7 && typeInt != 15 && typeInt != 100 && typeInt != 105 && typeInt != 104 && typeInt != 102 && typeInt != 106 && typeInt != 103 && typeInt != 101) {
                            mFSTabLL.setVisibility(View.VISIBLE);
                            mFsWdMxRg.setVisibility(View.VISIBLE);
                            if (mFsWdMxRg.getCheckedRadioButtonId() == R.id.fragment_chart_horizontal_fs_wd_rb) {
                                mFSWuDangLL.setVisibility(View.VISIBLE);
                                mFSMingXiLL.setVisibility(View.GONE);
                            } else {
                                mFSWuDangLL.setVisibility(View.GONE);
                                mFSMingXiLL.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mFSTabLL.setVisibility(View.GONE);
                        }
                    } else {
                        mFSTabLL.setVisibility(View.GONE);
                    }

                    // Time-sharing, five-day and pankou requests hide the MA row and the
                    // rehabilitation selector; every other request type, including the
                    // rehabilitated ids 6 to 8 and 13 to 16, shows both.
                    if (mServiceParam.getServiceType() == 0
                            || mServiceParam.getServiceType() == 1
                            || mServiceParam.getServiceType() == 5) {
                        mSelectLL.setVisibility(View.GONE);
                        mMALL.setVisibility(View.GONE);
                    } else {
                        mMALL.setVisibility(View.VISIBLE);
                        if (mServiceParam.getServiceType() == 10
                                || mServiceParam.getServiceType() == 9
                                || mServiceParam.getServiceType() == 11
                                || mServiceParam.getServiceType() == 12) {
                            mSelectLL.setVisibility(View.VISIBLE);
                        } else {
                            mSelectLL.setVisibility(View.VISIBLE);
                        }
                        // For these types the three rehabilitation labels are hidden; nothing in
                        // this method makes them visible again for other types.
                        if (typeInt == 7 || typeInt == 15 || typeInt == 69 || typeInt == 68 || typeInt == 67 || typeInt == 70 || typeInt == 106 || typeInt == 101 || typeInt == 103 || typeInt == 102 || typeInt == 100 || typeInt == 105 || typeInt == 104) {
                            mNoRehabilitationTv.setVisibility(View.GONE);
                            mBeforeRehabilitationTv.setVisibility(View.GONE);
                            mAfterRehabilitationTv.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    public void setTempTurnover(float tempTurnover) {
        this.tempTurnover = tempTurnover;
    }

    public void setChartType(int chartType) {
        this.ChartType_2 = chartType;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so initObject can reopen the same tab after recreation.
        outState.putInt("serviceType", serviceType);

    }


    /**
     * Shows only the loading view; getChartData and getRORChartData call it when asked to show
     * loading, and a later loadingFinish or showLoadingError replaces it.
     */
    private void showLoading() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMALL.setVisibility(View.GONE);
                    mSelectLL.setVisibility(View.GONE);
                    mSimpleChartView.setVisibility(View.GONE);
                    mLoadingError.setVisibility(View.GONE);
                    mFSTabLL.setVisibility(View.GONE);
                    mLoading.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 计算 K 线图表的坐标系
     *
     * @param stockDetailChartBean
     */
    public void calacCoordinatesCandle(StockDetailChartBean stockDetailChartBean) {
        // Same coordinate pass as calacCoordinatesPoint, for candles: the family's service also
        // gets the first drawn candle index, the number of visible candles and the width of the
        // main chart's coordinates. setSimpleKChartData calls it after setKData has given the view
        // its candles. A bean that is not a KLineBean throws at the cast.
        KLineBean kLineBean = (KLineBean) stockDetailChartBean;
        mSimpleChartView.calacCoordinatesValues(kLineBean);
        if (isQQQH) {
            mQQQHChartService.calacCandleChartCoordinatesValues(
                    mSimpleChartView.getDrawCandleIndex(),
                    mSimpleChartView.getCandleShowNums(),
                    kLineBean,
                    kLineBean.getYMaxPrice(),
                    kLineBean.getYMinPrice(),
                    kLineBean.getYMaxTurnover(),
                    mSimpleChartView.getMainView().getCoordinates().getCoordinateWidth()
            );
        } else if (isHK) {
            mHkChartService.calacCandleChartCoordinatesValues(
                    mSimpleChartView.getDrawCandleIndex(),
                    mSimpleChartView.getCandleShowNums(),
                    kLineBean,
                    kLineBean.getYMaxPrice(),
                    kLineBean.getYMinPrice(),
                    kLineBean.getYMaxTurnover(),
                    mSimpleChartView.getMainView().getCoordinates().getCoordinateWidth()
            );
        } else {

            mServiceChart.calacCandleChartCoordinatesValues(
                    mSimpleChartView.getDrawCandleIndex(),
                    mSimpleChartView.getCandleShowNums(),
                    kLineBean,
                    kLineBean.getYMaxPrice(),
                    kLineBean.getYMinPrice(),
                    kLineBean.getYMaxTurnover(),
                    mSimpleChartView.getMainView().getCoordinates().getCoordinateWidth()
            );
        }
        mSimpleChartView.setCoordinatesValues(kLineBean);
    }

    /**
     * Highlights one of the three rehabilitation labels in the theme colour and greys the other
     * two; a view with any other id changes nothing.
     */
    public void ChangeRehabilitationTvColor(View vew) {

        int themeColor = mActivity.getResources().getColor(R.color.theme_color);
        if (vew.getId() == R.id.fragment_chart_horizontal_no_rehabilitation) {
            mNoRehabilitationTv.setTextColor(themeColor);
            mBeforeRehabilitationTv.setTextColor(Color.parseColor("#8f8f8f"));
            mAfterRehabilitationTv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (vew.getId() == R.id.fragment_chart_horizontal_before_rehabilitation) {
            mNoRehabilitationTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBeforeRehabilitationTv.setTextColor(themeColor);
            mAfterRehabilitationTv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (vew.getId() == R.id.fragment_chart_horizontal_after_rehabilitation) {
            mNoRehabilitationTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBeforeRehabilitationTv.setTextColor(Color.parseColor("#8f8f8f"));
            mAfterRehabilitationTv.setTextColor(themeColor);
        }
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onFragmentResume() {
        // Services restart only when serviceType is time-sharing (0) or pankou (5); on the other
        // tabs they stay as onFragmentPause left them.
        if (serviceType == 0
                || serviceType == 5) {

            if (isHK) {
                if (null != mHkChartService) {
                    mHkChartService.onResume();
                }
                if (null != pankouDetalService) {
                    pankouDetalService.onResume();
                }
                if (null != mHkDealDetailsServiceImp) {
                    mHkDealDetailsServiceImp.onResume();
                }
            } else if (isQQQH) {
                if (null != mQQQHChartService) {
                    mQQQHChartService.onResume();
                }
                if (null != pankouDetalService) {
                    pankouDetalService.onResume();
                }
                if (null != mQQQHDealDetailsServiceImp) {
                    mQQQHDealDetailsServiceImp.onResume();
                }
            } else {
                if (null != mDealDetailsServiceImp) {
                    mDealDetailsServiceImp.onResume();
                }
                if (null != pankouDetalService) {
                    pankouDetalService.onResume();
                }
                if (null != mServiceChart) {
                    mServiceChart.onResume();
                }
            }
        }
    }

    @Override
    public void onFragmentPause() {
        // Pausing stops every service of the current family whatever the tab.
        if (isHK) {
            if (null != mHkChartService) {
                mHkChartService.onStop();
            }
            if (null != pankouDetalService) {
                pankouDetalService.onStop();
            }
            if (null != mHkDealDetailsServiceImp) {
                mHkDealDetailsServiceImp.onStop();
            }
        } else if (isQQQH) {
            if (null != mQQQHChartService) {
                mQQQHChartService.onStop();
            }
            if (null != pankouDetalService) {
                pankouDetalService.onStop();
            }
            if (null != mQQQHDealDetailsServiceImp) {
                mQQQHDealDetailsServiceImp.onStop();
            }
        } else {
            if (null != mDealDetailsServiceImp) {
                mDealDetailsServiceImp.onStop();
            }
            if (null != pankouDetalService) {
                pankouDetalService.onStop();
            }
            if (null != mServiceChart) {
                mServiceChart.onStop();
            }
        }
    }

    public int getColor() {
        return color_2;
    }

    @Override
    public void setColor(int color) {
        this.color_2 = color;
    }

    /**
     * Highlights the indicator tab with the given id and greys the other fourteen. Only the volume
     * branch also marks its tab selected; for the others the selected state is set separately, for
     * example through setSelect, and crossLineShowCallBack reads that state, not the colour.
     */
    public void ChangeIndexTvColor(View vew) {
        int themeColor = mActivity.getResources().getColor(R.color.theme_color);
        if (vew.getId() == R.id.fragment_chart_horizontal_VOLUM) {
            mVolumTv.setTextColor(themeColor);
            mVolumTv.setSelected(true);
            mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
            mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
            mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
            mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
            mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
            mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
            mROCTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBIASTv.setTextColor(Color.parseColor("#8f8f8f"));
            mASITv.setTextColor(Color.parseColor("#8f8f8f"));
            mCRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mVRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mPSYTv.setTextColor(Color.parseColor("#8f8f8f"));
            mCCITv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (vew.getId() == R.id.fragment_chart_horizontal_KDJ) {
            mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
            mKDJTv.setTextColor(themeColor);
            mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
            mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
            mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
            mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
            mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
            mROCTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBIASTv.setTextColor(Color.parseColor("#8f8f8f"));
            mASITv.setTextColor(Color.parseColor("#8f8f8f"));
            mCRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mVRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mPSYTv.setTextColor(Color.parseColor("#8f8f8f"));
            mCCITv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (vew.getId() == R.id.fragment_chart_horizontal_MACD) {
            mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
            mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
            mMACDTv.setTextColor(themeColor);
            mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
            mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
            mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
            mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
            mROCTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBIASTv.setTextColor(Color.parseColor("#8f8f8f"));
            mASITv.setTextColor(Color.parseColor("#8f8f8f"));
            mCRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mVRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mPSYTv.setTextColor(Color.parseColor("#8f8f8f"));
            mCCITv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (vew.getId() == R.id.fragment_chart_horizontal_DMI) {
            mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
            mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
            mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
            mDMITv.setTextColor(themeColor);
            mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
            mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
            mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
            mROCTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBIASTv.setTextColor(Color.parseColor("#8f8f8f"));
            mASITv.setTextColor(Color.parseColor("#8f8f8f"));
            mCRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mVRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mPSYTv.setTextColor(Color.parseColor("#8f8f8f"));
            mCCITv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (vew.getId() == R.id.fragment_chart_horizontal_WR) {
            mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
            mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
            mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
            mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
            mWRTv.setTextColor(themeColor);
            mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
            mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
            mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
            mROCTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBIASTv.setTextColor(Color.parseColor("#8f8f8f"));
            mASITv.setTextColor(Color.parseColor("#8f8f8f"));
            mCRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mVRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mPSYTv.setTextColor(Color.parseColor("#8f8f8f"));
            mCCITv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (vew.getId() == R.id.fragment_chart_horizontal_OBV) {
            mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
            mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
            mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
            mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
            mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mOBVTv.setTextColor(themeColor);
            mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
            mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
            mROCTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBIASTv.setTextColor(Color.parseColor("#8f8f8f"));
            mASITv.setTextColor(Color.parseColor("#8f8f8f"));
            mCRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mVRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mPSYTv.setTextColor(Color.parseColor("#8f8f8f"));
            mCCITv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (vew.getId() == R.id.fragment_chart_horizontal_RSI) {
            mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
            mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
            mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
            mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
            mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
            mRSITv.setTextColor(themeColor);
            mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
            mROCTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBIASTv.setTextColor(Color.parseColor("#8f8f8f"));
            mASITv.setTextColor(Color.parseColor("#8f8f8f"));
            mCRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mVRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mPSYTv.setTextColor(Color.parseColor("#8f8f8f"));
            mCCITv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (vew.getId() == R.id.fragment_chart_horizontal_BOLL) {
            mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
            mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
            mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
            mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
            mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
            mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
            mBOLLTv.setTextColor(themeColor);
            mROCTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBIASTv.setTextColor(Color.parseColor("#8f8f8f"));
            mASITv.setTextColor(Color.parseColor("#8f8f8f"));
            mCRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mVRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mPSYTv.setTextColor(Color.parseColor("#8f8f8f"));
            mCCITv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (vew.getId() == R.id.fragment_chart_horizontal_ASI) {
            mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
            mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
            mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
            mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
            mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
            mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
            mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
            mROCTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBIASTv.setTextColor(Color.parseColor("#8f8f8f"));
            mASITv.setTextColor(themeColor);
            mCRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mVRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mPSYTv.setTextColor(Color.parseColor("#8f8f8f"));
            mCCITv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (vew.getId() == R.id.fragment_chart_horizontal_CCI) {
            mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
            mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
            mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
            mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
            mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
            mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
            mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
            mROCTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBIASTv.setTextColor(Color.parseColor("#8f8f8f"));
            mASITv.setTextColor(Color.parseColor("#8f8f8f"));
            mCRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mVRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mPSYTv.setTextColor(Color.parseColor("#8f8f8f"));
            mCCITv.setTextColor(themeColor);
        } else if (vew.getId() == R.id.fragment_chart_horizontal_PSY) {
            mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
            mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
            mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
            mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
            mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
            mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
            mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
            mROCTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBIASTv.setTextColor(Color.parseColor("#8f8f8f"));
            mASITv.setTextColor(Color.parseColor("#8f8f8f"));
            mCRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mVRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mPSYTv.setTextColor(themeColor);
            mCCITv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (vew.getId() == R.id.fragment_chart_horizontal_CR) {
            mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
            mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
            mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
            mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
            mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
            mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
            mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
            mROCTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBIASTv.setTextColor(Color.parseColor("#8f8f8f"));
            mASITv.setTextColor(Color.parseColor("#8f8f8f"));
            mCRTv.setTextColor(themeColor);
            mVRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mPSYTv.setTextColor(Color.parseColor("#8f8f8f"));
            mCCITv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (vew.getId() == R.id.fragment_chart_horizontal_VR) {
            mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
            mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
            mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
            mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
            mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
            mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
            mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
            mROCTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBIASTv.setTextColor(Color.parseColor("#8f8f8f"));
            mASITv.setTextColor(Color.parseColor("#8f8f8f"));
            mCRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mVRTv.setTextColor(themeColor);
            mPSYTv.setTextColor(Color.parseColor("#8f8f8f"));
            mCCITv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (vew.getId() == R.id.fragment_chart_horizontal_BIAS) {
            mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
            mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
            mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
            mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
            mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
            mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
            mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
            mROCTv.setTextColor(Color.parseColor("#8f8f8f"));
            mBIASTv.setTextColor(themeColor);
            mASITv.setTextColor(Color.parseColor("#8f8f8f"));
            mCRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mVRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mPSYTv.setTextColor(Color.parseColor("#8f8f8f"));
            mCCITv.setTextColor(Color.parseColor("#8f8f8f"));
        } else if (vew.getId() == R.id.fragment_chart_horizontal_ROC) {
            mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
            mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
            mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
            mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
            mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
            mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
            mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
            mROCTv.setTextColor(themeColor);
            mBIASTv.setTextColor(Color.parseColor("#8f8f8f"));
            mASITv.setTextColor(Color.parseColor("#8f8f8f"));
            mCRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mVRTv.setTextColor(Color.parseColor("#8f8f8f"));
            mPSYTv.setTextColor(Color.parseColor("#8f8f8f"));
            mCCITv.setTextColor(Color.parseColor("#8f8f8f"));
        }
    }

    /**
     * Sets the selected state of all fifteen indicator tabs. crossLineShowCallBack and
     * crossLineHideCallBack test them in a fixed order and act on the first selected one, so with
     * several selected the earlier one in that order wins.
     */
    public void setSelect(boolean select) {
        mVolumTv.setSelected(select);
        mKDJTv.setSelected(select);
        mMACDTv.setSelected(select);
        mDMITv.setSelected(select);
        mWRTv.setSelected(select);
        mOBVTv.setSelected(select);
        mRSITv.setSelected(select);
        mBOLLTv.setSelected(select);
        mCCITv.setSelected(select);
        mPSYTv.setSelected(select);
        mCRTv.setSelected(select);
        mASITv.setSelected(select);
        mBIASTv.setSelected(select);
        mVRTv.setSelected(select);
        mROCTv.setSelected(select);
    }

    /**
     * Sets the selected state of only the volume, KDJ, BOLL and MACD tabs.
     */
    public void setSelectVol(boolean select) {
        mVolumTv.setSelected(select);
        mKDJTv.setSelected(select);
        mBOLLTv.setSelected(select);
        mMACDTv.setSelected(select);
    }


    /**
     * The null check covers calls that arrive after onDestroy has cleared the chart view.
     */
    public void zoomKChartSmall() {
        if (null != mSimpleChartView) {
            mSimpleChartView.manualZoomOut();
        }
    }

    public void zoomKChartBig() {
        if (null != mSimpleChartView) {
            mSimpleChartView.manualZoomIn();
        }
    }

    public View getHandicapLv() {
        return mFSWuDangLL;
    }

    public View getDetailsLv() {
        return mFSMingXiLL;
    }

    public int getFsTabShowType() {
        return fsTabShowType;
    }

    public void setFsTabShowType(int fsTabShowType) {
        this.fsTabShowType = fsTabShowType;
    }

    /**
     * Null for the isQQQH and isHK families.
     */
    public StockDetailChartServiceImpl getServiceChart() {
        return mServiceChart;
    }

    public KLineBean getkLineBean() {
        return kLineBean;
    }

    public void setkLineBean(KLineBean kLineBean) {
        this.kLineBean = kLineBean;
    }

    public StockDetailChartServiceParam getServiceParam() {
        return mServiceParam;
    }

    public TimeSharingBean getTimeSharingBean() {
        return timeSharingBean;
    }

    public RadioGroup getHandicapDetailsRg() {
        return mFsWdMxRg;
    }

    public TextView getNoRehabilitationTv() {
        return mNoRehabilitationTv;
    }

    public TextView getVolumTv() {
        return mVolumTv;
    }

    /**
     * Only a true argument resets paging; false leaves count and lastCount as they are.
     */
    public void resetRequestCount(boolean isChangeCount) {
        if (isChangeCount) {
            count = 300;
            lastCount = 0;
        }
    }

    public int getRORType() {
        return RORType;
    }

    public void setRORType(int RORType) {
        this.RORType = RORType;
    }

    public String getType() {
        return mType;
    }

    public String getmCode() {
        return mCode;
    }

    public String getmName() {
        return mName;
    }


    public DealDetailsBean getMingXiBean() {
        return mingXiBean;
    }

    public void setMingXiBean(DealDetailsBean mingXiBean) {
        this.mingXiBean = mingXiBean;
    }

    public DealDetailsBean getWuDangBena() {
        return wuDangBena;
    }

    public void setWuDangBena(DealDetailsBean wuDangBena) {
        this.wuDangBena = wuDangBena;
    }

    public HandicapDetailsParam getParam() {
        return mParam;
    }

    public LinearLayout getmPKTabLL() {
        return mPKTabLL;
    }

    public LinearLayout getmSelectLL() {
        return mSelectLL;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count1) {
        this.count = count1;
    }

    public int getLastCount() {
        return lastCount;
    }

    public void setLastCount(int count_lastCount) {
        this.lastCount = count_lastCount;
    }

    public int getServiceType() {
        return serviceType;
    }

    /**
     * Also stores the choice in QuotationConfigUtils.ChartSelectedServiceType, which initObject
     * reads when there is no saved state.
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
        QuotationConfigUtils.ChartSelectedServiceType = serviceType;
    }


    public QQQHChartServiceImpl getQQQHChartService() {
        return mQQQHChartService;
    }

    public void setQQQHChartService(QQQHChartServiceImpl mQQQHChartService) {
        this.mQQQHChartService = mQQQHChartService;
    }

    public int getTypeInt() {
        return typeInt;
    }

    public void setTypeInt(int typeInt) {
        this.typeInt = typeInt;
    }

    public int getSumViewChartType() {
        return sumViewChartType;
    }

    public void setSumViewChartType(int sumViewChartType) {
        this.sumViewChartType = sumViewChartType;
    }

    public LinearLayout getmMALL() {
        return mMALL;
    }

    public void setmMALL(LinearLayout mMALL) {
        this.mMALL = mMALL;
    }


    public int getEarlierVIewID() {
        return earlierVIewID;
    }

    public void setEarlierVIewID(int earlierVIewID) {
        this.earlierVIewID = earlierVIewID;
    }

    public boolean isMinKshowNow() {
        return isMinKshowNow;
    }

    public void setIsMinKshowNow(boolean isMinKshowNow) {
        this.isMinKshowNow = isMinKshowNow;
    }

    public boolean isPageLoad() {
        return isPageLoad;
    }

    public void setIsPageLoad(boolean isPageLoad) {
        this.isPageLoad = isPageLoad;
    }

    public HKChartServiceImpl getmHkChartService() {
        return mHkChartService;
    }

    public void setHkChartService(HKChartServiceImpl mHkChartService) {
        this.mHkChartService = mHkChartService;
    }

    public HKDealDetailsServiceImp getmHkDealDetailsServiceImp() {
        return mHkDealDetailsServiceImp;
    }

    public void setHkDealDetailsServiceImp(HKDealDetailsServiceImp mHkDealDetailsServiceImp) {
        this.mHkDealDetailsServiceImp = mHkDealDetailsServiceImp;
    }

    public SharedPreferences getSettingPreferences() {
        return mSettingPreferences;
    }

    public boolean isHK() {
        return isHK;
    }

    public void setHK(boolean HK) {
        isHK = HK;
    }

    public boolean isQQQH() {
        return isQQQH;
    }

    public void setQQQH(boolean QQQH) {
        isQQQH = QQQH;
    }

    public TextView getBeforeRehabilitationTv() {
        return mBeforeRehabilitationTv;
    }

    public TextView getAfterRehabilitationTv() {
        return mAfterRehabilitationTv;
    }

    /**
     * Adds to the live point volume: a total of 100 plus 50 leaves 150 for the next appended
     * point.
     */
    public void addToTurnover(float turnovers) {
        setTempTurnover(getTempTurnover()+turnovers);
    }

    /**
     * Requests the trade detail list (service type 1) from the isQQQH or A-share detail service
     * and draws the result through showHandicapDetailsData. The parameter also becomes mParam, so
     * pushes that follow are drawn as detail rows until another request replaces it; failures are
     * ignored.
     */
    public void getFSMingXiData() {
        /* 明细请求 */
        final HandicapDetailsParam detailsParam = new HandicapDetailsParam();
        detailsParam.setServiceType(1);
        if (isQQQH) {

            detailsParam.setStockCode(mCode);
            detailsParam.setMarket(mMarket);
            detailsParam.setId(mCode);
            this.mParam = detailsParam;
            mQQQHDealDetailsServiceImp.getDataList(detailsParam, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    showHandicapDetailsData(detailsParam, obj);
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {

                }
            });
        } else {
            detailsParam.setStockCode(mCode);
            detailsParam.setMarket(mMarket);
            this.mParam = detailsParam;
            mDealDetailsServiceImp.getDataList(detailsParam, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    showHandicapDetailsData(detailsParam, obj);
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {

                }
            });
        }
    }

    /**
     * Requests the five-level quote (service type 0) the same way as getFSMingXiData, leaving this
     * parameter in mParam for the pushes that follow.
     */
    public void getFSWuDangData() {
        /* 五档请求 */
        final HandicapDetailsParam detailsParam = new HandicapDetailsParam();
        detailsParam.setServiceType(0);

        if (isQQQH) {
            detailsParam.setStockCode(mCode);
            detailsParam.setMarket(mMarket);
            detailsParam.setId(mCode);

            this.mParam = detailsParam;
            mQQQHDealDetailsServiceImp.getDataList(detailsParam, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    showHandicapDetailsData(detailsParam, obj);
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {

                }
            });
        } else {
            detailsParam.setStockCode(mCode);
            detailsParam.setMarket(mMarket);

            this.mParam = detailsParam;
            mDealDetailsServiceImp.getDataList(detailsParam, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    showHandicapDetailsData(detailsParam, obj);
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {

                }
            });
        }
    }

    /**
     * Requests detail (1) and then five-level (0) data through the given service for the pankou
     * tab; each request replaces mParam, so the five-level parameter is the one left for pushes,
     * and both responses go to showHandicapDetailsDataTab.
     */
    private void getData(BasicDetailService basicDetailService) {
        /*盘口明细请求 */
        HandicapDetailsParam param01 = new HandicapDetailsParam();
        param01.setServiceType(1);
        getHandicapDetailsDataTab(param01, basicDetailService);
        HandicapDetailsParam param02 = new HandicapDetailsParam();
        param02.setServiceType(0);
        getHandicapDetailsDataTab(param02,basicDetailService);
    }

    /**
     * Same pair of requests as getData, split into the two methods below so either can be sent
     * alone.
     */
    public void getQHHHData(BasicDetailService basicDetailService) {
        getMXData(basicDetailService);
        getQHHHWDData(basicDetailService);
    }

    public void getMXData(BasicDetailService basicDetailService){
        /*明细请求 */
        HandicapDetailsParam param01 = new HandicapDetailsParam();
        param01.setServiceType(1);
        getHandicapDetailsDataTab(param01, basicDetailService);
    }

    public void getQHHHWDData(BasicDetailService basicDetailService){
        /*盘口请求 */
        HandicapDetailsParam param02 = new HandicapDetailsParam();
        param02.setServiceType(0);
        getHandicapDetailsDataTab(param02,basicDetailService);
    }




    /**
     * Detail is requested before five-level, so mParam ends as the five-level parameter.
     */
    public void getHandicapDetailsData() {
        getFSMingXiData();
        getFSWuDangData();
    }

    /**
     * Unlike getFSMingXiData and getFSWuDangData, this sets the id for every family and uses the
     * service the caller passes in.
     */
    public void getHandicapDetailsDataTab(final HandicapDetailsParam detailsParam, BasicDetailService basicDetailService) {
        this.mParam = detailsParam;
        detailsParam.setStockCode(mCode);
        detailsParam.setMarket(mMarket);
        detailsParam.setId(mCode);
        basicDetailService.getDataList(detailsParam, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                showHandicapDetailsDataTab(detailsParam, obj);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {

            }
        });
    }


    /**
     * 盘口页签数据展示，当前不做处理
     * @param parameter
     * @param obj
     */
    @Deprecated
    public void showHandicapDetailsDataTab(HandicapDetailsParam parameter, Object obj){

    }

    /**
     * Returns the cached buy icon for mark 0 and the cached sell icon for any other mark, decoding
     * each on first use.
     */
    private Bitmap getBitmapBypmark(Context context, int mark) {

        Bitmap tBitmap = null;
        if (mark == 0) {

            if (buyBitmap == null) {
                buyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_buy_up);
            }
            tBitmap = buyBitmap;
        } else {
            if
                    (sellBitmap == null) {
                sellBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_sell_down);
            }
            tBitmap = sellBitmap;
        }
        return tBitmap;
    }

    /**
     * 分时五档(0)与明细(1)数据展示
     * @param parameter
     * @param obj
     */
    public void showHandicapDetailsData(HandicapDetailsParam parameter, Object obj) {
        if (null != obj) {

            // The parameter's service type, not the payload, decides the layout, and the payload
            // must be a DealDetailsBean; anything else is ignored.
            switch (parameter.getServiceType()) {
                case 1:

                    if (obj instanceof DealDetailsBean) {
                        this.mingXiBean = (DealDetailsBean) obj;
                        try {
                            double yesterdayPrice = mingXiBean.getYesterdayPrice();

                            ArrayList<RowItemData> rowItemDatasTopTab = new ArrayList<>();

                            ArrayList<RowItemData> rowItemDatasBottomTab = new ArrayList<>();

                            // The detail data is split into two lists of five: entries 0 to 4 go
                            // to the top list and 5 to 9 to the bottom one. A bean with fewer than
                            // ten entries throws inside the try before either list is set, leaving
                            // both as they were.
                            for (int i = 0; i < 5; i++) {
                                // Each row shows the time in grey, the price coloured against the
                                // previous close and the volume coloured by the trade mark, with a
                                // row icon that PankouUtil picks from the volume, the price and
                                // the direction icon.
                                RowItemData rowItemData = new RowItemData();

                                ArrayList<ItemData> itemDataList = new ArrayList<>();
                                ItemData itemData = new ItemData();
                                itemData.setContent(PankouUtil.getTime(mingXiBean.getDealTimeList().get(i)));
                                itemData.setTextColor(Color.parseColor("#8f8f8f"));
                                itemDataList.add(itemData);
                                ItemData itemData1 = new ItemData();
                                itemData1.setContent(PankouUtil.getPrice(mingXiBean.getDealPriceList().get(i), Integer.valueOf(mType)));
                                itemData1.setTextColor(PankouUtil.getPriceColor(mingXiBean.getDealPriceList().get(i), yesterdayPrice));
                                itemDataList.add(itemData1);
                                int mark = mingXiBean.getDealMarkList().get(i);
                                Bitmap bitmap = getBitmapBypmark(mActivity, mark);
                                ItemData itemData2 = new ItemData();
                                itemData2.setContent(PankouUtil.getVolume(mingXiBean.getDealHandAmountList().get(i), "0"));
                                itemData2.setTextColor(HqColorUtil.getDirectColor(mark));
                                itemDataList.add(itemData2);
                                rowItemData.setItemDataList(itemDataList);


                                rowItemData.setBitmap(PankouUtil.getBitmapByPriceAndVolue(mingXiBean.getDealHandAmountList().get(i), mingXiBean.getDealPriceList().get(i),bitmap));

                                rowItemDatasTopTab.add(rowItemData);
                            }

                            for (int i = 5; i < 10; i++) {
                                RowItemData rowItemData = new RowItemData();


                                ArrayList<ItemData> itemDataList = new ArrayList<>();
                                ItemData itemData = new ItemData();
                                itemData.setContent(PankouUtil.getTime(mingXiBean.getDealTimeList().get(i)));
                                itemData.setTextColor(Color.parseColor("#8f8f8f"));
                                itemDataList.add(itemData);
                                ItemData itemData1 = new ItemData();
                                itemData1.setContent(PankouUtil.getPrice(mingXiBean.getDealPriceList().get(i), Integer.valueOf(mType)));
                                itemData1.setTextColor(PankouUtil.getPriceColor(mingXiBean.getDealPriceList().get(i), yesterdayPrice));
                                itemDataList.add(itemData1);
                                int mark = mingXiBean.getDealMarkList().get(i);
                                Bitmap bitmap = getBitmapBypmark(mActivity, mark);
                                ItemData itemData2 = new ItemData();
                                itemData2.setContent(PankouUtil.getVolume(mingXiBean.getDealHandAmountList().get(i), "0"));
                                itemData2.setTextColor(HqColorUtil.getDirectColor(mark));
                                itemDataList.add(itemData2);
                                rowItemData.setItemDataList(itemDataList);

                                rowItemData.setBitmap(PankouUtil.getBitmapByPriceAndVolue(mingXiBean.getDealHandAmountList().get(i), mingXiBean.getDealPriceList().get(i),bitmap));
                                rowItemDatasBottomTab.add(rowItemData);
                            }
                            mFSMingXiTopTab.setRowData(rowItemDatasTopTab);
                            mFSMingXiTopTab.notifyDateSetChanged();
                            mFSMingXiBottomTab.setRowData(rowItemDatasBottomTab);
                            mFSMingXiBottomTab.notifyDateSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 0:


                    if (obj instanceof DealDetailsBean) {
                        this.wuDangBena = (DealDetailsBean) obj;
                        try {
                            double yesterdayPrice = wuDangBena.getYesterdayPrice();
                            ArrayList<RowItemData> rowBuyItemDatas = new ArrayList<>();

                            ArrayList<RowItemData> rowSellItemDatas = new ArrayList<>();

                            // Sell rows are built top-down from the fifth level: at i = 0 the row
                            // reads index 4 and is labelled 卖五 from numberMap[4], and at i = 4 it
                            // reads index 0 as 卖一. Buy rows then read indexes 5 to 9 in order,
                            // labelled 买一 to 买五.
                            for (int i = 0; i < 5; i++) {
                                RowItemData rowItemData = new RowItemData();
                                rowItemData.setBitmap(null);

                                ArrayList<ItemData> itemDataList = new ArrayList<>();
                                ItemData itemData = new ItemData();
                                itemData.setContent("卖" + numberMap[5 - i - 1]);
                                itemData.setTextColor(Color.parseColor("#8f8f8f"));
                                itemDataList.add(itemData);
                                ItemData itemData1 = new ItemData();
                                itemData1.setContent(NumberUtils.format(String.valueOf(wuDangBena.getDealPriceList().get(4 - i)), Integer.valueOf(mType), "--"));
                                itemData1.setTextColor(PankouUtil.getPriceColor(wuDangBena.getDealPriceList().get(4 - i), yesterdayPrice));
                                itemDataList.add(itemData1);
                                ItemData itemData2 = new ItemData();
                                itemData2.setContent(wuDangBena.getDealAmountList().get(4 - i) + "");
                                itemData2.setTextColor(Color.parseColor("#000000"));
                                itemDataList.add(itemData2);
                                rowItemData.setItemDataList(itemDataList);

                                rowSellItemDatas.add(rowItemData);
                            }

                            for (int i = 5; i < 10; i++) {
                                RowItemData rowItemData = new RowItemData();
                                rowItemData.setBitmap(null);

                                ArrayList<ItemData> itemDataList = new ArrayList<>();
                                ItemData itemData = new ItemData();
                                itemData.setContent("买" + numberMap[i - 5]);
                                itemData.setTextColor(Color.parseColor("#8f8f8f"));
                                itemDataList.add(itemData);
                                ItemData itemData1 = new ItemData();
                                itemData1.setContent(NumberUtils.format(String.valueOf(wuDangBena.getDealPriceList().get(i)), Integer.valueOf(mType), "--"));
                                itemData1.setTextColor(PankouUtil.getPriceColor(wuDangBena.getDealPriceList().get(i), yesterdayPrice));
                                itemDataList.add(itemData1);
                                ItemData itemData2 = new ItemData();
                                itemData2.setContent(wuDangBena.getDealAmountList().get(i) + "");
                                itemData2.setTextColor(Color.parseColor("#000000"));
                                itemDataList.add(itemData2);
                                rowItemData.setItemDataList(itemDataList);

                                rowBuyItemDatas.add(rowItemData);
                            }


                            try {
                                // Both lists are scaled by the largest amount among all ten
                                // levels, so buy and sell rows share one scale; if Collections.max
                                // throws, for example on an empty list, the rows are set without a
                                // scale.
                                double maxVol = Collections.max(wuDangBena.getDealAmountList());
                                mFSBuyWuDangTab.setRowData(rowBuyItemDatas, maxVol);
                                mFSSellWuDangTab.setRowData(rowSellItemDatas, maxVol);
                            } catch (Exception e) {
                                mFSBuyWuDangTab.setRowData(rowBuyItemDatas);
                                mFSSellWuDangTab.setRowData(rowSellItemDatas);
                            }

                            mFSBuyWuDangTab.notifyDateSetChanged();
                            mFSSellWuDangTab.notifyDateSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Dispatches a tab load by family and type. For isQQQH only 0, 2, 3, 4 and 5 do anything; for
     * isHK every type except 5 goes to getChartData; for A-shares, candle types go through the
     * rehabilitation logic, 5 loads the pankou tab, and 0 and 1 load the chart plus five-level and
     * detail data.
     */
    public void getHorizonChartData(int type, boolean isShowLoading) {
        if (isQQQH) {
            if (type == 2 || type == 3 || type == 4) {
                getChartData(type, isShowLoading, mQQQHChartService);
            } else if (type == 5) {
                // Setting the pankou type makes the chart observer ignore pushes, since it draws
                // only time-sharing and five-day types, and no chart request is sent for this tab.
                mServiceParam.setServiceType(type);
                getQHHHData(mQQQHDealDetailsServiceImp);
                getHeadQuotationData();
            } else if (type == 0) {
                getHandicapDetailsData();
                getChartData(type, isShowLoading, mQQQHChartService);
            }
        } else if (isHK) {
            if (type == 2
                    || type == 3
                    || type == 4
                    || type == 1) {
                getChartData(type, isShowLoading, mHkChartService);
            } else if (type == 5) {
                mServiceParam.setServiceType(type);
                getData(mHkDealDetailsServiceImp);
                getHeadQuotationData();
            } else {
                getChartData(type, isShowLoading, mHkChartService);
            }
        } else {
            if (type == 2
                    || type == 3
                    || type == 4
                    || type == 9
                    || type == 10
                    || type == 11
                    || type == 12) {
                // 沪深港市场区分复权
                if (mMarket.equals("SH") || mMarket.equals("SZ") || mMarket.equals("HK") || mMarket.equals("SK")) {
                    // With rehabilitation off (-1) the plain candle request is sent; otherwise the
                    // matching label is highlighted and the rehabilitated request is sent, and a
                    // value other than 1 or 2 changes no label. Markets other than SH, SZ, HK and
                    // SK always get the plain request.
                    if (getRORType() == -1) {
                        // 不复权
                        ChangeRehabilitationTvColor(getNoRehabilitationTv());
                        getChartData(type, isShowLoading, mServiceChart);
                    } else {
                        // 后复权
                        if (getRORType() == 2) {
                            ChangeRehabilitationTvColor(getAfterRehabilitationTv());
                            // 前复权
                        } else if (getRORType() == 1) {
                            ChangeRehabilitationTvColor(getBeforeRehabilitationTv());
                        }
                        getRORChartData(type, isShowLoading);
                    }
                } else {
                    getChartData(type, isShowLoading, mServiceChart);
                }
            } else if (type == 5) {
                mServiceParam.setServiceType(type);
                getData(mDealDetailsServiceImp);
                getHeadQuotationData();
            } else if (type == 1
                    || type == 0) {
                getChartData(type, isShowLoading, mServiceChart);
                // Types 7 and 15 skip the five-level and detail requests, matching initViews,
                // which hides that panel for them.
                if (typeInt != 7 && typeInt != 15) {
                    getHandicapDetailsData();

                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void getChartData(final int type, boolean isShowLoading, BasicDetailService basicDetailService) {
        // Without the loading screen the request is treated as a page: isPageLoad makes
        // setChartData keep the layout type, and lastCount moves forward by 300 so the next page
        // is asked for. With the loading screen, count and lastCount are sent as they are.
        isPageLoad = (!isShowLoading);

        if (isShowLoading) {
            showLoading();
        } else {
            if (isQQQH) {
                count = 300;
                lastCount = lastCount + count;
            } else {
                count = 300;
                lastCount = lastCount + count;
            }

        }
        mServiceParam.setServiceType(type);

        // Grid lines per type: time-sharing 5 by 5, five-day 6 vertical by 5 horizontal, candles 4
        // by 4; only candle requests carry count and lastCount.
        switch (type) {
            case 0:
                mServiceParam.setLongitudeNums(5);
                mServiceParam.setLatitudeNums(5);
                break;
            case 1:
                mServiceParam.setLongitudeNums(6);
                mServiceParam.setLatitudeNums(5);
                break;
            case 2:
                mServiceParam.setLatitudeNums(4);
                mServiceParam.setLongitudeNums(4);
                mServiceParam.setCount(count + "");
                mServiceParam.setLastCount(lastCount + "");
                break;
            case 3:
                mServiceParam.setLatitudeNums(4);
                mServiceParam.setLongitudeNums(4);
                mServiceParam.setCount(count + "");
                mServiceParam.setLastCount(lastCount + "");
                break;
            case 4:
                mServiceParam.setLatitudeNums(4);
                mServiceParam.setLongitudeNums(4);
                mServiceParam.setCount(count + "");
                mServiceParam.setLastCount(lastCount + "");
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                mServiceParam.setLatitudeNums(4);
                mServiceParam.setLongitudeNums(4);
                mServiceParam.setCount(count + "");
                mServiceParam.setLastCount(lastCount + "");
                break;
        }
        // The date anchors the request: today's date as eight digits when no candles are held,
        // otherwise the date of the first loaded candle.
        if (kLineBean == null || kLineBean.getCandleLineDataList() == null || kLineBean.getCandleLineDataList().size() == 0) {
            mServiceParam.setDate(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));
        } else {
            mServiceParam.setDate(kLineBean.getDates().get(0));
        }
        basicDetailService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object obj0) {

                // A non-null response is stored, the head quote is fetched (appending the live
                // minute on the A-share time-sharing tab) and getContrastChartData draws,
                // re-adding any chosen contrast lines. A null response for a candle type shows the
                // error view when no candles are held and the chart otherwise; for time-sharing
                // and five-day it only hides the loading pop.
                if (obj0 != null) {
                    if (isQQQH) {
                        setQQQHChartData(obj0);
                        getQQQHTodayQuotationData();
                    } else {
                        setChartData(obj0);// 画图数据
                        getTodayQuotationData(pankouDetalService,true);
                    }
                        // 获取对比线数据
                        getContrastChartData(type);
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (mSimpleChartView != null) {
                                    if (mServiceParam.getServiceType() == 0) {
                                    } else if (mServiceParam.getServiceType() == 1) {

                                    } else {
                                        if (kLineBean == null) {
                                            showLoadingError();
                                        } else {
                                            loadingFinish();
                                        }
                                    }
                                    mSimpleChartView.hideLoadingPop();
                                }
                            } catch (Exception e) {
                                loadingFinish();
                            }
                        }
                    });
                }
            }

            @Override
            public void failCallBack(String statusCode, String msg) {
                // Any failure replaces the chart with the error view.
                showLoadingError();
            }
        });

    }

    @SuppressLint("SimpleDateFormat")
    public void getRORChartData(int type, boolean isShowLoading) {
        isPageLoad = (!isShowLoading);

        if (isShowLoading) {
            showLoading();
        } else {
            count = 300;
            lastCount = lastCount + count;
        }

        // Maps a plain candle type to its rehabilitated id before sending: 2 to 6, 3 to 7, 4 to 8,
        // 9 to 13, 10 to 14, 11 to 15 and 12 to 16; ids already mapped stay as they are, and any
        // other type leaves the service type unchanged. The rehabilitation mode goes along as
        // fqtype.
        switch (type) {
            case 2:
            case 6:
                mServiceParam.setServiceType(6);
                mServiceParam.setFqtype(getRORType());
                mServiceParam.setLongitudeNums(4);
                mServiceParam.setLatitudeNums(4);
                mServiceParam.setCount(count + "");
                mServiceParam.setLastCount(lastCount + "");
                break;
            case 3:
            case 7:
                mServiceParam.setServiceType(7);
                mServiceParam.setFqtype(getRORType());
                mServiceParam.setLongitudeNums(4);
                mServiceParam.setLatitudeNums(4);
                mServiceParam.setCount(count + "");
                mServiceParam.setLastCount(lastCount + "");
                break;
            case 4:
            case 8:
                mServiceParam.setServiceType(8);
                mServiceParam.setFqtype(getRORType());
                mServiceParam.setLongitudeNums(4);
                mServiceParam.setLatitudeNums(4);
                mServiceParam.setCount(count + "");
                mServiceParam.setLastCount(lastCount + "");
                break;
            case 9:
            case 13:
                mServiceParam.setServiceType(13);
                mServiceParam.setFqtype(getRORType());
                mServiceParam.setLongitudeNums(4);
                mServiceParam.setLatitudeNums(4);
                mServiceParam.setCount(count + "");
                mServiceParam.setLastCount(lastCount + "");
                break;
            case 10:
            case 14:
                mServiceParam.setServiceType(14);
                mServiceParam.setFqtype(getRORType());
                mServiceParam.setLongitudeNums(4);
                mServiceParam.setLatitudeNums(4);
                mServiceParam.setCount(count + "");
                mServiceParam.setLastCount(lastCount + "");
                break;
            case 11:
            case 15:
                mServiceParam.setServiceType(15);
                mServiceParam.setFqtype(getRORType());
                mServiceParam.setLongitudeNums(4);
                mServiceParam.setLatitudeNums(4);
                mServiceParam.setCount(count + "");
                mServiceParam.setLastCount(lastCount + "");
                break;
            case 12:
            case 16:
                mServiceParam.setServiceType(16);
                mServiceParam.setFqtype(getRORType());
                mServiceParam.setLongitudeNums(4);
                mServiceParam.setLatitudeNums(4);
                mServiceParam.setCount(count + "");
                mServiceParam.setLastCount(lastCount + "");
                break;
        }
        if (kLineBean == null || kLineBean.getCandleLineDataList() == null || kLineBean.getCandleLineDataList().size() == 0) {
            mServiceParam.setDate(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));
        } else
            mServiceParam.setDate(kLineBean.getDates().get(0));
        // The request goes to mServiceChart, so it serves only the A-share family.
        mServiceChart.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object obj) {

                // A non-null response is stored and drawn directly, with no head-quote or
                // contrast-line step; null and failure handling match getChartData.
                if (obj != null) {
                    setChartData(obj);// 画图数据
                    setDataAndShow();
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mSimpleChartView != null) {
                                    if (mServiceParam.getServiceType() == 0) {
                                    } else if (mServiceParam.getServiceType() == 1) {

                                    } else {
                                        if (kLineBean == null) {
                                            showLoadingError();
                                        } else {
                                            loadingFinish();
                                        }
                                    }
                                    mSimpleChartView.hideLoadingPop();
                                }
                            } catch (Exception e) {
                                loadingFinish();
                            }
                        }
                    });
                }
            }

            @Override
            public void failCallBack(String statusCode, String msg) {
                showLoadingError();
            }
        });

    }

    public void setQQQHChartData(Object obj) {

        // The layout type is set here only for day, week and month candles; the time-sharing
        // layout is set by setQQQHSimpleChart once the head quote arrives. Candles draw at once,
        // while time-sharing data waits for getQQQHTodayQuotationData.
        stockDetailChartBean = (StockDetailChartBean) obj;
        switch (mServiceParam.getServiceType()) {
            case 2:
                mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_DAY);
                break;
            case 3:
                mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_WEEK);
                break;
            case 4:
                mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_MONTH);
                break;
        }

        if (stockDetailChartBean instanceof TimeSharingBean) {
            this.timeSharingBean = (TimeSharingBean) stockDetailChartBean;
        } else if (stockDetailChartBean instanceof KLineBean) {
            this.kLineBean = (KLineBean) stockDetailChartBean;
            setSimpleKChartData();
        }
        this.newStockDetailChartBean = stockDetailChartBean;
    }

    public void setQQQHSimpleChart(final StockDetailPanKouBean bean) {
        // Needs timeSharingBean loaded. The exchange time string is split on | and given to the
        // chart service, and the point count comes from minLen, falling back to the FF_ONE_DAY
        // count when minLen is not a number.
        String times[] = timeSharingBean.getCha50_ExchangeTime().split("\\|");

        mQQQHChartService.setTimes(times);


        try {
            mSimpleChartView.setPointNums(Integer.parseInt(timeSharingBean.getMinLen()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mSimpleChartView.setPointNums(SimpleChartView.ChartType.FF_ONE_DAY.getPointNum());
        }


        mServiceParam.setLatitudeNums(5);
        mServiceParam.setLongitudeNums(5);

        mSimpleChartView.setChartType(SimpleChartView.ChartType.FF_ONE_DAY);
    }


    public void setChartData(Object obj) {
        // A payload that is neither candle nor time-sharing data leaves stockDetailChartBean as it
        // was, so the code below stores the previous bean again.
        if (obj instanceof KLineBean || obj instanceof TimeSharingBean) {
            stockDetailChartBean = (StockDetailChartBean) obj;
        }
        mSimpleChartView.setmType(typeInt);
        // The layout type is chosen only for requests made with the loading screen; pages keep the
        // current one. Ids 6 to 8 are the rehabilitated day, week and month requests and 13 to 16
        // the rehabilitated minute requests sent by getRORChartData.
        if (!isPageLoad) {
            switch (mServiceParam.getServiceType()) {
                case 0:
                    // These type codes get the GGT one-day and five-day layouts; all other types
                    // get the A-share ones.
                    if (typeInt == 99 || typeInt == 98
                            || typeInt == 103 || typeInt == 101
                            || typeInt == 106 || typeInt == 102
                            || typeInt == 100 || typeInt == 105
                            || typeInt == 104) {
                        mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
                    } else
                        mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                    break;
                case 1:
                    if (typeInt == 99 || typeInt == 98
                            || typeInt == 103 || typeInt == 101
                            || typeInt == 106 || typeInt == 102
                            || typeInt == 100 || typeInt == 105
                            || typeInt == 104) {
                        mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_FIVE_DAY);
                        break;
                    } else
                        mSimpleChartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
                    break;
                case 2:
                    mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_DAY);
                    break;
                case 3:
                    mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_WEEK);
                    break;
                case 4:
                    mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_MONTH);
                    break;
                case 6:
                    mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_DAY);
                    break;
                case 7:
                    mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_WEEK);
                    break;
                case 8:
                    mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_MONTH);
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_MINUTE);
                    break;
            }
        }

        // The typed field matching the payload class is replaced; the other one keeps its older
        // data.
        if (stockDetailChartBean instanceof TimeSharingBean) {
            this.timeSharingBean = (TimeSharingBean) stockDetailChartBean;
        } else if (stockDetailChartBean instanceof KLineBean) {
            if (kLineBean != null) {
                kLineBean = null;
            }
            this.kLineBean = (KLineBean) stockDetailChartBean;

        }
        this.newStockDetailChartBean = stockDetailChartBean;
    }

    /**
     * 按当前请求类型绘制分时或K线
     */
    private void setDataAndShow() {
        // Any type other than 0 and 1, including pankou and the rehabilitated ids, takes the
        // candle path, which shows the error view when no candles are stored.
        if (mServiceParam.getServiceType() == 0 || mServiceParam.getServiceType() == 1) {
            setSimpleChartData();
        } else {
            setSimpleKChartData();
        }

    }

    /**
     * Shows the isQQQH head quote and, on the time-sharing request, configures the chart from the
     * time-sharing data before drawing it, so setQQQHChartData must have stored timeSharingBean
     * first. The payload is cast to a list of quotes.
     */
    public void getQQQHTodayQuotationData() {

        pankouDetalService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object obj1) {
                mActivity.showQQQHHeadQuotationData(obj1);
                if (mServiceParam.getServiceType() == 0) {
                    List<StockDetailPanKouBean> list = (ArrayList<StockDetailPanKouBean>) obj1;

                    if (list.size() > 0) {
                        setQQQHSimpleChart(list.get(0));
                    }
                    // The chart is drawn even when the quote list is empty, without the
                    // configuration step.
                    setSimpleChartData();
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
            }
        });
    }

    /**
     * Fetches the head quote once for the pankou tab; the isHK branch receives the response
     * without showing it.
     */
    private void getHeadQuotationData() {

        if (isQQQH) {
            pankouDetalService.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object obj01) {
                    mActivity.showQQQHHeadQuotationData(obj01);
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {

                }
            });
        } else if (isHK) {
            pankouDetalService.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object obj01) {
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {

                }
            });
        } else {
            pankouDetalService.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object obj01) {
                    mActivity.showHeadQuotationData(obj01);
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {

                }
            });
        }
    }

    /**
     * 绘画
     */
    private void setSimpleKChartData() {
        // The view gets the candles first, showKlineDf then fills the MA readouts and sub-chart
        // data on the UI thread, the coordinates are computed and the view is repainted; with no
        // candles stored the error view is shown.
        if (this.kLineBean != null) {
            mSimpleChartView.setKData(kLineBean);
            showKlineDf();
            calacCoordinatesCandle(kLineBean);
            upDataChartUI();
        } else {
            showLoadingError();
        }
    }


    /**
     * 刷新MA数值并设置K线副图指标数据
     */
    public void showKlineDf() {
        // The indicator calculators come from the chart service of the current family.
        final BasicDetailKChartService chartService = isQQQH ? mQQQHChartService : (isHK ? mHkChartService : mServiceChart);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The MA readouts show the values at the index getDrawCandleIndex returns.
                candleLineShowIndexMA(getNewStockDetailChartBean(), getSimpleChartView().getDrawCandleIndex());

                // Sub-chart ids: 1 volume, 2 KDJ, 3 MACD, 4 DMI, 5 WR, 6 OBV, 7 RSI, 8 BOLL, 9
                // ASI, 10 ROC, 11 CR, 12 BIAS, 13 VR, 14 CCI, 15 PSY. getTitleView uses the same
                // ids, and indicators are computed by the product's own chart service.
                switch (getSumViewChartType()) {
                    case 1:
                        mSimpleChartView.setSubViewData(kLineBean);
                        break;
                    case 2:
                        mSimpleChartView.setSubViewData(chartService.calcKDJ(kLineBean));
                        break;
                    case 3:
                        mSimpleChartView.setSubViewData(chartService.calcMACD(kLineBean));
                        break;
                    case 4:
                        mSimpleChartView.setSubViewData(chartService.calcDMI(kLineBean));
                        break;
                    case 5:
                        mSimpleChartView.setSubViewData(chartService.calcWR(kLineBean));
                        break;
                    case 6:
                        mSimpleChartView.setSubViewData(chartService.calcOBV(kLineBean));
                        break;
                    case 7:
                        mSimpleChartView.setSubViewData(chartService.calcRSI(kLineBean));
                        break;
                    case 8:
                        mSimpleChartView.setSubViewData(chartService.calcBOLL(kLineBean, 0, 0));
                        break;
                    case 9:
                        mSimpleChartView.setSubViewData(chartService.calcASI(kLineBean));
                        break;
                    case 10:
                        mSimpleChartView.setSubViewData(chartService.calcROC(kLineBean));
                        break;
                    case 11:
                        mSimpleChartView.setSubViewData(chartService.calcCR(kLineBean));
                        break;
                    case 12:
                        mSimpleChartView.setSubViewData(chartService.calcBIAS(kLineBean));
                        break;
                    case 13:
                        mSimpleChartView.setSubViewData(chartService.calcVR(kLineBean));
                        break;
                    case 14:
                        mSimpleChartView.setSubViewData(chartService.calcCCI(kLineBean));
                        break;
                    case 15:
                        mSimpleChartView.setSubViewData(chartService.calcPSY(kLineBean));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Maps a sub-chart id to its indicator tab, using the same numbering as showKlineDf; unknown
     * ids fall back to the volume tab.
     */
    public View getTitleView(int chartType) {
        View titleView = null;
        switch (chartType) {
            case 2:
                titleView = mKDJTv;
                break;
            case 3:
                titleView = mMACDTv;
                break;
            case 4:
                titleView = mDMITv;
                break;
            case 5:
                titleView = mWRTv;
                break;
            case 6:
                titleView = mOBVTv;
                break;
            case 8:
                titleView = mBOLLTv;
                break;
            case 1:
                titleView = mVolumTv;
                break;
            case 7:
                titleView = mRSITv;
                break;
            case 9:
                titleView = mASITv;
                break;
            case 14:
                titleView = mCCITv;
                break;
            case 12:
                titleView = mBIASTv;
                break;
            case 11:
                titleView = mCRTv;
                break;
            case 15:
                titleView = mPSYTv;
                break;
            case 10:
                titleView = mROCTv;
                break;
            case 13:
                titleView = mVRTv;
                break;
            default:
                titleView = mVolumTv;
                break;
        }
        return titleView;
    }

    /**
     * Runs when the cross line is hidden: restores the pankou header, resets the MA row to the
     * newest visible candle from getCandleLineNewShowNum and writes -- into the values of the
     * first selected indicator.
     */
    public void crossLineHideCallBack() {
        if (mActivity != null) {
            mActivity.showTopPanKou();
            mActivity.crossLineHideCallBack();
        }

        candleLineShowIndexMA(getNewStockDetailChartBean(), getCandleLineNewShowNum());

        // 重置指标数值
        if (mVolumTv.isSelected()) {
            if (mVolumValueTv != null) mVolumValueTv.setText("--");
        } else if (mKDJTv.isSelected()) {
            if (kdjKTv != null) kdjKTv.setText("--");
            if (kdjDTv != null) kdjDTv.setText("--");
            if (kdjJTv != null) kdjJTv.setText("--");
        } else if (mMACDTv.isSelected()) {
            if (macd != null) macd.setText("--");
            if (dif != null) dif.setText("--");
            if (dea != null) dea.setText("--");
        } else if (mDMITv.isSelected()) {
            if (pdi != null) pdi.setText("--");
            if (mdi != null) mdi.setText("--");
            if (adx != null) adx.setText("--");
            if (adxr != null) adxr.setText("--");
        } else if (mWRTv.isSelected()) {
            if (wr != null) wr.setText("--");
        } else if (mOBVTv.isSelected()) {
            if (obv != null) obv.setText("--");
        } else if (mBOLLTv.isSelected()) {
            if (mUpTv != null) mUpTv.setText("--");
            if (mMiddleTv != null) mMiddleTv.setText("--");
            if (mDownTv != null) mDownTv.setText("--");
        } else if (mRSITv.isSelected()) {
            if (rsi6 != null) rsi6.setText("--");
            if (rsi12 != null) rsi12.setText("--");
            if (rsi24 != null) rsi24.setText("--");
        } else if (mASITv.isSelected()) {
            if (asi != null) asi.setText("--");
        } else if (mVRTv.isSelected()) {
            if (vr != null) vr.setText("--");
        } else if (mBIASTv.isSelected()) {
            if (bias6 != null) bias6.setText("--");
            if (bias12 != null) bias12.setText("--");
            if (bias24 != null) bias24.setText("--");
        } else if (mCRTv.isSelected()) {
            if (cr != null) cr.setText("--");
        } else if (mROCTv.isSelected()) {
            if (roc != null) roc.setText("--");
        } else if (mPSYTv.isSelected()) {
            if (psy != null) psy.setText("--");
        } else if (mCCITv.isSelected()) {
            if (cci != null) cci.setText("--");
        }
    }

    /**
     * Writes the five MA values at the given index, skipping each line whose array is too short
     * and all of them when the index is negative; time-sharing beans are ignored. For example,
     * index -1 from an empty candle list changes nothing.
     */
    public void candleLineShowIndexMA(StockDetailChartBean stockDetailChartBean, int mCandleShowNum) {
        if (stockDetailChartBean instanceof KLineBean) {
            KLineBean kLineBean = (KLineBean) stockDetailChartBean;

            if (kLineBean.getMa5DataList().length > mCandleShowNum && mCandleShowNum >= 0)
                mMa5Tv.setText(NumberUtils.format(kLineBean.getMa5DataList()[mCandleShowNum], Integer.valueOf(mType)));

            if (kLineBean.getMa10DataList().length > mCandleShowNum && mCandleShowNum >= 0)
                mMa10Tv.setText(NumberUtils.format(kLineBean.getMa10DataList()[mCandleShowNum], Integer.valueOf(mType)));

            if (kLineBean.getMa20DataList().length > mCandleShowNum && mCandleShowNum >= 0)
                mMa20Tv.setText(NumberUtils.format(kLineBean.getMa20DataList()[mCandleShowNum], Integer.valueOf(mType)));

            if (kLineBean.getMa60DataList().length > mCandleShowNum && mCandleShowNum >= 0)
                mMa60Tv.setText(NumberUtils.format(kLineBean.getMa60DataList()[mCandleShowNum], Integer.valueOf(mType)));

            if (kLineBean.getMa80DataList().length > mCandleShowNum && mCandleShowNum >= 0)
                mMa80Tv.setText(NumberUtils.format(kLineBean.getMa80DataList()[mCandleShowNum], Integer.valueOf(mType)));
        }
    }

    public StockDetailChartBean getNewStockDetailChartBean() {
        return newStockDetailChartBean;
    }

    /**
     * Index of the newest visible candle. With 50 candles and 80 visible it is 49; with 300
     * candles, 80 visible and a first drawn index of 220 it is 220 + 80 - 1 = 299. An empty bean
     * gives -1, and for time-sharing data the volume list length is used.
     */
    public int getCandleLineNewShowNum() {
        int mCandleShowNum = 0;
        int klinebeansize = 0;
        if (stockDetailChartBean instanceof KLineBean) {
            KLineBean kLineBean = (KLineBean) stockDetailChartBean;
            klinebeansize = kLineBean.getCandleLineDataList().size();

        } else if (stockDetailChartBean instanceof TimeSharingBean) {
            TimeSharingBean timeSharingBean = (TimeSharingBean) stockDetailChartBean;
            klinebeansize = timeSharingBean.getTurnovers().size();
        }

        if (klinebeansize <= getSimpleChartView().getCandleShowNums()) {
            mCandleShowNum = klinebeansize - 1;
        } else if (klinebeansize > getSimpleChartView().getCandleShowNums()) {
            mCandleShowNum = getSimpleChartView().getDrawCandleIndex() + getSimpleChartView().getCandleShowNums() - 1;
        }

        return mCandleShowNum;
    }

    public SimpleChartView getSimpleChartView() {
        return mSimpleChartView;
    }

    public void setNewStockDetailChartBean(StockDetailChartBean newStockDetailChartBean) {
        this.newStockDetailChartBean = newStockDetailChartBean;
    }


    /**
     * Runs when the cross line moves onto a candle: hides the pankou header and fills the volume,
     * MA and selected indicator readouts at that index. The index must be valid for the candle
     * list, since it is read without a bounds check.
     */
    public void crossLineShowCallBack(StockDetailChartBean stockDetailChartBean, int mCandleShowNum) {
        if (mActivity != null) {
            mActivity.hideTopPanKou();
            mActivity.crossLineShowCallBack(stockDetailChartBean, mCandleShowNum);
        }

        if (stockDetailChartBean instanceof KLineBean) {
            KLineBean kLineBean = (KLineBean) stockDetailChartBean;
            List<CandleLine.CandleLineBean> candleLineDataList = kLineBean.getCandleLineDataList();
            CandleLine.CandleLineBean temp = candleLineDataList.get(mCandleShowNum);
            if (temp.getLastClose() != Double.NaN) {
                double yestday = temp.getLastClose();
                double tDouble = temp.getZdf();
            } else {
                double yestardayPrice = temp.getClosePrice() - temp.getZd();
                double tDouble = calacUpDown(temp.getClosePrice(), yestardayPrice);
            }

            // The volume title view and its value field are fetched once and cached.
            if (mVolumTitleView == null) {
                mVolumTitleView = mSimpleChartView.getTurnoverTitleView();
                mVolumValueTv = (TextView) mVolumTitleView.findViewById(R.id.vol);
            }

            // Volume is first written without a unit; minute candles (9 to 12) and the selected
            // volume tab then overwrite it with the value from the turnover list plus mSuffix.
            mVolumValueTv.setText(NumberUtils.formatToChineseCount(temp.getTurnover()));
            // The MA arrays may be shorter than the candle list; an out-of-range read is caught
            // and leaves the remaining MA values as they were.
            try {
                mMa5Tv.setText(NumberUtils.format(kLineBean.getMa5DataList()[mCandleShowNum], Integer.valueOf(mType)));
                mMa10Tv.setText(NumberUtils.format(kLineBean.getMa10DataList()[mCandleShowNum], Integer.valueOf(mType)));
                mMa20Tv.setText(NumberUtils.format(kLineBean.getMa20DataList()[mCandleShowNum], Integer.valueOf(mType)));
                mMa60Tv.setText(NumberUtils.format(kLineBean.getMa60DataList()[mCandleShowNum], Integer.valueOf(mType)));
                mMa80Tv.setText(NumberUtils.format(kLineBean.getMa80DataList()[mCandleShowNum], Integer.valueOf(mType)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (ChartType_2 == 9
                    || ChartType_2 == 10
                    || ChartType_2 == 11
                    || ChartType_2 == 12) {
                if (mVolumTitleView == null) {
                    mVolumTitleView = mSimpleChartView.getTurnoverTitleView();
                    mVolumValueTv = (TextView) mVolumTitleView.findViewById(R.id.vol);
                }
                mVolumValueTv.setText(NumberUtils.formatToChineseCount(kLineBean.getTurnovers().get(mCandleShowNum).getTurnover()) + mSuffix);
            }


            if (mVolumTv.isSelected()) {
                if (mVolumTitleView == null) {
                    mVolumTitleView = mSimpleChartView.getTurnoverTitleView();
                    mVolumValueTv = (TextView) mVolumTitleView.findViewById(R.id.vol);
                }
                mVolumValueTv.setText(NumberUtils.formatToChineseCount(kLineBean.getTurnovers().get(mCandleShowNum).getTurnover()) + mSuffix);
            } else if (mKDJTv.isSelected()) {
                if (mKDJTitleView == null) {
                    mKDJTitleView = mSimpleChartView.getKDJTitleView();
                    kdjKTv = (TextView) mKDJTitleView.findViewById(R.id.k);
                    kdjDTv = (TextView) mKDJTitleView.findViewById(R.id.d);
                    kdjJTv = (TextView) mKDJTitleView.findViewById(R.id.j);
                }

                // Double.MIN_VALUE marks a missing indicator value and shows as -; the BOLL lines
                // show an empty string instead, and OBV is formatted in Chinese units with two
                // decimals.
                double k_string = kLineBean.getK()[mCandleShowNum];
                double d_string = kLineBean.getD()[mCandleShowNum];
                double j_string = kLineBean.getJ()[mCandleShowNum];

                kdjKTv.setText(k_string == Double.MIN_VALUE ? "-" : NumberUtils.format(k_string, Integer.valueOf(mType)));
                kdjDTv.setText(d_string == Double.MIN_VALUE ? "-" : NumberUtils.format(d_string, Integer.valueOf(mType)));
                kdjJTv.setText(j_string == Double.MIN_VALUE ? "-" : NumberUtils.format(j_string, Integer.valueOf(mType)));
            } else if (mMACDTv.isSelected()) {

                if (mMACDTitleView == null) {
                    mMACDTitleView = mSimpleChartView.getMacdTitleView();
                    macd = (TextView) mMACDTitleView.findViewById(R.id.macd);
                    dif = (TextView) mMACDTitleView.findViewById(R.id.dif);
                    dea = (TextView) mMACDTitleView.findViewById(R.id.dea);
                }

                double macd_string = kLineBean.getMACD()[mCandleShowNum];
                double dif_string = kLineBean.getDIF()[mCandleShowNum];
                // DEA is read from the bean's EMA array.
                double dea_string = kLineBean.getEMA()[mCandleShowNum];

                macd.setText(macd_string == Double.MIN_VALUE ? "-" : NumberUtils.format(macd_string, Integer.valueOf(mType)));
                dif.setText(dif_string == Double.MIN_VALUE ? "-" : NumberUtils.format(dif_string, Integer.valueOf(mType)));
                dea.setText(dea_string == Double.MIN_VALUE ? "-" : NumberUtils.format(dea_string, Integer.valueOf(mType)));

            } else if (mDMITv.isSelected()) {
                if (mDMITitleView == null) {
                    mDMITitleView = mSimpleChartView.getDmiTitleView();
                    pdi = (TextView) mDMITitleView.findViewById(R.id.pdi);
                    mdi = (TextView) mDMITitleView.findViewById(R.id.mdi);
                    adx = (TextView) mDMITitleView.findViewById(R.id.adx);
                    adxr = (TextView) mDMITitleView.findViewById(R.id.adxr);
                }

                double pdi_string = kLineBean.getPdi()[mCandleShowNum];
                double mdi_string = kLineBean.getMdi()[mCandleShowNum];
                double adx_string = kLineBean.getAdx()[mCandleShowNum];
                double adxr_string = kLineBean.getAdxr()[mCandleShowNum];

                pdi.setText(pdi_string == Double.MIN_VALUE ? "-" : NumberUtils.format(pdi_string, Integer.valueOf(mType)));
                mdi.setText(mdi_string == Double.MIN_VALUE ? "-" : NumberUtils.format(mdi_string, Integer.valueOf(mType)));
                adx.setText(adx_string == Double.MIN_VALUE ? "-" : NumberUtils.format(adx_string, Integer.valueOf(mType)));
                adxr.setText(adxr_string == Double.MIN_VALUE ? "-" : NumberUtils.format(adxr_string, Integer.valueOf(mType)));
            } else if (mWRTv.isSelected()) {
                if (mWRTitleView == null) {
                    mWRTitleView = mSimpleChartView.getWrTitleView();
                    wr = (TextView) mWRTitleView.findViewById(R.id.wr);
                }

                double wr_string = kLineBean.getWr()[mCandleShowNum];
                wr.setText(wr_string == Double.MIN_VALUE ? "-" : NumberUtils.format(wr_string, Integer.valueOf(mType)));
            } else if (mOBVTv.isSelected()) {
                if (mOBVTitleView == null) {
                    mOBVTitleView = mSimpleChartView.getObvTitleView();
                    obv = (TextView) mOBVTitleView.findViewById(R.id.obv);
                }

                double obv_string = kLineBean.getObv()[mCandleShowNum];
                obv.setText(obv_string == Double.MIN_VALUE ? "-" : NumberUtils.formatToChinese(obv_string, 2, true));
            } else if (mBOLLTv.isSelected()) {
                if (mBOLLTitleView == null) {
                    mBOLLTitleView = mSimpleChartView.getBollTitleView();
                    mUpTv = (TextView) mBOLLTitleView.findViewById(R.id.up);
                    mMiddleTv = (TextView) mBOLLTitleView.findViewById(R.id.middle);
                    mDownTv = (TextView) mBOLLTitleView.findViewById(R.id.down);
                }

                double up_string = kLineBean.getUp()[mCandleShowNum];
                double md_string = kLineBean.getMiddle()[mCandleShowNum];
                double do_string = kLineBean.getDown()[mCandleShowNum];

                mUpTv.setText(up_string == Double.MIN_VALUE ? "" : NumberUtils.format(up_string, Integer.valueOf(mType)));
                mMiddleTv.setText(md_string == Double.MIN_VALUE ? "" : NumberUtils.format(md_string, Integer.valueOf(mType)));
                mDownTv.setText(do_string == Double.MIN_VALUE ? "" : NumberUtils.format(do_string, Integer.valueOf(mType)));
            } else if (mRSITv.isSelected()) {

                if (mRSITitleView == null) {
                    mRSITitleView = mSimpleChartView.getRsiTitleView();
                    rsi6 = (TextView) mRSITitleView.findViewById(R.id.rsi6);
                    rsi12 = (TextView) mRSITitleView.findViewById(R.id.rsi12);
                    rsi24 = (TextView) mRSITitleView.findViewById(R.id.rsi24);
                }

                double ris6_string = kLineBean.getRsi6()[mCandleShowNum];
                double ris12_string = kLineBean.getRsi12()[mCandleShowNum];
                double ris24_string = kLineBean.getRsi24()[mCandleShowNum];

                rsi6.setText(ris6_string == Double.MIN_VALUE ? "-" : NumberUtils.format(ris6_string, Integer.valueOf(mType)));
                rsi12.setText(ris12_string == Double.MIN_VALUE ? "-" : NumberUtils.format(ris12_string, Integer.valueOf(mType)));
                rsi24.setText(ris24_string == Double.MIN_VALUE ? "-" : NumberUtils.format(ris24_string, Integer.valueOf(mType)));
            } else if (mASITv.isSelected()) {
                if (mASITitleView == null) {
                    mASITitleView = mSimpleChartView.getAsiTitleView();
                    asi = (TextView) mASITitleView.findViewById(R.id.asi);
                }

                double asi_string = kLineBean.getAsi()[mCandleShowNum];
                asi.setText(asi_string == Double.MIN_VALUE ? "-" : NumberUtils.format(asi_string, Integer.valueOf(mType)));
            } else if (mCRTv.isSelected()) {
                if (mCRTitleView == null) {
                    mCRTitleView = mSimpleChartView.getCrTitleiew();
                    cr = (TextView) mCRTitleView.findViewById(R.id.cr);
                }

                double cr_string = kLineBean.getCr()[mCandleShowNum];
                cr.setText(cr_string == Double.MIN_VALUE ? "-" : NumberUtils.format(cr_string, Integer.valueOf(mType)));
            } else if (mVRTv.isSelected()) {
                if (mVRTitleTv == null) {
                    mVRTitleTv = mSimpleChartView.getVrTitleView();
                    vr = (TextView) mVRTitleTv.findViewById(R.id.vr);
                }

                double vr_string = kLineBean.getVr()[mCandleShowNum];
                vr.setText(vr_string == Double.MIN_VALUE ? "-" : NumberUtils.format(vr_string, Integer.valueOf(mType)));
            } else if (mROCTv.isSelected()) {
                if (mROCTitleView == null) {
                    mROCTitleView = mSimpleChartView.getRocTitleView();
                    roc = (TextView) mROCTitleView.findViewById(R.id.roc);
                }

                double roc_string = kLineBean.getRoc()[mCandleShowNum];
                roc.setText(roc_string == Double.MIN_VALUE ? "-" : NumberUtils.format(roc_string, Integer.valueOf(mType)));
            } else if (mBIASTv.isSelected()) {
                if (mBIASTitleView == null) {
                    mBIASTitleView = mSimpleChartView.getBiasTitleView();
                    bias6 = (TextView) mBIASTitleView.findViewById(R.id.bias6);
                    bias12 = (TextView) mBIASTitleView.findViewById(R.id.bias12);
                    bias24 = (TextView) mBIASTitleView.findViewById(R.id.bias24);
                }

                double bias6_string = kLineBean.getBias6()[mCandleShowNum];
                double bias12_string = kLineBean.getBias12()[mCandleShowNum];
                double bias24_string = kLineBean.getBias24()[mCandleShowNum];

                bias6.setText(bias6_string == Double.MIN_VALUE ? "-" : NumberUtils.format(bias6_string, Integer.valueOf(mType)));
                bias12.setText(bias12_string == Double.MIN_VALUE ? "-" : NumberUtils.format(bias12_string, Integer.valueOf(mType)));
                bias24.setText(bias24_string == Double.MIN_VALUE ? "-" : NumberUtils.format(bias24_string, Integer.valueOf(mType)));
            } else if (mCCITv.isSelected()) {
                if (mCCITitleView == null) {
                    mCCITitleView = mSimpleChartView.getCciTitleView();
                    cci = (TextView) mCCITitleView.findViewById(R.id.cci);
                }

                double cci_string = kLineBean.getCci()[mCandleShowNum];
                cci.setText(cci_string == Double.MIN_VALUE ? "-" : NumberUtils.format(cci_string, Integer.valueOf(mType)));
            } else if (mPSYTv.isSelected()) {
                if (mPSYTitleView == null) {
                    mPSYTitleView = mSimpleChartView.getPsyTitleView();
                    psy = (TextView) mPSYTitleView.findViewById(R.id.psy);
                }

                double psy_string = kLineBean.getPsy()[mCandleShowNum];
                psy.setText(psy_string == Double.MIN_VALUE ? "-" : NumberUtils.format(psy_string, Integer.valueOf(mType)));
            }
        }
    }

    /**
     * Change as a fraction of the base price, not a percentage: 10.50 against 10.00 gives 0.05. A
     * base of 0 follows double division and gives an infinite or NaN result.
     */
    private double calacUpDown(double comparePricesStr, double passiveComparePricesStr) {
        double updownPercent = (comparePricesStr - passiveComparePricesStr) / passiveComparePricesStr;
        return updownPercent;
    }


    /**
     * Returns the configured up colour when the first price is higher, the configured down colour
     * when it is lower, and grey #666666 when they are equal.
     */
    private int changeColor(double comparePricesStr, double passiveComparePricesStr) {
        int res;
        int colorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int colorDown = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int black = Color.parseColor("#666666");
        if (comparePricesStr > passiveComparePricesStr) {
            res = colorUp;
        } else if (comparePricesStr < passiveComparePricesStr) {
            res = colorDown;
        } else {
            res = black;
        }
        return res;
    }

    /**
     * 勾选或取消分时中某个指数的对比线
     * @param lineType  对比线对应的指数类型
     * @param chartShowType  分时(0)或五日(1)
     */
    public void checkDayContrastIndexLine(final int lineType, final int chartShowType, boolean check){
        if(null != constrastCheckMap){
            // The choice is stored before the fetch, so getContrastChartData re-adds the line
            // after the next chart load even if this fetch fails.
            constrastCheckMap.put(chartShowType+lineType, check);
        }

        // Adding a line redraws only when the fetch reports true; removing clears the flag and the
        // relative prices and redraws at once.
        if(check){
            addOneContrastLine(lineType, chartShowType, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    if((boolean)obj){
                        setDataAndShow();
                    }
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {

                }
            });
        } else{
            moveContrastLine(lineType);
            setDataAndShow();
        }
    }

    /**
     * Redraws after a chart load, re-adding any contrast lines chosen for this chart type. Type 0
     * looks at keys 4, 1 and 7 and type 1 at 5, 2 and 8. A candle type can hit a time-sharing key,
     * such as 3 plus 4 giving 7, which is why the service-type check below still draws such charts
     * plainly. When lines are added, drawing is left to each addOneContrastLine response.
     */
    private void getContrastChartData(int type){
        if(null != mSimpleChartView){
            if (constrastCheckMap == null || constrastCheckMap.size() == 0){
                setDataAndShow();
            }
           else if( (constrastCheckMap.containsKey(type+4) && constrastCheckMap.get(type+4) ) ||
                    (constrastCheckMap.containsKey(type+1) && constrastCheckMap.get(type+1) ) ||
                    (constrastCheckMap.containsKey(type+7) && constrastCheckMap.get(type+7) ) ){
                if (mServiceParam.getServiceType() != 0 && mServiceParam.getServiceType() != 1) {
                    setDataAndShow();
                } else{
                    if(constrastCheckMap.containsKey(type+4) && constrastCheckMap.get(type+4) ){
                        addOneContrastLine(4, type, null);
                    }
                    if(constrastCheckMap.containsKey(type+1) && constrastCheckMap.get(type+1) ){
                        addOneContrastLine(1, type, null);
                    }
                    if(constrastCheckMap.containsKey(type+7) && constrastCheckMap.get(type+7) ){
                        addOneContrastLine(7, type, null);
                    }
                }
            } else{
                setDataAndShow();
            }
        }
    }
    /**
     * Sets the view flag for line type 1, 4 or 7 and, outside the isQQQH family, fetches the index
     * time-sharing data at scale 1 for time-sharing and 5 for five-day. The fetch runs only when
     * the stored bean is time-sharing data. The response is stored through setChartData; with a
     * callback the outcome is reported as true or false, otherwise the chart is drawn here.
     */
    private void addOneContrastLine(int lineType, int type, @Nullable final ICallBack iCallBack){
        switch (lineType) { // 是否需要显示对应指数对比线
            case 1:
                if (null != mSimpleChartView) {
                    mSimpleChartView.setNeedSHIndexLine(true);
                }
                break;
            case 4:
                if (null != mSimpleChartView) {
                    mSimpleChartView.setNeedSZIndexLine(true);
                }
                break;
            case 7:
                if (null != mSimpleChartView) {
                    mSimpleChartView.setNeedCYIndexLine(true);
                }
                break;
        }

        if (!isQQQH) {
            String scale = "1";
            if (type == 0) {
                scale = "1";
            }
            if (type == 1) {
                scale = "5";
            }

            if(stockDetailChartBean instanceof TimeSharingBean)
            mServiceChart.getIndexTimeShareData(lineType, (TimeSharingBean) stockDetailChartBean, scale, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    try {
                        setChartData(obj);
                        if(null != iCallBack){
                            iCallBack.successCallBack(true);
                        } else{
                            Long start = System.currentTimeMillis();
                            setDataAndShow();
                            Long end = System.currentTimeMillis();

                        }
                    } catch (Exception e) {
                        if (null != iCallBack) {
                            iCallBack.successCallBack(false);
                        }
                    }
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    if (null != iCallBack) {
                        iCallBack.successCallBack(false);
                    }
                }
            });
        }
    }

    /**
     * Clears the view flag and the stored relative prices for line type 1, 4 or 7; other values do
     * nothing.
     */
    private void moveContrastLine(int lineType){
        switch (lineType) {
            case 1:
                if (null != mSimpleChartView) {
                    mSimpleChartView.setNeedSHIndexLine(false);
                }
                if (null != timeSharingBean) {
                    timeSharingBean.setmSHRelativePrice(null);
                }
                break;
            case 4:
                if (null != mSimpleChartView) {
                    mSimpleChartView.setNeedSZIndexLine(false);
                }
                if (null != timeSharingBean) {
                    timeSharingBean.setmSZRelativePrice(null);
                }
                break;
            case 7:
                if (null != mSimpleChartView) {
                    mSimpleChartView.setNeedCYIndexLine(false);
                }
                if (null != timeSharingBean) {
                    timeSharingBean.setmCYRelativePrice(null);
                }
                break;
        }
    }

}
