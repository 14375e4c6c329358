/*
 * Builds a pull-to-refresh screen of five stacked four-column new-stock lists, each an IModule
 * kept in mModulesMap under an integer code. onCreate finds the views and wraps the scroll content
 * in one vertical layout. It then creates the five hidden modules, asks NewStockListServiceImpl
 * for each list with the same codes, and registers the modules and controls with the controller.
 * Each callback fills and reveals its module, or toggles a single shared no-data label. refresh
 * re-requests all lists after a short delay while swapping the refresh button for a progress bar,
 * and onDestroy releases the service and nulls the shared references the callbacks check.
 */
package com.jalvirex.android.quotation.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aqf.bean.ListCacheBean;
import aqf.bean.NewStockCalendarBean;
import aqf.bean.ThemePlan;
import aqf.interfaces.ICallBack;
import aqf.services.NewStockListServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.ITheme;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshScrollView;
import com.caldalor.gcs.gcsfoudation.view.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.FourColList1Adapter;
import com.jalvirex.android.quotation.controllers.NewStockCalendarListActivityController;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 新股日历列表activity
 */
public class NewStockCalendarListActivity extends BasicQuotationActivity implements ITheme {

    private RelativeLayout mRlTopBar;                    // 标题栏
    private PullToRefreshScrollView mRefreshView = null; // 下拉刷新
    private ScrollView mScrollView = null;               // 滚动视图

    private LinearLayout mScrollRoot = null;             // 滚动视图内部布局

    private ImageView mBackBtn = null;                   // 返回按钮
    private ImageView mRefreshBtn = null;                // 刷新按钮
    private ProgressBar mProgressBar = null;             // 刷新时进度条
    private SwipeBackLinearLayout mQuntationDetailLl = null; // 可滑动的linearlayout

    /**
     * Created once in initObject and reused by every initData call; onDestroy removes it from
     * QuotationConfigUtils.sServiceArrayList, releases it and nulls it, after which initData
     * issues no requests.
     */
    private NewStockListServiceImpl mService = null;
    /**
     * Receives every event registered in setListeners: both per-module registrations, both
     * title-bar buttons, the pull-to-refresh view and the swipe-back layout.
     */
    private NewStockCalendarListActivityController mController = null;

    private TextView mLoadOrNoDataTv; // 无数据时显示的文字

    private final static String EMPTY_DATA = "\u6682\u65e0\u6570\u636e"; // 无数据
    private int mStockSubTitleColor = 0; // 股票子标题颜色
    /**
     * Keyed by the same codes passed to mService.getDataList and stored as "type" in each module
     * tag (2, 3, 4, 5, 6), so a callback finds its module with get(code); set to null in
     * onDestroy, which every callback checks before use.
     */
    private Map<Integer, IModule> mModulesMap = new java.util.HashMap<Integer, IModule>();

    /**
     * Header text for the second column of all five modules, passed to setModuleSubTitleContent.
     */
    private final static String PUB_PRICE = "\u53D1\u884C\u4EF7";
    /**
     * Header text for the fourth column, used only by the module stored under key 2.
     */
    private final static String SUB_MAX = "\u7533\u8D2D\u4E0A\u9650";




    /**
     * The service is removed from the shared QuotationConfigUtils.sServiceArrayList before its
     * memory is released, then the service, module map and controller references are dropped; a
     * response arriving afterwards finds mModulesMap null and skips the module update.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuotationConfigUtils.sServiceArrayList.remove(mService);
        mService.releaseMemory();
        mService = null;
        mModulesMap = null;
        mService = null;
        mController = null;
    }

    /**
     * The call order matters: initViews uses the mScrollView that findViews fetches, initModule
     * adds module views to the mScrollRoot that initViews creates, and initModule must fill
     * mModulesMap before setListeners iterates it and before initData's callbacks look modules up;
     * setTheme uses views found in findViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_stock_calendar);
        initObject();
        findViews();
        initViews();
        initModule();
        initData();
        setListeners();
        setTheme();
    }

    /**
     * The null checks keep a service or controller that is already set, so a second call does not
     * replace them; the subtitle color is read once here and reused by every row binder.
     */
    private void initObject() {
        if (mService == null) {
            mService = new NewStockListServiceImpl(NewStockCalendarListActivity.this);
        }
        if (mController == null) {
            mController = new NewStockCalendarListActivityController(NewStockCalendarListActivity.this);
        }
        mStockSubTitleColor = getResources().getColor(R.color.NewStockListFragment_tv_subtitle);
    }

    @Override
    protected void findViews() {
        mRefreshView = (PullToRefreshScrollView) findViewById(R.id.activity_new_stock_calendar_scroll);
        // getRefreshableView gives the inner ScrollView that all module views end up in, through
        // the single mScrollRoot child.
        mScrollView = mRefreshView.getRefreshableView();

        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_new_stock_calendar);
        mBackBtn = (ImageView) findViewById(R.id.activity_new_stock_calendar_list_btn_back);
        mRefreshBtn = (ImageView) findViewById(R.id.activity_new_stock_calendar_list_btn_refresh);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_new_stock_calendar_list_pb_progressbar_btn);
        mQuntationDetailLl = (SwipeBackLinearLayout) findViewById(R.id.new_stock_calendar_ll);
        mLoadOrNoDataTv = (TextView) findViewById(R.id.activity_new_stock_calendar_loadorno);
        // Seeds the pull header with the current time in month/day hour:minute:second form;
        // refreshComplete rewrites it with the same pattern after each refresh.
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));// 设置上次刷新的时间

    }

    @Override
    protected void initViews() {
        // A ScrollView accepts only one direct child, so all modules go into this single vertical
        // LinearLayout; the null check stops a repeated call from adding a second child, which
        // ScrollView would reject with an exception.
        if (mScrollRoot == null) {
            mScrollRoot = new LinearLayout(this);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mScrollRoot.setLayoutParams(param);
            mScrollRoot.setOrientation(LinearLayout.VERTICAL);

            mScrollView.addView(mScrollRoot);
        }
    }

    /**
     * Modules are created in this order, so they stack top to bottom as keys 2, 3, 6, 4, 5. All
     * five start hidden, and only an initData callback with a non-empty list makes one visible. An
     * exception in any step, such as a failed adapter cast, skips every later step in this block
     * and is only printed.
     */
    private void initModule() {
        try {
            initNewStockCalendarSubscribeModule();
            initNewStockCalendarModule();
            initNewStockCalendarRefundmentModule();
            initNewStockCalendarComingModule();
            initNewStockCalendarUnlistedModule();

            mModulesMap.get(3).getModuleView().setVisibility(View.GONE);
            mModulesMap.get(2).getModuleView().setVisibility(View.GONE);
            mModulesMap.get(6).getModuleView().setVisibility(View.GONE);
            mModulesMap.get(4).getModuleView().setVisibility(View.GONE);
            mModulesMap.get(5).getModuleView().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected void initData() {
        // Issues five independent requests, one per module key, and their callbacks can finish in
        // any order. The list casts are unchecked because of generic erasure, so element types are
        // only checked when a row is bound in onGetView. A null result does nothing. A non-empty
        // list hides the label, goes to the module with the same key and shows its view. An empty
        // list, a thrown exception or failCallBack calls showNOData and leaves that module's
        // earlier data and visibility as they were.
        if (mService != null) {
            
            // 今日上市数据（NewStockCalendarBean）
            mService.getDataList(3, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    if (obj != null) {
                        try {
                            ArrayList<NewStockCalendarBean> list = (ArrayList<NewStockCalendarBean>) obj;
                            // Example: if code 3 returns three items, the module keyed 3 is filled
                            // and shown whatever the other four responses return.
                            if (list.size() > 0) {
                                closeNOData();
                                // mModulesMap is null only after onDestroy, so late responses
                                // never write into released modules.
                                if (mModulesMap != null) {
                                    IModule iModule = mModulesMap.get(3);
                                    if (iModule != null) {
                                        iModule.setModuleDataList(list);
                                        if (iModule.getModuleView() != null) {
                                            iModule.getModuleView().setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    showNOData();
                                }
                            } else {
                                showNOData();
                            }
                        } catch (Exception e) {
                            // A result that is not a list fails the cast and lands here, as does
                            // any exception thrown by the module while it takes the list.
                            e.printStackTrace();
                            showNOData();
                        }
                    }
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    showNOData();
                }
            });

            // 今日申购数据（ListCacheBean）
            mService.getDataList(2, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    if (obj != null) {
                        try {
                            // The request code and the map key are the same value, 2 here; it must
                            // stay equal to the "type" put in initNewStockCalendarSubscribeModule.
                            ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>) obj;
                            if (list.size() > 0) {
                                closeNOData();
                                if (mModulesMap != null) {
                                    IModule iModule = mModulesMap.get(2);
                                    if (iModule != null) {
                                        iModule.setModuleDataList(list);
                                        if (iModule.getModuleView() != null) {
                                            iModule.getModuleView().setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    showNOData();
                                }
                            } else {
                                showNOData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showNOData();
                        }
                    }
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    showNOData();
                }
            });

            // 今日中签公布数据（ListCacheBean）
            mService.getDataList(6, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    if (obj != null) {
                        try {
                            // Code 6 feeds the module built by
                            // initNewStockCalendarRefundmentModule.
                            ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>) obj;
                            if (list.size() > 0) {
                                closeNOData();
                                if (mModulesMap != null) {
                                    IModule iModule = mModulesMap.get(6);
                                    if (iModule != null) {
                                        iModule.setModuleDataList(list);
                                        if (iModule.getModuleView() != null) {
                                            iModule.getModuleView().setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    showNOData();
                                }
                            } else {
                                showNOData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showNOData();
                        }
                    }
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    showNOData();
                }
            });

            // 即将发行数据（ListCacheBean）
            mService.getDataList(4, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    if (obj != null) {
                        try {
                            // Code 4 feeds the module built by initNewStockCalendarComingModule.
                            ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>) obj;
                            if (list.size() > 0) {
                                closeNOData();
                                if (mModulesMap != null) {
                                    IModule iModule = mModulesMap.get(4);
                                    if (iModule != null) {
                                        iModule.setModuleDataList(list);
                                        if (iModule.getModuleView() != null) {
                                            iModule.getModuleView().setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    showNOData();
                                }
                            } else {
                                showNOData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showNOData();
                        }
                    }
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    showNOData();
                }
            });

            // 未上市数据（ListCacheBean）
            mService.getDataList(5, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    if (obj != null) {
                        try {
                            // Code 5 feeds the module built by initNewStockCalendarUnlistedModule,
                            // the last one in the scroll layout.
                            ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>) obj;
                            if (list.size() > 0) {
                                closeNOData();
                                if (mModulesMap != null) {
                                    IModule iModule = mModulesMap.get(5);
                                    if (iModule != null) {
                                        iModule.setModuleDataList(list);
                                        if (iModule.getModuleView() != null) {
                                            iModule.getModuleView().setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    showNOData();
                                }
                            } else {
                                showNOData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showNOData();
                        }
                    }
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    showNOData();
                }
            });
        }
    }

    @Override
    protected void setListeners() {
        // Each module is registered twice with the controller, under 1001 and 1002, and the back
        // and refresh buttons share 7974913, so the controller must tell those two apart by the
        // view it receives. An exception is printed and skips the remaining registrations.
        try {
            if (mModulesMap != null) {
                for (IModule module : mModulesMap.values()) {
                    registerListener(1002, module, mController);
                    registerListener(1001, module, mController);
                }
            }
            registerListener(7974913, mBackBtn, mController);
            registerListener(7974913, mRefreshBtn, mController);//点击刷新
            registerListener(999, mRefreshView, mController);
            registerListener(1000, mQuntationDetailLl, mController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTheme() {
        // With no current theme the layout's own title-bar color and progress drawable stay.
        // getThemeColor must return a string Color.parseColor accepts, such as "#RRGGBB";
        // otherwise parseColor throws IllegalArgumentException, which nothing here catches.
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
        if (curThemePlan != null) {
            mRlTopBar.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
            mProgressBar.setIndeterminateDrawable(getResources().getDrawable(curThemePlan.getRefreshResourcesId()));

        }
    }

    /**
     * 初始化今日申购模块
     */
    private void initNewStockCalendarSubscribeModule() throws Exception {
        // All five modules come from the same factory code 1003 and have their adapters cast to
        // FourColList1Adapter, so that code must yield this adapter type. This view is added
        // first, so this module sits at the top of the list.
        IModule newStockCalendarModule = ModuleFactory.createModule(this, 1003);
        mScrollRoot.addView(newStockCalendarModule.getModuleView());

        FourColList1Adapter adapter = (FourColList1Adapter) newStockCalendarModule
                .getModuleAdapter();
        adapter.setOnGetViewListener(new FourColList1Adapter.OnGetViewListener() {

            @Override
            public void onGetView(Object item, int position, FourColList1Adapter.ViewHolder holder) {
                // Binds one row. Column one shows name and subscribe code, and columns two to four
                // show issue price, diluted P/E and online apply limit, each run through getValue
                // so empty or zero values appear as "--". An exception leaves the row partly bound
                // and is only printed.
                try {
                    NewStockCalendarBean bean = (NewStockCalendarBean) item;

                    holder.col1_1.setText(bean.getName());// 股票简称
                    holder.col1_2.setText(bean.getSubscribeCode());// 申购代码

                    holder.col2.setText(getValue(NumberUtils.format(bean.getIssuePrice(), 2, true)));// 发行价
                    holder.col3.setText(getValue(NumberUtils.format(bean.getDilutedPeRatio(), 2, true)));// 发行市盈率
                    // "股" is appended before getValue runs, so an empty formatToChinese result
                    // becomes "股", and a zero result such as "0股" or "0.00股" also maps to "--".
                    holder.col4.setText(getValue(NumberUtils.formatToChinese(bean.getApplyMaxOnline(), 1, true) + "股"));// 申购上限

                    holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.col1_2.setTextColor(mStockSubTitleColor);
                    // Every row binder sets the same gray for columns two to four; only column one
                    // keeps bold text and the subtitle color.
                    int colorGray = Color.parseColor("#666666");
                    holder.col2.setTextColor(colorGray);
                    holder.col3.setTextColor(colorGray);
                    holder.col4.setTextColor(colorGray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        newStockCalendarModule.setModuleName("今日申购");
        // The more-list button is hidden, so this screen shows each list only inline.
        newStockCalendarModule.setMoreListButtonShow(false);
        newStockCalendarModule.setModuleSubTitleContent(
                "申购代码",
                PUB_PRICE,
                "发行市盈率",
                SUB_MAX);
        // 设置Tab标签值
        Map tagMap = new HashMap<>();
        // "type" equals the map key and the request code; sortBy, order and sortByColIndex hold
        // the same values in all five modules.
        tagMap.put("type", 2);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        newStockCalendarModule.setModuleTag(tagMap);

        // Stored under 2, the key the second request in initData reads.
        mModulesMap.put(2, newStockCalendarModule);
    }
    

    /**
     * 今日上市
     * @throws Exception
     */
    private void initNewStockCalendarModule() throws Exception {
        // Added second, so this module sits just under the subscribe module.
        IModule newStockCalendarModule = ModuleFactory.createModule(this, 1003);
        mScrollRoot.addView(newStockCalendarModule.getModuleView());

        FourColList1Adapter adapter = (FourColList1Adapter) newStockCalendarModule
                .getModuleAdapter();
        adapter.setOnGetViewListener(new FourColList1Adapter.OnGetViewListener() {

            @Override
            public void onGetView(Object item, int position, FourColList1Adapter.ViewHolder holder) {
                try {
                    NewStockCalendarBean bean = (NewStockCalendarBean) item;

                    holder.col1_1.setText(bean.getName());// 股票简称
                    holder.col1_2.setText(bean.getSubscribeCode());// 申购代码

                    // Unlike the other modules, columns two and three are formatted with the
                    // bean's own type and skip getValue, so zero or empty results appear exactly
                    // as returned. Column four appends "%" to the ballot rate formatted to two
                    // places, also without getValue.
                    holder.col2.setText(NumberUtils.format(bean.getIssuePrice(),bean.getType()));// 发行价
                    holder.col3.setText(NumberUtils.format(bean.getDilutedPeRatio(),bean.getType()));// 发行市盈率
                    holder.col4.setText(NumberUtils.format(bean.getBallotRate(),2,true)+"%");// 中签率

                    holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.col1_2.setTextColor(mStockSubTitleColor);
                    int colorGray = Color.parseColor("#666666");
                    holder.col2.setTextColor(colorGray);
                    holder.col3.setTextColor(colorGray);
                    holder.col4.setTextColor(colorGray);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        newStockCalendarModule.setModuleName("今日上市");
        newStockCalendarModule.setMoreListButtonShow(false);
        newStockCalendarModule.setModuleSubTitleContent(
                "申购代码",
                PUB_PRICE,
                "发行市盈率",
                "中签率");

        // 设置Tab标签值
        Map tagMap = new HashMap<>();
        tagMap.put("type", 3);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        newStockCalendarModule.setModuleTag(tagMap);

        // Key 3 matches the first request in initData.
        mModulesMap.put(3, newStockCalendarModule);
    }


    /**
     * 今日中签公布
     * @throws Exception
     */
    private void initNewStockCalendarRefundmentModule() throws Exception {
        // Added third, so this module sits under the today-listing module.
        IModule newStockCalendarModule = ModuleFactory.createModule(this, 1003);
        mScrollRoot.addView(newStockCalendarModule.getModuleView());

        FourColList1Adapter adapter = (FourColList1Adapter) newStockCalendarModule
                .getModuleAdapter();
        adapter.setOnGetViewListener(new FourColList1Adapter.OnGetViewListener() {

            @Override
            public void onGetView(Object item, int position, FourColList1Adapter.ViewHolder holder) {
                try {
                    NewStockCalendarBean bean = (NewStockCalendarBean) item;

                    holder.col1_1.setText(bean.getName());// 股票简称
                    holder.col1_2.setText(bean.getSubscribeCode());// 申购代码

                    holder.col2.setText(getValue(NumberUtils.format(bean.getIssuePrice(), 2, true)));// 发行价
                    holder.col3.setText(getValue(NumberUtils.format(bean.getDilutedPeRatio(), 2, true)));// 发行市盈率

                    // A null or empty list date shows a fixed not-yet-announced text. Any other
                    // value still goes through getValue, so "0.00" or the string "null" shows as
                    // "--".
                    if ((bean.getListDate() == null || bean.getListDate().equals(""))) {
                        holder.col4.setText("尚未公布");// 上市日期
                    } else {
                        holder.col4.setText(getValue(bean.getListDate()));// 上市日期
                    }

                    holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.col1_2.setTextColor(mStockSubTitleColor);
                    int colorGray = Color.parseColor("#666666");
                    holder.col2.setTextColor(colorGray);
                    holder.col3.setTextColor(colorGray);
                    holder.col4.setTextColor(colorGray);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        newStockCalendarModule.setModuleName("今日中签公布");
        newStockCalendarModule.setMoreListButtonShow(false);
        newStockCalendarModule.setModuleSubTitleContent("申购代码",
                PUB_PRICE,
                "发行市盈率",
                "上市日期");

        Map tagMap = new HashMap<>();
        // "type" 6 matches the map key below and the third request in initData.
        tagMap.put("type", 6);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        newStockCalendarModule.setModuleTag(tagMap);

        mModulesMap.put(6, newStockCalendarModule);
    }

    /**
     * 即将发行
     * @throws Exception
     */
    private void initNewStockCalendarComingModule() throws Exception {
        // Added fourth, above the unlisted module.
        IModule newStockCalendarModule = ModuleFactory.createModule(this, 1003);
        mScrollRoot.addView(newStockCalendarModule.getModuleView());

        FourColList1Adapter adapter = (FourColList1Adapter) newStockCalendarModule
                .getModuleAdapter();
        adapter.setOnGetViewListener(new FourColList1Adapter.OnGetViewListener() {

            @Override
            public void onGetView(Object item, int position, FourColList1Adapter.ViewHolder holder) {
                try {
                    NewStockCalendarBean bean = (NewStockCalendarBean) item;

                    holder.col1_1.setText(bean.getName());// 股票简称
                    holder.col1_2.setText(bean.getSubscribeCode());// 申购代码

                    holder.col2.setText(getValue(NumberUtils.format(bean.getIssuePrice(), 2, true)));// 发行价
                    holder.col3.setText(getValue(NumberUtils.format(bean.getDilutedPeRatio(), 2, true)));// 发行市盈率
                    // The subscribe date goes through getValue only, so an empty date shows "--"
                    // rather than the fixed text the other modules use for a missing list date.
                    holder.col4.setText(getValue(bean.getSubscribeDate()));// 申购日期

                    holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.col1_2.setTextColor(mStockSubTitleColor);
                    int colorGray = Color.parseColor("#666666");
                    holder.col2.setTextColor(colorGray);
                    holder.col3.setTextColor(colorGray);
                    holder.col4.setTextColor(colorGray);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        newStockCalendarModule.setModuleName("即将发行");
        newStockCalendarModule.setMoreListButtonShow(false);
        newStockCalendarModule.setModuleSubTitleContent("申购代码",
                PUB_PRICE,
                "发行市盈率",
                "申购日期");

        // 设置Tab标签值
        Map tagMap = new HashMap<>();
        tagMap.put("type", 4);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        newStockCalendarModule.setModuleTag(tagMap);

        // Key 4 matches the fourth request in initData.
        mModulesMap.put(4, newStockCalendarModule);
    }

    /**
     * 未上市
     * @throws Exception
     */
    private void initNewStockCalendarUnlistedModule() throws Exception {
        // Added last, so this module is at the bottom of the scroll layout.
        IModule newStockCalendarModule = ModuleFactory.createModule(this, 1003);
        mScrollRoot.addView(newStockCalendarModule.getModuleView());

        FourColList1Adapter adapter = (FourColList1Adapter) newStockCalendarModule
                .getModuleAdapter();
        adapter.setOnGetViewListener(new FourColList1Adapter.OnGetViewListener() {

            @Override
            public void onGetView(Object item, int position, FourColList1Adapter.ViewHolder holder) {
                try {
                    NewStockCalendarBean bean = (NewStockCalendarBean) item;

                    holder.col1_1.setText(bean.getName());// 股票简称
                    holder.col1_2.setText(bean.getSubscribeCode());// 申购代码

                    holder.col2.setText(getValue(NumberUtils.format(bean.getIssuePrice(), 2, true)));// 发行价
                    // Column three here holds the ballot announcement date instead of a P/E,
                    // matching this module's third header.
                    holder.col3.setText(getValue(bean.getBallotDate()));// 中签公布日
                    // The same empty-date rule as the refund module: a null or empty list date
                    // shows the fixed text instead of "--".
                    if ((bean.getListDate() == null || bean.getListDate().equals(""))) {
                        holder.col4.setText("尚未公布");// 上市日期
                    } else {
                        holder.col4.setText(getValue(bean.getListDate()));// 上市日期
                    }
                    holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.col1_2.setTextColor(mStockSubTitleColor);
                    int colorGray = Color.parseColor("#666666");
                    holder.col2.setTextColor(colorGray);
                    holder.col3.setTextColor(colorGray);
                    holder.col4.setTextColor(colorGray);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        newStockCalendarModule.setModuleName("未上市");
        newStockCalendarModule.setMoreListButtonShow(false);
        newStockCalendarModule.setModuleSubTitleContent("申购代码",
                PUB_PRICE,
                "中签公布",
                "上市日期");
        // 设置Tab标签值
        Map tagMap = new HashMap<>();
        tagMap.put("type", 5);
        tagMap.put("sortBy", 1);
        tagMap.put("order", 0);
        tagMap.put("sortByColIndex", 3);
        newStockCalendarModule.setModuleTag(tagMap);
        // Key 5 matches the last request in initData.
        mModulesMap.put(5, newStockCalendarModule);
    }



    /**
     * 隐藏无数据提示
     */
    private void closeNOData() {
        // Acts only when the label is VISIBLE; a GONE or INVISIBLE label stays as it is.
        if (mLoadOrNoDataTv != null && mLoadOrNoDataTv.getVisibility() == View.VISIBLE) {
            mLoadOrNoDataTv.setVisibility(View.GONE);
        }
    }

    /**
     * 显示无数据
     */
    private void showNOData() {
        // Acts only when the label is not GONE, so once closeNOData has hidden it, no later empty
        // or failed response brings it back. Example: code 3 returns two items and hides the
        // label; code 2 then returns an empty list, and this check fails, so nothing changes. An
        // INVISIBLE label can still be switched to VISIBLE.
        if (mLoadOrNoDataTv != null && mLoadOrNoDataTv.getVisibility() != View.GONE) {
            mLoadOrNoDataTv.setVisibility(View.VISIBLE);
            mLoadOrNoDataTv.setText(EMPTY_DATA);
        }
    }

    /**
     * 将为null、空字符串或零值的数据替换为"--"
     *
     * @param str 要判断的字符串
     * @return 替换后的字符串
     */
    private String getValue(String str) {
        // 如果数据为空或为零值，则返回"--"字符串
        return ("null".equals(str) || str == null || "".equals(str) || "0.00".equals(str) ||
                "0.00股".equals(str) || "0.00元".equals(str) || "0.0股".equals(str) || "0股".equals(str) || "股".equals(str)) ? "--" : str;
    }

    /**
     * 刷新内容
     */
    public void refresh() {
        // Swaps the refresh button for the progress bar, then after 500 ms re-requests all five
        // lists, closes the pull header and restores the button. initData only sends the requests,
        // so the indicator is reset once they are sent, not when their callbacks arrive.
        startRefresh();
        // A Handler built with no arguments binds to the calling thread's Looper, so refresh must
        // be called from a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                refreshComplete();
                stopRefresh();
            }
        }, 500);

    }
    private void startRefresh() {
        // Acts only while the button is VISIBLE, which keeps the button and the progress bar from
        // being toggled twice by overlapping refresh calls.
        if (mRefreshBtn != null && mRefreshBtn.getVisibility() == View.VISIBLE) {
            mRefreshBtn.setVisibility(View.GONE);
            mRefreshBtn.setClickable(false);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新完成，刷新头部时间跟隐藏
     */
    private void refreshComplete() {
        if (mRefreshView != null) {
            // Closes the pull-down header so a pull gesture can start a new refresh.
            mRefreshView.onPullDownRefreshComplete();
            mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));// 刷新完成后把上次刷新的时间更新
        }
    }

    /**
     * 停止刷新图片
     */
    private void stopRefresh() {
        // Reverses startRefresh only when the button is GONE. Example: two refresh calls within
        // 500 ms; the second startRefresh does nothing, the first delayed run restores the button,
        // and the second delayed run requests the data again but skips this block.
        if (mRefreshBtn != null && mRefreshBtn.getVisibility() == View.GONE) {
            mRefreshBtn.setVisibility(View.VISIBLE);
            mRefreshBtn.setClickable(true);
            mProgressBar.setVisibility(View.GONE);
        }
    }


}
