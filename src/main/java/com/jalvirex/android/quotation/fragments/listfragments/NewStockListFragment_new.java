/*
 * Shows a pull-to-refresh expandable list of new-stock quotes, with a header row that reports how
 * many new stocks can be subscribed today. onCreateView builds the views once, in order:
 * findViews, then initObject (service, controller and the three shared collections), then
 * initViews (an adapter that holds those same collections), then setListeners (controller routing
 * and the service data observer). initData fills one group per configured module and asks the
 * service for both the header count and the cached rows. Later, the header count can change
 * through service callbacks or a broadcast carrying JSON, and the observer can replace a group's
 * rows. Each change ends with an expand-and-notify on the adapter.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import aqf.bean.ExpandTitleBean;
import aqf.bean.FragmentConfig;
import aqf.bean.ListCacheBean;
import aqf.interfaces.ICallBack;
import aqf.requests.Request2000020;
import aqf.services.BasicQuntationService;
import aqf.services.NewStockListServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.ToastUtils;

import com.android.jalvirex.framework.utils.Log;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshExpandableListView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ExpandForModelAdapter;
import com.jalvirex.android.quotation.controllers.NewStockListFragmentController_new;
import com.jalvirex.android.quotation.fragments.BasicListFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewStockListFragment_new extends BasicListFragment
        implements ExpandForModelAdapter.ExpandModelHolderInterface {
    public static final String TAG = "NewStockListFragment_new";
    private NewStockListServiceImpl mService = null;
    private NewStockListFragmentController_new mController = null;
    private PullToRefreshExpandableListView mRefreshView = null;
    private ExpandableListView mExpandView = null;
    private LayoutInflater mInflater = null;
    private View mRoot = null;
    private View mNewStockCalendarLayout;
    private LinearLayout mNewStockCalendarLl;
    private TextView mNewStockCalendarCountTv;
    private ImageView mNewStockCalendarTv;
    /**
     * Set true whenever a count arrives, by either the int path or the JSON path, even when that
     * count is zero. It is set false when the count request fails and when the deprecated overload
     * finds every list empty.
     */
    private boolean isHaveNewStock = false;
    /**
     * Group titles and child rows are keyed by the same module ID, and groupPositionList records
     * module IDs in the order initData visits them. The adapter is built with these exact
     * instances, so filling them later and then notifying is enough to update the list.
     */
    private LinkedHashMap<Integer, ExpandTitleBean> groupHashMap;
    private LinkedHashMap<Integer, List<ListCacheBean>> childHashMapList;
    private ExpandForModelAdapter expandForModelAdapter;
    private List<Integer> groupPositionList;

    @Override
    public String getName() {
        return "新股";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The root view is cached, so the view setup runs only on the first call and later calls
        // return the same tree. The receiver, however, is registered on every call, and onDestroy
        // unregisters it.
        if (mRoot == null) {
            // mInflater must be assigned before findViews, because findViews uses it to inflate
            // the calendar header.
            mInflater = inflater;
            mRoot = mInflater.inflate(R.layout.fragment_hs_list_layout_new, null);
            findViews(mRoot);
            // initObject must run before initViews, because the adapter takes the collections that
            // initObject creates. It must also run before setListeners, which needs mService.
            initObject();
            initViews();
            setListeners();
        }
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(NEWSTOCKINFOACTION);
        getActivity().registerReceiver(newStockInfoReceiver, mIntentFilter);
        return mRoot;
    }

    @Override
    protected void findViews(View root) {
        mRefreshView = (PullToRefreshExpandableListView) root.findViewById(R.id.fragment_futureslist_expand);
        mExpandView = mRefreshView.getRefreshableView();

        // The calendar header is inflated on its own and added as a list header here, before
        // initData sets the adapter.
        mNewStockCalendarLayout = mInflater.inflate(R.layout.new_stock_calendar_layout, null);
        mNewStockCalendarLl = (LinearLayout) mNewStockCalendarLayout.findViewById(R.id.new_stock_calendar_LinearLayout);
        mNewStockCalendarCountTv = (TextView) mNewStockCalendarLayout.findViewById(R.id.new_stock_calendar_count_tv);
        mNewStockCalendarTv = (ImageView) mNewStockCalendarLayout.findViewById(R.id.new_stock_calendar_iv);
        mExpandView.addHeaderView(mNewStockCalendarLayout);
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    /**
     * The service is created only once, using the module list and refresh interval configured for
     * this class, and its market is set to "AB". The three collections are replaced on every call,
     * which is safe only because onCreateView calls this method a single time.
     */
    private void initObject() {
        if (mService == null) {
            FragmentConfig config = QuotationConfigUtils.getFragmentConfig(mActivity, this.getClass());
            mService = new NewStockListServiceImpl(mActivity, config.getModulesList(), config.getRefreshInterval());
            mService.setMarket("AB");
        }
        if (mController == null) {
            mController = new NewStockListFragmentController_new(this);
        }
        groupHashMap = new LinkedHashMap<>();
        childHashMapList = new LinkedHashMap<>();
        groupPositionList = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        // The adapter keeps references to the three collections and does not take copies, so the
        // puts in initData, setData and the observer are what it shows.
        expandForModelAdapter = new ExpandForModelAdapter(mActivity, mExpandView, groupHashMap, childHashMapList,
                groupPositionList);
        expandForModelAdapter.setExpandModelHolderInterface(this);
    }

    @Override
    protected void setListeners() {
        // Both the pull-to-refresh view and the calendar header row send their events to the
        // controller.
        mActivity.registerListener(999, mRefreshView, mController);
        mActivity.registerListener(7974913, mNewStockCalendarLl, mController);
        // Registers the observer so that service pushes reach onDataChanged, which replaces a
        // group's rows.
        mService.registDataObserver(mObserver);
    }

    @Override
    protected void initModule() {
    }

    @Override
    protected void initData() {
        if (mService != null) {
            // Asks for the header count. The success object is cast to Integer and then
            // auto-unboxed into an int, so any other result type or a null would throw.
            mService.getDataList(10, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    setNewStockCalendarCount((Integer) obj);
                }

                @Override
                public void failCallBack(String errCode, String errDetail) {
                    isHaveNewStock = false;
                    mNewStockCalendarTv.setVisibility(View.VISIBLE);
                }
            });
        }
        // For each configured module, the service maps its name to an integer ID. A null ID would
        // fail on unboxing in initTypeData. The loop registers a title, appends the position and
        // then requests rows, so a group exists before its rows can arrive. The adapter is
        // attached only after the loop ends.
        List<String> list = QuotationConfigUtils.getModuleList(mActivity, NewStockListFragment_new.this.getClass());
        for (int i = 0; i < list.size(); i++) {
            String moduleName = list.get(i);
            final Integer moduleFFID = (Integer) mService.getFieldValue(moduleName);
            initTypeData(moduleFFID);
            groupPositionList.add(moduleFFID);
            setData(moduleFFID);
        }
        mExpandView.setAdapter(expandForModelAdapter);
        super.initData();
    }

    /**
     * Builds the header text from a count. A count of zero gives the fixed "none today" message
     * with no highlighting. Any other count gives "今日" + count + suffix. Both branches set the
     * flag and show the icon. Any exception, such as Color.parseColor rejecting the theme color,
     * is printed and leaves the old text in place.
     */
    private void setNewStockCalendarCount(int size) {
        try {
            String desc = "今日";
            if (size == 0) {
                isHaveNewStock = true;
                mNewStockCalendarTv.setVisibility(View.VISIBLE);
                desc = "当日无新股可申购";
            } else {
                isHaveNewStock = true;
                mNewStockCalendarTv.setVisibility(View.VISIBLE);
                desc += size + "只新股可申购";
            }

            // 数字部分以主题色高亮显示
            SpannableString ss1 = new SpannableString(desc);
            // The zero-count message contains no digits, so the scan is skipped for it.
            if (!("当日无新股可申购".equals(desc))) {
                char[] ds = desc.toCharArray();
                for (int j = 0; j < ds.length; j++) {
                    // Each digit character gets its own span. For example, a count of 12 gives
                    // "今日12只新股可申购", and the characters at index 2 and 3 are colored.
                    if (isNum(String.valueOf(ds[j]))) {
                        ss1.setSpan(new ForegroundColorSpan(Color.parseColor(QuotationConfigUtils.sThemeColor)), j,
                                j + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            mNewStockCalendarCountTv.setText(ss1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ID 1 gets a filled-in title: its heading, three column labels and sort settings. Every
     * other ID stores a default bean. Each module therefore still gets a group entry.
     */
    private void initTypeData(int ffid) {
        ExpandTitleBean titleBean = new ExpandTitleBean();
        switch (ffid) {
            case 1:
                titleBean.setIsShow(true);
                titleBean.setGoitle("新股行情");
                titleBean.setEvenObjID("101531");
                titleBean.setIsGrid(false);
                titleBean.setmClass(NewStockListServiceImpl.class);
                titleBean.setTitle("新股行情");
                titleBean.setSubtitle(new String[]{"名称代码", "最新价", "累计涨跌幅"});
                titleBean.setType(1);
                titleBean.setSortBy(62);
                titleBean.setOrder(0);
                titleBean.setSortByColIndex(3);
                break;
            case 0:
            default:
                break;
        }
        groupHashMap.put(ffid, titleBean);

    }

    /**
     * Only module type 1 fetches rows. The local copy shadows the field. Rows are stored only when
     * the list is non-null and non-empty, so an empty result keeps any earlier rows. The adapter
     * is expanded and notified in either case.
     */
    private void setData(final int type) {
        final NewStockListServiceImpl mService = this.mService;
        if (type == 1) {
            if (mService != null) {
                mService.getDataCache(type, new ICallBack() {

                    @Override
                    public void successCallBack(Object obj) {
                        ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>) obj;
                        if (childHashMapList != null && list != null && list.size() > 0)
                            childHashMapList.put(type, list);
                        if (expandForModelAdapter != null)
                            expandForModelAdapter.expandAllAndnotif(mExpandView);
                    }

                    @Override
                    public void failCallBack(String errCode, String errDetail) {

                    }
                });
            }
        }
    }

    /**
     * Returns true only when the whole string parses as a BigDecimal. Because callers pass single
     * characters, in practice this is true only for digits: a lone "." or "-" fails to parse.
     */
    private static boolean isNum(String str) {
        boolean result = false;
        try {
            BigDecimal bd = new BigDecimal(str);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 显示 新股功能 日历
     *
     * @param newStockBean
     */
    @Deprecated
    private void setNewStockCalendarCount(HashMap<String, ArrayList> newStockBean) {
        // Counts how many of the four lists are non-empty, while the text uses only the size of
        // the subscribable list. Each key must be present in the map, or get(...).size() throws.
        // For example, 3 subscribable stocks plus a non-empty issue list gives size 2 and the text
        // "今日3只新股可申购".
        String desc = "今日";
        int size = 0;
        if (newStockBean.get(Request2000020.SUBNEWSTOCKLIST).size() > 0) {
            isHaveNewStock = true;
            mNewStockCalendarTv.setVisibility(View.VISIBLE);
            desc += newStockBean.get(Request2000020.SUBNEWSTOCKLIST).size() + "只新股可申购";
            size++;
        } else {
            desc = "当日无新股可申购";
        }
        if (newStockBean.get(Request2000020.LIST).size() > 0) {
            isHaveNewStock = true;
            mNewStockCalendarTv.setVisibility(View.VISIBLE);
            size++;
        }
        if (newStockBean.get(Request2000020.REFUNDMENTLIST).size() > 0) {
            isHaveNewStock = true;
            mNewStockCalendarTv.setVisibility(View.VISIBLE);
            size++;
        }
        if (newStockBean.get(Request2000020.ISSUELIST).size() > 0) {
            isHaveNewStock = true;
            mNewStockCalendarTv.setVisibility(View.VISIBLE);
            size++;
        }
        // If all four lists are empty, the icon is hidden and the flag is cleared, unlike the int
        // and JSON overloads.
        if (size == 0) {
            isHaveNewStock = false;
            mNewStockCalendarTv.setVisibility(View.INVISIBLE);
            mNewStockCalendarCountTv.setText("当日无新股可申购");
        } else {
            isHaveNewStock = true;
            mNewStockCalendarTv.setVisibility(View.VISIBLE);
            SpannableString ss1 = new SpannableString(desc);
            if (!("当日无新股可申购".equals(desc))) {
                char[] ds = desc.toCharArray();
                for (int j = 0; j < ds.length; j++) {
                    if (isNum(String.valueOf(ds[j]))) {
                        ss1.setSpan(new ForegroundColorSpan(Color.parseColor(QuotationConfigUtils.sThemeColor)), j,
                                j + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            mNewStockCalendarCountTv.setText(ss1);
        }
    }

    /**
     * 接收新股信息广播，data 中 param 数组的长度即为当日可申购新股数量
     */
    private static final String NEWSTOCKINFOACTION = "action.shares.info.hq";
    private static final String DATA = "data";
    /**
     * Passes the intent's "data" extra, a JSON string, to the JSON overload of the count setter.
     */
    BroadcastReceiver newStockInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setNewStockCalendarCount(intent.getStringExtra(DATA));
        }
    };
    /**
     * Stores the pushed rows under winid. The put overwrites any existing entry for that key,
     * whatever the earlier checks do. The notify is posted to the main thread so the adapter
     * refresh runs there, whichever thread delivered the callback. Any exception, including a
     * failed cast of the result, is printed and swallowed.
     */
    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int winid, Object result) {
            try {
                if (childHashMapList != null) {
                    if (childHashMapList.containsValue(winid)) {
                        List<ListCacheBean> lb = childHashMapList.get(winid);
                        childHashMapList.remove(lb);
                    }
                    childHashMapList.put(winid, (ArrayList<ListCacheBean>) result);
                }
                if (expandForModelAdapter != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            expandForModelAdapter.expandAllAndnotif(mExpandView);
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * If the JSON has no "param" array, nothing changes, and malformed JSON is caught and printed.
     * For example, {"param":[a,b,c]} has length 3 and gives "今日3只新股可申购", with the '3' highlighted.
     */
    private void setNewStockCalendarCount(String json) {
        try {
            JSONObject result = new JSONObject(json);
            JSONArray mPullNewStockListJA = result.optJSONArray("param");
            if (mPullNewStockListJA != null) {
                int size = mPullNewStockListJA.length();
                String desc = "今日";
                if (size == 0) {
                    isHaveNewStock = true;
                    mNewStockCalendarTv.setVisibility(View.VISIBLE);
                    desc = "当日无新股可申购";
                } else {
                    isHaveNewStock = true;
                    mNewStockCalendarTv.setVisibility(View.VISIBLE);
                    desc += size + "只新股可申购";
                }

                SpannableString ss1 = new SpannableString(desc);
                if (!("当日无新股可申购".equals(desc))) {
                    char[] ds = desc.toCharArray();
                    for (int j = 0; j < ds.length; j++) {
                        if (isNum(String.valueOf(ds[j]))) {
                            ss1.setSpan(new ForegroundColorSpan(Color.parseColor(QuotationConfigUtils.sThemeColor)), j,
                                    j + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                mNewStockCalendarCountTv.setText(ss1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        if (mService != null) {
            mService.refreshData(new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                }

                @Override
                public void failCallBack(String errCode, String errDetail) {
                    String txt = null;
                    switch (errCode) {
                        case "-1":
                            txt = getResources().getString(R.string.toast_pull_down_refresh_error);
                            ToastUtils.Toast(mActivity, txt, Toast.LENGTH_SHORT);
                            break;
                        case "-100":
                        case "-2010":
                            txt = getResources().getString(R.string.toast_service_error);
                            ToastUtils.Toast(mActivity, txt, Toast.LENGTH_SHORT);
                            break;
                        case "-995":
                            txt = getResources().getString(R.string.toast_net_error);
                            ToastUtils.Toast(mActivity, txt, Toast.LENGTH_SHORT);
                            break;
                        default:
                            txt = getResources().getString(R.string.toast_net_error);
                            ToastUtils.Toast(mActivity, txt, Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
            mService.getDataList(10, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    setNewStockCalendarCount((Integer) obj);
                }

                @Override
                public void failCallBack(String errCode, String errDetail) {
                    isHaveNewStock = false;
                    mNewStockCalendarTv.setVisibility(View.VISIBLE);
                }
            });
        }
        if (mListFragment != null) {
            mListFragment.startRefresh();
        }
        // Closes the pull indicator and stops the parent's refresh state after a fixed 500 ms,
        // whether or not either service call has answered by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshComplete();
                if (mListFragment != null) {
                    mListFragment.stopRefresh();
                }
            }
        }, 500);
    }

    /**
     * Ends the pull-down animation and stamps the current time as the last-updated label.
     */
    public void refreshComplete() {
        if (mRefreshView != null) {
            mRefreshView.onPullDownRefreshComplete();
            mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }
    }

    @Override
    public void setTheme() {

    }

    @Override
    public void onFragmentResume() {
        Log.d("NewStockListFragment_new" + "--------onFragmentResume--------" + mService);
        if (mListFragment != null) {
            mListFragment.hideOptionalEdit();
        }
        // The service is resumed here and stopped in onFragmentPause, so its work follows the
        // fragment's visibility callbacks.
        if (mService != null) {
            mService.onResume();
        }
    }

    @Override
    public void onFragmentPause() {
        if (mService != null) {
            mService.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver(newStockInfoReceiver);
    }

    public boolean isHaveNewStock() {
        return isHaveNewStock;
    }

    public void setIsHaveNewStock(boolean isHaveNewStock) {
        this.isHaveNewStock = isHaveNewStock;
    }

    @Override
    public void getChildView(final int type, ExpandForModelAdapter.ChildHolder childHolder, final ListCacheBean item, int
            groupPosition, int childPosition, List<ListCacheBean> listItem) {
        // childHolder must be a ChildHolderList, or the casts throw. The divider is hidden on the
        // first row of each group. The latest price comes from CacheCol1, formatted according to
        // the item's type. The change ratio comes from CacheCol3 and is shown in bold.
        if (childHolder != null) {
            if (childPosition == 0) {
                ((ExpandForModelAdapter.ChildHolderList) childHolder).line.setVisibility(View.GONE);
            } else {
                ((ExpandForModelAdapter.ChildHolderList) childHolder).line.setVisibility(View.VISIBLE);
            }
            final float col2 = NumberUtils.parseFloat(item.getCacheCol2());
            ((ExpandForModelAdapter.ChildHolderList) childHolder).col1_1.setText(item.getName());
            ((ExpandForModelAdapter.ChildHolderList) childHolder).col1_2.setText(item.getCode());
            ((ExpandForModelAdapter.ChildHolderList) childHolder).col2.setText(NumberUtils.format(item.getCacheCol1(), item.getType()));
            NumberUtils.fermatRatioValue(((ExpandForModelAdapter.ChildHolderList) childHolder).col3, item.getCacheCol3());
            ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void getGroupView(int type, ExpandForModelAdapter.GroupHolder groupHolder, int groupPosition, boolean isExpanded) {
        // Only group type 1 has the "more" row and its line, and both are shown only while the
        // group is expanded.
        switch (type) {
            case 1:
                if (groupHolder != null) {
                    if (isExpanded) {
                        groupHolder.mExpandMoreTxRl.setVisibility(View.VISIBLE);
                        groupHolder.mExpandMorelin1.setVisibility(View.VISIBLE);
                    } else {
                        groupHolder.mExpandMoreTxRl.setVisibility(View.GONE);
                        groupHolder.mExpandMorelin1.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }
}
