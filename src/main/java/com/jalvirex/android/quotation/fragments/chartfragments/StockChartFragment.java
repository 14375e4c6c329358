/*
 * Hosts a stock's chart area, in which six child chart fragments (intraday, five-day, day, week,
 * month and minute K-line) share two containers, and only one container is visible at a time.
 * Every radio button, contrast check box and the intraday toggle is registered with one
 * StockChartFragmentController. Public methods such as showFragment, selectMin and
 * checkDayContrastIndexLine switch or adjust the charts. Live pushes arrive through the
 * pushQuotation methods, which compare the pushed code with mMarketCode and then append to or
 * rewrite the last point of the intraday TimeSharingBean before redrawing it. Crosshair callbacks
 * either fill the info rows here or become local broadcasts. The selected chart is shared through
 * QuotationConfigUtils.ChartSelectedServiceType, which is read on resume and reset to 0 on
 * destroy.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aqf.bean.DealDetailsBean;
import aqf.bean.KLineBean;
import aqf.bean.StockDetailChartBean;
import aqf.bean.TimeSharingBean;
import aqf.bean.parameter.HandicapDetailsParam;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StockCodeUtil;
import aqf.utils.VerifyUtils;

import chart.viewbeans.CandleLine;
import chart.viewbeans.Histogram;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.caldalor.gcs.gcsfoudation.utils.TypeFaceUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.controllers.StockChartFragmentController;

import java.util.List;

import org.json.JSONObject;

/**
 * 股票详情图表窗口
 */

@SuppressLint ("ValidFragment")
public class StockChartFragment extends TKFragment
{

    // The fragment's arguments, read in initData and handed unchanged to all six child fragments,
    // so every child reads the same stockName, stockMarket, stockCode and stockType keys.
    private Bundle                            bundle;
    /** 控制器 */
    private StockChartFragmentController      mController          = null;
    /** 设置的SharedPreferences */
    private SharedPreferences                 mSettingPreferences;

    // Wrapper view around the radio group; getmRadioGroup returns this wrapper, not the group
    // itself.
    private View                              mRadioWarp          = null;
    private RadioGroup                        mRadioGroup         = null;
    // Chart buttons. The first five map to chart indices 0 to 4, and the four minute buttons all
    // lead to index 5, the minute K-line fragment, differing only in the service type that
    // selectMin passes to it.
    private RadioButton                       fenshiRadioButton   = null;
    private RadioButton                       fiveRadioButton     = null;
    private RadioButton                       dayKRadioButton     = null;
    private RadioButton                       weekKRadioButton    = null;
    private RadioButton                       monthKRadioButton   = null;
    private RadioButton                       minute5RadioButton  = null;
    private RadioButton                       minute15RadioButton = null;
    private RadioButton                       minute30RadioButton = null;
    private RadioButton                       minute60RadioButton = null;

    /**
     * 分时涨跌幅按钮
     */
    private TextView                          fsUpdown            = null;

    /**
     * 分时\5日K线容器
     */
    private LinearLayout                      mFenshiLL;
    // Container with view id chart_container, which holds the intraday and five-day fragments.
    private FrameLayout                       mFenshiLayout;
    // Container with view id chart_container_kchart, which holds the day, week, month and minute
    // K-line fragments; showFragment makes this or mFenshiLayout visible, never both.
    private FrameLayout                       mKchartLayout;
    /**
     * click显示的kline数据
     **/
    private View                              mMaRL;
    // K-line crosshair info row, exposed through getmKlinLL.
    private LinearLayout                      mKlinLL;
    private TextView                          mOpen;
    private TextView                          mClose;
    private TextView                          mHeigh;
    private TextView                          mLow;
    // In showMAKlinData this view receives the percentage change text, while mUppercent receives
    // the absolute price change.
    private TextView                          mUp;                ;
    private TextView                          mUppercent;
    private TextView                          mVolume;
    // Amplitude text, taken from the candle's flux or computed from high, low and the previous
    // close.
    private TextView                          mZF;
    // Shows the candle time of the bar under the crosshair.
    private TextView                          kBackDateTv;
    //ma5数据
    private TextView                          ma5;
    //ma10数据
    private TextView                          ma10;
    //ma20数据
    private TextView                          ma20;
    //ma60数据
    private TextView                          ma60;
    //ma80数据
    private TextView                          ma80;

    /* 开关按钮 */
    private CheckBox                          cyIndexFenShiContrast;
    // One set of three index switches sits in mFsContrastRL for the intraday chart and the other
    // in mWrContrastRL for the five-day chart.
    private CheckBox                          cyIndexWuRiContrast;
    private CheckBox                          shIndexFenShiContrast;
    private CheckBox                          shIndexWuRiContrast;
    private CheckBox                          szIndexFenShiContrast;
    private CheckBox                          szIndexWuRiContrast;

    // Contrast panels toggled by showHideFsWrConstrast; at most one of the two is visible.
    private RelativeLayout                    mFsContrastRL;
    private RelativeLayout                    mWrContrastRL;

    /**
     * 点击分时显示的数据
     **/
    private TextView                          mFenshiNow;
    // Intraday crosshair row, filled by showFenshiData.
    private TextView                          mFenshiupdown;
    private TextView                          mFenshiVolume;
    private TextView                          mFenshiAverage;
    private TextView                          mFenshiTime;

    // 所有fragment
    private BasicChartFragment[]              fragments;
    // Created once in initObject; the array order fixes the index used everywhere: 0 intraday, 1
    // five-day, 2 day, 3 week, 4 month, 5 minute K-line.
    private FenShiChartFragment               fenShiChartFragment;
    private FiveDayChartFragment              fiveDayChartFragment;
    private DayKChartFragment                 dayKChartFragment;
    private WeekKChartFragment                weekKChartFragment;
    private MonthKChartFragment               monthKChartFragment;
    private MinutesKChartFragment             minutesKChartFragment;


    // Created in initObject, so the broadcast methods work only after onCreateView has run.
    private LocalBroadcastManager             localBroadcastManager;
    // Set in onAttach by a cast, so the host activity must be a TKFragmentActivity or attaching
    // throws ClassCastException.
    protected TKFragmentActivity              mActivity;

    /**
     * 当前显示的Fragemnt
     **/
    private int                               currentIndex        = 0;

    // Stock identity copied from the arguments; mType holds the type code that initViews parses
    // into typeInt.
    private String                            mName;
    private String                            mCode;
    private String                            mType;
    private String                            mMarket;
    private boolean                           isHK;
    // Numeric stock type parsed in initViews, used to hide the five-day button and as the second
    // argument to NumberUtils.format for every price shown.
    private int                               typeInt;
    // Set only through setYesterdayPrice and parsed only in addFirstPoint, so it must hold a
    // number before the first intraday push arrives on an empty chart.
    private String                            yesterdayPrice;         //收盘价
    // The last K-line fragment shown, recorded by showFragment; it stays null until a K-line chart
    // is shown or setTempFragement is called.
    private BasicChartFragment                tempFragement       = null;
    // Per-period labels that this class only stores and hands out through their getters and
    // setters.
    private String                            dayKTemp            = "不复权";
    private String                            weekKTemp           = "不复权";
    private String                            monthKTemp          = "不复权";

    //十字线回调,点击恢复到之前的intent
    private Intent                            mCrossCallBackIntent;
    // When true, showFragment(int) records the new index but skips the hide and show transaction.
    // It is set through isNeedRefrshFragment(boolean), which setMinutesKChartFragmentNOdata calls.
    private boolean                           isNeedRefrshFragment = false;
    // Inflated in onCreateView; findViews and setScrollBarBg both need it.
    private View                              root;
    // Moving-average periods loaded in initObject. A value of 0 hides the matching row in
    // showMAKlinData, and any other value is printed as that row's label.
    private int                               maFirst             = 0;
    private int                               maSecond            = 0;
    private int                               maThrid             = 0;
    private int                               maFourth            = 0;
    private int                               maFifth             = 0;
    // Whether the contrast panel is open; flipped only by toggleShowHideFsIndexDj, and kept while
    // a K-line chart hides the panels.
    private boolean                           isContrastShow      = false;
    // The stock code in the same form that pushes carry in mStockCode, built in initData. In
    // pushQuotation10003Data, a push for any other code is handled as contrast index data.
    private String                            mMarketCode         = "";
    // Volume unit appended to every volume string: 股 for Hong Kong stocks, 手 otherwise.
    private String                            mSuffix;
    // True only for SH000001, SZ399001 and SZ399006, exposed through isIndexStock.
    private boolean                           isIndexStock        = false;
    // Together with isLastPush this gates pushQuotation10000Data. pushAddPoint sets both to false
    // on an ordinary minute and both to true on its listed minute values. A 10000 push with this
    // flag false appends one point and sets it true, later pushes rewrite that point while
    // isLastPush is false, and with both flags true the push changes nothing.
    private boolean                           isNeedRefresh       = true;
    private boolean                           isLastPush          = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity must be set here, before onCreateView, because initObject and setListeners
        // both dereference it.
        mActivity = (TKFragmentActivity) getActivity();
    }

    // Runs setup in a fixed order. findViews fills the view fields, initData reads bundle,
    // initObject needs bundle and mActivity, setListeners needs mController, and initViews needs
    // bundle and the views; reordering them makes an earlier step hit a null field.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The two timestamps split the log into the time spent inflating the layout and the time
        // spent on the remaining setup.
        long start = System.currentTimeMillis();
        root = inflater.inflate(R.layout.fragment_chart_layout, null);
        long start1 = System.currentTimeMillis();
        Log.i("zk", "图表外层界面View初始化耗时：" + (start1 - start));

        //初始化组件
        findViews();
        //初始化数据
        initData();
        //初始化对象
        initObject();
        //初始化监听
        setListeners();
        //初始化界面
        initViews();
        Log.i("zk", "图表外层界面对象初始化耗时：" + (System.currentTimeMillis() - start1) + "\n");
        return root;
    }

    @Override
    protected void findViews() {
        // Every lookup expects the id to exist in fragment_chart_layout; a missing id leaves the
        // field null, and the failure shows up only on first use.
        mRadioGroup = (RadioGroup) root.findViewById(R.id.fragment_chart_radiogroup);
        mRadioWarp = root.findViewById(R.id.radio_warp);
        // These buttons are looked up through the radio group, so they must be its descendants in
        // the layout.
        fenshiRadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_fenshi);
        fiveRadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_five_fenshi);
        dayKRadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_dayk);
        weekKRadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_weekk);
        monthKRadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_monthk);
        minute5RadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_minutesk_5);
        minute15RadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_minutesk_15);
        minute30RadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_minutesk_30);
        minute60RadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_minutesk_60);

        fsUpdown = (TextView) root.findViewById(R.id.fs_up_down);
        // The toggle uses the icon typeface from TypeFaceUtil, and showHideFsWrConstrast later
        // sets its text from string resources.
        fsUpdown.setTypeface(TypeFaceUtil.getTypeface(oThis, TypeFaceUtil.TYPEFACE_HQ_ICON));
        mKlinLL = (LinearLayout) root.findViewById(R.id.fragment_chart_layout_kline);
        mFenshiLL = (LinearLayout) root.findViewById(R.id.fragment_chart_layout_fenshi);
        mMaRL = root.findViewById(R.id.fragment_chart_layout_ma_fq);
        mOpen = (TextView) root.findViewById(R.id.fragment_chart_layout_kline_open);
        mClose = (TextView) root.findViewById(R.id.fragment_chart_layout_kline_close);
        mHeigh = (TextView) root.findViewById(R.id.fragment_chart_layout_kline_heigh);
        mLow = (TextView) root.findViewById(R.id.fragment_chart_layout_kline_low);
        mUp = (TextView) root.findViewById(R.id.fragment_chart_layout_kline_up);
        mUppercent = (TextView) root.findViewById(R.id.fragment_chart_layout_kline_uppercent);
        mVolume = (TextView) root.findViewById(R.id.fragment_chart_layout_kline_volume);
        mZF = (TextView) root.findViewById(R.id.fragment_chart_layout_kline_zf);
        kBackDateTv = (TextView) root.findViewById(R.id.fragment_chart_layout_kline_date);
        //ma5数据
        ma5 = (TextView) root.findViewById(R.id.fragment_chart_layout_ma5);
        //ma10数据
        ma10 = (TextView) root.findViewById(R.id.fragment_chart_layout_ma10);
        //ma20数据
        ma20 = (TextView) root.findViewById(R.id.fragment_chart_layout_ma20);
        //ma60数据
        ma60 = (TextView) root.findViewById(R.id.fragment_chart_layout_ma60);
        //ma80数据
        ma80 = (TextView) root.findViewById(R.id.fragment_chart_layout_ma80);

        // Contrast switches for the intraday chart, inside the panel shown when isFs is true.
        mFsContrastRL = (RelativeLayout) root.findViewById(R.id.fragmnet_chart_fenshi_constrast_rl);
        shIndexFenShiContrast = (CheckBox) root.findViewById(R.id.fragmnet_chart_shzs_bttv);
        szIndexFenShiContrast = (CheckBox) root.findViewById(R.id.fragmnet_chart_szzs_bttv);
        cyIndexFenShiContrast = (CheckBox) root.findViewById(R.id.fragmnet_chart_cybz_bttv);

        // Contrast switches for the five-day chart, inside the other panel.
        mWrContrastRL = (RelativeLayout) root.findViewById(R.id.fragmnet_chart_wuri_constrast_rl);
        shIndexWuRiContrast = (CheckBox) root.findViewById(R.id.fragmnet_chart_wuri_shzs_bttv);
        szIndexWuRiContrast = (CheckBox) root.findViewById(R.id.fragmnet_chart_wuri_szzs_bttv);
        cyIndexWuRiContrast = (CheckBox) root.findViewById(R.id.fragmnet_chart_wuri_cybz_bttv);

        mFenshiTime = (TextView) root.findViewById(R.id.fragment_chart_layout_fenshi_time);
        mFenshiNow = (TextView) root.findViewById(R.id.fragment_chart_layout_fenshi_now);
        mFenshiupdown = (TextView) root.findViewById(R.id.fragment_chart_layout_fenshi_updown);
        mFenshiVolume = (TextView) root.findViewById(R.id.fragment_chart_layout_fenshi_volume);
        mFenshiAverage = (TextView) root.findViewById(R.id.fragment_chart_layout_fenshi_average);

        //fragment容器
        mFenshiLayout = (FrameLayout) root.findViewById(R.id.chart_container);
        // K-line container, hidden in initViews until a K-line chart is first shown.
        mKchartLayout = (FrameLayout) root.findViewById(R.id.chart_container_kchart);
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // getArguments must be non-null, and stockCode and stockMarket must be present, because
        // equalsIgnoreCase is called on them below.
        bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        // Example: market "HK" with code "0700" gives mMarketCode "HK00700" and suffix 股, and
        // market "SH" with code "600000" takes the branch below, giving "SH600000" and suffix 手.
        if (StockCodeUtil.isGGT(mType) || StockCodeUtil.isHK(mType)) {
            mMarketCode = mMarket + "0" + mCode;
            isHK = true;
        }
        mSuffix = isHK ? "股" : "手";

        if (!isHK) {
            mMarketCode = mMarket + mCode;
        }
        // These three market and code pairs are the same codes that the switch in
        // pushQuotation10003Data handles as contrast indexes.
        if (mCode.equalsIgnoreCase("000001") && mMarket.equalsIgnoreCase("SH")) {
            isIndexStock = true;
        } else if (mCode.equalsIgnoreCase("399001") && mMarket.equalsIgnoreCase("SZ")) {
            isIndexStock = true;
        } else if (mCode.equalsIgnoreCase("399006") && mMarket.equalsIgnoreCase("SZ")) {
            isIndexStock = true;
        }else {
            isIndexStock = false;
        }
    }

    private void initObject() {
        // Needs mActivity from onAttach; the controller receives both this fragment and the
        // activity.
        localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        mController = new StockChartFragmentController(this, mActivity);
        //初始化Fragment
        fenShiChartFragment = FenShiChartFragment.newInstance(this);
        fiveDayChartFragment = FiveDayChartFragment.newInstance(this);
        dayKChartFragment = DayKChartFragment.newInstance(this);
        weekKChartFragment = WeekKChartFragment.newInstance(this);
        monthKChartFragment = MonthKChartFragment.newInstance(this);
        minutesKChartFragment = MinutesKChartFragment.newInstance(this);

        // This order defines the indices used by showFragment, currentIndex and earlierVIewID.
        fragments = new BasicChartFragment[]{fenShiChartFragment, fiveDayChartFragment, dayKChartFragment, weekKChartFragment, monthKChartFragment, minutesKChartFragment};

        // All children share the same bundle instance rather than copies of it.
        fenShiChartFragment.setArguments(bundle);
        fiveDayChartFragment.setArguments(bundle);
        dayKChartFragment.setArguments(bundle);
        weekKChartFragment.setArguments(bundle);
        monthKChartFragment.setArguments(bundle);
        minutesKChartFragment.setArguments(bundle);

        // The periods come from the private preferences file option_average. With the defaults 5,
        // 10, 20, 60 and 0, the fifth row stays hidden until a non-zero value is saved.
        mSettingPreferences = mActivity.getSharedPreferences("option_average", Context.MODE_PRIVATE);
        maFirst = mSettingPreferences.getInt("first_option_average", 5);
        maSecond = mSettingPreferences.getInt("second_option_average", 10);
        maThrid = mSettingPreferences.getInt("thrid_option_average", 20);
        maFourth = mSettingPreferences.getInt("fourth_option_average", 60);
        maFifth = mSettingPreferences.getInt("fifth_option_average", 0);
    }


    public void setYesterdayPrice(String yesterdayPrice) {
        // Consumed only by addFirstPoint, which parses it as a float.
        this.yesterdayPrice = yesterdayPrice;
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListeners() {

        //分时按钮
        mActivity.registerListener(7974913, fenshiRadioButton, mController);
        // Every chart button uses the same event code and the same controller, so the controller
        // must tell the controls apart by the view it receives.
        mActivity.registerListener(7974913, fiveRadioButton, mController);
        mActivity.registerListener(7974913, dayKRadioButton, mController);
        mActivity.registerListener(7974913, weekKRadioButton, mController);
        mActivity.registerListener(7974913, monthKRadioButton, mController);
        mActivity.registerListener(7974913, minute5RadioButton, mController);
        mActivity.registerListener(7974913, minute15RadioButton, mController);
        mActivity.registerListener(7974913, minute30RadioButton, mController);
        mActivity.registerListener(7974913, minute60RadioButton, mController);
        //分时涨跌幅
        mActivity.registerListener(7974913, fsUpdown, mController);
        // The six contrast check boxes also route to the controller, and checkDayContrastIndexLine
        // adds or removes the matching line.
        mActivity.registerListener(7974913, shIndexFenShiContrast, mController);
        mActivity.registerListener(7974913, szIndexFenShiContrast, mController);
        mActivity.registerListener(7974913, cyIndexFenShiContrast, mController);

        mActivity.registerListener(7974913, shIndexWuRiContrast, mController);
        mActivity.registerListener(7974913, szIndexWuRiContrast, mController);
        mActivity.registerListener(7974913, cyIndexWuRiContrast, mController);
    }

    @Override
    protected void initViews() {
        // Integer.parseInt throws NumberFormatException on a missing or non-numeric stockType,
        // which aborts onCreateView.
        String type = bundle.getString("stockType");
        typeInt = Integer.parseInt(type);
        //部分类型隐藏五日按钮
        if (typeInt == 69 || typeInt == 68
                || typeInt == 67 || typeInt == 70) {
            // The five-day button is hidden for the four listed type codes; the checked button
            // logic in checkSeclectChartType still refers to it.
            fiveRadioButton.setVisibility(View.GONE);
        }
        //如果是港股、基金。债券 分时涨跌不能用
        if (isHK || StockCodeUtil.isFund(type) || StockCodeUtil.isBound(type)) {
            // Hong Kong stocks, funds and bonds get a disabled toggle; showFragment applies the
            // same rule again each time the intraday chart is shown.
            setFsUpdownEnable(false);
        }
        //初始化指标隐藏与显示
        showHideFsWrConstrast(isContrastShow,false);
        if (!bundle.getString("stockMarket").equals("SH") && !bundle.getString("stockMarket").equals("SZ") && !bundle.getString("stockMarket").equals("SK")
                && !bundle.getString("stockMarket").equals("HK") || QuotationConfigUtils.getConfigValue("IS_SHOW_MIN_K_LINE").equals("true")) {

        }
        // Starts in intraday mode: the K-line container is hidden and the intraday fragment is
        // added to chart_container, which matches the initial currentIndex and earlierVIewID of 0.
        mKchartLayout.setVisibility(View.GONE);
        //默认显示分时
        mActivity.getSupportFragmentManager().beginTransaction().add(R.id.chart_container, fenShiChartFragment).show(fenShiChartFragment).commit();
    }

    @Override
    public void onResume() {
        // Re-syncs the chart with ChartSelectedServiceType on every resume, because that shared
        // static can change while this fragment is paused.
        super.onResume();
        long start = System.currentTimeMillis();
        checkSeclectChartType();
        Log.e("zk","图表外层界面onResume耗时="+(System.currentTimeMillis() - start));
    }

    /**
     * 检查按钮位置
     */
    private void checkSeclectChartType() {
        // Maps the shared service type to a chart. For example, a value of 2 while currentIndex is
        // 0 checks the day button and shows fragment 2; 0 and 5 both mean intraday; 9 to 12 go
        // through selectMin; any other value leaves the chart as it is.
        switch (QuotationConfigUtils.ChartSelectedServiceType) {
            // 离开个股默认为分时
            case 0:
            case 5:
                if (currentIndex != 0) {
                    // The button is checked before showFragment runs, and the chart index is then
                    // passed on to changRadioButtonLive.
                    fenshiRadioButton.setChecked(true);
                    showFragment(0);
                    changRadioButtonLive(false, "分钟");
                }
                break;

            case 1:
                if (currentIndex != 1) {
                    fiveRadioButton.setChecked(true);
                    showFragment(1);
                    changRadioButtonLive(false, "分钟");
                }
                break;

            case 2:
                if (currentIndex != 2) {
                    dayKRadioButton.setChecked(true);
                    showFragment(2);
                    changRadioButtonLive(false, "分钟");
                }
                break;
            case 3:
                if (currentIndex != 3) {
                    weekKRadioButton.setChecked(true);
                    showFragment(3);
                    changRadioButtonLive(false, "分钟");
                }
                break;
            case 4:
                if (currentIndex != 4) {
                    monthKRadioButton.setChecked(true);
                    showFragment(4);
                    changRadioButtonLive(false, "分钟");
                }
                break;
            case 9:
                if (currentIndex != 5) {
                    // selectMin hands the service type to the minute fragment and shows index 5,
                    // and the minute button is checked afterwards, because changRadioButtonLive
                    // checks no button for that index.
                    selectMin(QuotationConfigUtils.ChartSelectedServiceType, "5分");
                    minute5RadioButton.setChecked(true);
                }
                break;
            case 10:
                if (currentIndex != 6) {
                    selectMin(QuotationConfigUtils.ChartSelectedServiceType, "15分");
                    minute15RadioButton.setChecked(true);
                }
                break;
            case 11:
                if (currentIndex != 7) {
                    selectMin(QuotationConfigUtils.ChartSelectedServiceType, "30分");
                    minute30RadioButton.setChecked(true);
                }
                break;
            case 12:
                if (currentIndex != 8) {
                    selectMin(QuotationConfigUtils.ChartSelectedServiceType, "60分");
                    minute60RadioButton.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 预加载数据
     */
    public void preGetDate() {
        // Preloads the five-day, day, week and month charts; the intraday and minute charts are
        // not preloaded here. The null checks let this run before initObject without failing.
        if (fiveDayChartFragment != null) {
            fiveDayChartFragment.preGetData(mActivity);
        }
        if (dayKChartFragment != null) {
            dayKChartFragment.preGetData(mActivity);
        }
        if (weekKChartFragment != null) {
            weekKChartFragment.preGetData(mActivity);
        }
        if (monthKChartFragment != null) {
            monthKChartFragment.preGetData(mActivity);
        }

    }

    /**
     * 显示fragment
     */
    public void showFragment(int showIndex) {
        // Example: switching from 0 to 2 with the refresh flag false hides the intraday fragment,
        // adds or shows the day chart in the same transaction, and sets earlierVIewID and
        // currentIndex to 2. With the flag true, no transaction is committed, but both indices
        // still change.
        FragmentTransaction trx = mActivity.getSupportFragmentManager().beginTransaction();
        if (currentIndex != showIndex) {
            if (!isNeedRefrshFragment) {
                //先影藏当前 再加载新的
                trx.hide(fragments[currentIndex]);
                showFragment(trx, fragments[showIndex]);
            }
            setEarlierVIewID(showIndex);
        } else {
            // Reselecting the current chart retries loading only when that chart was shown before
            // and holds no data.
            if (fragments[showIndex].isHaveShow() && !fragments[showIndex].isHaveData()) {
                fragments[showIndex].onRefresh();
            }
        }
        // currentIndex is updated on every path, including the one that skipped the transaction.
        currentIndex = showIndex;
    }

    /**
     * 显示Fragment
     */
    private void showFragment(FragmentTransaction trx, BasicChartFragment instancefragment) {

        //如果是分时图和5日图
        if (instancefragment instanceof FenShiChartFragment || instancefragment instanceof FiveDayChartFragment) {
            //隐藏K线容器,显示分时容器
            mKchartLayout.setVisibility(View.GONE);
            // Intraday and five-day share chart_container, and the moving-average row is hidden
            // for both.
            mFenshiLayout.setVisibility(View.VISIBLE);
            mMaRL.setVisibility(View.GONE);

            // On the intraday chart, Hong Kong stocks, funds and bonds always hide the contrast
            // panel. On the five-day chart those types only lose the toggle, and the panel still
            // follows isContrastShow.
            if(instancefragment instanceof FenShiChartFragment){
                //港股隐藏涨跌幅
                if(isHK || StockCodeUtil.isFund(""+typeInt) || StockCodeUtil.isBound(""+typeInt)) {
                    setFsUpdownEnable(false);
                    showHideFsWrConstrast(false,true);
                }else {
                    setFsUpdownEnable(true);
                    showHideFsWrConstrast(isContrastShow,true);
                }
            }else if(instancefragment instanceof FiveDayChartFragment){
                //港股隐藏涨跌幅
                if(isHK || StockCodeUtil.isFund(""+typeInt) || StockCodeUtil.isBound(""+typeInt)) {
                    setFsUpdownEnable(false);
                    showHideFsWrConstrast(isContrastShow,false);
                }else {
                    setFsUpdownEnable(true);
                    showHideFsWrConstrast(isContrastShow,false);
                }
            }
            //放到当前父容器
            if (!instancefragment.isAdded()) {
                // Each child is added only once; later switches hide and show the same instance,
                // so its loaded data is kept.
                trx.add(R.id.chart_container, instancefragment);
            }

        } else {
            //保存最后显示的K线图fragment
            tempFragement = null;
            // Remembers the K-line child for getTempFragement; the intraday and five-day charts
            // never overwrite it.
            tempFragement = instancefragment;

            mKchartLayout.setVisibility(View.VISIBLE);
            mFenshiLayout.setVisibility(View.GONE);
            mMaRL.setVisibility(View.VISIBLE);

            // K-line charts disable the toggle and hide both contrast panels, but isContrastShow
            // is kept, so the panel comes back when the intraday chart is shown again.
            setFsUpdownEnable(false);
            //K线  图表特有的 都隐藏
            //取消对比状态
            showHideFsWrConstrast(false, false);

            //放到当前父容器
            if (!instancefragment.isAdded()) {
                // Both branches end by showing the target and committing the transaction that
                // already carries the hide from the caller.
                trx.add(R.id.chart_container_kchart, instancefragment);
            }
        }
        //显示当前
        trx.show(instancefragment).commit();
    }


    /**
     * 遍历所有的Fragment,然后刷新
     */
    public void onRefresh() {
        // Children whose views are not created yet are skipped, so a refresh before the first
        // display does nothing for them.
        for (BasicChartFragment stockDetailFragment : fragments) {
            if (stockDetailFragment.isOnCreated()) {
                stockDetailFragment.onRefresh();
            }
        }
    }

    // Runs the pushed price through the intraday chart only. pushAddPoint sets the gating flags
    // before this method is reached.
    public void pushQuotation10000Data(JSONObject jsonObject) {
        try {
            String pushMarketCode = jsonObject.optString("mStockCode");
            TimeSharingBean timeSharingBean = fenShiChartFragment.getTimeSharingBean();
            timeSharingBean.getmSHRelativePrice();
            timeSharingBean.getmSZRelativePrice();
            timeSharingBean.getmCYRelativePrice();

            // Pushes for other codes are ignored here, unlike in pushQuotation10003Data.
            if (pushMarketCode.equalsIgnoreCase(mMarketCode)) {
                // Example: after an ordinary-minute 10003 push both flags are false, so the first
                // 10000 push appends a point one minute after the last stored time. Each later
                // 10000 push rewrites that point until the next 10003 push.
                if (!isNeedRefresh) {
                    isNeedRefresh = true;
                    addPoint(jsonObject, fenShiChartFragment.getTimeSharingBean(), fenShiChartFragment, false);

                } else {
                    if (!isLastPush) {
                        reTimefreshPoint(jsonObject, fenShiChartFragment.getTimeSharingBean(), fenShiChartFragment);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, such as a missing numeric field, is only logged and that push is
            // dropped.
            e.printStackTrace();
        }
    }

    /**
     * 添加点
     */
    private void addPoint(JSONObject jsonObject, TimeSharingBean timeSharingBean, BasicChartFragment fragment, boolean isMinue) {
        // A null bean is ignored. After the update, the bean goes to the chart view, coordinates
        // are recalculated and the chart is redrawn; fragment must be a FenShiChartFragment or the
        // cast throws.
        if (timeSharingBean != null) {
            String nowPrice = jsonObject.optString("now");
            Histogram.HistogramBean bean = new Histogram.HistogramBean();
            // Up or down is measured against the newest existing price; for example, now 10.5
            // after 10.3 gives +0.2.
            bean.setIsUp(Double.parseDouble(nowPrice) - timeSharingBean.getPrices()[timeSharingBean.getPrices().length - 1]);
            bean.setTurnover(Float.parseFloat(jsonObject.optString("thedeal")));

            timeSharingBean.getTurnovers().add(bean);

            // With isMinue the pushed minute becomes the new time. Otherwise the last stored time
            // is converted back with getIntDate and one is added, so a last value of 600 yields
            // 601.
            if (isMinue) {
                int minuteInt = Integer.parseInt(jsonObject.optString("minute"));
                timeSharingBean.getDates().add(DateUtils.getTimeByMinute(minuteInt));
            } else {
                //在最后一个时间点上加一分钟
                timeSharingBean.getDates().add(DateUtils.getTimeByMinute(DateUtils.getIntDate(timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1)) + 1));
            }

            timeSharingBean.setPrices(NumberUtils.ArrayIncrease(timeSharingBean.getPrices(), Float.parseFloat(nowPrice)));
            // Without avgPrice in the push, the newest average is repeated, so the averages array
            // stays as long as the prices array.
            if (jsonObject.has("avgPrice")) {
                timeSharingBean.setAverages(NumberUtils.ArrayIncrease(timeSharingBean.getAverages(), Float.parseFloat(jsonObject.optString("avgPrice"))));
            } else {
                timeSharingBean.setAverages(NumberUtils.ArrayIncrease(timeSharingBean.getAverages(), timeSharingBean.getAverages()[timeSharingBean.getAverages().length - 1]));
            }
            // The vertical range only widens: the maximum rises to the new price if it is higher,
            // and the minimum falls to it if it is lower.
            timeSharingBean.setYMaxPrice(timeSharingBean.getYMaxPrice() <= Double.parseDouble(nowPrice) ? Double.parseDouble(nowPrice) : timeSharingBean.getYMaxPrice());
            timeSharingBean.setYMinPrice(timeSharingBean.getYMinPrice() >= Double.parseDouble(nowPrice) ? Double.parseDouble(nowPrice) : timeSharingBean.getYMinPrice());

            ((FenShiChartFragment) fragment).getSimpleChartView().setPriceData(timeSharingBean);
            ((FenShiChartFragment) fragment).calacCoordinates(timeSharingBean);
            ((FenShiChartFragment) fragment).showChartData();
        }
    }

    /**
     * 刷新点
     */
    public void reTimefreshPoint(JSONObject jsonObject, TimeSharingBean timeSharingBean, BasicChartFragment fragment) {
        if (timeSharingBean != null) {
            // An empty time list means there is no point to rewrite.
            if (timeSharingBean.getDates().size() == 0) {
                return;
            }
            // Only the intraday chart is rewritten; other fragments are left unchanged.
            if (fragment instanceof FenShiChartFragment) {
                String nowPrice = jsonObject.optString("now");
                // The bar's turnover is read back from the fragment after addToTurnover, and
                // pushAddPoint resets that running value to 0 on each 10003 push.
                Float mTurnover = Float.valueOf(jsonObject.optString("thedeal"));
                ((FenShiChartFragment) fragment).addToTurnover(mTurnover);

                // The last bar is replaced rather than appended, so the bar count stays equal to
                // the price count.
                timeSharingBean.getTurnovers().remove(timeSharingBean.getTurnovers().size() - 1);
                Histogram.HistogramBean bean = new Histogram.HistogramBean();
                // Computed before the overwrite below, so up or down compares the pushed price
                // with the value it replaces.
                bean.setIsUp(Double.parseDouble(nowPrice) - timeSharingBean.getPrices()[timeSharingBean.getPrices().length - 1]);
                bean.setTurnover(((FenShiChartFragment) fragment).getTempTurnover());

                // Only the last price and bar change; the time and average of that point stay as
                // they were.
                timeSharingBean.getPrices()[timeSharingBean.getPrices().length - 1] = Double.parseDouble(nowPrice);
                timeSharingBean.getTurnovers().add(bean);

                // As in addPoint, the vertical range can only widen here.
                timeSharingBean.setYMaxPrice(timeSharingBean.getYMaxPrice() <= Double.parseDouble(nowPrice) ? Double.parseDouble(nowPrice) : timeSharingBean.getYMaxPrice());
                timeSharingBean.setYMinPrice(timeSharingBean.getYMinPrice() >= Double.parseDouble(nowPrice) ? Double.parseDouble(nowPrice) : timeSharingBean.getYMinPrice());
                ((FenShiChartFragment) fragment).getSimpleChartView().setPriceData(timeSharingBean);
                ((FenShiChartFragment) fragment).calacCoordinates(timeSharingBean);
                ((FenShiChartFragment) fragment).showChartData();
            }
        }
    }


    public void pushQuotation10001Data(String jsonObject) {

    }

    // Synchronized, so pushes on different threads update the shared beans one at a time. A push
    // with an empty code is ignored.
    public synchronized void pushQuotation10003Data(JSONObject jsonObject) {
        try {
            String pushMarketCode = jsonObject.optString("mStockCode");
            if (VerifyUtils.isEmptyStr(pushMarketCode)) {
                return;
            }
            //是否为当前被选中的股票数据
            if (pushMarketCode.equalsIgnoreCase(mMarketCode)) {
                // Pushes for this stock go to whichever of the intraday or five-day charts
                // earlierVIewID names; K-line views ignore them.
                if (getEarlierVIewID() == 0) {
                    if (fenShiChartFragment.getTimeSharingBean() != null) {
                        TimeSharingBean timeSharingBean = fenShiChartFragment.getTimeSharingBean();
                        pushAddPoint(jsonObject, timeSharingBean, fenShiChartFragment);
                    }
                } else if (getEarlierVIewID() == 1) {
                    if (fiveDayChartFragment.getTimeSharingBean() != null) {
                        TimeSharingBean timeSharingBean = fiveDayChartFragment.getTimeSharingBean();
                        pushAddPoint(jsonObject, timeSharingBean, fiveDayChartFragment);
                    }
                }
            } else {
                //对比指数的推送,计算相对价格
                if (getEarlierVIewID() == 0) {
                    // Other codes are treated as contrast index data, and are applied to the
                    // intraday bean only while the intraday chart is current.
                    if (fenShiChartFragment.getTimeSharingBean() != null) {
                        TimeSharingBean timeSharingBean = fenShiChartFragment.getTimeSharingBean();
                        if (timeSharingBean == null) {
                            return;
                        }
                        Integer.parseInt(jsonObject.optString("minute"));
                        DateUtils.getIntDate(timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1));

                        // A null prices array counts as length 0.
                        int pricesL = 0;
                        if (timeSharingBean.getPrices() != null) {
                            pricesL = timeSharingBean.getPrices().length;
                        }
                        // The stock's previous close, the scale that every contrast line is
                        // converted to.
                        double yestPrcie = timeSharingBean.getYesterday();

                        switch (pushMarketCode) {
                            case "SH000001":
                                // An index value is appended only when its relative array already
                                // has values or when the stock has no prices yet.
                                if ((timeSharingBean.getmSHRelativePrice() == null ? 0 : timeSharingBean.getmSHRelativePrice().length) == 0 && pricesL != 0) {
                                    break;
                                }
                                //按昨日指数点位换算
                                double relativePrice1 = jsonObject.optDouble("now") / timeSharingBean.getmContrast1YesPrice() * yestPrcie;
                                // Example: index now 3300, index previous close 3000 and stock
                                // previous close 10 give 3300 / 3000 * 10 = 11.0, so the index
                                // line is drawn on the stock's price scale.
                                timeSharingBean.setmSHRelativePrice(NumberUtils.ArrayIncrease(timeSharingBean.getmSHRelativePrice(), relativePrice1));
                                break;
                            case "SZ399001":
                                if ((timeSharingBean.getmSZRelativePrice() == null ? 0 : timeSharingBean.getmSZRelativePrice().length) == 0 && pricesL != 0) {
                                    break;
                                }
                                //按昨日指数点位换算
                                double relativePrice2 = jsonObject.optDouble("now") / timeSharingBean.getmContrast2YesPrice() * yestPrcie;
                                // Same conversion for the second contrast index, using its own
                                // previous close from getmContrast2YesPrice.
                                timeSharingBean.setmSZRelativePrice(NumberUtils.ArrayIncrease(timeSharingBean.getmSZRelativePrice(), relativePrice2));
                                break;
                            case "SZ399006":
                                if ((timeSharingBean.getmCYRelativePrice() == null ? 0 : timeSharingBean.getmCYRelativePrice().length) == 0 && pricesL != 0) {
                                    break;
                                }
                                //按昨日指数点位换算
                                double relativePrice3 = jsonObject.optDouble("now") / timeSharingBean.getmContrast3YesPrice() * yestPrcie;
                                // Same conversion for the third contrast index, using
                                // getmContrast3YesPrice.
                                timeSharingBean.setmCYRelativePrice(NumberUtils.ArrayIncrease(timeSharingBean.getmCYRelativePrice(), relativePrice3));
                                break;
                            default:
                                // Codes other than the three indexes are dropped.
                                break;
                        }
                    }

                } else if (getEarlierVIewID() == 1) {
                    // On the five-day chart, a push for any code goes to pushAddPoint, which may
                    // reload the chart based on its minute.
                    if (fiveDayChartFragment.getTimeSharingBean() != null) {
                        TimeSharingBean timeSharingBean = fiveDayChartFragment.getTimeSharingBean();
                        pushAddPoint(jsonObject, timeSharingBean, fiveDayChartFragment);
                    }
                }
            }
        } catch (Exception e) {
            // Parse failures and a missing bean are logged, and that push is dropped.
            e.printStackTrace();
        }
    }

    public int getEarlierVIewID() {
        // Unlike currentIndex, this is public and is what the push handlers use for routing.
        return earlierVIewID;
    }

    /**
     * 推送加点
     */
    private void pushAddPoint(JSONObject jsonObject, TimeSharingBean timeSharingBean, BasicChartFragment fragment) {
        // Types 99 and 98 are checked against the minute values 720 and 960, and every other type
        // against 690 and 900. A match sets both flags to true, and any other minute clears both.
        if (fragment instanceof FenShiChartFragment) {
            int minuteInt = Integer.parseInt(jsonObject.optString("minute"));
            if (typeInt == 99 || typeInt == 98) {
                if (minuteInt == 720 || minuteInt == 960) {
                    isNeedRefresh = true;
                    isLastPush = true;
                } else {
                    isLastPush = false;
                    isNeedRefresh = false;
                }
            } else {
                if (minuteInt == 690 || minuteInt == 900) {
                    isNeedRefresh = true;
                    isLastPush = true;
                } else {
                    isLastPush = false;
                    isNeedRefresh = false;
                }
            }
            ((FenShiChartFragment) fragment).setTempTurnover(0);
            // The running turnover is reset before the point is placed. Example: with the last
            // stored time at 600, a push for minute 601 appends a point, a push for 600 rewrites
            // the last one, and a push for 599 changes nothing.
            if (timeSharingBean.getDates().size() == 0) {
                addFirstPoint(jsonObject, timeSharingBean, Float.parseFloat(yesterdayPrice), fragment);
            } else if (timeSharingBean.getDates().size() > 0) {

                // The stored time string is converted back to the same integer form as the pushed
                // minute so the two can be compared.
                int minuteIntOld = DateUtils.getIntDate(timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1));
                if (minuteIntOld < minuteInt) {
                    //添加
                    addPoint(jsonObject, timeSharingBean, fragment, true);
                } else if (minuteIntOld == minuteInt) {
                    //修改
                    refreshPoint(jsonObject, timeSharingBean, fragment);
                }
            }
        } else if (fragment instanceof FiveDayChartFragment) {
            // Example: last stored 600 and pushed 605 differ by 5, which is more than 4, so the
            // five-day chart reloads; smaller gaps are ignored. An empty time list throws, and the
            // caller's catch swallows it.
            int minuteInt = Integer.parseInt(jsonObject.optString("minute"));
            int minuteIntOld = DateUtils.getIntDate(timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1));

            if (minuteInt - minuteIntOld > 4) {
                com.android.jalvirex.framework.utils.Log.d("---- pushing  ----行情10003  五日  推送在刷新分时点---- -- " + fenShiChartFragment.getTempTurnover());
                fragment.onRefresh();
            }

        }
    }

    /**
     * 添加开盘第一个点
     */
    private void addFirstPoint(JSONObject jsonObject, TimeSharingBean timeSharingBean, float yesterdayPrice, BasicChartFragment fragment) {
        // The bean's previous close is replaced with yesterdayPrice, which the caller parsed from
        // the field set by setYesterdayPrice.
        if (timeSharingBean != null) {
            timeSharingBean.setYesterday(yesterdayPrice);

            String nowPrice = jsonObject.optString("now");
            Histogram.HistogramBean bean = new Histogram.HistogramBean();
            // The first bar's direction is measured against the previous close, because there is
            // no earlier price.
            bean.setIsUp(Double.parseDouble(nowPrice) - yesterdayPrice);
            bean.setTurnover(Float.parseFloat(jsonObject.optString("thedeal")));

            timeSharingBean.getTurnovers().add(bean);
            timeSharingBean.getDates().add(DateUtils.getTimeByMinute(Integer.parseInt(jsonObject.optString("minute"))));

            timeSharingBean.setPrices(NumberUtils.ArrayIncrease(timeSharingBean.getPrices(), Float.parseFloat(nowPrice)));
            // Unlike addPoint, this requires avgPrice; if it is absent, parsing throws and the
            // point is not completed.
            timeSharingBean.setAverages(NumberUtils.ArrayIncrease(timeSharingBean.getAverages(), Float.parseFloat(jsonObject.optString("avgPrice"))));
            // The vertical range collapses onto the first price, and later points widen it.
            timeSharingBean.setYMaxPrice(Double.parseDouble(nowPrice));
            timeSharingBean.setYMinPrice(Double.parseDouble(nowPrice));

            ((FenShiChartFragment) fragment).getSimpleChartView().setPriceData(timeSharingBean);
            ((FenShiChartFragment) fragment).calacCoordinates(timeSharingBean);
            ((FenShiChartFragment) fragment).showChartData();
        }
    }

    /**
     * 刷新点
     */
    private void refreshPoint(JSONObject jsonObject, TimeSharingBean timeSharingBean, BasicChartFragment fragment) {
        if (timeSharingBean != null) {
            // A point can only be rewritten when one exists.
            if (timeSharingBean.getDates().size() == 0) {
                return;
            }
            String nowPrice = jsonObject.optString("now");

            if (timeSharingBean.getPrices().length > 0) {

            }

            // The bar is removed only if one exists, then a new one is added, so the bar count
            // never drops.
            if (timeSharingBean.getTurnovers().size() > 0) {
                timeSharingBean.getTurnovers().remove(timeSharingBean.getTurnovers().size() - 1);
            }
            Histogram.HistogramBean bean = new Histogram.HistogramBean();
            // isUp compares against the second-to-last price because the last price is the one
            // being replaced. With only one price, it compares against yesterday's price, as the
            // first point does.
            bean.setIsUp(Float.valueOf(nowPrice) - (timeSharingBean.getPrices().length > 1 ? timeSharingBean.getPrices()[timeSharingBean.getPrices().length - 2] : timeSharingBean.getYesterday()));
            // The turnover is taken directly from the push, not from the running total that
            // reTimefreshPoint uses.
            bean.setTurnover(Float.valueOf(jsonObject.optString("thedeal")));

            // Overwrites the newest price; an empty prices array here throws, and the caller's
            // catch swallows it.
            timeSharingBean.getPrices()[timeSharingBean.getPrices().length - 1] = Float.parseFloat(nowPrice);
            timeSharingBean.getTurnovers().add(bean);

            // The newest time is replaced with the pushed minute rather than appended.
            if (timeSharingBean.getDates().size() > 0) {
                timeSharingBean.getDates().remove(timeSharingBean.getDates().size() - 1);
            }
            timeSharingBean.getDates().add(DateUtils.getTimeByMinute(Integer.parseInt(jsonObject.optString("minute"))));

            if (timeSharingBean.getAverages().length > 0) {

            }
            // The average is written at the index of the last price, so averages must be at least
            // as long as prices.
            timeSharingBean.getAverages()[timeSharingBean.getPrices().length - 1] = Float.parseFloat(jsonObject.optString("avgPrice"));

            // Widens the vertical range only, the same as the append path.
            timeSharingBean.setYMaxPrice(timeSharingBean.getYMaxPrice() <= Double.parseDouble(nowPrice) ? Double.parseDouble(nowPrice) : timeSharingBean.getYMaxPrice());
            timeSharingBean.setYMinPrice(timeSharingBean.getYMinPrice() >= Double.parseDouble(nowPrice) ? Double.parseDouble(nowPrice) : timeSharingBean.getYMinPrice());

            ((FenShiChartFragment) fragment).getSimpleChartView().setPriceData(timeSharingBean);
            ((FenShiChartFragment) fragment).calacCoordinates(timeSharingBean);
            ((FenShiChartFragment) fragment).showChartData();
        }
    }

    // The chart index used to route pushes and to check radio buttons. showFragment updates it
    // whenever the index changes, even when the transaction is skipped.
    private int earlierVIewID = 0;

    /***
     * 设置当前显示的图表序号
     *
     * @param earlierVIewID
     */
    public void setEarlierVIewID(int earlierVIewID) {
        // Public, so the controller and the children can move the routing index without switching
        // fragments.
        this.earlierVIewID = earlierVIewID;

    }

    public void pushQuotation50000Data(JSONObject jsonObject) {
        try {
            // Rebuilds the intraday order-book lists in place, ordered sell5 down to sell1 and
            // then buy1 up to buy5, so index 4 holds sellprice1 and index 5 holds buyprice1.
            DealDetailsBean detailsBean = fenShiChartFragment.getDetailsBean();
            if (detailsBean != null) {
                List<Double> dealDetailsPrices = detailsBean.getDealPriceList();
                // The list is cleared first; a missing field makes parseDouble throw partway,
                // leaving the list only partly refilled until the next push.
                dealDetailsPrices.clear();
                dealDetailsPrices.add(Double.parseDouble(jsonObject.optString("sellprice5")));
                dealDetailsPrices.add(Double.parseDouble(jsonObject.optString("sellprice4")));
                dealDetailsPrices.add(Double.parseDouble(jsonObject.optString("sellprice3")));
                dealDetailsPrices.add(Double.parseDouble(jsonObject.optString("sellprice2")));
                dealDetailsPrices.add(Double.parseDouble(jsonObject.optString("sellprice1")));
                dealDetailsPrices.add(Double.parseDouble(jsonObject.optString("buyprice1")));
                dealDetailsPrices.add(Double.parseDouble(jsonObject.optString("buyprice2")));
                dealDetailsPrices.add(Double.parseDouble(jsonObject.optString("buyprice3")));
                dealDetailsPrices.add(Double.parseDouble(jsonObject.optString("buyprice4")));
                dealDetailsPrices.add(Double.parseDouble(jsonObject.optString("buyprice5")));

                // Volumes follow the same order as the prices, so each price and its volume share
                // an index.
                List<Double> dealDetailsCount = detailsBean.getDealAmountList();
                dealDetailsCount.clear();
                dealDetailsCount.add(Double.parseDouble(jsonObject.optString("sellvol5")));
                dealDetailsCount.add(Double.parseDouble(jsonObject.optString("sellvol4")));
                dealDetailsCount.add(Double.parseDouble(jsonObject.optString("sellvol3")));
                dealDetailsCount.add(Double.parseDouble(jsonObject.optString("sellvol2")));
                dealDetailsCount.add(Double.parseDouble(jsonObject.optString("sellvol1")));
                dealDetailsCount.add(Double.parseDouble(jsonObject.optString("buyvol1")));
                dealDetailsCount.add(Double.parseDouble(jsonObject.optString("buyvol2")));
                dealDetailsCount.add(Double.parseDouble(jsonObject.optString("buyvol3")));
                dealDetailsCount.add(Double.parseDouble(jsonObject.optString("buyvol4")));
                dealDetailsCount.add(Double.parseDouble(jsonObject.optString("buyvol5")));

                HandicapDetailsParam pBean = new HandicapDetailsParam();
                pBean.setServiceType(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pushQuotation50001Data(String jsonObject) {

    }

    public void pushQuotation50003Data(JSONObject jsonObject) {
        try {
            // Goes to the intraday chart whatever code is pushed and whichever chart is visible.
            if (fenShiChartFragment.getTimeSharingBean() != null) {
                TimeSharingBean timeSharingBean = fenShiChartFragment.getTimeSharingBean();
                pushAddPoint(jsonObject, timeSharingBean, fenShiChartFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMinPOP() {

    }


    /**
     * 根据当前图表序号选中对应按钮
     */
    public void changRadioButtonLive(boolean islive, String nameType) {
        // Checks the button for earlierVIewID; for index 5 and above no button is checked here,
        // which is why the minute paths check their own button.
        switch (earlierVIewID) {
            case 0:
                fenshiRadioButton.setChecked(true);
                break;
            case 1:
                fiveRadioButton.setChecked(true);
                break;
            case 2:
                dayKRadioButton.setChecked(true);
                break;
            case 3:
                weekKRadioButton.setChecked(true);
                break;
            case 4:
                monthKRadioButton.setChecked(true);
                break;
            default:
                break;
        }
    }

    public void showRORPOP() {
    }

    public void closeRORPOP() {
    }

    /**
     * 切换到分钟K线
     */
    public void selectMin(int serviceType, String showTypeName) {
        // Does nothing until initObject has created the minute fragment.
        if (minutesKChartFragment != null) {

            // The service type picks the minute period, and the minute buttons pass 9, 10, 11 or
            // 12.
            minutesKChartFragment.setKtype(serviceType);
            //取消标记,重复则重新拉取
            setMinutesKChartFragmentNOdata();

            // If index 5 is already showing, the cleared data flag makes showFragment refresh it,
            // provided the fragment was shown before.
            showFragment(5);
            changRadioButtonLive(true, showTypeName);

            closePOP();
        }
    }

    public void hideCrossLineBack() {
        // Tells the broadcast receivers to hide the crosshair readout.
        Intent intent = new Intent("action.cross.move.callback");
        intent.putExtra("isHide", true);
        localBroadcastManager.sendBroadcast(intent);
    }

    public void chartTouchUpCallBack(boolean isShowedCrossLineUp) {
        Intent intent = null;
        // Copies the last crosshair intent so the receivers get the last values plus
        // isShowedCrossLineUp; before any crosshair move, only the flag is sent.
        if (mCrossCallBackIntent != null) {
            intent = new Intent(mCrossCallBackIntent);
            intent.setAction("action.chart.touch.up.callback");
        } else {
            intent = new Intent("action.chart.touch.up.callback");
        }
        intent.putExtra("isShowedCrossLineUp", isShowedCrossLineUp);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 十字线回调时通知text
     */
    public void showCrossLineBack(StockDetailChartBean bean, int index, int firstDownIndex) {
        // Kept in a field so chartTouchUpCallBack can resend the same extras under the touch-up
        // action.
        mCrossCallBackIntent = new Intent("action.cross.move.callback");
        mCrossCallBackIntent.putExtra("isHide", false);
        if (bean instanceof TimeSharingBean) {
            TimeSharingBean fenShiBean = (TimeSharingBean) bean;
            // Example: a price of 10.5 against a previous close of 10 gives 0.05, times 100 is 5,
            // so the positive branch adds "+" and "%". A zero change always becomes "0.00%".
            double upDown = calacUpDown(fenShiBean.getPrices()[index], fenShiBean.getYesterday()) * 100;
            String upDownStr = NumberUtils.format(upDown, 2, true);
            if (upDown > 0) {
                upDownStr = "+" + upDownStr + "%";
            } else if (upDown < 0) {
                upDownStr += "%";
            } else {
                upDownStr = "0.00%";
            }
            mCrossCallBackIntent.putExtra("isK", false);
            // True only when the crosshair sits on the first-touched index.
            mCrossCallBackIntent.putExtra("isNeedChangColor", firstDownIndex == index);
            mCrossCallBackIntent.putExtra("open", NumberUtils.format(bean.getOpenPrice(), typeInt));
            mCrossCallBackIntent.putExtra("yesterdayClose", NumberUtils.format(bean.getYesterday(), typeInt));
            // index must be valid for both prices and turnovers, or an exception is thrown without
            // any broadcast.
            mCrossCallBackIntent.putExtra("vol", NumberUtils.formatToChineseCount((fenShiBean.getTurnovers().get(index).getTurnover())) + mSuffix);
            mCrossCallBackIntent.putExtra("price", NumberUtils.format(fenShiBean.getPrices()[index], typeInt));
            mCrossCallBackIntent.putExtra("upDown", NumberUtils.format(fenShiBean.getPrices()[index] - fenShiBean.getYesterday(), typeInt));
            mCrossCallBackIntent.putExtra("ratio", upDownStr);

        } else {//KLINE
            // K-line branch: the bean must be a KLineBean, and index must be inside its candle
            // list.
            List<CandleLine.CandleLineBean> datas = ((KLineBean) bean).getCandleLineDataList();
            CandleLine.CandleLineBean klineBean = datas.get(index);

            double yestardayClose = 0;
            double upDown = 0;
            String pres = "";
            // When lastClose is NaN, the previous close is rebuilt from the change: a close of
            // 10.5 with a change of 0.5 gives 10.0, and zdf is used as the ratio.
            if (!Double.isNaN(klineBean.getLastClose())) {
                yestardayClose = klineBean.getLastClose();
                upDown = calacUpDown(klineBean.getClosePrice(), yestardayClose);
            } else {
                yestardayClose = klineBean.getClosePrice() - klineBean.getZd();
                upDown = klineBean.getZdf();
            }
            // A "+" prefix is added only for positive changes; zero and negative changes get none.
            if (upDown > 0) {
                pres = "+";
            } else if (upDown < 0) {
                pres = "";
            }
            mCrossCallBackIntent.putExtra("isK", true);
            mCrossCallBackIntent.putExtra("isNeedChangColor", firstDownIndex == index);
            mCrossCallBackIntent.putExtra("open", NumberUtils.format(klineBean.getOpenPrice(), typeInt));
            mCrossCallBackIntent.putExtra("yesterdayClose", NumberUtils.format(yestardayClose, typeInt));
            mCrossCallBackIntent.putExtra("vol", NumberUtils.formatToChineseCount(klineBean.getTurnover()) + mSuffix);
            mCrossCallBackIntent.putExtra("price", NumberUtils.format(((KLineBean) bean).getCandleLineDataList().get(index).getClosePrice(), typeInt));
            mCrossCallBackIntent.putExtra("height", NumberUtils.format(((KLineBean) bean).getCandleLineDataList().get(index).getHeightPrice(), typeInt));
            mCrossCallBackIntent.putExtra("low", NumberUtils.format(((KLineBean) bean).getCandleLineDataList().get(index).getLowPrice(), typeInt));
            // When the stored change is 0, it is recomputed as the close minus the previous close.
            if (klineBean.getZd() == 0) {
                mCrossCallBackIntent.putExtra("upDown",
                        pres + NumberUtils.format(klineBean.getClosePrice() - yestardayClose, typeInt));
            } else {
                mCrossCallBackIntent.putExtra("upDown",
                        pres + NumberUtils.format(klineBean.getZd(), typeInt));
            }
            mCrossCallBackIntent.putExtra("ratio",
                    pres + NumberUtils.format(upDown * 100, 2, true) + "%");
            // Parsing the formatted text back into a double drops trailing zeros, so text of 1.50
            // is shown as 1.5%.
            mCrossCallBackIntent.putExtra(
                    "hsl",
                    Double.parseDouble(NumberUtils.format(klineBean.getHsl() * 100,
                            2, true)) + "%");
        }

        // Sent on every crosshair move, whichever branch filled the extras.
        localBroadcastManager.sendBroadcast(mCrossCallBackIntent);
    }

    private double calacUpDown(double comparePricesStr, double passiveComparePricesStr) {
        // Relative change of the first price over the second: 10.5 against 10 gives 0.05. A zero
        // base makes the double division give infinity or NaN rather than throwing.
        return (comparePricesStr - passiveComparePricesStr) / passiveComparePricesStr;
    }

    /**
     * 十字线回调显示ma 值
     *
     * @param kLineBean
     * @param index
     */
    public void showMAKlinData(KLineBean kLineBean, int index) {
        // The whole update sits inside one catch, so a bad index or a moving-average array shorter
        // than the candle list logs the error and leaves the row partly updated.
        try {
            List<CandleLine.CandleLineBean> datas = kLineBean.getCandleLineDataList();
            CandleLine.CandleLineBean klineBean = datas.get(index);

            double yestardayClose = 0;
            double upDown = 0;
            // Same previous-close fallback as showCrossLineBack, so both readouts agree.
            if (!Double.isNaN(klineBean.getLastClose())) {
                yestardayClose = klineBean.getLastClose();
                upDown = calacUpDown(klineBean.getClosePrice(), yestardayClose);
            } else {
                yestardayClose = klineBean.getClosePrice() - klineBean.getZd();
                upDown = klineBean.getZdf();
            }
            // Each price is colored by comparing it with the previous close through changeColor.
            mHeigh.setText(NumberUtils.format(klineBean.getHeightPrice(), typeInt));
            mHeigh.setTextColor(changeColor(klineBean.getHeightPrice(), yestardayClose));
            mOpen.setText(NumberUtils.format(klineBean.getOpenPrice(), typeInt));
            mOpen.setTextColor(changeColor(klineBean.getOpenPrice(), yestardayClose));
            mLow.setText(NumberUtils.format(klineBean.getLowPrice(), typeInt));
            mLow.setTextColor(changeColor(klineBean.getLowPrice(), yestardayClose));
            mClose.setText(NumberUtils.format(klineBean.getClosePrice(), typeInt));
            mClose.setTextColor(changeColor(klineBean.getClosePrice(), yestardayClose));
            mVolume.setText(NumberUtils.formatToChineseCount(klineBean.getTurnover()) + mSuffix);

            // Up and down colors come from the configuration; the neutral gray here is #666666,
            // while changeColor uses #999999 for equal prices.
            int red = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
            int green = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
            int gray = Color.parseColor("#666666");
            int resColor = 0;
            String res = "";

            if (upDown > 0) {
                resColor = red;
                res = "+";
            } else if (upDown < 0) {
                resColor = green;
                res = "";
            } else {
                resColor = gray;
            }
            // mUp shows the percentage and mUppercent the absolute change, both in the color of
            // the change's sign.
            mUp.setText(res + NumberUtils.format(upDown * 100, 2, true) + "%");
            mUp.setTextColor(resColor);

            if (klineBean.getZd() == 0) {
                mUppercent.setText(res + NumberUtils.format(klineBean.getClosePrice() - yestardayClose, typeInt));
            } else {
                mUppercent.setText(res + NumberUtils.format(klineBean.getZd(), typeInt));
            }
            mUppercent.setTextColor(resColor);

            // With no flux, the amplitude is (high − low) / previous close: high 11, low 10 and
            // previous close 10 give 10%.
            if (klineBean.getFlux() == 0) {
                mZF.setText(NumberUtils.format(((klineBean.getHeightPrice() - klineBean.getLowPrice()) / yestardayClose) * 100, 2, true) + "%");
            } else {
                mZF.setText(NumberUtils.format(klineBean.getFlux() * 100, 2, true) + "%");
            }

            try {
                kBackDateTv.setText(klineBean.getCandleTime());
            } catch (Exception e) {
                kBackDateTv.setText(klineBean.getCandleTime());
            }

            // The views named ma5 to ma80 show the configured periods, not fixed ones; with
            // maFirst set to 7, this row reads "7:" followed by the value from getMa5DataList.
            if (maFirst == 0) {
                ma5.setVisibility(View.GONE);
            } else {
                ma5.setVisibility(View.VISIBLE);
                ma5.setText(maFirst + ":" + NumberUtils.format(kLineBean.getMa5DataList()[index], typeInt));
            }

            if (maSecond == 0) {
                ma10.setVisibility(View.GONE);
            } else {
                ma10.setVisibility(View.VISIBLE);
                ma10.setText(maSecond + ":" + NumberUtils.format(kLineBean.getMa10DataList()[index], typeInt));
            }

            if (maThrid == 0) {
                ma20.setVisibility(View.GONE);
            } else {
                ma20.setVisibility(View.VISIBLE);
                ma20.setText(maThrid + ":" + NumberUtils.format(kLineBean.getMa20DataList()[index], typeInt));
            }

            if (maFourth == 0) {
                ma60.setVisibility(View.GONE);
            } else {
                ma60.setVisibility(View.VISIBLE);
                ma60.setText(maFourth + ":" + NumberUtils.format(kLineBean.getMa60DataList()[index], typeInt));
            }
            if (maFifth == 0) {
                ma80.setVisibility(View.GONE);
            } else {
                ma80.setVisibility(View.VISIBLE);
                ma80.setText(maFifth + ":" + NumberUtils.format(kLineBean.getMa80DataList()[index], typeInt));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int changeColor(double prices, double yestardayClose) {
        // Red above the previous close, green below it, gray when equal.
        int red = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int green = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int gray = Color.parseColor("#999999");
        int resColor = 0;

        if (prices > yestardayClose) {
            resColor = red;
        } else if (prices < yestardayClose) {
            resColor = green;
        } else {
            resColor = gray;
        }
        return resColor;
    }

    /**
     * ma 值显示为空
     */
    public void showMaNULL() {
        // Only the text is cleared; rows hidden for a zero period stay hidden.
        ma5.setText("--");
        ma10.setText("--");
        ma20.setText("--");
        ma60.setText("--");
        ma80.setText("--");
    }

    /**
     * 十字线回调显示分时数据
     *
     * @param stockDetailChartBean
     * @param index
     */
    public void showFenshiData(StockDetailChartBean stockDetailChartBean, int index) {

        // The bean must be a TimeSharingBean, and index must be valid for its dates, prices,
        // turnovers and averages.
        TimeSharingBean fenshiBean = (TimeSharingBean) stockDetailChartBean;

        mFenshiTime.setText(fenshiBean.getDates().get(index));
        mFenshiNow.setText(NumberUtils.format(fenshiBean.getPrices()[index], typeInt));
        mFenshiNow.setTextColor(changeColor(fenshiBean.getPrices()[index], stockDetailChartBean.getYesterday()));
        mFenshiVolume.setText(NumberUtils.formatToChineseCount((fenshiBean.getTurnovers().get(index).getTurnover())) + mSuffix);
        // Example: 9.8 against a previous close of 10 gives −2, so the text gets "%" and green;
        // exactly 0 shows "0.00%" in gray.
        double upDown = calacUpDown(fenshiBean.getPrices()[index], stockDetailChartBean.getYesterday()) * 100;
        String upDownStr = NumberUtils.format(upDown, 2, true);
        int red = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int green = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int gray = Color.parseColor("#666666");

        int resColor = 0;
        if (upDown > 0) {
            resColor = red;
            upDownStr = "+" + upDownStr + "%";
        } else if (upDown < 0) {
            resColor = green;
            upDownStr += "%";
        } else {
            resColor = gray;
            upDownStr = "0.00%";
        }
        mFenshiupdown.setText(upDownStr);
        mFenshiupdown.setTextColor(resColor);

        // The average price takes the color of the price's change, not a comparison of the average
        // itself.
        mFenshiAverage.setText(NumberUtils.format(fenshiBean.getAverages()[index], typeInt));
        mFenshiAverage.setTextColor(resColor);
    }

    /**
     * 用户点击,指数按钮
     */
    public void checkDayContrastIndexLine(int type, int chartShowType, boolean isCheck) {

        // chartShowType 0 targets the intraday chart and 1 the five-day chart; any other value is
        // ignored.
        if (chartShowType == 0) {
            if (isCheck) {
                if (fenShiChartFragment != null) {
                    fenShiChartFragment.addOneContrastLine(type, chartShowType);
                }
            } else {
                if (fenShiChartFragment != null) {
                    // After a line is removed the chart data is set again so the chart redraws
                    // without it.
                    fenShiChartFragment.moveContrastLine(type);
                    fenShiChartFragment.setSimpleChartData();
                }
            }

        } else if (chartShowType == 1) {
            if (isCheck) {
                if (fiveDayChartFragment != null) {
                    fiveDayChartFragment.addOneContrastLine(type, chartShowType);
                }
            } else {
                if (fiveDayChartFragment != null) {
                    // On the five-day chart, setTodayPoint is called after the removal instead.
                    fiveDayChartFragment.moveContrastLine(type);
                    fiveDayChartFragment.setTodayPoint();
                }
            }
        }
    }

    private int changeColor(float zdf) {
        int red = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int green = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int gray = Color.parseColor("#666666");
        int resColor = 0;
        // Colors by the sign of a change value alone, with the same gray as the crosshair rows.
        if (zdf > 0) {
            resColor = red;
        } else if (zdf < 0) {
            resColor = green;
        } else {
            resColor = gray;
        }
        return resColor;
    }

    public void closePOP() {
    }


    public void setMinutesKChartFragmentNOdata() {
        // The data flag is always cleared, so the next showFragment(5) refreshes the minute chart;
        // with earlierVIewID at 6, the skip flag is also set and the fragment is marked as shown.
        if (minutesKChartFragment != null) {
            if (earlierVIewID == 6) {
                isNeedRefrshFragment(true);
                minutesKChartFragment.setHaveShow(true);
            } else {
                isNeedRefrshFragment(false);
            }
            minutesKChartFragment.setHaveData(false);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared selection, so the next chart screen opens on the intraday chart.
        QuotationConfigUtils.ChartSelectedServiceType = 0;
    }

    public boolean isNeedRefrshFragment() {
        return isNeedRefrshFragment;
    }

    public void isNeedRefrshFragment(boolean isNeedRefrshFragment) {
        // Read by showFragment(int) to decide whether the transaction is skipped.
        this.isNeedRefrshFragment = isNeedRefrshFragment;
    }

    public LinearLayout getmKlinLL() {
        return mKlinLL;
    }

    public LinearLayout getmFenshiLL() {
        return mFenshiLL;
    }

    public View getmRadioGroup() {
        // Returns the wrapper around the radio group rather than the group itself.
        return mRadioWarp;
    }

    public BasicChartFragment getTempFragement() {
        return tempFragement;
    }

    public void setTempFragement(BasicChartFragment tempFragement) {
        this.tempFragement = tempFragement;
    }

    public void setFqText(String fq) {
    }

    private void setFsUpdownEnable(boolean isEnable) {
        // Only changes whether the toggle responds; its text is set by showHideFsWrConstrast.
        fsUpdown.setEnabled(isEnable);
    }

    public void setScrollBarBg(Drawable gradient) {
        root.setBackgroundDrawable(gradient);
    }

    /**
     * 切换显示和隐藏指标显示
     */
    public void toggleShowHideFsIndexDj() {
        // Indexed by currentIndex, which can differ from earlierVIewID after setEarlierVIewID is
        // called from outside.
        BasicChartFragment currentFragment = fragments[currentIndex];
        if (currentFragment != null) {
            if (currentFragment != null && (currentFragment instanceof FenShiChartFragment || currentFragment instanceof FiveDayChartFragment)) {
                // Flips the contrast state only on the intraday or five-day chart; on K-line
                // charts both panels are hidden and the state is kept.
                isContrastShow = !isContrastShow ? true : false;
                showHideFsWrConstrast(isContrastShow,currentFragment instanceof FenShiChartFragment);
            } else {
                showHideFsWrConstrast(false,false);
            }

        }


    }

    /**
     * 显示和隐藏分时,五日比较指标状态按钮
     *
     * @param isContrastShow
     */
    private void showHideFsWrConstrast(boolean isContrastShow,boolean isFs) {
        // The parameter shadows the field and is never written back; isFs picks the intraday panel
        // over the five-day one.
        if (isContrastShow) {
            fsUpdown.setText(getString(R.string.stock_detail_fs_up));
            if(isFs){
                mFsContrastRL.setVisibility(View.VISIBLE);
                mWrContrastRL.setVisibility(View.GONE);
            }else {
                mFsContrastRL.setVisibility(View.GONE);
                mWrContrastRL.setVisibility(View.VISIBLE);
            }

        } else {
            mFsContrastRL.setVisibility(View.GONE);
            mWrContrastRL.setVisibility(View.GONE);
            fsUpdown.setText(getString(R.string.stock_detail_fs_down));
        }
    }

    public String getDayKTemp() {
        // Stored label for the day chart; nothing in this class reads it.
        return dayKTemp;
    }

    public void setDayKTemp(String dayKTemp) {
        this.dayKTemp = dayKTemp;
    }

    public String getWeekKTemp() {
        return weekKTemp;
    }

    public void setWeekKTemp(String weekKTemp) {
        this.weekKTemp = weekKTemp;
    }

    public String getMonthKTemp() {
        return monthKTemp;
    }

    public void setMonthKTemp(String monthKTemp) {
        this.monthKTemp = monthKTemp;
    }

    public boolean isIndexStock() {
        // True only for the three index codes found in initData.
        return isIndexStock;
    }

}
