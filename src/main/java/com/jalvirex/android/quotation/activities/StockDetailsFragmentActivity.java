/*
 * Shows one security's detail page: a pull-to-refresh scroll area whose panel, chart, deal and
 * info fragments are chosen by the numeric security type, a title bar with price, state and tags,
 * and a bottom trade bar. The intent extras feed initType, whose flags initViews, initFragments,
 * initPush and the more menu read, and onNewIntent reruns that chain to reuse the page for another
 * security. On resume, basic info loads once per security, push subscribes on a child thread and a
 * Timer marks push dead when pushes stop, and onPause undoes both. Push callbacks filter by code,
 * recompute panel fields and redraw fragments.
 */
package com.jalvirex.android.quotation.activities;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aqf.bean.BasicStockBean;
import aqf.bean.DBFTimeBean;
import aqf.bean.OptionalBean;
import aqf.bean.StockDetailPanKouBean;
import aqf.interfaces.ICallBack;
import aqf.services.DBFTimeServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.EventHelper;
import aqf.utils.LocationMsgUtil;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StockCodeUtil;
import aqf.utils.ToastUtils;
import aqf.utils.VerifyUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.compatible.ITheme;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.module.IModuleContainerActivity;
import com.android.jalvirex.framework.module.ModuleContainerActivitiesHelper;
import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.android.thinkive.framework.utils.StatusBarUtil;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.ObservableScrollView;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshScrollView;
import com.caldalor.gcs.gcsfoudation.utils.ShareManager;
import com.caldalor.gcs.gcsfoudation.utils.TypeFaceUtil;
import com.caldalor.gcs.gcsfoudation.widget.ActionBar;
import com.caldalor.gcs.gcsfoudation.widget.GraphicMenuActionBar;
import com.caldalor.gcs.gcsfoudation.widget.TextMenuActionBar;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.controllers.StockDetailsFragmentActivityController;
import com.jalvirex.android.quotation.fragments.chartfragments.StockChartFragment;
import com.jalvirex.android.quotation.fragments.dealfragment.StockDealFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.BasicPanKouFragmnet;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockBondPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockFundsPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockFuturesPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockGGTStockPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockHKIndexPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockHKStockPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockIndexPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockNewABPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockNewTransferPankouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockOldTransferPankouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockPreferredPankouFragment;
import com.jalvirex.android.quotation.util.OptionalStockManager;
import com.jalvirex.android.quotation_push.PricePushService;
import com.jalvirex.android.quotation_push.utils.SubscribePrice;
import com.jalvirex.android.quotation_push.workers.QuotationPushListener;
import com.jalvirex.android.quotation_push.workers.WorkProxy;

import info.fragments.StockInfoFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 个股的详情界面
 */
public class StockDetailsFragmentActivity extends BasicQuotationActivity implements ITheme, ObservableScrollView.OnScrollListener, IModuleContainerActivity, QuotationPushListener {

    public static final String TAG = "StockDetailsFragmentActivity";
    /**
     * Tags under which initFragments adds each fragment and under which a restored activity finds
     * them again; WUDANGTAG belongs to the deal fragment.
     */
    public static final String PANKOUTAG = "PANKOU";
    public static final String STOCKCHARTTAG = "STOCKCHARTTAG";
    public static final String INFOTAG = "INFOTAG";
    public static final String WUDANGTAG = "WUDANGTAG";

    public PullToRefreshScrollView mRefreshView = null; // 下拉刷新
    /**
     * Obtained from mRefreshView.getRefreshableView(); initViews puts mScrollRoot in it as its
     * only child and registers this activity for its scroll callbacks.
     */
    private ObservableScrollView mScrollView = null; // 滚动视图

    /**
     * Market and type come from the intent extras; mType stays a string and initType also parses
     * it into typeInt.
     */
    private String mMarket = "";
    private String mType = "";

    private View mScrollRoot = null;// 滚动根部容器
    private ImageView mBackBtn = null;// 退出
    private ImageView mRefreshBtn = null;// 刷新
    private TextView mTitleView = null;
    private LinearLayout mBottomBarLL = null;
    private LinearLayout mBuyLL = null;
    private LinearLayout mSellLL = null;
    // 融资融券买卖操作
    private LinearLayout mRongBuyLL = null;
    private LinearLayout mRongSellLL = null;
    /**
     * Stays -1 until loadInfo's callback supplies the mark, and onNewIntent sets it back to -1.
     * The title tag shows for 1, 2 or 3, while the more menu offers its margin item for any value
     * other than 0 or -1.
     */
    private int marginTradMarkType = -1;// 融资融券标记，0或-1为不支持
    /**
     * Chooses the label of the margin item in the more menu and the text in showsmtButton; changed
     * only through setNormaltrade.
     */
    private boolean isNormaltrade = true;// true为普通交易;false为融资融券交易
    private TextView securitiesmtText;

    // 更多操作弹出框
    private GraphicMenuActionBar mMoreOperationActionBar = null;
    /**
     * Replaced by a new list on each createMoreOperationActionBar call, so item positions depend
     * on which items that call included.
     */
    private List<ActionBar.MenuItem> mMenuList = null;

    // 融资融券买卖菜单

    private TextMenuActionBar mRongBuyActionBar = null;
    private TextMenuActionBar mRongSellActionBar = null;

    // 转帐买入
    private PopupWindow mTransferBuyWindow = null;

    // 转帐卖出
    private PopupWindow mTransferSellWindow = null;

    private ImageView mDiagnosisImgFirst;
    private TextView mDiagnosisImg;
    private View mDiagnosisLl;

    private TextView mTag1Tv;
    private TextView mTag2Tv;

    // 标题栏行情
    private TextView mRlTopUpPercentTv;
    private TextView mRlTopUpAmountTv;
    private TextView mRlTopState;
    private TextView mRlTopNowtv;
    private TextView mRlTopCode;
    // 底部操作栏
    private View mBuyRootView;
    private View mSellRootView;
    private View mRevokeLL;
    private LinearLayout mStockOperateLL;
    private TextView mStockOperateTv = null;
    // 滚动row
    private ScrollView mRollText = null;

    // 标题栏
    private LinearLayout mRlTopBar;
    private TextView mAddOptionalTv;
    //笔记
    private TextView mNoteExpandeTipTv;
    private ImageView mNoteExpandeIcon;
    private TextView mNoteExpandeContentTv;
    private RelativeLayout mNoteExpandeRL;
    private LinearLayout mNoteShowLL;

    // 控制操作
    private StockDetailsFragmentActivityController mController = null;

    // 交易状态，例如停牌等
    private DBFTimeServiceImpl mDBFTimeServiceImpl = null;

    /**
     * Starts as the bundle's stockName and is replaced by the name that loadInfo receives.
     */
    private String mName = null;// 名字

    private String mCode = ""; // 股票代码

    /**
     * Last values passed to showABPanInfo, read back by the share event in showSharePop.
     */
    private String nowPrcie = "";
    private String ratio = "";

    /**
     * Extras of the launching intent; onNewIntent replaces it, and every fragment receives this
     * same bundle as its arguments.
     */
    private Bundle mBundle = null;

    /**
     * Once true, chageTime keeps the suspended label and dimmed buttons instead of writing a
     * trading-state text.
     */
    private boolean isSuSpend = false;

    // 盘口
    private BasicPanKouFragmnet fragmentPanKou = null;

    private StockChartFragment fragmentChart = null;

    private StockDealFragment fragmentDeal = null;

    private StockInfoFragment fragmentInfo = null;

    // 计时器
    private Timer mTimer = null;
    /**
     * Created on each resume by reFreshMechanism and cancelled and nulled by stopTimer in onPause,
     * because java.util.Timer refuses a cancelled timer and a task that was already scheduled.
     */
    private TimerTask mTimerTask = null;

    /**
     * Type flags set by initType; initViews, initPush and the more menu branch on them, and one
     * type can set several of them because each is checked on its own.
     */
    private boolean isQQQH = false;//是否期权期货
    private boolean isGGT = false; //是否港股通

    private boolean isFund = false; //是否基金
    private boolean isBound = false; //是否债券
    private boolean isIndex = false; //是否指数

    /**
     * Numeric form of mType, parsed only when code, market and type are all present; otherwise it
     * keeps its previous value.
     */
    private int typeInt;

    private LinearLayout stocktContrastLL;//对比
    private LinearLayout securitiesmtLL;//融资融券
    private LinearLayout shareLL;//分享
    private LinearLayout changeThemeLL; //换肤
    private LinearLayout addWarnLL; //预警
    private LinearLayout setNoteLL;//设置笔记

    /**
     * Read by the scroll view's touch listener; while false, touches on the scroll view are
     * consumed and it does not scroll.
     */
    private boolean canScroll = true;
    /**
     * Set while the diagnosis guide covers the bottom bar; during that time setSuSpend records its
     * flag without touching the buttons.
     */
    private boolean isShowingDiagnosisGuide = false;
    private ViewStub mDiagnosisStub;

    public void setCanScroll(boolean mScroal) {
        canScroll = mScroal;
    }

    /**
     * Hands the previous close to the chart fragment; nothing happens while fragmentChart is null.
     */
    public void notifyYesterdayPrice(String yesterdayPrice) {
        if (fragmentChart != null && fragmentChart instanceof StockChartFragment) {
            StockChartFragment chartFragment = fragmentChart;
            chartFragment.setYesterdayPrice(yesterdayPrice);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long timeStart = System.currentTimeMillis();
        setContentView(R.layout.activity_quntation_detial_wrap);
        long timeEnd = System.currentTimeMillis();
        Log.i("zk", "详情界面View初始化耗时：" + (timeEnd - timeStart) + "\n");

        // 沉浸式状态栏：设置自定义状态栏占位高度
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KITKAT and later the placeholder view at the top is resized to the status bar
            // height, so the title bar starts below the status bar.
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            View notifyView = findViewById(R.id.quntation_detial_wrap_myNotify_view);
            notifyView.setLayoutParams(lp);
        }

        // The order below matters: initType needs mBundle, setListeners needs both the views from
        // findViews and the controller from initObject, and initViews attaches mScrollRoot, which
        // holds the fragment containers, before initFragments adds fragments to them. If initType
        // finished the page, the later steps still run, and initFragments skips its work because
        // isFinishing is then true.
        mBundle = getIntent().getExtras();
        initType();
        findViews();
        initObject();
        setListeners();
        initViews();
        initFragments(savedInstanceState);

        EventHelper.visitPage("101005");
        Log.i("zk", "详情界面对象初始化耗时：" + (System.currentTimeMillis() - timeEnd) + "\n");
    }

    /**
     * 初始化类型
     */
    private void initType() {
        // Reads the four extras and derives the type flags. A missing stockName becomes an empty
        // title, and the flags are first cleared so a reused page keeps nothing from the previous
        // security.
        Bundle bundle = mBundle;
        // 处理页面之间的一些跳转用到的类型
        mName = bundle.containsKey("stockName") ? bundle.getString("stockName") : "";
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        isQQQH = isGGT = isFund = isBound = isIndex = false; // a reused page drops the last stock's type
        // Code, market and type must all be non-empty; otherwise a failure toast appears, result
        // -1 is set and the page finishes. Integer.parseInt throws NumberFormatException when the
        // type is not a whole number.
        if (!VerifyUtils.isEmptyStr(mCode) && !VerifyUtils.isEmptyStr(mMarket) && !VerifyUtils.isEmptyStr(mType)) {
            typeInt = Integer.parseInt(mType);
            if (StockCodeUtil.isQH(mType)) {
                isQQQH = true;
            }
            if (StockCodeUtil.isGGT(mType)) {
                isGGT = true;
            }
            if (StockCodeUtil.isFund(mType)) {
                isFund = true;
            }
            if (StockCodeUtil.isBound(mType)) {
                isBound = true;
            }
            if (StockCodeUtil.isIndex(mType)) {
                isIndex = true;
            }
        } else {
            ToastUtils.Toast(this, R.layout.toast_failed_layout, R.id.toast_msg_tv, "对不起暂无详情数据");
            setResult(-1);
            finish();
        }
    }

    /**
     * 查找视图控件
     */
    @Override
    protected void findViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        mRefreshView = findViewById(R.id.quntation_detial_wrap_scroll);
        // The refreshable view of the pull-to-refresh wrapper is cast to ObservableScrollView so
        // this activity can receive onScrolled callbacks.
        mScrollView = (ObservableScrollView) mRefreshView.getRefreshableView();
        mRlTopBar = findViewById(R.id.rl_title_detail_wrap);
        mBackBtn = findViewById(R.id.quntation_detial_wrap_back);
        mRefreshBtn = findViewById(R.id.quntation_detial_wrap_refresh);
        mTitleView = findViewById(R.id.quntation_detial_wrap_title);

        mBottomBarLL = findViewById(R.id.quntation_detial_wrap_bottombar_ll);

        mStockOperateLL = findViewById(R.id.quntation_detial_wrap_operate_ll);
        mStockOperateTv = findViewById(R.id.quntation_detial_wrap_operate_tv);
        // The operate, diagnosis and add-optional views are text views set to the icon typeface,
        // so their icons come from font glyphs rather than drawables.
        mStockOperateTv.setTypeface(TypeFaceUtil.getTypeface(this, TypeFaceUtil.TYPEFACE_HQ_ICON));

        mDiagnosisLl = findViewById(R.id.quntation_detial_wrap_diagnosis_ll);
        mDiagnosisImg = findViewById(R.id.quntation_detial_wrap_diagnosis_img);
        mDiagnosisImg.setTypeface(TypeFaceUtil.getTypeface(this, TypeFaceUtil.TYPEFACE_HQ_ICON));
        mDiagnosisImgFirst = findViewById(R.id.diagnosis_indicator);
        mRevokeLL = findViewById(R.id.quntation_detial_wrap_revoke_ll);
        mBuyRootView = findViewById(R.id.quntation_detial_wrap_buy_rootview);
        mBuyLL = findViewById(R.id.quntation_detial_wrap_buy_ll);
        mSellRootView = findViewById(R.id.quntation_detial_wrap_sell_rootview);
        mSellLL = findViewById(R.id.quntation_detial_wrap_sell_ll);

        mRongBuyLL = findViewById(R.id.quntation_detial_wrap_rongbuy_ll);
        mRongSellLL = findViewById(R.id.quntation_detial_wrap_rongsell_ll);
        mRollText = findViewById(R.id.quntation_detial_wrap_rolltext);

        // 滚动的title
        mRlTopState = findViewById(R.id.rl_title_detail_wrap_state);
        mRlTopCode = findViewById(R.id.rl_title_detail_wrap_code);
        mRlTopNowtv = findViewById(R.id.rl_title_detail_wrap_pankou_now);
        mRlTopUpAmountTv = findViewById(R.id.rl_title_detail_wrap_pankou_up);
        mRlTopUpPercentTv = findViewById(R.id.rl_title_detail_wrap_pankou_uppercent);

        mTag1Tv = findViewById(R.id.rl_title_detail_wrap_tag1);
        mTag2Tv = findViewById(R.id.rl_title_detail_wrap_tag2);

        mAddOptionalTv = findViewById(R.id.quntation_detial_wrap_addOptional);
        mAddOptionalTv.setTypeface(TypeFaceUtil.getTypeface(this, TypeFaceUtil.TYPEFACE_HQ_ICON));

        // 滚动内容，需要设定为4个fragment的容器
        mScrollRoot = inflater.inflate(R.layout.pull_to_refresh_scrollroot, null);
        //笔记
        mNoteShowLL = mScrollRoot.findViewById(R.id.detail_activity_notelayout);
        // The note views are searched in mScrollRoot, not in the activity, because mScrollRoot was
        // inflated with a null parent and joins the scroll view only later in initViews.
        mNoteExpandeRL = mNoteShowLL.findViewById(R.id.detail_activity_notelayout_expandelayout);
        mNoteExpandeTipTv = mNoteShowLL.findViewById(R.id.detail_activity_notelayout_expandetiptv);
        mNoteExpandeIcon = mNoteShowLL.findViewById(R.id.detail_activity_notelayout_expandeimg);
        mNoteExpandeContentTv = mNoteShowLL.findViewById(R.id.detail_activity_notelayout_contenttv);
    }

    /**
     * 初始化控制对象
     */
    private void initObject() {
        // The controller is the click target for every registerListener call and for the menu item
        // listeners, so it has to exist before setListeners runs.
        mController = new StockDetailsFragmentActivityController(this);
        // Service that loadInfo uses for the basic info; onDestroy passes it to
        // QuotationConfigUtils.reMoveQuntationService.
        mDBFTimeServiceImpl = new DBFTimeServiceImpl(this);
    }

    /**
     * 设置控件监听
     */
    @Override
    protected void setListeners() {
        // Each view is registered with the same controller under a numeric code; the controller
        // handles back, refresh, the operate entry, diagnosis, cancel, buy and sell, the margin
        // buttons, the optional toggle and the note header.
        registerListener(7974913, mBackBtn, mController);
        registerListener(7974913, mRefreshBtn, mController);
        registerListener(7974913, mStockOperateLL, mController);
        // 下拉刷新监听
        registerListener(999, mRefreshView, mController);
        //撤单
        registerListener(102, mRevokeLL, mController);
        //诊股
        registerListener(102, mDiagnosisLl, mController);
        // 买
        registerListener(102, mBuyLL, mController);
        // 卖
        registerListener(102, mSellLL, mController);
        // 融资买入
        registerListener(7974913, mRongBuyLL, mController);
        // 融券卖出
        registerListener(7974913, mRongSellLL, mController);
        //加入自选
        registerListener(7974913, mAddOptionalTv, mController);
        //笔记展开
        registerListener(7974913, mNoteExpandeRL, mController);
        registerListener(7974913, mNoteExpandeContentTv, mController);

        // 设置scroll的监听
        mScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event before the scroll view handles it, so the page
                // stops scrolling while canScroll is false.
                return !canScroll;
            }
        });
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViews() {
        // 股票标签
        showHKferrarilogo();
        // 股票标题 默认先展示名字，但是异步回来要切换到以数据库为准
        mTitleView.setText(mName);
        // Option and futures types hide the code row; all others show mCode next to the title,
        // which starts as the bundle name until loadInfo replaces it.
        if(isQQQH){
            mRlTopCode.setVisibility(View.GONE);
        }else{
            mRlTopCode.setVisibility(View.VISIBLE);
            mRlTopCode.setText(mCode);
        }
        // 诊股入口
        if(QuotationConfigUtils.getConfigValue("IS_NEED_DIAGNOSE").equals("true")){
            // When the IS_NEED_DIAGNOSE config is "true", the diagnosis entry shows only for types
            // isHSA accepts; with any other config value its visibility is left as it was.
            if(StockCodeUtil.isHSA(typeInt)){
                mDiagnosisLl.setVisibility(View.VISIBLE);
            }else{
                mDiagnosisLl.setVisibility(View.GONE);
            }
        }
        // For type -3 and types 100 to 106 both the operate entry and the add/remove optional
        // toggle are hidden. For every other type the toggle text and tag follow the optional
        // list: tag 102 when the security is already in it, 101 when it is not.
        if(mType.equals("-3")||mType.equals("100")||mType.equals("105")||mType.equals("104")||mType.equals("102")||mType.equals("106")||mType.equals("103")||mType.equals("101")){//不显示操作入口
            mStockOperateLL.setVisibility(View.GONE);
            mAddOptionalTv.setVisibility(View.GONE);
        }else{
            if(isAddOptional()){
                mAddOptionalTv.setText(getString(R.string.del_optional));
                //已添加自选
                mAddOptionalTv.setTag(102);
            }else{
                mAddOptionalTv.setText(getString(R.string.add_optional));
                mAddOptionalTv.setTag(101);
            }
        }
        // Index and option/futures types hide cancel, buy and sell; HK and GGT securities hide
        // them only when IS_NEED_GG_TRADE is "false".
        if(StockCodeUtil.isIndex(mType))//指数不显示买、卖、撤单
        {
            mRevokeLL.setVisibility(View.GONE);
            mBuyRootView.setVisibility(View.GONE);
            mSellRootView.setVisibility(View.GONE);
        }
        else if(StockCodeUtil.isQH(mType)) //期权、期货不显示买、卖、撤单
        {
            mRevokeLL.setVisibility(View.GONE);
            mBuyRootView.setVisibility(View.GONE);
            mSellRootView.setVisibility(View.GONE);
        }else if(StockCodeUtil.isGGT(mType) || (StockCodeUtil.isHK(mType) && !StockCodeUtil.isIndex(mType))){
            if(QuotationConfigUtils.getConfigValue("IS_NEED_GG_TRADE").equals("false")){
                mRevokeLL.setVisibility(View.GONE);
                mBuyRootView.setVisibility(View.GONE);
                mSellRootView.setVisibility(View.GONE);
            }
        }
        // 刷新主体页面
        mScrollView.removeAllViews();
        // A ScrollView allows a single direct child, so removing all views first lets initViews
        // run again from onNewIntent without adding mScrollRoot a second time.
        mScrollView.addView(mScrollRoot);
        mScrollView.setOnScrollListener(this);
        // 刷新时间设置
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        // The first-diagnosis indicator shows while the IS_FIRST_DIAGNOSIS preference is true,
        // which is also the default when it has never been written.
        boolean isFirstDiagnosis = PreferencesUtil.getBoolean(this, "IS_FIRST_DIAGNOSIS", true);
        if(isFirstDiagnosis){
            mDiagnosisImgFirst.setVisibility(View.VISIBLE);
        }else{
            mDiagnosisImgFirst.setVisibility(View.GONE);
        }
    }

    /**
     * 根据不同的股票类型 添加不同的fragment
     *
     */
    private void initFragments(Bundle savedInstanceState) {
        // Fragments go into four containers inside mScrollRoot under fixed tags. With a saved
        // state the framework has already re-added them, so they are only looked up by tag;
        // creating new ones would stack duplicates in the same containers.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        //手机横竖屏切换的时候Fragment如果已经生成就用已经生成的 防止重叠
        if (savedInstanceState != null) {
            try {
                // A lookup that finds nothing leaves that field null, for example WUDANGTAG for an
                // index type, which never had a deal fragment.
                fragmentPanKou = (BasicPanKouFragmnet) manager.findFragmentByTag(PANKOUTAG);
                fragmentChart = (StockChartFragment) manager.findFragmentByTag(STOCKCHARTTAG);
                fragmentDeal = (StockDealFragment) manager.findFragmentByTag(WUDANGTAG);
                fragmentInfo = (StockInfoFragment) manager.findFragmentByTag(INFOTAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!isFinishing()) {
            // A page that initType is already closing gets no fragments.
            Integer type = Integer.parseInt(mType);
            // The type picks the panel class and which of chart, info and deal exist. For example
            // type 7 gets chart, info and StockIndexPanKouFragment with no deal, type 39 only
            // chart and StockPreferredPankouFragment, and types 67 to 70 only chart and
            // StockFuturesPanKouFragment.
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 8:
                case 9:
                case 10:
                case 16:
                case 17:
                case 18:
                case 64:
                case 65:
                case 66:
                    fragmentChart = new StockChartFragment();
                    fragmentInfo = new StockInfoFragment();
                    fragmentDeal = new StockDealFragment();
                    fragmentPanKou = new StockNewABPanKouFragment();
                    break;
                case 3:
                case 4:
                case 11:
                case 12:
                case 19:
                case 20:
                    fragmentChart = new StockChartFragment();
                    fragmentInfo = new StockInfoFragment();
                    fragmentDeal = new StockDealFragment();
                    fragmentPanKou = new StockFundsPanKouFragment();
                    break;
                case 6:
                case 14:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 30:
                    fragmentChart = new StockChartFragment();
                    fragmentInfo = new StockInfoFragment();
                    fragmentDeal = new StockDealFragment();
                    fragmentPanKou = new StockBondPanKouFragment();
                    break;
                case 7:
                case 15:
                case 42:
                    fragmentChart = new StockChartFragment();
                    fragmentInfo = new StockInfoFragment();
                    fragmentPanKou = new StockIndexPanKouFragment();
                    break;
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                    fragmentChart = new StockChartFragment();
                    fragmentInfo = new StockInfoFragment();
                    fragmentDeal = new StockDealFragment();
                    fragmentPanKou = new StockNewTransferPankouFragment();
                    break;
                case 39:
                    fragmentChart = new StockChartFragment();
                    fragmentPanKou = new StockPreferredPankouFragment();
                    break;
                case 40:
                case 41:
                    fragmentChart = new StockChartFragment();
                    fragmentInfo = new StockInfoFragment();
                    fragmentDeal = new StockDealFragment();
                    fragmentPanKou = new StockOldTransferPankouFragment();
                    break;
                case 67:
                case 68:
                case 69:
                case 70:
                    fragmentChart = new StockChartFragment();
                    fragmentPanKou = new StockFuturesPanKouFragment();
                    break;
                case 98:
                case 99:
                    fragmentChart = new StockChartFragment();
                    fragmentInfo = new StockInfoFragment();
                    fragmentDeal = new StockDealFragment();
                    fragmentPanKou = new StockGGTStockPanKouFragment();
                    break;
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                    fragmentChart = new StockChartFragment();
                    fragmentInfo = new StockInfoFragment();
                    fragmentPanKou = new StockHKStockPanKouFragment();
                    break;
                case 106: //港股指数
                    fragmentChart = new StockChartFragment();
                    fragmentInfo = new StockInfoFragment();
                    fragmentPanKou = new StockHKIndexPanKouFragment();
                    break;
                default:
                    // An unlisted type shows a toast and closes the page; every fragment field
                    // stays null, so nothing is added and an empty transaction is committed.
                    com.caldalor.gcs.gcsfoudation.utils.ToastUtils.toastCustom(this, "不支持的股票类型!");
                    finish();
                    break;
            }

            // Each created fragment gets mBundle as its arguments, so all of them read the same
            // security; fields the switch left null are skipped and their containers stay empty.
            if (fragmentPanKou != null) {
                fragmentPanKou.setArguments(mBundle);
                ft.add(R.id.hq_pull_to_refresh_scrollview_content_de, fragmentPanKou, StockDetailsFragmentActivity.PANKOUTAG);
            }
            if (fragmentChart != null) {
                fragmentChart.setArguments(mBundle);
                ft.add(R.id.hq_pull_to_refresh_scrollview_content_chart, fragmentChart, StockDetailsFragmentActivity.STOCKCHARTTAG);
            }
            if(fragmentDeal != null){
                fragmentDeal.setArguments(mBundle);
                ft.add(R.id.hq_pull_to_refresh_scrollview_content_wudang, fragmentDeal, StockDetailsFragmentActivity.WUDANGTAG);
            }
            if(fragmentInfo != null) {
                fragmentInfo.setArguments(mBundle);
                ft.add(R.id.hq_pull_to_refresh_scrollview_content_info, fragmentInfo, StockDetailsFragmentActivity.INFOTAG);
            }
            // commitAllowingStateLoss queues the transaction instead of throwing when state has
            // already been saved, so the fragments are attached after this method returns, not
            // during it.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        com.android.jalvirex.framework.utils.Log.d("onNewIntent " + intent.getExtras().toString());
        // mBundle is replaced before initType, which reads it; an intent built by goActivity
        // carries the same four extras.
        mBundle = intent.getExtras();
        initType();
        initViews();
        // The more menu is built from the type flags, so the next open builds it for the new stock.
        hideMoreOperate();
        mMoreOperationActionBar = null;
        // The margin mark belongs to the last stock; the next resume loads the new stock's basic info.
        marginTradMarkType = -1;
        // With -1 the margin tag is hidden until loadInfo reports the new security's mark.
        showSMTferrarilogo(marginTradMarkType);
        isResumed = false;
        // 清空顶部价格显示
        showABPanInfo("", "", "");
        // 先销毁所有的fragment
        fragmentPanKou = null;
        fragmentChart = null;
        fragmentDeal = null;
        fragmentInfo = null;

        // The old fragments are removed with commitNowAllowingStateLoss, which runs synchronously,
        // so they are gone before initFragments adds new ones under the same tags. Passing null
        // then takes the branch that builds fresh fragments instead of looking up old ones.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // 非空判断移除所有的fragment
        List<Fragment> list = manager.getFragments();
        if (list != null && !list.isEmpty()) {
            for (Fragment fragment : list) {
                ft.remove(fragment);
            }
            ft.commitNowAllowingStateLoss();
        }
        initFragments(null);

        EventHelper.visitPage("101005");
    }

    /**
     * 显示港股标签
     */
    private void showHKferrarilogo() {
        // Types accepted by isSGT or isHGT show an HK tag in mTag2Tv; any other type hides it,
        // which also clears a tag left by a previous security on reuse.
        if (StockCodeUtil.isSGT(mType)) { // 深港通
            mTag2Tv.setText("HK");
            mTag2Tv.setVisibility(View.VISIBLE);
        } else if (StockCodeUtil.isHGT(mType)) { // 沪港通
            mTag2Tv.setText("HK");
            mTag2Tv.setVisibility(View.VISIBLE);
        } else {
            mTag2Tv.setVisibility(View.GONE);
        }
    }

    private boolean isAddOptional() {
        // Checks membership with the current name, market and code; before loadInfo returns, the
        // name is still the one from the bundle.
        return OptionalStockManager.getInstance().isAddOptional(mName, mMarket,mCode);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 取消
        if (QuotationConfigUtils.getConfigValue("STOCK_DETAIL_PREGETDATA").equals("true")) {
            // With STOCK_DETAIL_PREGETDATA set to "true", pending UI-thread messages with what
            // values 1 and 3 are removed when the page stops, so they do not run while it is
            // hidden.
            ThreadUtils.removeUiThreadMessages(1);
            ThreadUtils.removeUiThreadMessages(3);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        long startTime = System.currentTimeMillis();
        // initData runs only on the first resume for each stock shown, and later resumes skip it.
        // Push subscription and the timer restart on every resume.
        if(!isResumed){//避免重复调用
            initData();
        }
        isResumed = true;

        // Push setup runs on the child thread, keeping its subscription requests and service start
        // off the UI thread, while the note update is posted back to the UI thread because views
        // must be changed there.
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                // 设置笔记显示
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showNoteView();
                    }
                });
                // 设置推送
                if ("true".equals(QuotationConfigUtils.getConfigValue("IS_PUSH"))) {
                    initPush();
                    WorkProxy.getPushQuotationWorker().registerQuotationPush(StockDetailsFragmentActivity.this);
                }
            }
        });
        // 定时检查推送是否存活
        reFreshMechanism();
        long endTime = System.currentTimeMillis();
        Log.e("zk","详情界面onResume耗时="+(endTime-startTime));
    }

    /**
     * Called from onResume once per security and from refresh; it only loads the basic info.
     */
    @Override
    protected void initData() {
        // 基本信息：融资融券标记、名称、行情时间
        loadInfo();
    }

    /** 初始化推送 */
    private void initPush() {

        // Reads "host:port" from the address config, stores it in PricePushService's static
        // fields, sends a subscription list, starts the service and marks push alive. For an
        // option or futures type only mCode is subscribed, through sendSubQQQHRequest.
        try {
            ArrayList<String> list = new ArrayList<>();
            // 期权期货
            if (isQQQH) {
                String[] ipPort = ConfigManager.getInstance().getAddressConfigValue("HQ_QQQH_PUSH_SOCKET").split(":");
                // 赋值ip和port
                PricePushService.ip = ipPort[0];
                PricePushService.port = Integer.parseInt(ipPort[1]);
                list.add(mCode);
                SubscribePrice.sendSubQQQHRequest(list);
            } else {
                // Other types subscribe related indexes plus the security itself. Example: type 7,
                // market SH, code 000001 gives TS000001, then SZ399001 and SZ399006, then
                // SH000001, and pushID becomes SH000001.
                String[] ipPort = ConfigManager.getInstance().getAddressConfigValue("HQ_PUSH_SOCKET").split(":");
                // 赋值ip和port
                PricePushService.ip = ipPort[0];
                PricePushService.port = Integer.parseInt(ipPort[1]);

                // 订阅大盘指数
                if (Integer.valueOf(mType) == 7) {
                    list.add("TS000001");
                }else if(Integer.valueOf(mType) == 15) {
                    list.add("TS000002");
                }

                // Each of the three main indexes subscribes the other two; any other non-HK,
                // non-GGT security gets all three, and HK or GGT securities get none of them.
                if (mCode.equalsIgnoreCase("000001") && mMarket.equalsIgnoreCase("SH")) {// 上证指数
                    list.add("SZ399001");
                    list.add("SZ399006");
                } else if (mCode.equalsIgnoreCase("399001") && mMarket.equalsIgnoreCase("SZ")) {// 深圳成指
                    list.add("SH000001");
                    list.add("SZ399006");
                } else if (mCode.equalsIgnoreCase("399006") && mMarket.equalsIgnoreCase("SZ")) {// 创业板指
                    list.add("SH000001");
                    list.add("SZ399001");
                } else if (!StockCodeUtil.isHK(mType) &&!StockCodeUtil.isGGT(mType)) { // 默认的
                    list.add("SZ399001");
                    list.add("SZ399006");
                    list.add("SH000001");
                }
                String code = mCode;
                // 港股通代码前补零
                if (mMarket.equals("SK") || mMarket.equals("HK")) {
                    // For market SK or HK a 0 goes before the code, so HK with 00700 becomes
                    // HK000700. The quote and order-book push handlers compare incoming codes in
                    // this same form, and pushID lets the quote handler recognise this security.
                    list.add(mMarket + "0" + code);
                    //记录点推送股票的ID
                    QuotationConfigUtils.pushID = mMarket + "0" + code;
                } else {
                    list.add(mMarket + code);
                    //记录点推送股票的ID
                    QuotationConfigUtils.pushID = mMarket + code;
                }
                SubscribePrice.sendSubRequest(list);
            }
            // The service starts after the subscription request is sent; IsPushHadLife goes true
            // here and is cleared by the timer task, onPause, onDestroy or the failure branch
            // below.
            Intent intent = new Intent(this, PricePushService.class);
            startService(intent);
            //每次启动socket服务的时候
            QuotationConfigUtils.IsPushHadLife = true;
        } catch (Exception e) {
            // A missing colon, a non-numeric port or any other exception leaves push marked dead
            // and is only logged, so the resume carries on.
            e.printStackTrace();
            QuotationConfigUtils.IsPushHadLife = false;
            com.android.jalvirex.framework.utils.Log.d("----启动推送失败，转为定时刷新----");
        }
    }

    /** 定时检查推送 */
    private void reFreshMechanism() {
        // Always schedules with no initial delay and a period of sPriceRefreshInterval. After
        // onPause's stopTimer both fields are null, so each resume takes the last branch and gets
        // a new Timer and task.
        if (mTimer != null) {
            if(mTimerTask!=null){
                mTimer.schedule(mTimerTask, 0, QuotationConfigUtils.sPriceRefreshInterval);
            }else{
                initTimerTask();
                mTimer.schedule(mTimerTask, 0, QuotationConfigUtils.sPriceRefreshInterval);
            }
        } else {
            initTimer();
            initTimerTask();
            mTimer.schedule(mTimerTask, 0, QuotationConfigUtils.sPriceRefreshInterval);
        }
    }

    /**
     * 显示笔记
     * */
    private void showNoteView(){
        // On each resume the note is shown expanded when the security has one; without a note the
        // whole note block is hidden.
        if(mNoteExpandeContentTv != null){
            if(setNoteData()){
                mNoteShowLL.setVisibility(View.VISIBLE);
                mNoteExpandeContentTv.setVisibility(View.VISIBLE);
                mNoteExpandeTipTv.setText("隐藏");
                mNoteExpandeIcon.setImageResource(R.drawable.theme_def_up_samll);
            }else{
                mNoteShowLL.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 加载基本信息：融资融券标记、名称、行情时间
     */
    public void loadInfo() {
        // Option and futures types skip the basic-info request, so their name, margin tag and
        // state text are not set here. For other types the service is given market and code before
        // getDataList.
        if (!isQQQH) {
            mDBFTimeServiceImpl.setMarket(getMarket());
            mDBFTimeServiceImpl.setCode(getCode());
            mDBFTimeServiceImpl.getDataList(0, new ICallBack() {

                @Override
                public void successCallBack(Object obj) {
                    try {
                        ArrayList<DBFTimeBean> dataList = (ArrayList<DBFTimeBean>) obj;
                        if (dataList.size() > 0) {
                            // Only the first bean of the result is used, supplying margin mark,
                            // name and market time; an empty list changes nothing on screen.
                            DBFTimeBean data = dataList.get(0);
                            marginTradMarkType = data.getMarginTradMarkType();
                            showSMTferrarilogo(marginTradMarkType);
                            // 重置title的name
                            String stockName = dataList.get(0).getName();
                            mName = stockName;
                            mTitleView.setText(mName);
                            // 停牌状态
                            String marketTime = dataList.get(0).getDBFTime();
                            chageTime(marketTime);
                        }

                    } catch (Exception e) {
                        // A cast or parse error, like a failed request, falls back to chageTime
                        // with an empty string, which shows the state for the current time.
                        e.printStackTrace();
                        chageTime("");
                    }
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    chageTime("");
                }
            });
        }
    }

    /**
     * 初始化检查推送存活的定时任务
     *
     */
    private void initTimerTask() {
        // Runs on the Timer's own thread, not the UI thread, and only writes the static push flag.
        // Example: were sPriceRefreshInterval 5000 ms and the last push 7000 ms ago within refresh
        // hours for mMarket, push is marked dead; outside those hours nothing is checked.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {

                boolean isRefreshTime = DateUtils.refreshTime(System.currentTimeMillis(), mMarket);
                // 只在刷新时间内检查
                if (isRefreshTime) {
                    long nowTime = System.currentTimeMillis();
                    if ((nowTime - QuotationConfigUtils.PushNowTime) > QuotationConfigUtils.sPriceRefreshInterval) {
                        com.android.jalvirex.framework.utils.Log.d("StockDetailsFragmentActivity------推送两次时间间隔超过刷新开启刷新--------" + (nowTime - QuotationConfigUtils.PushNowTime));
                        QuotationConfigUtils.IsPushHadLife = false;
                    }
                }
            }
        };

    }

    private void initTimer() {
        mTimer = new Timer();
    }

    /**
     * 设置笔记内容，有笔记时返回true
     *
     */
    private boolean setNoteData() {
        // Returns true only when the security is in the optional list with a non-empty note and
        // the content view exists; it writes the note text as a side effect.
        boolean result = false;
        OptionalBean optionalBean = OptionalStockManager.getInstance().getOptionalBean(mCode, mMarket);
        if(optionalBean!=null && !VerifyUtils.isEmptyStr(optionalBean.getStockNote())){
            if(mNoteExpandeContentTv != null){
                mNoteExpandeContentTv.setText(optionalBean.getStockNote());
                result = true;
            }
        }else{
            result = false;
        }
        return result;
    }

    public String getMarket() {
        return mMarket;
    }

    public String getCode() {
        return mCode;
    }

    /**
     * 根据融资融券标记设置不同的显示模式
     *
     *
     */
    private void showSMTferrarilogo(int marginTradMarkType) {
        // Marks 1, 2 and 3 show the margin tag; 0, -1 and every other value hide it.
        if (marginTradMarkType == 1 || marginTradMarkType == 2 || marginTradMarkType == 3) {//融资融券
            String rongzi = "融";
            mTag1Tv.setText(rongzi);
            mTag1Tv.setVisibility(View.VISIBLE);
        } else {
            mTag1Tv.setVisibility(View.GONE);
        }

    }

    @SuppressLint("SimpleDateFormat")
    public void chageTime(String marketTime) {
        // HK and GGT types use HK as the market for the state text. A value longer than eight
        // characters is parsed as a full date-time, anything else as HH:mm:ss, such as "09:30:00";
        // a time-only value parses to that time on the epoch day, and only its millisecond value
        // is passed on.
        String market = mMarket;
        if (StockCodeUtil.isHK(mType) || StockCodeUtil.isGGT(mType)) {
            market = "HK";
        }
        try {
            SimpleDateFormat format;
            if (marketTime.length() > 8) {
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            } else {
                format = new SimpleDateFormat("HH:mm:ss");
            }
            Date dateWithoutYear = format.parse(marketTime);

            // Once suspended, suspension is only reapplied and the suspended label stays;
            // otherwise suspension is cleared and the state text is derived from the parsed time.
            if (isSuSpend) {// 目前的策略是停牌时候覆盖不再刷新
                setSuSpend(isSuSpend);
            } else {
                setSuSpend(false);
                mRlTopState.setText(DateUtils.showABPanState(dateWithoutYear.getTime(), market));

            }
        } catch (Exception e) {
            // An empty or unreadable time, such as the empty string from loadInfo's failure path,
            // lands here, and the state is computed from the current time instead.
            if (isSuSpend) {// 目前的策略是停牌时候覆盖不再刷新
                setSuSpend(isSuSpend);
            } else {
                setSuSpend(false);
                mRlTopState.setText(DateUtils.showABPanState(System.currentTimeMillis(), market));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 设置现价等参数
     *
     *
     */
    public void showABPanInfo(String nowBean, String ddBean, String ratioBean) {
        // Stores price and ratio for the share event before showing them; the ratio always gets a
        // % appended, so clearing with empty strings leaves just "%".
        nowPrcie = nowBean;
        ratio = ratioBean;
        mRlTopNowtv.setText(nowBean);
        mRlTopUpAmountTv.setText(ddBean);
        mRlTopUpPercentTv.setText(ratioBean + "%");
    }

    /**
     * 设置标题栏的颜色
     *
     */
    public void initSystemBar(int color) {
        mRlTopBar.setBackgroundColor(color);
    }

    public void initSystemBarDrawable(Drawable drawable) {
        mRlTopBar.setBackgroundDrawable(drawable);
    }

    /**
     * 设置画图区域
     *
     */
    public void initChartBg(Drawable drawable) {
        // Has no effect while fragmentChart is null.
        if (fragmentChart != null) {
            fragmentChart.setScrollBarBg(drawable);
        }
    }

    @Override
    protected int initStatusBarColor() {
        return 0;
    }

    /**
     * 推送单个股票报价
     *
     */
    @Override
    public void pushQuotation10000Data(JSONObject pushData) {
        // Every quote push refreshes PushNowTime, even one for another security, which keeps the
        // timer task from marking push dead; only a push whose code equals pushID sets
        // IsPushHadLife back to true.
        if (pushData != null) {
            String ID = pushData.optString("mStockCode");
            QuotationConfigUtils.PushNowTime = System.currentTimeMillis();
            if (QuotationConfigUtils.pushID.equals(ID)) {
                QuotationConfigUtils.IsPushHadLife = true; // 推送是存活的
            }
            try {
                String mk = pushData.optString("mStockCode");
                if (mk == null || mk.equals("")) {
                    return;
                }
                //港股代码前补零
                if (mMarket.equals("SK") || mMarket.equals("HK")) {
                    // Only pushes for this security go on, compared as market plus code with a 0
                    // before HK and SK codes, the form initPush subscribes with.
                    if (!mk.equals(mMarket + "0" + mCode)) {
                        return;
                    }
                } else {
                    if (!mk.equals(mMarket + mCode)) {
                        return;
                    }
                }
                // Chart and deal get the raw push before the panel is recalculated. If no panel
                // fragment exists, getBean throws a NullPointerException that the outer catch
                // swallows after these forwards.
                if (fragmentChart != null) {
                    fragmentChart.pushQuotation10000Data(pushData);
                }
                if(fragmentDeal != null){
                    fragmentDeal.pushQuotation10000Data(pushData);
                }
                StockDetailPanKouBean panKouBean = fragmentPanKou.getBean();
                if (panKouBean != null) {
                    double highPrice = 0;
                    double lowPrice;
                    double curPrice;
                    double volume;
                    double diff;// 涨跌额
                    Map map = panKouBean.getDataMap();
                    // A zero previous close or a zero current price returns early, which also
                    // keeps the amplitude and change ratio below from dividing by zero.
                    double yesterdayPrice = fragmentPanKou.getYesterdayPrice();
                    // 昨收盘价或现价为0时不覆盖
                    if (yesterdayPrice == 0 || Double.parseDouble(pushData.optString("now")) == 0) {
                        return;
                    }
                    // All numeric fields are parsed before any map write, so a missing or
                    // non-numeric high, low, volume or now throws NumberFormatException, caught
                    // below, with the map still untouched.
                    highPrice = Double.parseDouble(pushData.optString("high"));
                    lowPrice = Double.parseDouble(pushData.optString("low"));
                    volume = Double.parseDouble(pushData.optString("volume"));
                    curPrice = Double.parseDouble(pushData.optString("now"));
                    diff = curPrice - yesterdayPrice;
                    // Doubles are written back with Java's default formatting, so 10.5 becomes
                    // "10.5" but a volume of 12000000 becomes "1.2E7".
                    map.put("10", highPrice + "");//最高
                    map.put("11", lowPrice + "");//最低
                    map.put("2", curPrice + "");//现价
                    map.put("6", volume + "");//成交量
                    map.put("14", pushData.optString("amount"));//成交额
                    map.put("15", pushData.optString("lbprice"));//均价

                    map.put("56", map.get("56"));

                    // 委比的计算，按五档买卖量
                    try {
                        // optDouble gives NaN for a missing level, making the sum NaN without
                        // throwing. Example: buys of 300 and sells of 100 give a ratio of 0.5 and
                        // a difference of 200; with both sides 0 the ratio is 0/0, stored as
                        // "NaN".
                        double buyAll = pushData.optDouble("buyvol1") + pushData.optDouble("buyvol2") + pushData.optDouble("buyvol3") + pushData.optDouble("buyvol4") + pushData.optDouble("buyvol5");
                        double sellAll = pushData.optDouble("sellvol1") + pushData.optDouble("sellvol2") + pushData.optDouble("sellvol3") + pushData.optDouble("sellvol4") + pushData.optDouble("sellvol5");

                        map.put("30", (buyAll - sellAll) / (buyAll + sellAll) + "");//委比
                        map.put("29", (buyAll - sellAll) + "");//委差

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (fragmentPanKou.getLtag() != null) {
                        // ltag must parse as a number. The circulating value is price times ltag,
                        // and turnover is 100 times volume divided by ltag, so volume 5000 and
                        // ltag 1000000 give 0.5.
                        double ltag = Double.parseDouble(fragmentPanKou.getLtag());
                        // 流通市值
                        double value = curPrice * ltag;
                        map.put("27", value + "");
                        double LIUTONGVALUE;
                        // 换手率：成交量/流通股本
                        if (fragmentPanKou instanceof StockGGTStockPanKouFragment) {
                            LIUTONGVALUE = 100;
                        } else {
                            LIUTONGVALUE = 100;
                        }
                        double huanshou = LIUTONGVALUE * volume / ltag;
                        map.put("8", huanshou + "");
                    }
                    if (fragmentPanKou.getZgb() != null) {
                        // Total value multiplies zgb by price and by 10000, so zgb 50 and price 10
                        // give 5000000.
                        double zongshizhi = Double.parseDouble(fragmentPanKou.getZgb()) * curPrice * 10000;
                        map.put("31", zongshizhi + "");// 总市值
                    }
                    // Amplitude and change ratio are stored as fractions of the previous close,
                    // not percentages: high 10.5, low 9.9 and previous close 10 give about 0.06,
                    // and now 10.2 gives a change of about 0.2 and a ratio of about 0.02.
                    double zhenfu = (highPrice - lowPrice) / yesterdayPrice;
                    map.put("16", zhenfu + "");// 振幅
                    map.put("3", "" + diff);// 涨跌
                    double ud = diff / yesterdayPrice;
                    map.put("1", "" + ud);// 涨跌幅

                    // The price-to-book value is recomputed only when zgb, zbnb and jly are all
                    // present, and is 0 whenever jly is 0, so makeSLV never divides by zero.
                    if (fragmentPanKou.getZgb() != null && fragmentPanKou.getZbnb() != null && fragmentPanKou.getJly() != null) {
                        double jly = Double.parseDouble(fragmentPanKou.getJly());
                        double zbnb = Double.parseDouble(fragmentPanKou.getZbnb());
                        double zgb = Double.parseDouble(fragmentPanKou.getZgb());
                        double shijinglv;

                        if (curPrice == 0) {
                            if (jly == 0) {
                                shijinglv = 0;
                            } else {
                                shijinglv = makeSLV(zbnb, zgb, curPrice, jly);
                            }
                        } else {
                            if (jly == 0) {
                                shijinglv = 0;
                            } else {
                                shijinglv = makeSLV(zbnb, zgb, curPrice, jly);
                            }

                        }
                        map.put("13", "" + shijinglv);// 市净率 计算更新
                    }
                    map.put("18", pushData.optString("inside"));// 内盘
                    map.put("19", pushData.optString("outside"));// 外盘

                    // The map goes back into the bean, and only StockNewABPanKouFragment,
                    // StockBondPanKouFragment, StockFundsPanKouFragment, StockIndexPanKouFragment
                    // and StockGGTStockPanKouFragment redraw here, the last with false as the
                    // second argument; other panel types keep the updated map without a redraw
                    // from this method.
                    panKouBean.setDataMap(map);
                    if (fragmentPanKou instanceof StockNewABPanKouFragment) {
                        ((StockNewABPanKouFragment) fragmentPanKou).showData(panKouBean, true);
                    } else if (fragmentPanKou instanceof StockBondPanKouFragment) {
                        ((StockBondPanKouFragment) fragmentPanKou).showData(panKouBean, true);
                    } else if (fragmentPanKou instanceof StockFundsPanKouFragment) {
                        ((StockFundsPanKouFragment) fragmentPanKou).showData(panKouBean, true);
                    } else if (fragmentPanKou instanceof StockIndexPanKouFragment) {
                        ((StockIndexPanKouFragment) fragmentPanKou).showData(panKouBean, true);
                    } else if (fragmentPanKou instanceof StockGGTStockPanKouFragment) {
                        ((StockGGTStockPanKouFragment) fragmentPanKou).showData(panKouBean, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 计算市净率
    private double makeSLV(double zbnb, double zgb, double price, double dayEnpp) {
        // Computes zbnb × zgb × price / (dayEnpp × 1.2); inputs 1, 10, 12 and 100 give 120 / 120 =
        // 1.0. The caller passes jly as dayEnpp.
        double shilv = (zbnb * zgb * price) / (dayEnpp * 1.2);
        return shilv;

    }

    /**
     * 委托买入卖出
     *
     */
    @Override
    public void pushQuotation10001Data(JSONObject pushData) {
        // Order-book push with the same code filter as the quote push, forwarded only to the deal
        // fragment. An exception inside the filter is printed and the push is still forwarded.
        if (pushData != null) {
            try {
                String mk = pushData.optString("mStockCode");
                if (mk == null || mk.equals("")) {
                    return;
                }
                if (mMarket.equals("SK") || mMarket.equals("HK")) {
                    if (!mk.equals(mMarket + "0" + mCode)) {
                        return;
                    }
                } else {
                    if (!mk.equals(mMarket + mCode)) {
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragmentDeal != null) {
                fragmentDeal.pushQuotation10001Data(pushData);
            }
        }

    }

    @Override
    public void pushQuotation10003Data(JSONObject pushData) {
        // Passed to the chart without any code check.
        if (pushData != null) {
            if (fragmentChart instanceof StockChartFragment) {
                StockChartFragment chartFragment = fragmentChart;
                chartFragment.pushQuotation10003Data(pushData);
            }
        }
    }

    @Override
    public void pushQuotation10004Data(JSONObject pushData) {
        if (pushData != null) {
            // Both the 10004 and the 10005 pushes feed showIndexZDP.
            showIndexZDP(pushData);
        }

    }

    // 指数涨跌平家数
    private void showIndexZDP(JSONObject pushData) {
        // Only an index panel is updated. The code alone picks which push fields fill keys 50, 52
        // and 51: 000001 and 399001 use the plain counts, 000002 and 399107 the a-prefixed ones,
        // 000003 and 399108 the b-prefixed ones and 399006 the c-prefixed ones; any other index
        // redraws with its map unchanged.
        if (fragmentPanKou instanceof StockIndexPanKouFragment) {
            try {
                StockDetailPanKouBean panKouBean = fragmentPanKou.getBean();
                if (panKouBean != null) {
                    Map map = panKouBean.getDataMap();
                    if (mCode.equals("000001") || mCode.equals("399001")) {
                        map.put("50", pushData.optString("upNum"));
                        map.put("52", pushData.optString("downNum"));
                        map.put("51", pushData.optString("sameNum"));
                    } else if (mCode.equals("000002") || mCode.equals("399107")) {
                        map.put("50", pushData.optString("aUpNum"));
                        map.put("52", pushData.optString("aDownNum"));
                        map.put("51", pushData.optString("aSameNum"));
                    } else if (mCode.equals("000003") || mCode.equals("399108")) {
                        map.put("50", pushData.optString("bUpNum"));
                        map.put("52", pushData.optString("bDownNum"));
                        map.put("51", pushData.optString("bSameNum"));
                    } else if (mCode.equals("399006")) {
                        map.put("50", pushData.optString("cUpNum"));
                        map.put("52", pushData.optString("cDownNum"));
                        map.put("51", pushData.optString("cSameNum"));
                    }
                    panKouBean.setDataMap(map);
                    ((StockIndexPanKouFragment) fragmentPanKou).showData(panKouBean, true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pushQuotation10005Data(JSONObject pushData) {
        if (pushData != null) {
            showIndexZDP(pushData);
        }

    }

    @Override
    public void pushQuotation10010Data(JSONObject pushData) {
        // Ignored for SH securities; otherwise the mSZHQTime value drives chageTime.
        if (pushData != null && !"SH".equalsIgnoreCase(mMarket)) {
            try {
                String time = pushData.optString("mSZHQTime");
                chageTime(time);
                SimpleDateFormat format;
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                format.parse(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void pushQuotation10011Data(JSONObject pushData) {
        // Ignored for SZ securities; otherwise the mSHHQTime value drives chageTime.
        if (pushData != null && !"SZ".equalsIgnoreCase(mMarket)) {
            try {

                String time = pushData.optString("mSHHQTime");
                chageTime(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 港股通行情时间
     *
     */
    @Override
    public void pushQuotation10012Data(JSONObject pushData) {
        // This and the 10014 time push have no market check, and securities outside SH and SZ
        // accept both earlier time pushes too, so whichever time push arrives last sets the state
        // text.
        if (pushData != null) {
            try {
                String time = pushData.optString("mGGTHQTime");
                chageTime(time);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pushQuotation10014Data(JSONObject pushData) {
        if (pushData != null) {
            try {
                String time = pushData.optString("mSGTHQTime");
                chageTime(time);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pushQuotation50000Data(JSONObject pushData) {
        // Futures quote push; the code is compared with mCode alone, without a market prefix.
        if (pushData != null) {
            try {
                String mk = pushData.optString("mStockCode");
                if (mk == null || mk.equals("")) {
                    return;
                }
                if (!mk.equals(mCode)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The map changes only when the panel's previous close is non-zero. Values go in
                // as Double or int, not strings, and the change reads key 9 back through getValue:
                // lastPrice 3520 and previous close 3500 give 20 and a ratio of about 0.0057.
                StockDetailPanKouBean panKouBean = fragmentPanKou.getBean();
                if (panKouBean != null) {
                    Map map = panKouBean.getDataMap();
                    double yesterdayPrice = fragmentPanKou.getYesterdayPrice();
                    if (yesterdayPrice != 0) {
                        map.put("4", pushData.optDouble("preClosePrice"));// 昨收
                        map.put("5", pushData.optDouble("closePrice"));// 收盘
                        map.put("6", pushData.optDouble("preSettlementPrice"));// 昨结算
                        map.put("7", pushData.optDouble("settlementPrice"));// 结算
                        map.put("8", pushData.optDouble("openPrice"));// 开
                        map.put("9", pushData.optDouble("lastPrice"));// 现
                        map.put("10", pushData.optDouble("highestPrice"));// 高
                        map.put("11", pushData.optDouble("lowestPrice"));// 低
                        map.put("13", pushData.optDouble("openInterest"));// 持仓量
                        map.put("14", pushData.optInt("volume"));// 成交量
                        map.put("15", pushData.optDouble("turnover"));// 成交额
                        double diff = Double.parseDouble(getValue(9, map)) - yesterdayPrice;
                        map.put("23", "" + diff);// 涨跌
                        double ud = diff / yesterdayPrice;
                        map.put("24", "" + ud);// 涨跌幅

                        panKouBean.setDataMap(map);
                        // Only a futures panel redraws, and only then do chart and deal receive
                        // the push.
                        if (fragmentPanKou instanceof StockFuturesPanKouFragment) {
                            ((StockFuturesPanKouFragment) fragmentPanKou).showData(panKouBean, true);
                            fragmentChart.pushQuotation50000Data(pushData);
                            if (fragmentDeal != null) {
                                fragmentDeal.pushQuotation50000Data(pushData);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * String concatenation turns a missing key into "null", so that case and an empty value both
     * give "0"; with no key 9 the change equals minus the previous close.
     */
    private String getValue(int key, Map map) {
        String suffix = "" + map.get("" + key);
        if ("null".equals(suffix) || suffix == null || "".equals(suffix)) {
            suffix = "0";
        }
        return suffix;
    }

    @Override
    public void pushQuotation50001Data(JSONObject pushData) {
    }

    @Override
    public void pushQuotation50003Data(JSONObject pushData) {
        // Futures chart push, filtered on mCode as in the 50000 handler, then passed to the chart.
        if (pushData != null) {
            try {
                String mk = pushData.optString("mStockCode");
                if (mk == null || mk.equals("")) {
                    return;
                }
                if (!mk.equals(mCode)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragmentChart instanceof StockChartFragment) {
                StockChartFragment chartFragment = fragmentChart;
                chartFragment.pushQuotation50003Data(pushData);
            }
        }

    }

    /**
     * Every existing fragment reloads and basic info is requested again; after a fixed 500 ms the
     * pull-down indicator completes and the update label shows the current time, whether or not
     * the loads have returned.
     */
    public void refresh() {
        startRefresh();
        if (fragmentPanKou != null) {
            fragmentPanKou.onRefresh();
        }
        if (fragmentChart != null) {
            fragmentChart.onRefresh();
        }
        if(fragmentInfo != null){
            fragmentInfo.onRefresh();
        }
        if(fragmentDeal != null) {
            fragmentDeal.onRefresh();
        }
        initData();
        mRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshComplete();
                stopRefresh();
            }
        },500);
    }
    private void startRefresh() {
    }

    private void refreshComplete() {
        mRefreshView.onPullDownRefreshComplete();
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }
    private void stopRefresh() {
    }

    /**
     * Switches the bottom bar to the margin buy and sell buttons, with a label offering normal
     * trading; changeSmtToBuy is the reverse. Each view is null-checked first.
     */
    public void changeBuyToSmt(){
        if(securitiesmtText != null){
            securitiesmtText.setText("普通交易");
        }
        if(mRongBuyLL != null){
            mRongBuyLL.setVisibility(View.VISIBLE);
        }
        if(mRongSellLL != null){
            mRongSellLL.setVisibility(View.VISIBLE);
        }
        if(mBuyLL != null){
            mBuyLL.setVisibility(View.GONE);
        }
        if(mSellLL != null){
            mSellLL.setVisibility(View.GONE);
        }
    }

    public void changeSmtToBuy(){
        if(securitiesmtText != null){
            securitiesmtText.setText("融资交易");
        }
        if(mRongBuyLL != null){
            mRongBuyLL.setVisibility(View.GONE);
        }
        if(mRongSellLL != null){
            mRongSellLL.setVisibility(View.GONE);
        }
        if(mBuyLL != null){
            mBuyLL.setVisibility(View.VISIBLE);
        }
        if(mSellLL != null){
            mSellLL.setVisibility(View.VISIBLE);
        }
    }
    // 个股详情标题栏右上角更多操作Menu

    public void showMoreOperate(View view) {
        // 1:先隐藏掉所有的弹出框
        hideMoreOperate();
        // 2:如果上面的菜单栏还没有生成，则生成；
        if (mMoreOperationActionBar == null) {
            // The menu is built once per stock shown and cached, so its items reflect
            // marginTradMarkType and the config at first open. Later changes go through updateMoreMenuItem.
            createMoreOperationActionBar();
        }
        // 3:显示后菜单栏
        mMoreOperationActionBar.show();
    }

    /**
     * Does nothing when the menu was never built or is not showing.
     */
    public void hideMoreOperate() {
        if (mMoreOperationActionBar != null) {
            if (mMoreOperationActionBar.isShowing()) {
                mMoreOperationActionBar.dismiss();
            }
        }
    }

    /**
     * Items come in the order margin toggle, note, price warning, theme, share and contrast, each
     * only when its condition holds, so positions shift: with IS_SMT "true", mark 1 and a
     * non-index type the margin item sits at 0 and the note at 1. The third MenuItem argument is
     * 1, 3, 4, 2, 0 and 5 respectively.
     */
    private void createMoreOperationActionBar() {
        mMoreOperationActionBar = new GraphicMenuActionBar(this);
        mMoreOperationActionBar.setTitle(getString(R.string.stock_detail_more_menu_title));
        mMenuList = new ArrayList<ActionBar.MenuItem>();
        // 如果支持融资融券，需要判代码能否支持
        if ("true".equals(QuotationConfigUtils.getConfigValue("IS_SMT"))) {
            ActionBar.MenuItem rongziMenuItem;
            // For HK or SK markets no margin item is added; instead, when IS_NEED_GG_TRADE is
            // "false", building the menu also hides the bottom trade buttons.
            if (mMarket.equals("HK") || mMarket.equals("SK")) {//港股不支持融资融券
                if(QuotationConfigUtils.getConfigValue("IS_NEED_GG_TRADE").equals("false")){
                    mRevokeLL.setVisibility(View.GONE);
                    mBuyRootView.setVisibility(View.GONE);
                    mSellRootView.setVisibility(View.GONE);
            }} else if (marginTradMarkType != 0 && marginTradMarkType != -1) { // 0是不支持交易
                String rongziStr;
                // The label names the mode to switch to: margin trading while in normal mode,
                // normal trading otherwise.
                if (isNormaltrade()) {
                    rongziStr = getString(R.string.stock_detail_more_menu_margin_trade);
                } else {
                    rongziStr = getString(R.string.stock_detail_more_menu_normal_trade);
                }
                rongziMenuItem = new ActionBar.MenuItem(rongziStr, R.drawable.more_operate_pop_rongtrand, 1);
                mMenuList.add(rongziMenuItem);
            }
        }
        // 非指数支持笔记
        if (!isIndex) {
            ActionBar.MenuItem noteMenuItem = new ActionBar.MenuItem(getString(R.string.stock_detail_more_menu_note), R.drawable.more_operate_pop_editnote, 3);
            mMenuList.add(noteMenuItem);
        }
        // 价格预警
        if ("true".equals(QuotationConfigUtils.getConfigValue("IS_WARN")) && !StockCodeUtil.isIndex(mType)
                && !StockCodeUtil.isNDO(mType)&& !StockCodeUtil.isGGT(mType)&&!StockCodeUtil.isHK(mType)) {
            // Price warning needs IS_WARN "true" and excludes index, NDO, GGT and HK types.
            ActionBar.MenuItem warnMenuItem = new ActionBar.MenuItem(getString(R.string.stock_detail_more_menu_price_warn), R.drawable.more_operate_pop_eary, 4);
            mMenuList.add(warnMenuItem);
        }

        if ("true".equalsIgnoreCase(QuotationConfigUtils.getConfigValue("IS_CHANGE_THEME"))) {
            ActionBar.MenuItem warnMenuItem = new ActionBar.MenuItem("更换皮肤", R.drawable.more_operate_pop_changetheme, 2);
            mMenuList.add(warnMenuItem);
        }

        // 分享
        String isShare = QuotationConfigUtils.getConfigValue("IS_SHARE");
        if ("true".equals(isShare)) {
            String shareStr;
            if (isIndex) {
                shareStr = getString(R.string.stock_detail_more_menu_share_index);
            } else {
                shareStr = getString(R.string.stock_detail_more_menu_share_stock);
            }
            ActionBar.MenuItem shareMenuItem = new ActionBar.MenuItem(shareStr, R.drawable.more_operate_pop_share, 0);
            mMenuList.add(shareMenuItem);
        }
        // 非基金、债券、指数支持对比
        if (!isFund && !isBound && typeInt != 106 && typeInt != 7 && typeInt != 15) {
            // Type codes 106, 7 and 15 are left out together with funds and bonds.
            ActionBar.MenuItem bijiaoMenuItem = new ActionBar.MenuItem(getString(R.string.stock_detail_more_menu_contrast), R.drawable.more_operate_pop_contrast, 5);
            mMenuList.add(bijiaoMenuItem);
        }

        mMoreOperationActionBar.setMenuList(mMenuList);
        mMoreOperationActionBar.setMenuItemClickListener(mController);

    }

    /**
     * pos indexes the list built by createMoreOperationActionBar, whose contents vary as described
     * there; before the menu exists the call does nothing.
     */
    public void updateMoreMenuItem(int pos, ActionBar.MenuItem newItem) {
        if (mMoreOperationActionBar != null) {
            mMoreOperationActionBar.updateMenuItem(pos, newItem);
        }
    }

    public boolean isNormaltrade() {
        return isNormaltrade;
    }

    public void setNormaltrade(boolean isNormaltrade) {
        this.isNormaltrade = isNormaltrade;
    }

    // 融资融券买入
    public void showRongBuy(View view) {
        // 1:先隐藏掉所有的弹出框
        hideMoreOperate();
        hideRongBuy();
        hideRongSell();
        // 2:如果上面的菜单栏还没有生成，则生成；
        initRongBuyActionBar();
        // 3:显示后菜单栏
        mRongBuyActionBar.show();
    }

    public void hideRongBuy() {
        if (mRongBuyActionBar != null) {
            if (mRongBuyActionBar.isShowing()) {
                mRongBuyActionBar.dismiss();
            }
        }
    }

    public void hideRongSell() {
        if (mRongSellActionBar != null) {
            if (mRongSellActionBar.isShowing()) {
                mRongSellActionBar.dismiss();
            }
        }
    }

    /**
     * Built once and cached for the activity's life, unlike the more menu, so onNewIntent does not
     * rebuild it; its items carry 7, 8 and 9, and the sell menu's items 10, 11 and 12.
     */
    private void initRongBuyActionBar() {
        if (mRongBuyActionBar == null) {
            List<ActionBar.MenuItem> buyItemList = new ArrayList<ActionBar.MenuItem>();
            buyItemList.add(new ActionBar.MenuItem(getString(R.string.stock_detail_rong_buy_menu_guarantee), 7));
            buyItemList.add(new ActionBar.MenuItem(getString(R.string.stock_detail_rong_buy_menu_margin), 8));
            buyItemList.add(new ActionBar.MenuItem(getString(R.string.stock_detail_rong_buy_menu_stock), 9));
            mRongBuyActionBar = new TextMenuActionBar(this, buyItemList);
            mRongBuyActionBar.setMenuItemClickListener(mController);
        }
    }

    // 融券卖出
    public void showRongSell(View view) {
        // 1:先隐藏掉所有的弹出框
        hideMoreOperate();
        hideRongBuy();
        hideRongSell();
        // 2:如果上面的菜单栏还没有生成，则生成；
        initRongSellActionBar();
        // 3:显示后菜单栏
        mRongSellActionBar.show();
    }

    private void initRongSellActionBar() {
        if (mRongSellActionBar == null) {
            List<ActionBar.MenuItem> buyItemList = new ArrayList<ActionBar.MenuItem>();
            buyItemList.add(new ActionBar.MenuItem(getString(R.string.stock_detail_rong_sell_menu_guarantee), 10));
            buyItemList.add(new ActionBar.MenuItem(getString(R.string.stock_detail_rong_sell_menu_margin), 11));
            buyItemList.add(new ActionBar.MenuItem(getString(R.string.stock_detail_rong_sell_menu_stock), 12));
            mRongSellActionBar = new TextMenuActionBar(this, buyItemList);
            mRongSellActionBar.setMenuItemClickListener(mController);
        }
    }

    // 转帐买入按钮
    public void showTransferBuy(View view) {
        // 1:先隐藏掉所有的弹出框
        hideMoreOperate();
        hideTransferBuy();
        hideTransferSell();
        // 2:生成弹出窗口
        initTransferBuyPopuptWindow();
        // 3:更改背景的透明度
        WindowManager.LayoutParams lp = StockDetailsFragmentActivity.this.getWindow().getAttributes();
        // The dimming to 0.8 is undone only by the popup's dismiss listener, so the window stays
        // dim until that popup closes.
        lp.alpha = 0.8f;
        this.getWindow().setAttributes(lp);
        // 4:显示窗口
        mTransferBuyWindow.showAtLocation(mRlTopBar, Gravity.BOTTOM, 0, 0);

    }

    public void hideTransferBuy() {
        if (mTransferBuyWindow != null) {
            if (mTransferBuyWindow.isShowing()) {
                mTransferBuyWindow.dismiss();
            }
        }
    }

    public void hideTransferSell() {
        if (mTransferSellWindow != null) {
            if (mTransferSellWindow.isShowing()) {
                mTransferSellWindow.dismiss();
            }
        }
    }

    /**
     * A new view and popup are built on every show rather than cached; the caller has already
     * dismissed any earlier one through hideTransferBuy.
     */
    private void initTransferBuyPopuptWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View mPopupWindowView = layoutInflater.inflate(R.layout.more_operate_pop_transferbuy, null);
        // 手动设置当前皮肤
        if (QuotationConfigUtils.getCurrentTheme() != null) {
            // Color.parseColor throws IllegalArgumentException for a theme color it cannot read.
            mPopupWindowView.setBackgroundColor(Color.parseColor(QuotationConfigUtils.getCurrentTheme().getThemeColor()));
        }
        LinearLayout rongBuyDjsbll = (LinearLayout) mPopupWindowView.findViewById(R.id.more_operate_pop_transferbuy_djsb_ll);
        LinearLayout rongBuyCjqrll = (LinearLayout) mPopupWindowView.findViewById(R.id.more_operate_pop_transferbuy_cjqr_ll);
        LinearLayout rongBuyHbcjqrll = (LinearLayout) mPopupWindowView.findViewById(R.id.more_operate_pop_transferbuy_hbcjqr_ll);
        TextView rongBuyCanceltv = (TextView) mPopupWindowView.findViewById(R.id.more_operate_pop_transferbuy_cancel);

        // Focusable and outside-touchable, together with the background drawable, let a tap
        // outside or the back key close the popup.
        mTransferBuyWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景才能点击外部关闭
        mTransferBuyWindow.setBackgroundDrawable(new BitmapDrawable());
        mTransferBuyWindow.setFocusable(true);
        mTransferBuyWindow.setOutsideTouchable(true);
        mTransferBuyWindow.setAnimationStyle(R.style.pop_up_animstyle);
        mTransferBuyWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = StockDetailsFragmentActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                StockDetailsFragmentActivity.this.getWindow().setAttributes(lp);
            }
        });

        registerListener(7974913, rongBuyDjsbll, mController);
        registerListener(7974913, rongBuyCjqrll, mController);
        registerListener(7974913, rongBuyHbcjqrll, mController);
        registerListener(7974913, rongBuyCanceltv, mController);

    }

    public void showTransferSell(View view) {
        // 1:先隐藏掉所有的弹出框
        hideMoreOperate();
        hideTransferBuy();
        hideTransferSell();
        // 2:生成弹出窗口
        initTransferSellPopuptWindow();
        // 3:更改背景的透明度
        WindowManager.LayoutParams lp = StockDetailsFragmentActivity.this.getWindow().getAttributes();
        lp.alpha = 0.8f;
        this.getWindow().setAttributes(lp);
        // 4:显示窗口
        mTransferSellWindow.showAtLocation(mRlTopBar, Gravity.BOTTOM, 0, 0);
    }

    private void initTransferSellPopuptWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Built the same way as the buy popup, from the sell layout and its four clickable views.
        View mPopupWindowView = layoutInflater.inflate(R.layout.more_operate_pop_transfersell, null);
        // 手动设置当前皮肤
        if (QuotationConfigUtils.getCurrentTheme() != null) {
            mPopupWindowView.setBackgroundColor(Color.parseColor(QuotationConfigUtils.getCurrentTheme().getThemeColor()));
        }
        LinearLayout rongSellDjsbll = (LinearLayout) mPopupWindowView.findViewById(R.id.more_operate_pop_transfersell_djsb_ll);
        LinearLayout rongSellCjqrll = (LinearLayout) mPopupWindowView.findViewById(R.id.more_operate_pop_transfersell_cjqr_ll);
        LinearLayout rongSellHbcjqrll = (LinearLayout) mPopupWindowView.findViewById(R.id.more_operate_pop_transfersell_hbcjqr_ll);
        TextView rongSellCanceltv = (TextView) mPopupWindowView.findViewById(R.id.more_operate_pop_transfersell_cancel);
        mTransferSellWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTransferSellWindow.setBackgroundDrawable(new BitmapDrawable());
        mTransferSellWindow.setFocusable(true);
        mTransferSellWindow.setOutsideTouchable(true);
        mTransferSellWindow.setAnimationStyle(R.style.pop_up_animstyle);
        mTransferSellWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = StockDetailsFragmentActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                StockDetailsFragmentActivity.this.getWindow().setAttributes(lp);
            }
        });

        registerListener(7974913, rongSellDjsbll, mController);
        registerListener(7974913, rongSellCjqrll, mController);
        registerListener(7974913, rongSellHbcjqrll, mController);
        registerListener(7974913, rongSellCanceltv, mController);

    }

    /**
     * 分享弹起菜单
     *
     */
    public void showSharePop() {
        ShareManager.getInstance().showShareMenuActionBar(this, new ShareManager.SubClickListener() {
            @Override
            public void OnTopicClickListener(boolean isShare, int index) {
                String id_object = null;
                String id_action = null;
                String id_type = null;
                // Only the channel indexes 101 to 104 set ids; for any other index the event is
                // skipped. The event carries the code plus the price and ratio last given to
                // showABPanInfo.
                switch (index) {
                    case 101:
                        id_action = "10424";
                        id_object = "101043";
                        id_type = "微信";
                        break;
                    case 102:
                        id_action = "10424";
                        id_object = "101044";
                        id_type = "朋友圈";
                        break;
                    case 103:
                        id_action = "10424";
                        id_object = "101046";
                        id_type = "QQ";
                        break;
                    case 104:
                        id_action = "10424";
                        id_object = "101045";
                        id_type = "QQ空间";
                        break;
                }
                if (isShare && id_action != null && id_object != null && id_type != null) {
                    EventHelper.get(id_object, id_action).put("i_type", id_type).put("stock_code", getCode()).put("price", getNowPrcie()).put("rise_fall", getRatio()).event();
                }
            }
        });
    }

    public String getNowPrcie() {
        return nowPrcie;
    }

    public String getRatio() {
        return ratio;
    }

    /**
     * 根据融资融券标记，显示融资融券按钮
     *
     *
     */
    private boolean showsmtButton() {
        // Hides the margin entry for marks 0 and -1 and returns false; for other marks it shows
        // the entry, labelled with the mode to switch to, and returns true.
        boolean support;
        if(marginTradMarkType == 0||marginTradMarkType == -1){
            securitiesmtLL.setVisibility(View.GONE);
            support = false;
        }else{
            securitiesmtLL.setVisibility(View.VISIBLE);
            support = true;
            if(isNormaltrade()){
                securitiesmtText.setText("融资交易");
            }else{
                securitiesmtText.setText("普通交易");
            }
        }
        return support;
    }

    /**
     * Toggles the note between expanded and collapsed with animations. setNoteData runs first, so
     * a note that has since been removed hides the whole block on the next toggle.
     */
    public void chageNotoViewState(){
        if(mNoteExpandeContentTv != null){
            if(setNoteData()){
                mNoteShowLL.setVisibility(View.VISIBLE);
                if(mNoteExpandeContentTv.getVisibility() == View.VISIBLE){
                    mNoteExpandeContentTv.setVisibility(View.GONE);
                    mNoteExpandeContentTv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.top_out_test));
                    mNoteExpandeTipTv.setText("展开");
                    mNoteExpandeTipTv.startAnimation(new AlphaAnimation(0, 1));
                    mNoteExpandeIcon.setImageResource(R.drawable.theme_def_down_samll);
                }else{
                    mNoteExpandeContentTv.setVisibility(View.VISIBLE);
                    mNoteExpandeContentTv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.top_in_test));
                    mNoteExpandeTipTv.setText("隐藏");
                    mNoteExpandeTipTv.startAnimation(new AlphaAnimation(0, 1));
                    mNoteExpandeIcon.setImageResource(R.drawable.theme_def_up_samll);
                }
            }else{
                mNoteShowLL.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 912 is forwarded, and only to the info fragment.
        if(requestCode == 912 && fragmentInfo != null){
            fragmentInfo.onActivityResult(requestCode,resultCode,data);
        }
    }

    public void showDiagnosisGuide() {
        isShowingDiagnosisGuide = true;
        mDiagnosisImgFirst.setVisibility(View.GONE);

        //使用ViewStub延迟加载引导视图
        if (mDiagnosisStub == null) {
            // ViewStub.inflate works only once, because the stub leaves the view tree when
            // inflated; keeping mDiagnosisStub makes later calls skip it and reuse the inflated
            // views found by id.
            mDiagnosisStub = (ViewStub) findViewById(R.id.quntation_detial_wrap_diagnosis_viewStub);
            mDiagnosisStub.inflate();
        }

        View goingTv = findViewById(R.id.viewstub_diagnosis_going_tv);
        goingTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDiagnosisGuide();
                    LocationMsgUtil.sendRedirectTogoMsg(mMarket, mCode, getName());
                }
            }
        );
        View iKnowTv = findViewById(R.id.viewstub_diagnosis_IKnow_tv);
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDiagnosisGuide();
            }
        });

        View bgRoot = findViewById(R.id.viewstub_diagnosis_root_rl);
        bgRoot.setVisibility(View.VISIBLE);
        // The guide's root consumes every touch, so the page underneath cannot be used while the
        // guide shows.
        bgRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The bottom bar is covered with translucent black and its buttons disabled; alpha 1
        // overrides the 0.4 a suspension may have set.
        mBuyRootView.setAlpha(1);
        mBuyRootView.setBackgroundColor(0xBB000000);
        mBuyLL.setEnabled(false);
        mRongBuyLL.setEnabled(false);
        mSellRootView.setAlpha(1);
        mSellRootView.setBackgroundColor(0xBB000000);
        mSellLL.setEnabled(false);
        mRongSellLL.setEnabled(false);
        mRevokeLL.setAlpha(1);
        mRevokeLL.setBackgroundColor(0xBB000000);
        mRevokeLL.setEnabled(false);
        mStockOperateLL.setBackgroundColor(0xBB000000);
        mStockOperateLL.setEnabled(false);
    }

    public void dismissDiagnosisGuide() {
        // Restores the bar from the guide state. setSuSpend left the views alone while the guide
        // showed, so the 0.4 alpha of a suspended security is reapplied here.
        if (isShowingDiagnosisGuide) {
            isShowingDiagnosisGuide = false;
            findViewById(R.id.viewstub_diagnosis_root_rl).setVisibility(View.GONE);
            if (isSuSpend) {
                mBuyRootView.setAlpha(0.4f);
            }
            mBuyRootView.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.hq_stock_detial_bottom_buy));
            mBuyLL.setEnabled(true);
            mRongBuyLL.setEnabled(true);
            if (isSuSpend) {
                mSellRootView.setAlpha(0.4f);
            }
            mSellRootView.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.hq_stock_detial_bottom_sell));
            mSellLL.setEnabled(true);
            mRongSellLL.setEnabled(true);
            if (isSuSpend) {
                mRevokeLL.setAlpha(0.4f);
            }
            mRevokeLL.setBackgroundColor(0x00000000);
            mRevokeLL.setEnabled(true);
            mStockOperateLL.setBackgroundColor(0x00000000);
            mStockOperateLL.setEnabled(true);
        }
    }

    public boolean isGGT(){
        return isGGT;
    }

    public ScrollView getScrollView() {
        return mScrollView;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public int getTypeInt() {
        return typeInt;
    }

    public TextView getAddOptionalTvTv() {
        return mAddOptionalTv;
    }

    public int getMarginTradMarkType() {
        return marginTradMarkType;
    }

    public void setMarginTradMarkType(int marginTradMarkType) {
        this.marginTradMarkType = marginTradMarkType;
    }

    public boolean isSuSpend() {
        return isSuSpend;
    }

    /**
     * The flag is always stored, but the views change only while the diagnosis guide is hidden.
     * Suspension sets the suspended text and dims and disables cancel, buy and sell, margin
     * buttons included; clearing it restores them.
     */
    public void setSuSpend(boolean isSuSpend) {
        this.isSuSpend = isSuSpend;
        if(!isShowingDiagnosisGuide){
            if (mRlTopState != null && isSuSpend) {
                mRlTopState.setText("已停牌");
                if ( mRevokeLL != null) {
                    mRevokeLL.setAlpha(0.4f);
                    mRevokeLL.setEnabled(false);
                }
                if (mBuyRootView != null) {
                    mBuyRootView.setAlpha(0.4f);
                    mBuyLL.setEnabled(false);
                    mRongBuyLL.setEnabled(false);
                }
                if (mSellRootView != null) {
                    mSellRootView.setAlpha(0.4f);
                    mSellLL.setEnabled(false);
                    mRongSellLL.setEnabled(false);
                }
            } else {
                if (mRevokeLL != null) {
                    mRevokeLL.setAlpha(1);
                    mRevokeLL.setEnabled(true);
                }
                if (mBuyRootView != null) {
                    mBuyRootView.setAlpha(1);
                    mBuyLL.setEnabled(true);
                    mRongBuyLL.setEnabled(true);
                }
                if (mSellRootView != null) {
                    mSellRootView.setAlpha(1);
                    mSellLL.setEnabled(true);
                    mRongSellLL.setEnabled(true);
                }
            }
        }
    }

    /**
     * 设置主题
     *
     */
    @Override
    public void setTheme() {
    }

    /**
     * Coming back from stopped, the chart and panel reload; info and deal are not refreshed here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //图形的onfresh
        if (fragmentChart != null) {
            fragmentChart.onRefresh();
        }
        if (fragmentPanKou != null) {
            fragmentPanKou.onRefresh();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With push enabled, the subscription is cancelled and push marked dead when the page
        // leaves the foreground; the timer is stopped in every case so its task does not keep
        // running.
        if ("true".equals(QuotationConfigUtils.getConfigValue("IS_PUSH"))) {
            SubscribePrice.cancelRequest();
            QuotationConfigUtils.IsPushHadLife = false;
            WorkProxy.getPushQuotationWorker().registerQuotationPush(this);
        }
        stopTimer();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The basic-info service is handed to reMoveQuntationService before its reference is
        // dropped, and push is marked dead.
        QuotationConfigUtils.reMoveQuntationService(mDBFTimeServiceImpl);
        mRefreshView = null;
        mScrollView = null;
        // 更多操作弹出框
        mMoreOperationActionBar = null;
        mRollText = null;
        mController = null;
        fragmentPanKou = null;
        fragmentChart = null;
        fragmentInfo = null;
        mDBFTimeServiceImpl = null;
        // 融资融券买入卖出菜单
        mRongSellActionBar = null;
        mRongBuyActionBar = null;
        QuotationConfigUtils.IsPushHadLife = false;
    }

    /**
     * Remember which end of mRollText was last scrolled to, so onScrolled scrolls it only once
     * each time a threshold is crossed.
     */
    private boolean isfirstmove = true;
    private boolean isSecondmove = false;

    @Override
    public void onScrolled(int dx, int dy, int oldx, int oldy) {
        // Hysteresis between 5 dp and 60 dp: a dy of 80 dp scrolls mRollText to its bottom once,
        // further values above 60 dp do nothing, and only a dy of 5 dp or less scrolls it back to
        // the top. Values in between change nothing.
        if (dy <= ScreenUtil.dpToPx(this, 5f) && !isfirstmove) {
            mRollText.fullScroll(ScrollView.FOCUS_UP);
            isfirstmove = true;
            isSecondmove = false;
        }
        if (dy >= ScreenUtil.dpToPx(this, 60f) && !isSecondmove) {
            mRollText.fullScroll(ScrollView.FOCUS_DOWN);
            isfirstmove = false;
            isSecondmove = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the panel's popup when one is showing; otherwise the page finishes
        // with RESULT_OK.
        if (fragmentPanKou.isPopPanKouIsShowing()) {
            fragmentPanKou.backPress();
        } else {
            try {
                setResult(RESULT_OK);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public List<String> getModulesName() {
        // Declares this container as part of the "hq" module, the name goActivity passes when
        // looking up an earlier page of this class.
        List<String> modules = new ArrayList<>();
        modules.add("hq");
        return modules;
    }

    /**
     * 统一启动个股详情的入口
     *
     */
    public static void goActivity(final Context context, final String name, final String code, final String market,
                                  final String type, final String srcPage, boolean isSingleInstance) {
        // With isSingleInstance a running "hq" container of this class is looked up; if found,
        // SINGLE_TOP with CLEAR_TOP clears the activities above it and delivers the intent to its
        // onNewIntent instead of creating a page. Otherwise a new page starts, with NEW_TASK when
        // the context is an Application, since a non-activity context needs it.
        String moduleName = "hq";

        Intent intent = null;
        if (isSingleInstance) {
            Class<?> oldActivityClass = ModuleContainerActivitiesHelper.getInstance()
                    .peekLatestModuleContainerActivity(moduleName, StockDetailsFragmentActivity.class);
            if (oldActivityClass != null) {
                intent = new Intent(ThinkiveInitializer.getInstance().getContext(), oldActivityClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("new_intent_purpose", 1);
            }
        }
        if (intent == null) {
            intent = new Intent(context, StockDetailsFragmentActivity.class);

            if ((context instanceof Application)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        String changedStockType;
        // The market overrides the given type: HK becomes 99 and SK becomes 98, so both load
        // StockGGTStockPanKouFragment in initFragments; HK passed with type 100 ends up as 99.
        if (market.equals("HK")) {
            changedStockType = "99";
        } else if (market.equals("SK")) {
            changedStockType = "98";
        } else {
            changedStockType = type;
        }

        intent.putExtra("stockName", name);
        intent.putExtra("stockCode", code);
        intent.putExtra("stockMarket", market);
        intent.putExtra("stockType", changedStockType);
        intent.putExtra("srcPage", srcPage);

        final Intent startIntent = intent;

        // The intent is started on the UI thread from the current top activity, so the context
        // parameter only builds the intent and decides the NEW_TASK flag.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RunningActivitiesStack.getInstance().getCurrentRunningActivity().startActivity(startIntent);
            }
        });
    }

    public static void goActivity(final Context context, BasicStockBean stock, final String srcPage) {
        // Converts the bean's type to a string and always asks to reuse an existing page.
        goActivity(context, stock.getName(), stock.getCode(), stock.getMarket(), stock.getType() + "", srcPage, true);
    }
}
