/*
 * Shows Hong Kong market stock rows in collapsible groups, with a header above the list for two
 * quota figures, a calendar entry and an exchange rate. initData reads the configured module names
 * and turns each into an integer group type with mService.getFieldValue. For each type it stores a
 * title bean in groupHashMap, appends the type to groupPositionList, and asks the service for
 * cached rows to put in childHashMapList. The adapter is given these same three collections, so
 * filling them and calling expandAllAndnotif redraws the list. Later rows arrive through
 * mObserver, quota values through an RxBus event, and the calendar hint and rate from
 * MemoryStorage. onCreateView calls findViews, initObject, initViews and setListeners in that
 * order, because each step uses fields set by the step before it.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import aqf.bean.ExpandTitleBean;
import aqf.bean.FragmentConfig;
import aqf.bean.ListCacheBean;
import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.services.GGTListServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.ToastUtils;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.jalvirex.framework.utils.Log;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshExpandableListView;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ExpandForModelAdapter;
import com.jalvirex.android.quotation.controllers.GGTListFragmentController_new;
import com.jalvirex.android.quotation.event.ModuleMsgEvent;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 用于股票折叠表的fragment
 */
public class GGTListFragment_new extends BasicListFragment implements ExpandForModelAdapter.ExpandModelHolderInterface {

    /**
     * Used as the log prefix in onFragmentResume.
     */
    public static final String TAG = "GGTListFragment_new";

    /**
     * Created once in initObject for market "HK". It supplies cached rows and refreshes, pushes
     * changes to mObserver, and is started and stopped by onFragmentResume and onFragmentPause.
     */
    private GGTListServiceImpl mService = null;
    /**
     * Registered with mRefreshView through mActivity.registerListener in setListeners.
     */
    private GGTListFragmentController_new mController = null;

    /**
     * Pull-to-refresh wrapper; the ExpandableListView inside it receives the header and the
     * adapter.
     */
    private PullToRefreshExpandableListView mRefreshView = null;
    private LayoutInflater mInflater;
    private ExpandableListView mExpandView = null;

    private ExpandForModelAdapter expandForModelAdapter;


    /**
     * Cached root view, so that a second onCreateView call reuses the built tree instead of
     * rebuilding it.
     */
    private View mRoot = null;

    private LinkedHashMap<Integer, ExpandTitleBean> groupHashMap;//存放group key的隐射
    private LinkedHashMap<Integer,List<ListCacheBean>> childHashMapList;//child map<key,value:key-child key>
    /**
     * Insertion order here, which follows the config module order in initData, is the order in
     * which the groups appear.
     */
    private List<Integer> groupPositionList;//存放groupkey
    /**
     * Cells inside view_ggt_list_header. The S and G entries of the quota event fill the first
     * two; the third is a calendar-style cell that opens a trade page when tapped.
     */
    private GGTQuotaHeaderView mSGTQuotaView;
    private GGTQuotaHeaderView mHGTQuotaView;
    private GGTQuotaHeaderView mCanlendarView;
    private TextView mExchangeRateBuyTv;
    private TextView mExchangeRateSellTv;
    private Button mExchangeRateTrend;

    /**
     * Kept so that onDestroy can unsubscribe from the RxBus quota events.
     */
    private Subscription mQuotaSubscription;


    @Override
    public String getName() {
        //港股通
        return "港股通";

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Builds the views and wiring only on the first call. Without this guard, each later call
        // would add another header and another RxBus subscription.
        if (mRoot == null) {
            // Stored before findViews, which inflates the header with this inflater.
            mInflater = inflater;
            mRoot = inflater.inflate(R.layout.fragment_hs_list_layout_new, null);
            findViews(mRoot);
            initObject();
            initViews();
            setListeners();
        }
        return mRoot;
    }

    /**
     * Needs mInflater to be set already. It must run before initData, because the header is added
     * here, before setAdapter; older Android ListViews reject headers added after setAdapter.
     */
    @Override
    protected void findViews(View root) {
        mRefreshView = (PullToRefreshExpandableListView) root.findViewById(R.id.fragment_futureslist_expand);
        mExpandView = mRefreshView.getRefreshableView();
        // Stamps the current time in month/day hour:minute:second form; refreshComplete updates it
        // after each pull.
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));

        View ggtHeaderView = mInflater.inflate(R.layout.view_ggt_list_header, null);
        mHGTQuotaView = (GGTQuotaHeaderView) ggtHeaderView.findViewById(R.id.view_quota_hgt);
        mSGTQuotaView = (GGTQuotaHeaderView) ggtHeaderView.findViewById(R.id.view_quota_sgt);
        mCanlendarView = (GGTQuotaHeaderView) ggtHeaderView.findViewById(R.id.view_quota_calendar);

        mExchangeRateBuyTv = (TextView) ggtHeaderView.findViewById(R.id.tv_buy_exchange);
        mExchangeRateSellTv = (TextView) ggtHeaderView.findViewById(R.id.tv_sell_exchange_rate);
        mExchangeRateTrend = (Button) ggtHeaderView.findViewById(R.id.btn_exchange_trend);

        // Each header button logs a statistic event and then asks the trade module to open a page
        // by a relative path.
        mCanlendarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TkStatisticAgent.onEvent("tf.gcs.101581","2",
                        "tf.gcs.10901", null);
                sendOpenH5MsgToTradeModule("www/m_tf/trade/views/ggt/ggtDate.html?from=app");
            }
        });
        mExchangeRateTrend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TkStatisticAgent.onEvent("tf.gcs.101582","2",
                        "tf.gcs.10901", null);
                sendOpenH5MsgToTradeModule("www/m_tf/trade/views/ggt/ggtExchangerate.html?from=app");
            }
        });

        mExpandView.addHeaderView(ggtHeaderView);
    }

    /**
     * The service and controller are built only when absent. The three collections must exist
     * before initViews, which gives them to the adapter.
     */
    private void initObject() {
        if (mService == null) {
            FragmentConfig fc = QuotationConfigUtils.getFragmentConfig(mActivity,this.getClass());
            mService = new GGTListServiceImpl(mActivity, fc.getModulesList());
            mService.setMarket("HK");
        }
        if (mController == null) {
            mController = new GGTListFragmentController_new(this);
        }

        groupHashMap = new LinkedHashMap<>();
        childHashMapList = new LinkedHashMap<>();
        groupPositionList = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        // The adapter holds these collections by reference. Changes to the maps and list appear
        // only after a notify call such as expandAllAndnotif.
        expandForModelAdapter = new ExpandForModelAdapter
                (mActivity, mExpandView, groupHashMap, childHashMapList, groupPositionList);
        expandForModelAdapter.setExpandModelHolderInterface(this);

    }

    @Override
    protected void setListeners() {
        // Links the pull gesture on mRefreshView to mController.
        mActivity.registerListener(999, mRefreshView, mController);
        // Routes service data changes into mObserver.
        mService.registDataObserver(mObserver);
        // Events are observed on the main thread, so the quota views are updated on the UI thread.
        mQuotaSubscription = RxBus.getDefault().toObserverable(ModuleMsgEvent.GGTQuotaEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ModuleMsgEvent.GGTQuotaEvent>() {
                    @Override
                    public void call(ModuleMsgEvent.GGTQuotaEvent ggtQuotaEvent) {
                        try {
                            // Expects params to be a JSON object whose ggtAvailable array holds
                            // entries with exchange_type and surplus_quota. For example, an entry
                            // of type "S" with quota "X" sets the SGT cell text to X. Types other
                            // than "S" and "G" are ignored. A missing key throws a JSONException;
                            // it is caught below, and the header reload and flag reset are then
                            // skipped.
                            JSONObject param = new JSONObject(ggtQuotaEvent.params);
                            if (param != null) {
                                JSONArray ggtAvailable = param.getJSONArray("ggtAvailable");
                                if (ggtAvailable != null) {
                                    for (int i = 0; i < ggtAvailable.length(); i++) {
                                        JSONObject tmp = ggtAvailable.getJSONObject(i);
                                        String type = tmp.getString("exchange_type");
                                        String quotaValue = tmp.getString("surplus_quota");
                                        if ("S".equals(type)) {
                                            if (mSGTQuotaView != null) {
                                                mSGTQuotaView.setQuotaValue(quotaValue);
                                            }
                                        }else if ("G".equals(type)) {
                                            if (mHGTQuotaView != null) {
                                                mHGTQuotaView.setQuotaValue(quotaValue);
                                            }
                                        }
                                    }
                                }

                                // With the quotas updated, the header also reloads the cached
                                // calendar hint and exchange rate.
                                refreshHeaderViewFromMemoryCache();

                            }

                            if (mService != null) {
                                // Cleared only after the event has been parsed without error.
                                mService.isFirstPollQuota = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Sends a message from module "hq" to "trade" whose params hold the page path in toPage and
     * needActivate set to false. If a JSON put fails, the error is printed and the message is
     * still sent with whatever was added.
     */
    private void sendOpenH5MsgToTradeModule(String url) {
        final ModuleMessage moduleMessage = new ModuleMessage();
        moduleMessage.setFromModule("hq");
        moduleMessage.setToModule("trade");
        moduleMessage.setMsgNo("121");
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("toPage",url);
            paramObj.put("needActivate",false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleMessage.setParam(paramObj.toString());
        moduleMessage.setAction(4);
        ModuleManager.getInstance().sendModuleMessage(moduleMessage);
    }

    /**
     * Reads two keys from MemoryStorage. An empty or missing value leaves the matching view
     * unchanged.
     */
    private void refreshHeaderViewFromMemoryCache() {
        MemoryStorage memoryStorage = new MemoryStorage();
        String calendarHint = memoryStorage.loadData("ggtCalendarToday");
        String exchangeRate = memoryStorage.loadData("ggtTodayRate");

        if (!TextUtils.isEmpty(calendarHint)) {
            mCanlendarView.setCalendarHint(calendarHint);
        }
        if (!TextUtils.isEmpty(exchangeRate)) {
            try {
                // The rate JSON needs "sell" and "buy". For example {"sell":"0.9","buy":"0.8"}
                // shows "1:0.9" and "1:0.8". If "buy" is missing, the sell text is already set
                // before the exception is thrown.
                JSONObject object = new JSONObject(exchangeRate);
                mExchangeRateSellTv.setText("1:" + object.getString("sell"));
                mExchangeRateBuyTv.setText("1:" + object.getString("buy"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initModule() {

    }

    @Override
    protected void initData() {

        // Config order decides group order. Each module name is mapped to an int type, which
        // becomes the key in all three collections.
        List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity,this.getClass());
        for (int i = 0; i < moduleList.size(); i++) {
            String fieldName = moduleList.get(i);
            final int type = (int) mService.getFieldValue(fieldName);//int类型key 主（折叠-子）

            initTypeData(type);
            groupPositionList.add(type);
            setData(type);
        }
        // The adapter is attached only after every group is registered. Rows from getDataCache may
        // arrive later and trigger their own notify.
        mExpandView.setAdapter(expandForModelAdapter);
        // The base initData is called last, after the adapter is set.
        super.initData();
    }

    /*获取标签*/
    private void initTypeData(int type) {
        // Only types 1 and 2 get titles, columns and a sort setup. Any other type still gets a
        // default bean in groupHashMap.
        ExpandTitleBean expandTitleBean = new ExpandTitleBean();
        switch (type) {
            case 1:
                expandTitleBean.setIsShow(true);//是否需要展示
                expandTitleBean.setGoitle("沪港通");//需要展示的title
                expandTitleBean.setEvenObjID("101532");
                expandTitleBean.setIsGrid(false);//非宫格
                expandTitleBean.setmClass(GGTListServiceImpl.class);
                expandTitleBean.setTitle("沪港通");
                expandTitleBean.setSubtitle(new String[]{"名称代码", "最新价","涨跌幅"});//子key标签头
                expandTitleBean.setType(1);//主key
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);//排序（默认第四个列）
                break;
            case 2:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("深港通");
                expandTitleBean.setEvenObjID("101533");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(GGTListServiceImpl.class);
                expandTitleBean.setTitle("深港通");
                expandTitleBean.setSubtitle(new String[]{"名称代码", "最新价","涨跌幅"});
                expandTitleBean.setType(2);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;

        }
        groupHashMap.put(type, expandTitleBean);
    }

    /*获取主折叠信息*/
    private void setData(final int type ) {
        // Does nothing if mService is absent.
        if (mService != null) {
            mService.getDataCache(type, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    // On success, a null or empty list leaves any earlier rows for this type in
                    // place, but the adapter is still notified.
                    ArrayList<ListCacheBean> beans = (ArrayList<ListCacheBean>)obj;
                    if (childHashMapList != null && beans != null) {
                        if (beans.size() > 0) {
                            childHashMapList.put(type, beans);
                        }
                    }

                    if (expandForModelAdapter != null) {///通知更新视图更
                        expandForModelAdapter.expandAllAndnotif(mExpandView);
                    }
                }

                // Failures are ignored, so the group keeps whatever rows it had.
                @Override
                public void failCallBack(String errorCode, String errorInfo) {

                }
            });

        }
    }

    /**
     * Receives pushed rows from the service, sets the pushed list as the value for that type, and
     * then redraws.
     */
    private BasicQuntationService.DataChangeObserver mObserver
            = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int type, Object obj) {
            if (childHashMapList != null) {
                if (childHashMapList.containsValue(type)) {
                    List<ListCacheBean> listCacheBeans = childHashMapList.get(type);
                    childHashMapList.remove(listCacheBeans);
                }
                childHashMapList.put(type, (ArrayList<ListCacheBean>) obj);

            }
            // The map is updated even when the fragment has no activity; in that case the redraw
            // is skipped until a later notify.
            final Activity activity = getActivity();
            if (expandForModelAdapter != null && activity != null) {
                // The callback thread is not assumed, so the adapter notify is posted to the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        expandForModelAdapter.expandAllAndnotif(mExpandView);
                    }
                });
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the quota event delivery so that it no longer touches this fragment's views.
        if (mQuotaSubscription != null && !mQuotaSubscription.isUnsubscribed()) {
            mQuotaSubscription.unsubscribe();
            mQuotaSubscription = null;
        }
    }

    @Override
    public void onRefresh() {
        if (mService != null) {
            // The success callback does nothing here. Failures map error codes to toasts: "-1"
            // shows the pull-refresh error; "-100" and "-2010" show the service error; "-995" and
            // any other code show the network error.
            mService.refreshData(new ICallBack() {
                @Override
                public void successCallBack(Object obj) {

                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    switch (errorCode) {
                        case "-1":
                            ToastUtils.Toast(mActivity, getResources().getString(R.string.toast_pull_down_refresh_error), Toast.LENGTH_SHORT);
                            break;
                        case "-100":
                        case "-2010":
                            ToastUtils.Toast(mActivity, getResources().getString(R.string.toast_service_error), Toast.LENGTH_SHORT);
                            break;
                        case "-995":
                            ToastUtils.Toast(mActivity, getResources().getString(R.string.toast_net_error), Toast.LENGTH_SHORT);
                            break;
                        /*未知错误码*/
                        default:
                            ToastUtils.Toast(mActivity, getResources().getString(R.string.toast_net_error), Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });

            // Starts the list fragment's refresh animation.
            if (mListFragment != null) {//刷新动画
                mListFragment.startRefresh();
            }

            //模拟刷新完成
            Handler handler = new Handler();
            // Ends the pull state 500 ms after the request is made, whatever the service answers.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshComplete();

                    if (mListFragment != null) {//结束刷新
                        mListFragment.stopRefresh();
                    }
                }
            }, 500);
        }
    }

    /**
     * Ends the pull-down indicator, stamps the update time and reloads the header cache. It does
     * nothing if the refresh view was never created.
     */
    public void refreshComplete() {
        if (mRefreshView != null) {
            mRefreshView.onPullDownRefreshComplete();
            mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
            refreshHeaderViewFromMemoryCache();
        }
    }

    @Override
    public void setTheme() {

    }

    /**
     * 主tab展现
     */
    @Override
    public void onFragmentResume() {

        Log.d(TAG+"----onFragmentResume----"+mService);
        if(mListFragment!=null) {
            mListFragment.hideOptionalEdit();
        }
        if (mService != null) {
            // Lets the service resume while this tab is shown; onFragmentPause stops it.
            mService.onResume();
        }
        // Shows any calendar hint or rate cached while the tab was hidden.
        refreshHeaderViewFromMemoryCache();
    }

    /**
     * 主tab隐藏
     */
    @Override
    public void onFragmentPause() {
        if (mService != null) {
            mService.onStop();
        }
    }


    /**
     * Both types fill the same columns and keep the market label invisible; they differ only in
     * the label's text and colour. The first row hides its divider line. col2 shows cache column 1
     * formatted by the bean type, and col3 shows cache column 3 as a bold ratio. Other type keys
     * leave the holder untouched.
     */
    @Override
    public void getChildView(int typeKey, ExpandForModelAdapter.ChildHolder childHolder, ListCacheBean listCacheBean, int groupPosition,
                             int childPosition, List<ListCacheBean> listCacheBeans) {

        switch (typeKey) {

            case 1:
                if (childHolder != null) {
                    /*显示分割线*/
                    if (childPosition == 0) {
                        ((ExpandForModelAdapter.ChildHolderList) childHolder).line.setVisibility(View.GONE);
                    } else {
                        ((ExpandForModelAdapter.ChildHolderList) childHolder).line.setVisibility(View.VISIBLE);
                    }

                    ((ExpandForModelAdapter.ChildHolderList) childHolder).market.setVisibility(View.INVISIBLE);
                    /*根据市场选颜色*/
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).market.setBackgroundResource(R.color.theme_color);
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).market.setText("HK");

                    NumberUtils.parseFloat(listCacheBean.getCacheCol2());

                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col1_1.setText(listCacheBean.getName());
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col1_2.setText(listCacheBean.getCode());
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col2.setText(NumberUtils.format(listCacheBean.getCacheCol1(), listCacheBean.getType()));


                    NumberUtils.fermatRatioValue(((ExpandForModelAdapter.ChildHolderList) childHolder).col3,
                            listCacheBean.getCacheCol3());

                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                }
                break;
            case 2:

                /*显示分割线*/
                if (childPosition == 0) {
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).line.setVisibility(View.GONE);
                } else {
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).line.setVisibility(View.VISIBLE);
                }
                ((ExpandForModelAdapter.ChildHolderList) childHolder).market.setVisibility(View.INVISIBLE);
                /*根据市场选颜色*/
                ((ExpandForModelAdapter.ChildHolderList) childHolder).market.setBackgroundResource(R.color.optional_top_theme_red);
                ((ExpandForModelAdapter.ChildHolderList) childHolder).market.setText("SK");

                NumberUtils.parseFloat(listCacheBean.getCacheCol2());


                ((ExpandForModelAdapter.ChildHolderList) childHolder).col1_1.setText(listCacheBean.getName());
                ((ExpandForModelAdapter.ChildHolderList) childHolder).col1_2.setText(listCacheBean.getCode());
                ((ExpandForModelAdapter.ChildHolderList) childHolder).col2.setText(NumberUtils.format(listCacheBean.getCacheCol1(), listCacheBean.getType()));


                NumberUtils.fermatRatioValue(((ExpandForModelAdapter.ChildHolderList) childHolder).col3,
                        listCacheBean.getCacheCol3());

                ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }

    }

    @Override
    public void getGroupView(int typeKey, ExpandForModelAdapter.GroupHolder groupHolder, int type, boolean isShowBottomdivider) {

    }

}
