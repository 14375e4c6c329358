/*
 * Builds and runs a home page of five sections inside a pull-to-refresh scroll view: a top banner,
 * shortcut buttons, special recommendations, a hot info list and a bottom banner. Setup waits for
 * lazy initialization. The sections are first filled with null placeholder lists and then loaded
 * through two presenters. Four sections go through FloorPagePresenter, which calls back
 * onRequestFloorPageSuccess or onRequestFloorPageFailure with a type. The hot info section uses
 * its own listener. Every callback feeds one shared counter, and when the round's last result
 * arrives the pull-down refresh is closed as successful only if all five requests succeeded.
 */
package com.caldalor.gcs.homepage.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.utils.DateUtils;
import com.android.thinkive.framework.widgets.banner.AbsBannerView;
import com.android.thinkive.framework.widgets.skeleton.SkeletonTextView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.common.entities.implementations.FloorPage;
import com.caldalor.gcs.common.entities.implementations.FloorPageTypeEnum;
import com.caldalor.gcs.common.entities.implementations.WindWalkerInfo;
import com.caldalor.gcs.common.fragments.AbsBaseFragment;
import com.caldalor.gcs.common.managers.FloorPageManager;
import com.caldalor.gcs.common.mvp.view.IFloorPageView;
import com.caldalor.gcs.common.persenter.implementations.FloorPagePresenter;
import com.caldalor.gcs.common.utils.NetworkUtil;
import com.caldalor.gcs.common.utils.TfgcsDefaultStateUtils;
import com.caldalor.gcs.common.utils.JalvirexUtil;
import com.caldalor.gcs.common.widget.FloatingActionBarView;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.ObservableScrollView;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListenableScrollView;
import com.caldalor.gcs.homepage.views.BottomBannerView;
import com.caldalor.gcs.homepage.views.HotInfoListView;
import com.caldalor.gcs.homepage.views.ShortcutButtonsView;
import com.caldalor.gcs.homepage.views.SpecialRecommendationView;
import com.caldalor.gcs.homepage.views.TopBannerView;
import com.caldalor.gcs.info.bll.WindWalkerInfoListPresenter;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.msgcenter.MsgCenterActivity;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment extends AbsBaseFragment implements IModule, IFloorPageView {

    /**
     * Number of requests issued by requestData: four floor page types plus the hot info list.
     * tryCompleteRequests compares the success count against it, so adding or removing a request
     * there means changing this value too.
     */
    private static final int REQUEST_TOTAL_COUNT = 5;

    /**
     * A single instance serves both the "view more" label and the floating bar's right icon, and
     * it dispatches by view id.
     */
    private HomePageOnClickListener mOnClickListener = new HomePageOnClickListener();

    private FloatingActionBarView mFloatingActionBar;
    private ObservableScrollView mListenableScrollView;
    private PullToRefreshListenableScrollView mPullToRefreshListenableScrollView;

    private TopBannerView mTopBannerView;
    private ShortcutButtonsView mShortcutButtonsView;
    private SpecialRecommendationView mSpecialRecommendationView;
    private SkeletonTextView mHotInfoLabel;
    private HotInfoListView mHotInfoListView;
    private SkeletonTextView mViewMoreInfoLabel;
    private BottomBannerView mBottomBannerView;

    private FloorPagePresenter mFloorPagePresenter;
    private WindWalkerInfoListPresenter mHotInfoPresenter;

    /**
     * Results still outstanding in the current round. requestData sets it to REQUEST_TOTAL_COUNT
     * and each callback decrements it through tryCompleteRequests.
     */
    private int mRunningRequestsCount = 0;
    /**
     * Successful results in the current round, reset to 0 by each requestData call.
     */
    private int mSuccessRequestsCount = 0;

    /**
     * Scroll distance in pixels over which the floating bar becomes opaque. It is set in
     * initTopBanner and stays 0 before that.
     */
    private int mTopBannerViewHeight = 0;

    /**
     * Created with the fragment so the same instance is registered in onAttach and unregistered in
     * onDetach.
     */
    private NetworkReconnectedBroadcastReceiver mNetworkReconnectedBroadcastReceiver =
            new NetworkReconnectedBroadcastReceiver();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered under "system" here and removed under the same name in onDestroy.
        // onMessageReceive and onModuleMessage do nothing with what arrives in between.
        ModuleManager.getInstance().registerModule(this, "system");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The receiver goes on the in-process local broadcast manager, taken from the application
        // instance just as onDetach does when it unregisters.
        IntentFilter intentFilter = new IntentFilter("ConnectivityChangedBroadcastReceiver.ACTION_NETWORK_RECONNECTED");
        LocalBroadcastManager localBroadcastManager =
                LocalBroadcastManager.getInstance(TfgcsApplication.getInstance());
        localBroadcastManager.registerReceiver(mNetworkReconnectedBroadcastReceiver, intentFilter);

    }

    @Override
    public void onPause() {
        super.onPause();

        // The banner views are only found in lazilyInit, so pause and resume can arrive while they
        // are still null.
        if (mTopBannerView != null) {
            mTopBannerView.onPause();
        }

        if (mBottomBannerView != null) {
            mBottomBannerView.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (mTopBannerView != null) {
            mTopBannerView.onResume();
        }

        if (mBottomBannerView != null) {
            mBottomBannerView.onResume();
        }

    }

    @Override
    public void onDestroy() {

        // The presenter is only created in initData, so it is null if lazy initialization never
        // ran.
        if (mFloorPagePresenter != null) {
            mFloorPagePresenter.detachView();
        }

        ModuleManager.getInstance().unRegisterModule("system", this);

        super.onDestroy();
    }

    @Override
    public void onDetach() {

        LocalBroadcastManager localBroadcastManager =
                LocalBroadcastManager.getInstance(TfgcsApplication.getInstance());
        localBroadcastManager.unregisterReceiver(mNetworkReconnectedBroadcastReceiver);

        super.onDetach();
    }

    @NonNull
    @Override
    protected View createFragmentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                      @Nullable Bundle savedInstanceState) {
        // The content is not attached to the container here. lazilyInit later searches this view
        // for the pull-to-refresh widget.
        return inflater.inflate(R.layout.fragment_home_page, container, false);
    }

    @Override
    protected void init() {
        // Nothing to init
    }

    @Override
    protected boolean needLazilyInit() {
        // Returning true moves all setup into lazilyInit, which is why init is empty.
        return true;
    }

    @Override
    protected void lazilyInit() {

        // Order matters. findViews locates the pull-to-refresh widget, addChildScrollView inflates
        // the content into its inner scroll view, and findAddedViews finds the sections inside
        // that content. initData then creates the presenters before initViews, setListeners and
        // the first request use them.
        findViews(mFragmentView);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        addChildScrollView(inflater);
        findAddedViews(mFragmentView);

        initData();
        initViews();

        setListeners();

        // The first load passes true, so cached data may be shown.
        tryRequestAllData(true);
    }

    @Override
    protected void findViews(View view) {

        mFloatingActionBar = view.findViewById(R.id.floating_action_bar);

        mPullToRefreshListenableScrollView = view.findViewById(R.id.scroll_app_main);
    }

    @Override
    protected void setListeners() {

        // Pull To Refresh 的监听器

        mPullToRefreshListenableScrollView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                        // A manual pull-down passes false, so the requests skip the cache.
                        tryRequestAllData(false);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                        // Nothing to do
                    }
                }
        );

        // 底部 Banner View 的单击监听器

        mBottomBannerView.setOnItemNonFastDoubleClickListener(
                new AbsBannerView.OnItemNonFastDoubleClickListener<FloorPage>() {
                    @Override
                    public void onItemNonFastDoubleClick(@NonNull View view, @NonNull FloorPage floorPage, int position) {
                        // Only the position is passed on, and onBottomBannerViewItemClick looks
                        // the item up again in the banner's current list.
                        onBottomBannerViewItemClick(position);
                    }
                }, false);

        // 整体滚动的滚动事件监听器

        mListenableScrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {

                // Example with mTopBannerViewHeight of 400: t = 40 gives 0.1, raised to 0.2; t =
                // 200 gives 0.5; t = 600 gives 1.5, capped at 1. Only t = 0 makes the bar fully
                // transparent, so any scroll away from the top shows it at least at 20%.
                float alpha;
                if (0 == t) {
                    alpha = 0;
                } else {
                    alpha = (float) t / mTopBannerViewHeight;
                    if (alpha < 0.2f) {
                        alpha = 0.2f;
                    } else if (alpha > 1) {
                        alpha = 1;
                    }
                }
                mFloatingActionBar.setAlpha(alpha);

            }
        });

        // 标签点击监听器

        mViewMoreInfoLabel.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData() {

        // This presenter reports through a listener passed with each request, not through the
        // IFloorPageView callbacks.
        mHotInfoPresenter = new WindWalkerInfoListPresenter(getContext());

        mFloorPagePresenter = new FloorPagePresenter(getContext());
        // After attachView, floor page results arrive at onRequestFloorPageSuccess and
        // onRequestFloorPageFailure on this fragment.
        mFloorPagePresenter.attachView(this);
    }

    @Override
    protected void initViews() {

        // Each section init sets null placeholder lists before any data has been requested.
        initScrollView();

        configureFloatingActionBar();

        initTopBanner();
        initShortcutButtonsView();
        initSpecialRecommendation();
        initHotInfo();
        initBottomBanner();
    }

    @Override
    protected void setTheme() {
        // Nothing to do
    }

    private void addChildScrollView(@NonNull LayoutInflater inflater) {

        // getRefreshableView gives the inner ObservableScrollView. The content layout is attached
        // directly into it, so its views become reachable from the fragment's root view.
        mListenableScrollView = mPullToRefreshListenableScrollView.getRefreshableView();
        inflater.inflate(R.layout.content_fragment_home_page, mListenableScrollView, true);
    }

    private void findAddedViews(View view) {

        mTopBannerView = view.findViewById(R.id.top_banner_view);
        mShortcutButtonsView = view.findViewById(R.id.shortcut_buttons_view);
        mSpecialRecommendationView = view.findViewById(R.id.special_recommendation_view);
        mHotInfoLabel = view.findViewById(R.id.hot_info_label);
        mHotInfoListView = view.findViewById(R.id.hot_info_list_view);
        mViewMoreInfoLabel = view.findViewById(R.id.view_more_info_label);
        mBottomBannerView = view.findViewById(R.id.bottom_banner_view);

    }

    /**
     * Sends all five requests in section order, then sets the counters for the new round:
     * REQUEST_TOTAL_COUNT running and 0 succeeded.
     */
    private void requestData(boolean isCache) {

        mFloorPagePresenter.requestFloorPage(FloorPageTypeEnum.TOP_BANNER, isCache);
        mFloorPagePresenter.requestFloorPage(FloorPageTypeEnum.SHORTCUT_BUTTON, isCache);
        mFloorPagePresenter.requestFloorPage(FloorPageTypeEnum.SPECIAL_RECOMMENDATION, isCache);
        requestHotInfoData(isCache);
        mFloorPagePresenter.requestFloorPage(FloorPageTypeEnum.BOTTOM_BANNER, isCache);

        mRunningRequestsCount = REQUEST_TOTAL_COUNT;
        mSuccessRequestsCount = 0;

    }

    private void requestHotInfoData(boolean isCache) {

        // Asks for page 1 with the given cache flag. Success and failure each report once to
        // tryCompleteRequests, while onCancel leaves the counters untouched.
        mHotInfoPresenter.requestInfoList(isCache, 1, new OnGetDataListener<List<WindWalkerInfo>>() {
            @Override
            public void onGetData(@Nullable List<WindWalkerInfo> windWalkerInfos) {

                // The label texts are only set once a result has arrived.
                mHotInfoLabel.setText(getString(R.string.home_page_hot_info));

                mHotInfoListView.setHotInfo(windWalkerInfos);

                mViewMoreInfoLabel.setText(getString(R.string.home_page_more_info));

                tryCompleteRequests(true);
            }

            @Override
            public void onFailure(@NonNull String s, @NonNull Throwable throwable) {
                tryCompleteRequests(false);
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * In cache mode, requests are always sent so cached data can appear, and when offline a toast
     * is shown and the refresh is closed as failed right away. In network mode, requests are sent
     * only when connected; otherwise no request is made and only the toast and failed completion
     * happen.
     */
    private void tryRequestAllData(boolean isCache) {

        if (isCache) {

            requestData(isCache);
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                TfgcsDefaultStateUtils.invalidNetworkButCacheToast(getContext());
                completeRefresh(false);
            }

        } else {

            if (NetworkUtil.isNetworkConnected(getContext())) {
                requestData(isCache);
            } else {
                TfgcsDefaultStateUtils.invalidNetworkButCacheToast(getContext());
                completeRefresh(false);
            }

        }

    }

    private void initScrollView() {
        // Only pull-down refresh is used, which is why onPullUpToRefresh is empty.
        mPullToRefreshListenableScrollView.setPullLoadEnabled(false);
    }

    private void configureFloatingActionBar() {

        // Starts fully transparent, matching the scroll offset of 0. The red point state is read
        // from the host activity, and the cast requires that activity to be a MainActivity.
        mFloatingActionBar.configureTitle(
                true, false, R.string.home_page_title, -1, null);
        mFloatingActionBar.setAlpha(0);
        mFloatingActionBar.configureRightIcon(
                true, true, R.drawable.ic_user_main_im_gray, R.drawable.ic_user_main_im, mOnClickListener);
        mFloatingActionBar.setAlpha(0);

        showOrHideMsgRedPoint(((MainActivity) getActivity()).isShowRedpoint());

    }

    /**
     * Public so the activity can switch the icon. true selects the red-point drawables and false
     * the plain ones, and update() applies the change.
     */
    public void showOrHideMsgRedPoint(boolean isShowRedPoint) {

        if (!isShowRedPoint) {
            mFloatingActionBar.configureRightIcon(
                    true, true, R.drawable.ic_user_main_im_gray, R.drawable.ic_user_main_im, mOnClickListener);
        } else {
            mFloatingActionBar.configureRightIcon(
                    true, true, R.drawable.ic_user_main_im_gray_redpoint, R.drawable.ic_user_main_im_redpoint,
                    mOnClickListener);
        }
        mFloatingActionBar.update();

    }

    private void initTopBanner() {

        ViewGroup.LayoutParams layoutParams = mTopBannerView.getLayoutParams();
        // Fade distance is the banner's layout height minus 44dp, converted to pixels through
        // JalvirexUtil.dip2px.
        mTopBannerViewHeight = layoutParams.height - JalvirexUtil.dip2px(getContext(), 44.0F);

        mTopBannerView.setOnItemNonFastDoubleClickListener(
                new AbsBannerView.OnItemNonFastDoubleClickListener<FloorPage>() {
                    @Override
                    public void onItemNonFastDoubleClick(@NonNull View view, @NonNull FloorPage floorPage, int position) {
                        sendTopBannerStatisticEvent(position, floorPage);
                        FloorPageManager.getInstance().doAction(floorPage.instruction, "home");
                    }
                }, false);

        // One null placeholder item is shown until the top banner request returns.
        mTopBannerView.setItems(getActivity(), this, createNullObjectsList(1, FloorPage.class));

    }

    private void initShortcutButtonsView() {
        // Placeholder counts: four shortcut buttons here, three recommendations, six hot info rows
        // and one bottom banner item below.
        mShortcutButtonsView.setShortcutButtons(createNullObjectsList(4, FloorPage.class));
    }

    private void initSpecialRecommendation() {
        mSpecialRecommendationView.setData(createNullObjectsList(3, FloorPage.class));
    }

    private void initHotInfo() {
        mHotInfoListView.setHotInfo(createNullObjectsList(6, WindWalkerInfo.class));
    }

    private void initBottomBanner() {
        mBottomBannerView.setItems(getActivity(), this, createNullObjectsList(1, FloorPage.class));
    }

    public void onBottomBannerViewItemClick(int position) {
        List<FloorPage> floorPages = mBottomBannerView.getItems();
        // Position indexes the banner's current list, so a null placeholder entry produces neither
        // an event nor an action.
        FloorPage floorPage = floorPages.get(position);
        if (floorPage != null) {
            sendBottomBannerStatisticEvent(position, floorPage);
            FloorPageManager.getInstance().doAction(floorPage.instruction, "home");
        }
    }

    private void sendTopBannerStatisticEvent(int position, @NonNull FloorPage floorPage) {

        HashMap<String, String> extra = new HashMap<>();
        // The 0-based position is reported 1-based, so position 0 is sent as "1".
        extra.put("i_number", String.valueOf(position + 1));
        extra.put("i_name", FloorPageManager.getInstance().getTargetModuleName(floorPage));
        extra.put("i_module", "顶部Banner");
        TkStatisticAgent.onEvent("100012", "2", "10000", extra);

    }

    /**
     * cls only fixes the element type. Example: (3, FloorPage.class) yields a list of three nulls,
     * and size 0 yields an empty list.
     */
    @NonNull
    private <T> List<T> createNullObjectsList(int size, Class<T> cls) {

        List<T> result = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            result.add(null);
        }

        return result;
    }

    private void sendBottomBannerStatisticEvent(int position, @NonNull FloorPage floorPage) {

        HashMap<String, String> extra = new HashMap<>();
        // Same 1-based numbering as the top banner event, built by string concatenation.
        extra.put("i_number", (position + 1) + "");
        extra.put("i_name", FloorPageManager.getInstance().getTargetModuleName(floorPage));
        extra.put("i_module", "底部Banner图");
        TkStatisticAgent.onEvent(
                "100017", "2", "10000", extra);
    }

    /**
     * Locks on the fragment while updating the shared counters. Example: four successes and one
     * failure take the running count from 5 to 0 with 4 successes, and 4 is not 5, so the refresh
     * completes as failed.
     */
    private void tryCompleteRequests(boolean isThisRequestSuccess) {

        synchronized (this) {

            mRunningRequestsCount--;

            if (isThisRequestSuccess) {
                mSuccessRequestsCount++;
            }

            if (0 == mRunningRequestsCount) {
                completeRefresh(REQUEST_TOTAL_COUNT == mSuccessRequestsCount);
            }
        }

    }

    /**
     * Public and also called directly by tryRequestAllData when offline. The last-updated label is
     * stamped with the current HH:mm:ss whether or not the round succeeded.
     */
    public void completeRefresh(boolean isRequestSuccess) {

        mPullToRefreshListenableScrollView.onPullDownRefreshComplete(isRequestSuccess);
        mPullToRefreshListenableScrollView.setLastUpdatedLabel(DateUtils.format("HH:mm:ss"));

    }

    @Override
    public String onMessageReceive(AppMessage appMessage) {
        return null;
    }

    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {
        // Nothing to do
    }

    @Override
    public void onRequestFloorPageSuccess(@NonNull FloorPageTypeEnum type, @NonNull List<FloorPage> floorPages) {
        // Each known type feeds one section and counts one success. Any other type is ignored and
        // does not touch the counters.
        switch (type) {

            case TOP_BANNER:
                onRequestTopBannerSuccess(floorPages);
                break;

            case SHORTCUT_BUTTON:
                onRequestShortcutButtonSuccess(floorPages);
                break;

            case SPECIAL_RECOMMENDATION:
                onRequestSpecialRecommendationSuccess(floorPages);
                break;

            case BOTTOM_BANNER:
                onRequestBottomBannerSuccess(floorPages);
                break;

            default:
                break;
        }

    }

    @Override
    public void onRequestFloorPageFailure(@NonNull FloorPageTypeEnum type, @NonNull String errorInfo) {

        // Each known type counts as one failed request. The error text is passed on but none of
        // the handlers use it.
        switch (type) {

            case TOP_BANNER:
                onRequestTopBannerFailure(errorInfo);
                break;

            case SHORTCUT_BUTTON:
                onRequestShortcutButtonFailure(errorInfo);
                break;

            case SPECIAL_RECOMMENDATION:
                onRequestSpecialRecommendationFailure(errorInfo);
                break;

            case BOTTOM_BANNER:
                onRequestBottomBannerFailure(errorInfo);
                break;

            default:
                break;

        }

    }

    public void onRequestTopBannerFailure(@NonNull String errorInfo) {
        tryCompleteRequests(false);
    }

    public void onRequestShortcutButtonFailure(@NonNull String errorInfo) {
        tryCompleteRequests(false);
    }

    public void onRequestSpecialRecommendationFailure(@NonNull String errorInfo) {
        tryCompleteRequests(false);
    }

    public void onRequestBottomBannerFailure(@NonNull String errorInfo) {
        tryCompleteRequests(false);
    }

    /**
     * Replaces the placeholder items with the returned list, then counts the success.
     */
    private void onRequestTopBannerSuccess(@NonNull List<FloorPage> floorPages) {
        mTopBannerView.setItems(getActivity(), this, floorPages);
        tryCompleteRequests(true);
    }

    public void onRequestShortcutButtonSuccess(@NonNull List<FloorPage> floorPages) {
        mShortcutButtonsView.setShortcutButtons(floorPages);
        tryCompleteRequests(true);
    }

    public void onRequestSpecialRecommendationSuccess(@NonNull List<FloorPage> floorPages) {
        mSpecialRecommendationView.setData(floorPages);
        tryCompleteRequests(true);
    }

    public void onRequestBottomBannerSuccess(@NonNull List<FloorPage> floorPages) {
        mBottomBannerView.setItems(getActivity(), this, floorPages);
        tryCompleteRequests(true);
    }

    /**
     * Does nothing and does not change the request counters.
     */
    @Override
    public void onFailure(Throwable errorInfo) {
        // Nothing to do ...
    }

    private void onClickMessageCenter() {

        // 跳转至消息中心，并告知 MainActivity 无需显示红点

        startMessageCenterActivity();

        ((MainActivity) getActivity()).onReceivePush(false);

    }

    /**
     * The click event is recorded before the activity starts.
     */
    private void startMessageCenterActivity() {

        sendClickMsgCenterStatisticEvent();

        Intent intent = new Intent(getActivity(), MsgCenterActivity.class);
        startActivity(intent);
    }

    private void sendClickMsgCenterStatisticEvent() {
        TkStatisticAgent.onEvent("100018", "2", "10003", null);
    }

    private void onClickMoreInfo() {
        sendMoreInfoStatisticEvent();

        toInfo();
    }

    private void sendMoreInfoStatisticEvent() {
        TkStatisticAgent.onEvent("100016", "2", "10002", null);
    }

    /**
     * Sends module message "601" with action 4 to "home", carrying the JSON parameter
     * {"index":"3"}. A JSONException is only printed.
     */
    private void toInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put("index", "3");
            ModuleMessage message = new ModuleMessage();
            message.setMsgNo("601");
            message.setAction(4);
            message.setFromModule("test");
            message.setToModule("home");
            message.setParam(json.toString());
            ModuleManager.getInstance().sendModuleMessage(message);
        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }
    }

    private class NetworkReconnectedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only after lazy initialization, because tryRequestAllData uses presenters and views
            // created then. A reconnect triggers a cache-mode round.
            if (mFragmentIsLazilyInitialled) {
                tryRequestAllData(true);
            }

        }

    }

    private class HomePageOnClickListener extends OnNonFastDoubleClickListener {

        @Override
        protected void onNonFastDoubleClick(@NonNull View view) {
            // Clicks on any view id other than these two are ignored.
            switch (view.getId()) {

                case R.id.view_more_info_label:
                    onClickMoreInfo();
                    break;

                case R.id.iv_right_icon:
                    onClickMessageCenter();
                    break;

                default:
                    break;
            }
        }
    }

}
