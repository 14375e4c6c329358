/*
 * Hosts a stock list screen whose rows come from a local database copy and are refreshed from the
 * quotation service. It also shows an index header with a drop-down pop of up to six index rows,
 * and a footer that reflects the last logged-in user. Setup runs in onCreateView in a fixed order:
 * views, then service, adapters and controller, then the refresh layout, the pop and the
 * listeners. Each onFragmentShow runs initData, which loads the stored list on a worker thread,
 * posts it to the UI and then calls refresh for remote data. Service pushes arrive through
 * mObserver and handler, and stock-change events arrive through an RxBus subscription that lives
 * only while the fragment is shown.
 */
package com.jalvirex.android.quotation.fragments.optional;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.ListCacheBean;
import aqf.bean.OptionalBean;
import aqf.constants.OptionalType;
import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.services.OptionalServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.UpdateViewObservable;
import aqf.utils.VerifyUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.utils.Log;
import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.gcsfoudation.entities.implementations.FundAccountType;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.event.OptionalStockEvent;
import com.jalvirex.android.quotation.pageinterface.OptionalFragmentSortInterface;
import com.jalvirex.android.quotation.util.OptionalStockManager;
import com.jalvirex.android.quotation.views.listview.OptionalRecycleView;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the footer listener for the recycler view and as the delegate of the pull-to-refresh
 * layout; clicks on most views are routed to mController.
 */
public class OptionalFragment extends TKFragment implements OptionalRecycleView.FooterListener, BGARefreshLayout.BGARefreshLayoutDelegate{
    //防止重复添加
    private View mRoot;
    /**
     * Taken from the inflater the first time the root is built and reused afterwards;
     * checkPhoneStatus returns early while it is still null.
     */
    private Context mContext;
    private TKFragmentActivity mActivity;

    /**
     * Receives click events from the adapter and from every view registered in setListeners, and
     * is told in initData whether the current list type has data.
     */
    private OptionalFragmentController mController;

    //BGA相关
    private BGARefreshLayout mRefreshLayout;
    /**
     * Held so refresh callbacks can stamp the last refresh time; it is created with the activity,
     * so initBGA must run after mActivity is set.
     */
    private OptionalRefreshViewHolder refreshViewHolder;

    //headView按下pinnedView
    private View pinnedLayout;
    private View pinnedCol1View;
    private TextView pinnedCol1Tv;
    private ImageView pinnedCol1Img;
    private View pinnedCol2View;
    private TextView pinnedCol2Tv;
    private ImageView pinnedCol2Img;
    private View pinnedCol3View;
    private TextView pinnedCol3Tv;
    private ImageView pinnedCol3Img;

    //list列表显示头部列表相关
    private OptionalRecycleView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Wraps mAllAdapter so the index header and the footRoot footer sit around the stock rows;
     * list and header data go in through this wrapper.
     */
    private HeaderAndFooterWrapper mWrapperAdapter;
    /**
     * Also registered as the observer in the UpdateViewObservable that mService notifies, so
     * service updates reach it without passing through this fragment.
     */
    private OptionalAdapter mAllAdapter;

    //服务相关
    private OptionalServiceImpl mService;

    //中间添加文字控件
    private View addRoot;
    /**
     * Footer container inside the layout; changeActiveRootState swaps loginView or unLoginView
     * into it.
     */
    private LinearLayout activeRoot;
    //激活foot控件
    private LinearLayout footRoot;

    //是否已经登陆
    private boolean isLogin = false;
    //是否显示foot的root
    private boolean isShowFoot= false;

    //排序/编辑按钮的回调接口
    private OptionalFragmentSortInterface mSortInterface;

    //去激活控件View
    private View unLoginView;
    /**
     * The logged-in views come in pairs because an Android view can have only one parent:
     * loginView and unLoginView go in activeRoot, and the "Foot" copies go in footRoot.
     */
    private View loginView;
    private View unLoginViewFoot;
    private View loginViewFoot;

    //更多指数控件
    private ExpandAndCollapseAnimPopupWindow moreZPop;
    /**
     * Tapping this area is routed to mController, next to the pop content.
     */
    private View popZSDimessView;
    private LinearLayout popZSRootView;
    private View moreZSPopAnchorView;
    private View popIndexContentView;//pop内容view
    /**
     * The four lists are filled in findViews in row order 0 to 5, so index i in each list is the
     * same pop row and lines up with entry i of gridDatas in setPopData.
     */
    private ArrayList<TextView> popPriceTvs = new ArrayList<>();//pop内价格控件
    private ArrayList<TextView> popRatioTvs = new ArrayList<>();//pop内幅度控件
    private ArrayList<TextView> popUpDownTvs = new ArrayList<>();//pop内涨跌控件
    private ArrayList<TextView> popNameTvs = new ArrayList<>();//指数名称控件
    /**
     * Latest index list, used both for the header and for the pop; it stays null until the first
     * index result or a type 2 service push arrives.
     */
    private ArrayList gridDatas;

    /**
     * Non-null only while the fragment is shown; subscribeOptionalStockEvent and
     * unSubscribeOptionalStockEvent keep at most one live subscription.
     */
    private Subscription subscription;

    /**
     * Cuts the links that let background work reach this fragment after it is gone. Once handler
     * is null, endRefresh stops posting delayed work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除观察者模式
        if(mService != null) {
            // Must happen before mService is cleared; otherwise the service would keep calling
            // mObserver.
            mService.unRegistDataObserver(mObserver);
            mService = null;
        }
        //消息处理置empty
        handler = null;
        //数据处理
        mObserver = null;
        // Clearing the adapter makes the null checks in initData skip showAllListOptional.
        mAllAdapter = null;

        moreZPop = null;

        if(null != recyclerView) {
            recyclerView = null;
        }
    }

    /**
     * Reuses the inflated root across view recreations, but re-runs every setup step each time, so
     * listeners and service objects are created again.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        long tiemD = System.currentTimeMillis();

        // The root is kept in a field so a second onCreateView returns the same view tree instead
        // of inflating a new one.
        if(mRoot == null) {
            mContext = inflater.getContext();
            mRoot = inflater.inflate(R.layout.fragment_optional_t, null);
        }

        // The cast assumes the host activity is a TKFragmentActivity; setListeners and initBGA
        // depend on it.
        mActivity = (TKFragmentActivity) getActivity();

        // The order matters: initObj needs recyclerView and footRoot from findViews, initBGA needs
        // mRefreshLayout, initZSPop needs popZSRootView, and setListeners needs mService,
        // mAllAdapter, mController and the pop views.
        findViews();
        initObj();
        initBGA();
        initViews();
        initZSPop();
        setListeners();

        return mRoot;
    }

    /**
     * Looks up the fixed views in the root layout and builds the views that are not in the layout.
     * These are the footer container, the two login-state footers and the index pop with its six
     * rows.
     */
    @Override
    protected void findViews() {
        //BGA相关
        mRefreshLayout = (BGARefreshLayout) mRoot.findViewById(R.id.rl_modulename_refresh);
        //头部控件
        pinnedLayout = mRoot.findViewById(R.id.optional_head_pinned);
        // Each pinned column has a clickable container, a title and an arrow image; the clickColN
        // methods change only the arrow images.
        pinnedCol1View = mRoot.findViewById(R.id.optional_def_listview_col1ll);
        pinnedCol1Tv = (TextView) mRoot.findViewById(R.id.optional_def_listview_col1tv);
        pinnedCol1Img = (ImageView) mRoot.findViewById(R.id.optional_def_listview_col1img);

        pinnedCol2View = mRoot.findViewById(R.id.optional_def_listview_col2ll);
        pinnedCol2Tv = (TextView) mRoot.findViewById(R.id.optional_def_listview_col2tv);
        pinnedCol2Img = (ImageView) mRoot.findViewById(R.id.optional_def_listview_col2img);

        pinnedCol3View = mRoot.findViewById(R.id.optional_def_listview_col3ll);
        pinnedCol3Tv = (TextView) mRoot.findViewById(R.id.optional_def_listview_col3tv);
        pinnedCol3Img = (ImageView) mRoot.findViewById(R.id.optional_def_listview_col3img);
        //listView
        recyclerView = (OptionalRecycleView) mRoot.findViewById(R.id.optional_t_recycleView);

        //中间添加文字控件
		addRoot = mRoot.findViewById(R.id.optional_add_layout);
        //更多指数弹出窗口
        moreZSPopAnchorView = mRoot.findViewById(R.id.optional_pop_dropview);

        //激活root容器
        activeRoot = (LinearLayout) mRoot.findViewById(R.id.fragment_optional_foot_t);

        //激活foot容器
        footRoot = new LinearLayout(mContext);

        //创建去激活/激活之后的foot控件
        unLoginView = LayoutInflater.from(mContext).inflate(R.layout.foot_unlogin_layout, null);
        // Second copy of the same layout for footRoot, since unLoginView may already be attached
        // to activeRoot.
        unLoginViewFoot = LayoutInflater.from(mContext).inflate(R.layout.foot_unlogin_layout, null);
        loginView = LayoutInflater.from(mContext).inflate(R.layout.foot_logined_layout, null);
        loginViewFoot = LayoutInflater.from(mContext).inflate(R.layout.foot_logined_layout, null);

        //foot添加ui
        footRoot.addView(unLoginViewFoot);
        // Hidden until showFooter decides the list footer should replace activeRoot.
        footRoot.setVisibility(View.GONE);

        //创建pop弹窗
        popZSRootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pop_optional_zsmore_layout, null);
        //指数pop时上面dimess控件
        popZSDimessView = popZSRootView.findViewById(R.id.pop_optional_zs_dimessView);
        //更多指数pop下的内容view(全部控件childView)
        popIndexContentView = popZSRootView.findViewById(R.id.pop_optional_zs_content_layout);
        //pop里指数显示的view
        popPrice0 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_pricetv_0);
        // Adding right after each lookup keeps list index i equal to row i of the pop.
        popPriceTvs.add(popPrice0);
        popPrice1 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_pricetv_1);
        popPriceTvs.add(popPrice1);
        popPrice2 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_pricetv_2);
        popPriceTvs.add(popPrice2);
        popPrice3 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_pricetv_3);
        popPriceTvs.add(popPrice3);
        popPrice4 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_pricetv_4);
        popPriceTvs.add(popPrice4);
        popPrice5 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_pricetv_5);
        popPriceTvs.add(popPrice5);

        popRatio0 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_ratiotv_0);
        popRatioTvs.add(popRatio0);
        popRatio1 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_ratiotv_1);
        popRatioTvs.add(popRatio1);
        popRatio2 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_ratiotv_2);
        popRatioTvs.add(popRatio2);
        popRatio3 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_ratiotv_3);
        popRatioTvs.add(popRatio3);
        popRatio4 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_ratiotv_4);
        popRatioTvs.add(popRatio4);
        popRatio5 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_ratiotv_5);
        popRatioTvs.add(popRatio5);

        popUpDown0 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_updowntv_0);
        popUpDownTvs.add(popUpDown0);
        popUpDown1 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_updowntv_1);
        popUpDownTvs.add(popUpDown1);
        popUpDown2 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_updowntv_2);
        popUpDownTvs.add(popUpDown2);
        popUpDown3 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_updowntv_3);
        popUpDownTvs.add(popUpDown3);
        popUpDown4 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_updowntv_4);
        popUpDownTvs.add(popUpDown4);
        popUpDown5 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_updowntv_5);
        popUpDownTvs.add(popUpDown5);

        popName0 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_nametv_0);
        popNameTvs.add(popName0);
        popName1 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_nametv_1);
        popNameTvs.add(popName1);
        popName2 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_nametv_2);
        popNameTvs.add(popName2);
        popName3 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_nametv_3);
        popNameTvs.add(popName3);
        popName4 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_nametv_4);
        popNameTvs.add(popName4);
        popName5 = (TextView) popIndexContentView.findViewById(R.id.optional_recycler_item_nametv_5);
        popNameTvs.add(popName5);

        // Row containers are only used as click targets registered in setListeners.
        pop0LL = popIndexContentView.findViewById(R.id.optional_recycler_item_0ll);
        pop1LL = popIndexContentView.findViewById(R.id.optional_recycler_item_1ll);
        pop2LL = popIndexContentView.findViewById(R.id.optional_recycler_item_2ll);
        pop3LL = popIndexContentView.findViewById(R.id.optional_recycler_item_3ll);
        pop4LL = popIndexContentView.findViewById(R.id.optional_recycler_item_4ll);
        pop5LL = popIndexContentView.findViewById(R.id.optional_recycler_item_5ll);
    }

    /**
     * Creates the service, the adapters and the controller, and connects them. The adapter and
     * controller share the same mService instance, so the list type and sort state are shared too.
     */
    private void initObj(){
        //服务
        mService = new OptionalServiceImpl(oThis);
        // The manager is kept in a field because refreshPinnedView reads the first visible
        // position from it.
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        //适配器
        mAllAdapter = new OptionalAdapter(this, mService);
        //controller
        mController = new OptionalFragmentController(this, mService, mAllAdapter);
        //装饰器
        mWrapperAdapter = new HeaderAndFooterWrapper(mAllAdapter);
        //底部空view(用以显示激活信息)
        mWrapperAdapter.addFootView(footRoot);
        // The recycler view gets the wrapper, not mAllAdapter, so header and footer positions are
        // part of its item count.
        recyclerView.setAdapter(mWrapperAdapter);
        // Lets the recycler view call showFooter and closeFooter on this fragment.
        recyclerView.setFooterListener(this);

        //创建一个observalbe用以通知更新
        UpdateViewObservable observable = new UpdateViewObservable();
        // mAllAdapter is the only observer registered on this observable, so service notifications
        // through it update the adapter directly.
        observable.registerObserver(mAllAdapter);
        // Must follow the registration above so the first notification already has a listener.
        mService.setObservable(observable);
    }

    /**
     * Pull-down refresh starts disabled; initData enables it only after a non-empty list has been
     * loaded.
     */
    private void initBGA(){
        // 设置刷新回调
        mRefreshLayout.setDelegate(this);
        // 设置BGARefreshLayout自定义的下拉刷新和上拉加载更多的风格
        refreshViewHolder = new OptionalRefreshViewHolder(mActivity, false);
        // 设置下拉时间不可见
        refreshViewHolder.setNeedTime(false);
        // 设置下拉刷新
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // 下拉是否可用
        mRefreshLayout.setPullDownRefreshEnable(false);
        // 设置正在加载更多时的文本
        refreshViewHolder.setLoadingMoreText("加载更多");
        // 设置背景
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.theme_color);
        // Loading-more never starts, because onBGARefreshLayoutBeginLoadingMore returns false, but
        // its view still gets the theme color.
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.theme_color);
    }

    /**
     * With change animations off, frequent quote updates redraw rows in place instead of
     * cross-fading them.
     */
    @Override
    protected void initViews() {
        //取消item变化时的动画
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * The pop is built once per view creation and filled later by setPopData; showIndexPop and
     * dimessIndexPop guard against a null or mismatched showing state.
     */
    private void initZSPop(){
        moreZPop = new ExpandAndCollapseAnimPopupWindow(mContext);
        moreZPop.setContentView(popZSRootView);
        moreZPop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        moreZPop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A non-null background together with focusable lets the popup window receive touches
        // outside it and the back key.
        moreZPop.setBackgroundDrawable(new BitmapDrawable());
        moreZPop.setFocusable(true);
        // The animated part is the content view, with a height of 180 dp plus one pixel and a 500
        // duration passed to the custom window.
        moreZPop.setAnimationView(popIndexContentView, ScreenUtil.dpToPx(mContext, 180.0F) + 1, 500);
    }

    /**
     * Registers mObserver for service pushes and routes all clicks to mController. Plain views use
     * code 7974913 and the recycler view uses code 7974920; the activity receives each code as
     * given.
     */
    @Override
    protected void setListeners() {
        //设置数据更新观察者
        mService.registDataObserver(mObserver);
        //设置列表点击监听者
        mAllAdapter.setClickListener(mController);
        //普通view监听
        mActivity.registerListener(7974913, popZSDimessView, mController);
        // The six pop rows, the dismiss area, the footer, the three pinned columns and the add
        // area all share one controller, which tells them apart by view.
        mActivity.registerListener(7974913, pop0LL, mController);
        mActivity.registerListener(7974913, pop1LL, mController);
        mActivity.registerListener(7974913, pop2LL, mController);
        mActivity.registerListener(7974913, pop3LL, mController);
        mActivity.registerListener(7974913, pop4LL, mController);
        mActivity.registerListener(7974913, pop5LL, mController);

        mActivity.registerListener(7974913, activeRoot, mController);
        mActivity.registerListener(7974913, pinnedCol1View, mController);
        mActivity.registerListener(7974913, pinnedCol2View, mController);
        mActivity.registerListener(7974913, pinnedCol3View, mController);
        mActivity.registerListener(7974913, addRoot, mController);

        //自选列表RecycleView监听
        mActivity.registerListener(7974920, recyclerView, mController);
    }

    //BGArefreshlayout刷新回调
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            // Pull-down refresh reuses the same loading path as initData.
            refresh();
    }

    /**
     * Sends up to two remote requests: the list request (type 3 for list type CC, type 1
     * otherwise), and the index request (type 2), which always runs. The list request is skipped
     * when the manager's count for that type is zero. Every callback, success or failure, calls
     * endRefresh, so the spinner stops whichever request finishes.
     */
    private void refresh(){
        // The branch follows the list type stored in mService, the same value initData used to
        // choose the stored list.
        if (mService.getListShowType() == OptionalType.CC) {
            //持仓股票
            if (OptionalStockManager.getInstance().getChiCangCount() > 0) {
                // Only the type 3 branch pushes the returned rows into the list here; the result
                // is cast to a list of OptionalBean.
                mService.getDataList(3, new ICallBack() {
                    @Override
                    public void successCallBack(Object o) {
                        showOptionalListView((ArrayList<OptionalBean>) o);
                        //获取数据成功
                        if (mRefreshLayout != null) {
                            // The timestamp is only written when the layout still exists; its
                            // pattern gives, for example, month 03 day 07 at 14:05:09 as 03/07
                            // 14:05:09.
                            refreshViewHolder.setLastRefreshTime(DateUtils.getDateString("MM/dd HH:mm:ss"));
                            endRefresh();
                        }

                        // The footer is refreshed after each successful list load, so a login that
                        // changed in the meantime shows up.
                        checkPhoneStatus();//刷新底部登录信息
                    }

                    @Override
                    public void failCallBack(String s, String s1) {
                        //获取数据失败
                        endRefresh();
                    }
                });
            }
        } else {
            //自选股票
            if (OptionalStockManager.getInstance().getOptionalCount() > 0) {
                // Requests the non-CC list; it runs only when the manager reports at least one
                // stock.
                mService.getDataList(1, new ICallBack() {
                    @Override
                    public void successCallBack(Object o) {
                        if (mRefreshLayout != null) {
                            refreshViewHolder.setLastRefreshTime(DateUtils.getDateString("MM/dd HH:mm:ss"));
                            endRefresh();
                        }
                        checkPhoneStatus();//刷新底部登录信息
                    }

                    @Override
                    public void failCallBack(String s, String s1) {
                        //获取数据失败
                        endRefresh();
                    }
                });
            }
        }

        //获取指数接口数据（指数显示）
        mService.getDataList(2, new ICallBack() {
            // The index result replaces gridDatas before showOptionalHeadView stores it again and
            // passes it to the wrapper header.
            @Override
            public void successCallBack(Object o) {
                // The spinner is stopped first so a failure in header display does not leave it
                // running.
                endRefresh();
                // The raw list is kept even if later display fails, so an open pop can still read
                // it in setPopData.
                gridDatas = (ArrayList) o;
                showOptionalHeadView(gridDatas);
            }

            @Override
            public void failCallBack(String s, String s1) {
                //获取数据失败
                endRefresh();
                // Only the failure code "-995" shows a toast; other codes just stop the spinner.
                if(String.valueOf(-995).equals(s)){
                    ToastUtils.toastCustom(mActivity, "网络不畅，请检查一下吧");
                }
            }
        });
    }

    /**
     * A null list is ignored, so the rows already shown stay on screen.
     */
    public void showOptionalListView(ArrayList<OptionalBean> dbList) {
        if (dbList != null) {
            mWrapperAdapter.setListData(dbList);
        }
    }

    /**
     * Spinner stop is delayed by 500 ms through handler. After onDestroy clears handler nothing is
     * posted, and several calls in a row each post their own stop.
     */
    private void endRefresh() {
        if (mRefreshLayout != null && handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the handler's thread, which is the thread that built the fragment,
                    // so the layout is touched from there.
                    mRefreshLayout.endRefreshing();
                }
            }, 500);
        }
    }

    /**
     * 根据最近登录的用户刷新底部登录信息
     */
    private void checkPhoneStatus() {
        // Reads the most recent user and saves its suid to preferences, then updates the footer
        // text and login state on the UI thread. isLogin is set there and read by showFooter and
        // closeFooter.
        if(null == mContext) return;
        // Read on the calling thread, which may be a worker thread when called from initData or a
        // service callback.
        final UserInfoBean finalUser = UserManager.getInstance().getLastLoggedInUserInfo();
        if (finalUser != null) {
            // The suid is saved even if the UI update below later fails.
            PreferencesUtil.putString(mContext, "KEY_ACTIVATE_SUID", finalUser.getSuid());
        }

        // If getActivity returns null, the resulting exception is caught and printed, and the
        // footer is left as it was.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override public void run() {
                    // With no user, or with the footer views gone, nothing changes, including
                    // isLogin.
                    if(null!=finalUser && null != activeRoot && null != footRoot){
                        // A null user type becomes "", which falls through to the default case and
                        // counts as not logged in.
                        String type = finalUser.getUserType() == null ? "" : finalUser.getUserType();
                        switch (type){
                            case "1"://资金账号
                                isLogin = true;
                                String name = VerifyUtils.isEmptyStr(finalUser.getAccount()) ? "" : finalUser.getAccount();
                                // Masks the account, keeping the first two and last two characters
                                // and putting one asterisk for each character between. For
                                // example, "12345678" (length 8) gives "12" + "****" + "78".
                                int len = name.length();
                                StringBuffer buffer = new StringBuffer();
                                try {
                                    // An account shorter than two characters throws here; the
                                    // catch below skips the text update, but isLogin is already
                                    // true.
                                    buffer.append(name.substring(0, 2));
                                    // For a length of 4 or less the loop adds no asterisks; "1234"
                                    // stays "1234".
                                    for (int j = 0; j < len-4; j++) {
                                        buffer.append("*");
                                    }
                                    // Uses len-2 and len so the last two characters are kept
                                    // whatever the length.
                                    buffer.append(name.substring(len-2, len));
                                    String tradeType = finalUser.getFundAcctType();
                                    // The credit label is chosen only when the fund account type
                                    // equals the CREDIT_TRADE value; any other or null type gets
                                    // the fund-account label.
                                    if (FundAccountType.CREDIT_TRADE.getValue().equals(tradeType)) {
                                        //信用
                                        ((TextView)loginView.findViewById(R.id.foot_logined_tv)).setText("已登录信用账号：" + buffer);
                                        ((TextView)loginViewFoot.findViewById(R.id.foot_logined_tv)).setText("已登录信用账号：" + buffer);
                                    } else {
                                        ((TextView)loginView.findViewById(R.id.foot_logined_tv)).setText("已登录资金账号：" + buffer);
                                        ((TextView)loginViewFoot.findViewById(R.id.foot_logined_tv)).setText("已登录资金账号：" + buffer);
                                    }
                                } catch (Exception e) {
                                    // A masking failure only loses the label update;
                                    // changeActiveRootState still runs after the switch.
                                    e.printStackTrace();
                                }
                                break;
                            case "2"://qq
                                // Types "2" and "3" show the nickname as given, using "" when it
                                // is empty.
                                isLogin = true;
                                String qqName = VerifyUtils.isEmptyStr(finalUser.getNickName()) ? "" : finalUser.getNickName();
                                ((TextView)loginView.findViewById(R.id.foot_logined_tv)).setText("已登录QQ：" + qqName);
                                ((TextView)loginViewFoot.findViewById(R.id.foot_logined_tv)).setText("已登录QQ：" + qqName);
                                break;
                            case "3"://微信
                                isLogin = true;
                                String wxName = VerifyUtils.isEmptyStr(finalUser.getNickName()) ? "" : finalUser.getNickName();
                                ((TextView)loginView.findViewById(R.id.foot_logined_tv)).setText("已登录微信：" + wxName);
                                ((TextView)loginViewFoot.findViewById(R.id.foot_logined_tv)).setText("已登录微信：" + wxName);
                                break;
                            default://非激活
                                // Any other type, including "", shows the not-logged-in footers.
                                isLogin = false;
                                break;
                        }

                        // Runs for every non-null user, so the footers are always swapped to match
                        // the isLogin just set.
                        changeActiveRootState(isLogin);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示更多指数headView
     */
    public void showOptionalHeadView(ArrayList<ListCacheBean> dbList) {
        // Null input keeps the previous gridDatas and header.
        if(dbList != null){
            gridDatas = dbList;
            // The header takes the same list object that setPopData reads later, so both show the
            // same indices.
            mWrapperAdapter.setHeadData(gridDatas);
        }
    }

    /**
     * Swaps the matching view into both footer containers together, so activeRoot and footRoot
     * always show the same login state. The containers are focusable only when logged out, which
     * is when they act as a prompt.
     */
    private void changeActiveRootState(boolean isActive){
        if(isActive){
            activeRoot.removeAllViews();
            activeRoot.addView(loginView);
            // removeAllViews must come before addView; otherwise a view attached on an earlier
            // call would be added a second time.
            activeRoot.setFocusable(false);
            footRoot.removeAllViews();
            footRoot.addView(loginViewFoot);
            footRoot.setFocusable(false);
        }else {
            activeRoot.removeAllViews();
            activeRoot.addView(unLoginView);
            activeRoot.setFocusable(true);
            footRoot.removeAllViews();
            footRoot.addView(unLoginViewFoot);
            footRoot.setFocusable(true);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout not to enter loading-more, so pull-up never
        // loads.
        return false;
    }


    /**主线程handler，处理数据更新消息及延时任务 */
    private Handler handler = new Handler(new Handler.Callback() {
        // Handles service pushes posted by mObserver on the thread that constructed the fragment.
        @Override
        public boolean handleMessage(Message msg) {
            // The message object is cast to the index list type only in case 2.
            Object obj = msg.obj;
            switch (msg.what) {
                // Code 2 is the same code refresh uses for the index request; it updates the
                // header and, if the pop is open, its rows.
                case 2:
                    showOptionalHeadView((ArrayList<ListCacheBean>) obj);
                    // The pop is only refilled while shown; showIndexPop fills it again when it is
                    // opened.
                    if(null != moreZPop && moreZPop.isShowing()){
                        setPopData();
                    }
                    break;
                default:
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * 后台服务数据更新，通过观察者模式通知view
     */
    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
        // May be called from a service thread; it only builds a message and hands it to handler.
        @Override
        public void onDataChanged(int type, Object data) {
            // Message.obtain reuses pooled messages instead of allocating a new one for each
            // update.
            Message message = Message.obtain();
            message.what = type;
            message.obj = data;
            // Assumes handler is still set, since onDestroy unregisters this observer before
            // clearing it.
            handler.sendMessage(message);
        }
    };


    /**
     * Reloads on every show: stored data first, then service polling is resumed, then the
     * change-event subscription is started.
     */
    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // initData runs before mService.onResume, so the list is rebuilt from storage before new
        // pushes arrive.
        initData();
        if(mService != null) {
            mService.onResume();
        }
        // Subscribing on every show is safe because the method first cancels any existing
        // subscription.
        subscribeOptionalStockEvent();
    }

    /**
     * Pauses service updates and drops the event subscription so a hidden fragment does not
     * reload.
     */
    @Override
    public void onFragmentHide() {
        super.onFragmentHide();
        if(mService != null) {
            mService.onStop();
        }
        unSubscribeOptionalStockEvent();
    }

    /**
     * Clears the field even when it was already unsubscribed, so a later check for null is
     * reliable.
     */
    private void unSubscribeOptionalStockEvent() {
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }

        subscription = null;
    }

    /**
     * Listens for stock list changes while shown and reloads only when the event kind matches the
     * list type on screen.
     */
    private void subscribeOptionalStockEvent() {
        // Cancels the previous subscription first, so repeated shows keep exactly one listener.
        unSubscribeOptionalStockEvent();

        // Events are handled on an io thread; initData itself moves the work to a child thread and
        // the UI thread, so no view is touched here.
        subscription = RxBus.getDefault().toObserverable(OptionalStockEvent.class)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<OptionalStockEvent>() {
                    @Override
                    public void call(OptionalStockEvent optionalStockEvent) {
                        // Logs the event flag and the current list type used by the check below.
                        Log.d(LOG_TAG + " OptionalStockEvent isCC:" + optionalStockEvent.isCC + " showType:" + mService.getListShowType());
                        // A CC event reloads only while the CC list is shown, and a non-CC event
                        // only while any other type is shown; for example, a CC event with type
                        // ALL is ignored.
                        if(optionalStockEvent.isCC && mService.getListShowType() == OptionalType.CC){
                            initData();
                        } else if(!optionalStockEvent.isCC && mService.getListShowType() != OptionalType.CC){
                            initData();
                        }
                    }
                });
    }

    /**
     * Loads the stored list for the current type on a child thread, then updates the views on the
     * UI thread and, if there are rows, starts refresh. checkPhoneStatus runs right away on the
     * calling thread and does not wait for the load.
     */
    @Override
    protected void initData() {

        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                // Runs before the stored list is read, on the child thread.
                OptionalStockManager.getInstance().queryServerOptional(false, false);
                //获取展示类型
                final OptionalType showType = mService.getListShowType();

                // Both the type and the list are final so the UI runnable sees the same values
                // that were read here.
                final ArrayList list = (ArrayList) mService.getDBList(showType);
                if(mController != null) {
                    // Records, per list type, whether stored data exists; the controller keeps
                    // this value.
                    mController.setHasDataMapValue(showType, (list.size() > 0));
                }
                // View updates have to run on the UI thread, so everything that touches views is
                // posted from here.
                oThis.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For type ALL the add prompt appears exactly when the list is empty, and
                        // the list is shown even when empty so old rows are cleared.
                        if(showType == OptionalType.ALL){
                            changeAddRootState(list.isEmpty());
                            showOptionalListView(list);
                        } else {
                            // For any other type, an empty list is not shown; the controller
                            // switches back to the full list and the edit button is hidden.
                            if(list.size() > 0){
                                showOptionalListView(list);
                            } else {
                                // The null check on mAllAdapter protects this call after onDestroy
                                // has cleared the adapter.
                                if(mAllAdapter != null) {
                                    mController.showAllListOptional(mAllAdapter.getHeadHolder());
                                }
                                if(mSortInterface != null) {
                                    mSortInterface.showEdit(false);
                                }

                            }
                        }

                        if(list.size() > 0) {
                            if(mSortInterface != null) {
                                // Any type other than ALL, or any sort direction other than 0,
                                // asks the sort interface to sort; only ALL with direction 0 just
                                // shows the edit button.
                                if(mService != null && (mService.getListShowType() != OptionalType.ALL || mService.getSortDirection() != 0)) {
                                    mSortInterface.sort();
                                } else {
                                    mSortInterface.showEdit(true);
                                }
                            }
                        }

                        // For type ALL the list already loaded is reused; other types make a
                        // second database read for ALL.
                        ArrayList allArray = (showType
                                == OptionalType.ALL) ? list : (ArrayList) mService
                                .getDBList(OptionalType.ALL);
                        // With no stored stocks at all, edit is hidden and pull-down is turned
                        // off, because there is nothing to refresh.
                        if(allArray.size() == 0) {
                            if(mSortInterface != null) {
                                mSortInterface.showEdit(false);
                            }
                            if(mRefreshLayout != null) {
                                mRefreshLayout.setPullDownRefreshEnable(false);
                            }
                        }

                        // Pull-down and the remote load are enabled only when the shown list has
                        // rows.
                        if(list.size() > 0) {
                            //下载数据
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setPullDownRefreshEnable(true);
                            }
                            // Called on the UI thread; the network work happens inside
                            // mService.getDataList.
                            refresh();
                        }
                    }
                });
            }
        });

        // The footer update happens alongside the child-thread load, not after it.
        checkPhoneStatus();
    }

    //pop
    TextView popPrice0;
    /**
     * One field per pop row; findViews also collects these in order into the lists used by
     * setPopData.
     */
    TextView popPrice1;
    TextView popPrice2;
    TextView popPrice3;
    TextView popPrice4;
    TextView popPrice5;

    TextView popRatio0;
    TextView popRatio1;
    TextView popRatio2;
    TextView popRatio3;
    TextView popRatio4;
    TextView popRatio5;

    TextView popUpDown0;
    TextView popUpDown1;
    TextView popUpDown2;
    TextView popUpDown3;
    TextView popUpDown4;
    TextView popUpDown5;

    TextView popName0;
    TextView popName1;
    TextView popName2;
    TextView popName3;
    TextView popName4;
    TextView popName5;


    /**
     * Row containers for the six pop entries, used only as click targets.
     */
    private View pop0LL;
    private View pop1LL;
    private View pop2LL;
    private View pop3LL;
    private View pop4LL;
    private View pop5LL;

    /**
     * 展示更多指数弹框
     */
    public void showIndexPop() {
        // Opening an already open pop is ignored, so the rows are not refilled twice.
        if (null == moreZPop || moreZPop.isShowing()) {
            return;
        }

        // Rows are filled before showing, so the pop never appears with stale or blank values when
        // gridDatas is set.
        setPopData();
        moreZPop.showAsDropDown(moreZSPopAnchorView);
    }

    /**
     * Fills pop row i from gridDatas entry i. Column 1 is the price, column 2 the change and
     * column 3 a ratio, and the sign of the ratio picks the up, down or neutral color for all
     * three columns.
     */
    private void setPopData(){
        // Without index data the rows keep their previous text.
        if(null == gridDatas || gridDatas.size() == 0) return;
        // Entry i maps to row i of the four view lists, which each hold six rows.
        for (int i = 0; i < gridDatas.size(); i++) {
            ListCacheBean bean = (ListCacheBean) gridDatas.get(i);
            // Column 3 is parsed as a fraction; for example "0.0123" becomes 0.0123 and is shown
            // as 1.23 percent.
            float ratio = Float.parseFloat(bean.getCacheCol3());
            // A positive ratio gets the up color and a "+" before both the change and the percent;
            // a negative value keeps its own minus sign.
            if (ratio > 0) {
                popPriceTvs.get(i).setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                popRatioTvs.get(i).setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                popUpDownTvs.get(i).setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                popPriceTvs.get(i).setText(NumberUtils.format(bean.getCacheCol1(), 2, true));
                popUpDownTvs.get(i).setText("+" + NumberUtils.format(bean.getCacheCol2(), 2, true));
                // ratio * 100 turns the fraction into a percent, and "%" is appended after
                // formatting to two decimals, for example "+1.23%".
                popRatioTvs.get(i).setText("+" + NumberUtils.format(ratio * 100, 2, true) + "%");
            } else if (ratio < 0) {

                popPriceTvs.get(i).setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                popRatioTvs.get(i).setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                popUpDownTvs.get(i).setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                popPriceTvs.get(i).setText(NumberUtils.format(bean.getCacheCol1(), 2, true));
                popUpDownTvs.get(i).setText(NumberUtils.format(bean.getCacheCol2(), 2, true));
                popRatioTvs.get(i).setText(NumberUtils.format(ratio * 100, 2, true) + "%");
            } else {
                popPriceTvs.get(i).setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                popRatioTvs.get(i).setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                popUpDownTvs.get(i).setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                popPriceTvs.get(i).setText(NumberUtils.format(bean.getCacheCol1(), 2, true));
                popUpDownTvs.get(i).setText(NumberUtils.format(bean.getCacheCol2(), 2, true));
                popRatioTvs.get(i).setText(NumberUtils.format(ratio * 100, 2, true) + "%");
            }
            // The name is set in all three branches, so it is written once after them.
            popNameTvs.get(i).setText(bean.getName());
        }
    }

    /**
     * 关闭更多指数弹框
     */
    public void dimessIndexPop() {
        // Dismissing a pop that is not showing, or was cleared in onDestroy, does nothing.
        if (null == moreZPop || !(moreZPop.isShowing())) {
            return;
        }
        moreZPop.dismiss();
    }

    @Override
    public void showFooter() {
        // When logged in, the in-list footer replaces activeRoot only once, guarded by isShowFoot;
        // when logged out, activeRoot always stays visible.
        if(isLogin){//如果已经激活
            if(!isShowFoot){//如果未显示
                isShowFoot = true;
                footRoot.setVisibility(View.VISIBLE);
                activeRoot.setVisibility(View.GONE);
            }
        }else {//如果没有激活
            // Logged-out state never shows footRoot, whatever isShowFoot holds.
            footRoot.setVisibility(View.GONE);
            activeRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void closeFooter() {
        // Logs the footer flag before it changes.
        Log.d("zk_closeFooter=" + isShowFoot);
        // Mirrors showFooter: it reverts only if the logged-in footer is actually shown, then
        // clears isShowFoot.
        if(isLogin){//如果已经激活
            if(isShowFoot){
                isShowFoot = false;
                footRoot.setVisibility(View.GONE);
                activeRoot.setVisibility(View.VISIBLE);
            }
        }else {//如果没有激活
            footRoot.setVisibility(View.GONE);
            activeRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The sort interface is set from outside and may be null; every use in initData checks for
     * that.
     */
    public OptionalFragmentSortInterface getSortInterface() {
        return mSortInterface;
    }

    public void setSortInterface(OptionalFragmentSortInterface sortInterface) {
        mSortInterface = sortInterface;
    }

    /**
     * Delegates to getShowListType, so with no service it reports ALL.
     */
    public boolean isShowDefAllList(){
        return getShowListType().isAll();
    }

    public OptionalType getShowListType(){
        // Falls back to ALL once onDestroy has cleared mService.
        return (mService != null ? mService.getListShowType() : OptionalType.ALL);
    }

    /**
     * 恢复默认排序
     */
    public void setSortNormal(){
        // clickCol3(0) resets the arrows of columns 1 and 2, then clickCol2(0) resets columns 1
        // and 3, so all three arrows end up normal.
        clickCol3(0);
        clickCol2(0);
        //设置排序方式（无）
        mService.setSortDirection(0);
        // The service and the adapter both hold the sort state and are reset together, so initData
        // sees direction 0.
        mAllAdapter.setSortBy(0);

        // Reloads so the stored order is shown; with type ALL and direction 0, initData shows the
        // edit button instead of sorting.
        initData();
    }

    /**
     * Resets everything: all three arrows, the first column title, sort direction and order, list
     * type ALL and adapter sort column 3, then reloads.
     */
    public void setListTypeNormal(){
        clickCol3(0);
        clickCol2(0);
        clickCol1(0);
        // Updates both the view and col1Text, so getPinnedCol1Text returns the reset title.
        setPinnedCol1Text("全部");
        //设置排序方式（无）
        mService.setSortDirection(0);
        mAllAdapter.setSortBy(0);

        // The type must be set before initData, which reads it to pick the stored list.
        mService.setOptionalShowType(OptionalType.ALL);
        // Column 3 is set as the adapter's sort column for the default list.
        mAllAdapter.setSortCol(3);
        initData();
    }

    /**
     * Returns the shared list itself, not a copy, so callers see later updates.
     */
    public ArrayList getGridDatas() {
        return gridDatas;
    }

    /**
     * Stores a marker for column 3; the fragment only keeps it and returns it from getCol3Tag.
     */
    public void setCol3TvTag(int i){
        col3ValueTag = i;
    }
    /**
     * Starts at 0 until setCol3TvTag is called.
     */
    private int col3ValueTag;

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////设置大首部控件/////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public Object getCol3Tag() {
        // Boxed as an Integer because the return type is Object.
        return col3ValueTag;
    }

    /**
     * Cached titles of the pinned columns, kept in step with the text views by the setters.
     */
    private String col1Text;
    private String col2Text;
    private String col3Text;

    public String getPinnedCol1Text() {
        return col1Text;
    }

    /**
     * Writes the view first and then the cache; each setter needs findViews to have run, or the
     * text view is null.
     */
    public void setPinnedCol1Text(String pinnedCol1Text) {
        this.pinnedCol1Tv.setText(pinnedCol1Text);
        this.col1Text = pinnedCol1Text;
    }

    public String getPinnedCol2Text() {
        return col2Text;
    }

    public void setPinnedCol2Text(String pinnedCol2Text) {
        this.pinnedCol2Tv.setText(pinnedCol2Text);
        this.col2Text = pinnedCol2Text;
    }

    public String getPinnedCol3Text() {
        return col3Text;
    }

    public void setPinnedCol3Text(String pinnedCol3Text) {
        this.pinnedCol3Tv.setText(pinnedCol3Text);
        this.col3Text = pinnedCol3Text;
    }

    /**
     * A non-zero argument is a drawable resource for this column's arrow; 0 leaves this arrow
     * unchanged. The other two columns are always reset to the normal arrow.
     */
    public void clickCol1(int upOrDown) {
        if(upOrDown != 0){
            pinnedCol1Img.setImageResource(upOrDown);
        }

        // Resetting the other columns keeps at most one column showing a sort direction.
        pinnedCol2Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
        pinnedCol3Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
    }

    public void clickCol2(int upOrDown) {
        if(upOrDown != 0) {
            pinnedCol2Img.setImageResource(upOrDown);
        }

        pinnedCol1Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
        pinnedCol3Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
    }

    public void clickCol3(int upOrDown) {
        if(upOrDown != 0) {
            pinnedCol3Img.setImageResource(upOrDown);
        }

        pinnedCol1Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
        pinnedCol2Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
    }


    /**
     * Changes visibility only on a real transition, so the background color is set only when the
     * prompt appears or disappears.
     */
    public void changeAddRootState(boolean isShow) {
        if(isShow){//显示
            // The GONE check means an INVISIBLE prompt is not shown by this branch.
            if(null != addRoot && addRoot.getVisibility() == View.GONE){
                addRoot.setVisibility(View.VISIBLE);
                if(recyclerView!=null) {
                    recyclerView.setBackgroundColor(getResources().getColor(R.color.def_layout_bg));
                }
            }
        } else {
            if(null != addRoot && addRoot.getVisibility() == View.VISIBLE){
                addRoot.setVisibility(View.GONE);
                if(recyclerView!=null) {
                    recyclerView.setBackgroundColor(getResources().getColor(R.color.no_color));
                }
            }
        }
    }

    /**
     * Exposes the adapter that holds the rows; it is null after onDestroy.
     */
    public OptionalAdapter getmAllAdapter() {
        return mAllAdapter;
    }

    /**
     * Also null after onDestroy.
     */
    public OptionalRecycleView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 主动获取持仓列表
     */
    public void refreshChiCangList() {
        // Same CC request as in refresh, but without the index request; it does nothing when the
        // count is zero.
        if (OptionalStockManager.getInstance().getChiCangCount() > 0) {
            mService.getDataList(3, new ICallBack() {
                @Override
                public void successCallBack(Object o) {
                    showOptionalListView((ArrayList<OptionalBean>) o);
                    //获取数据成功
                    if (mRefreshLayout != null) {
                        refreshViewHolder.setLastRefreshTime(DateUtils.getDateString("MM/dd HH:mm:ss"));
                        endRefresh();
                    }

                    checkPhoneStatus();//刷新底部登录信息
                }

                @Override
                public void failCallBack(String s, String s1) {
                    //获取数据失败
                    endRefresh();
                }
            });
        }
    }

    /**
     * 根据滚动距离显示或隐藏固定头部
     * @param totalItemY
     */
    public void refreshPinnedView(int totalItemY) {
        // Shows the pinned column header once the top item scrolls so far that its visible
        // remainder is no taller than the pinned bar, and shows it for any later first position.
        // For example, a top item 300 px tall scrolled by 250 leaves 50, which against a 60 px bar
        // makes the bar visible.
        if(null != pinnedLayout && null != layoutManager){
            // -1 means no item is laid out yet, and then the visibility is left as it is.
            int curPostion = layoutManager.findFirstVisibleItemPosition();
            if(-1 != curPostion){
                View curItemView = layoutManager.findViewByPosition(curPostion);
                if(null != curItemView) {
                    // Only position 0 is measured; its height minus the scrolled distance is what
                    // is still visible of it.
                    if(curPostion == 0 && curItemView.getHeight() - totalItemY <= pinnedLayout.getHeight()){
                        pinnedLayout.setVisibility(View.VISIBLE);
                    }else if(curPostion == 0 && curItemView.getHeight() - totalItemY > pinnedLayout.getHeight() ){
                        pinnedLayout.setVisibility(View.INVISIBLE);
                    }else if(curPostion > 0){
                        // Past the first position the top item is fully scrolled away, so the bar
                        // is always shown.
                        pinnedLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
