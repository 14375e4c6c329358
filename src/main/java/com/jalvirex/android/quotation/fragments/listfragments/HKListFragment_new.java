/*
 * Builds the Hong Kong stock quotation screen as an expandable list with one group per configured
 * module. `initData` turns each module name into an integer type through the service, and
 * `initTypeData` builds that type's header bean. `setData` then asks the service for cached rows,
 * which are stored per type in `childHashMapList`. The three collections are created in
 * `initObject` and passed to `ExpandForModelAdapter`; the callbacks later add to these same
 * objects and then ask the adapter to redraw, and the adapter calls back into `getChildView` to
 * fill each row. Live pushes arrive through `mObserver`, pull-to-refresh goes through `onRefresh`,
 * and the resume and pause hooks start and stop the service.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import aqf.bean.ExpandTitleBean;
import aqf.bean.FragmentConfig;
import aqf.bean.ListCacheBean;
import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.services.HKListServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.utils.Log;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshExpandableListView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ExpandForModelAdapter;
import com.jalvirex.android.quotation.adapters.GridList1Adapter_new;
import com.jalvirex.android.quotation.adapters.GridList2Adapter_new;
import com.jalvirex.android.quotation.controllers.HKListFragmentController_new;
import com.jalvirex.android.quotation.fragments.BasicListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HKListFragment_new extends BasicListFragment implements ExpandForModelAdapter.ExpandModelHolderInterface {

    public static final String TAG = "HKListFragment_new";

    /**
     * Header settings per group type, filled by `initTypeData`; as a `LinkedHashMap` it keeps keys
     * in the order `initData` visits the configured modules.
     */
    private LinkedHashMap<Integer, ExpandTitleBean> groupHashMap;
    /**
     * Rows per group type; a key appears only after a cache callback returns a non-empty list or
     * the observer pushes data for that type.
     */
    private LinkedHashMap<Integer, List<ListCacheBean>> childHashMapList;
    //分组类型的显示顺序
    private List<Integer> groupPositionList;
    //港股行情数据服务
    private HKListServiceImpl mService = null;
    /**
     * Created with this fragment and registered in `setListeners` as the handler for the
     * pull-to-refresh view.
     */
    private HKListFragmentController_new mController = null;
    private ExpandForModelAdapter expandForModelAdapter;

    private PullToRefreshExpandableListView mRefreshView = null;
    private ExpandableListView mExpandView = null;

    /**
     * Root view kept across calls so `onCreateView` inflates and wires the layout only once.
     */
    private View mRoot = null;



    @Override
    public String getName() {
        // Tab title shown for this fragment (Hong Kong stocks).
        return "港股";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Later calls return the cached root, so `findViews`, `initObject` and `setListeners`
        // never run twice and the observer is not registered a second time. `initObject` must run
        // before `initViews`, because the adapter is built from the collections `initObject`
        // creates.
        if (null == mRoot) {
            // Inflated with a null parent, so layout parameters from the container are not
            // applied.
            mRoot = inflater.inflate(R.layout.fragment_hs_list_layout_new, null);
            findViews(mRoot);
            initObject();
            initViews();
            setListeners();

        }
        return mRoot;
    }

    @Override
    protected void findViews(View root) {
        mRefreshView = (PullToRefreshExpandableListView) root.findViewById(R.id.fragment_futureslist_expand);
        // The inner `ExpandableListView` is the view the adapter is bound to and the one passed to
        // `expandAllAndnotif`.
        mExpandView = mRefreshView.getRefreshableView();
        // Starts the pull header label at the current time, formatted as month/day and
        // hours:minutes:seconds; `refreshComplete` updates it the same way.
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    /**
     * 初始化对象
     */
    private void initObject() {
        // The service is built once, from the `FragmentConfig` looked up for this class, and its
        // market is set to "HK" before any data request is made.
        if (null == mService) {
            FragmentConfig fc = QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
            mService = new HKListServiceImpl(mActivity, fc.getModulesList());
            mService.setMarket("HK");
        }
        if (null == mController) {
            mController = new HKListFragmentController_new(this);
        }
        // Fresh collections are made here, but this runs only once because of the `mRoot` guard in
        // `onCreateView`.
        groupHashMap = new LinkedHashMap<>();
        childHashMapList = new LinkedHashMap<>();
        groupPositionList = new ArrayList<>();
    }

        @Override
    protected void initViews() {
        // The adapter is given the group map, the row map and the group order list, and the
        // fragment registers as its holder callback so rows are filled by `getChildView`.
        expandForModelAdapter = new ExpandForModelAdapter(mActivity,mExpandView,groupHashMap,childHashMapList,groupPositionList);
        expandForModelAdapter.setExpandModelHolderInterface(this);
    }

    @Override
    protected void setListeners() {
        // Binds the refresh view to the controller under the id 999 on the hosting activity.
        mActivity.registerListener(999, mRefreshView, mController);
        // `mObserver` is a field initializer, so it is already set when this runs; pushed data
        // reaches `onDataChanged` from here on.
        mService.registDataObserver(mObserver);
    }

    /**
     * No module setup is needed for this screen.
     */
    @Override
    protected void initModule() {

    }

    @Override
    protected void initData() {
        // Each configured module name is resolved to an Integer group type. For example, names
        // that resolve to 3 and then 1 give `groupPositionList` = [3, 1] and `groupHashMap` keys
        // in that same order. A null field value would throw when it is unboxed for
        // `initTypeData`.
        List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, getClass());
        for(int i = 0;i<moduleList.size();i++){
            String fieldName = moduleList.get(i);
            Integer type = (Integer) mService.getFieldValue(fieldName);
            initTypeData(type);
            // Order of `groupPositionList` is the display order of groups; a repeated type would
            // be added twice here while the maps keep a single entry.
            groupPositionList.add(type);
            // The cache request is asynchronous, so rows may arrive after the adapter is attached
            // below; the callback triggers the redraw.
            setData(type);
        }

        // Attached after every group header exists, so the adapter first sees the full group list
        // even if no rows have arrived yet.
        mExpandView.setAdapter(expandForModelAdapter);
        super.initData();
    }

    /**
     * Builds the header bean for one group type and stores it under that type. A type outside 1–10
     * still gets stored, as a bean with nothing set.
     */
    private void initTypeData(int type){
        ExpandTitleBean expandTitleBean = new ExpandTitleBean();
        switch (type){
            // Type 1 is a grid group with its header hidden; it sets no title, subtitle, class or
            // sort values.
            case 1:
                expandTitleBean.setIsShow(false);
                expandTitleBean.setGoitle("指数");
                expandTitleBean.setIsGrid(true);
                break;
            // Type 2 is the only other grid group; its subtitle columns are industry name, change
            // and leading stock, with sort column index 2.
            case 2:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("热门行业");
                expandTitleBean.setIsGrid(true);
                expandTitleBean.setmClass(HKListServiceImpl.class);
                expandTitleBean.setTitle("热门行业");
                expandTitleBean.setSubtitle(new String[]{"行业名称","涨跌幅","领涨股"});
                expandTitleBean.setType(2);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(2);
                break;
            // Types 3–10 are list groups with a three-column subtitle and sort column index 3.
            // Types 3 and 6 use sortBy 1 with order 0.
            case 3:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("主板涨幅榜");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(HKListServiceImpl.class);
                expandTitleBean.setTitle("主板涨幅榜");
                expandTitleBean.setSubtitle(new String[]{"名称代码","最新价","涨跌幅"});
                expandTitleBean.setType(3);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
            // Types 4 and 7 match types 3 and 6 except that order is 1.
            case 4:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("主板跌幅板");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(HKListServiceImpl.class);
                expandTitleBean.setTitle("主板跌幅板");
                expandTitleBean.setSubtitle(new String[]{"名称代码","最新价","涨跌幅"});
                expandTitleBean.setType(4);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(1);
                expandTitleBean.setSortByColIndex(3);
                break;
            // Types 5, 8, 9 and 10 use sortBy 14 with order 0, and their third subtitle column is
            // turnover rather than change.
            case 5:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("主板成交额榜");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(HKListServiceImpl.class);
                expandTitleBean.setTitle("主板成交额榜");
                expandTitleBean.setSubtitle(new String[]{"名称代码","最新价","成交额"});
                expandTitleBean.setType(5);
                expandTitleBean.setSortBy(14);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
            case 6:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("创业板涨幅榜");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(HKListServiceImpl.class);
                expandTitleBean.setTitle("创业板涨幅榜");
                expandTitleBean.setSubtitle(new String[]{"名称代码","最新价","涨跌幅"});
                expandTitleBean.setType(6);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
            case 7:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("创业板跌幅榜");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(HKListServiceImpl.class);
                expandTitleBean.setTitle("创业板跌幅榜");
                expandTitleBean.setSubtitle(new String[]{"名称代码","最新价","涨跌幅"});
                expandTitleBean.setType(7);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(1);
                expandTitleBean.setSortByColIndex(3);
                break;
            case 8:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("创业板成交额榜");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(HKListServiceImpl.class);
                expandTitleBean.setTitle("创业板成交额榜");
                expandTitleBean.setSubtitle(new String[]{"名称代码","最新价","成交额"});
                expandTitleBean.setType(8);
                expandTitleBean.setSortBy(14);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
            case 9:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("认股证成交额榜");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(HKListServiceImpl.class);
                expandTitleBean.setTitle("认股证成交额榜");
                expandTitleBean.setSubtitle(new String[]{"名称代码","最新价","成交额"});
                expandTitleBean.setType(9);
                expandTitleBean.setSortBy(14);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
            case 10:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("牛熊证成交额榜");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(HKListServiceImpl.class);
                expandTitleBean.setTitle("牛熊证成交额榜");
                expandTitleBean.setSubtitle(new String[]{"名称代码","最新价","成交额"});
                expandTitleBean.setType(10);
                expandTitleBean.setSortBy(14);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
        }
        // A repeated type overwrites the earlier bean for that key.
        groupHashMap.put(type,expandTitleBean);
    }

    /***
     *  缓存数据回来后，通知adapter刷新界面，
     */
    private void setData(final int type) {
        if (null != mService) {
            mService.getDataCache(type, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    // A null or empty list stores nothing, so the group keeps any rows it already
                    // had, yet the adapter is still told to redraw.
                    ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>) obj;
                    if(childHashMapList!=null && list != null && list.size() >0){
                        // Stored under the same key that `initTypeData` used, which is how the
                        // adapter pairs header and rows.
                        childHashMapList.put(type,list);
                    }

                    if(null!= expandForModelAdapter){
                        // Expands every group and refreshes the list so newly cached rows become
                        // visible.
                        expandForModelAdapter.expandAllAndnotif(mExpandView);
                    }

                }

                // A failed cache read leaves the group without rows until a later push arrives.
                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                }
            });
        }
    }

    /**
     * Asks the service to reload; results come back through `mObserver`, not through this
     * callback, whose methods do nothing.
     */
    @Override
    public void onRefresh() {
        if (null != mService) {
            mService.refreshData(new ICallBack() {

                @Override
                public void successCallBack(Object obj) {
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                }
            });
        }
        if (null != mListFragment) {
            // Also starts the refresh indicator on the parent list fragment when one is attached.
            mListFragment.startRefresh();
        }

        // The `Handler` is bound to the calling thread's Looper, so this must be called from a
        // thread that has one, such as the UI thread.
        Handler handler = new Handler();
        // The pull animation is stopped after a fixed 500 ms whether or not fresh data has arrived
        // by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshComplete();
                if (null != mListFragment)
                    mListFragment.stopRefresh();
            }
        }, 500);
    }

    /**
     * Ends the pull-down animation and stamps the label with the current time; does nothing if the
     * views were never created.
     */
    public void refreshComplete() {
        if (null != mRefreshView) {
            mRefreshView.onPullDownRefreshComplete();
            mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }
    }


    /**
     * No theme changes are applied by this fragment.
     */
    @Override
    public void setTheme() {
    }

    /**
     * Called when the tab becomes visible: hides the parent's optional edit control and resumes
     * the service so pushes continue.
     */
    @Override
    public void onFragmentResume() {
        Log.d("HKListFragment_new----onFragmentResume-----" + mService);
        if (null != mListFragment) {
            mListFragment.hideOptionalEdit();
        }
        if (null != mService) {
            mService.onResume();
        }
        if(null!=expandForModelAdapter){
        }


    }


    /**
     * Stops the service so no further data is pushed into `mObserver` while the tab is hidden.
     */
    @Override
    public void onFragmentPause() {
        if (null != mService) {
            mService.onStop();

        }
        if(null!=expandForModelAdapter){
        }
    }

    //通知UI刷新
    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
        // Receives pushed rows for one group type. Unlike `setData`, the payload is stored even
        // when it is null or empty.
        @Override
        public void onDataChanged(int type, Object data) {
            if(null!=childHashMapList){
                if(childHashMapList.containsValue(type)){
                    List<ListCacheBean> removeList = childHashMapList.get(type);
                    childHashMapList.remove(removeList);
                }
                // `put` replaces any list already stored under this type; a payload that is not an
                // `ArrayList` throws `ClassCastException` here.
                childHashMapList.put(type,(ArrayList<ListCacheBean>) data);
            }

            if (null != expandForModelAdapter ) {
                // Same redraw path as the cache callback: expand all groups and notify the
                // adapter.
                expandForModelAdapter.expandAllAndnotif(mExpandView);
            }
        }
    };

    /**
     * Called by the adapter for each child row. Types 1 and 2 bind a grid with the whole group
     * list, types 3, 4, 6 and 7 show a price and a percentage change, and types 5, 8, 9 and 10
     * show two formatted amounts. Any other type leaves the holder untouched.
     */
    @Override
    public void getChildView(int typeKey, ExpandForModelAdapter.ChildHolder childHolder, ListCacheBean bean, int groupPosition, int childPosition, List<ListCacheBean> listCacheBeans) {
        ArrayList<ListCacheBean> list = null;
        GridList1Adapter_new gridList1Adapter = null;
        GridList2Adapter_new gridList2Adapter = null;
        switch (typeKey){
            case 1:
                // The holder is cast to `ChildHolderGrid`, so for types 1 and 2 the adapter must
                // supply a grid holder, matching `isGrid` = true from `initTypeData`; a list
                // holder would throw `ClassCastException`.
                if (null != childHolder && null != ((ExpandForModelAdapter.ChildHolderGrid)childHolder).mGridView) {
                    list = (ArrayList<ListCacheBean>) listCacheBeans;
                    // A new grid adapter is made on every bind, with the full group list instead
                    // of the single `bean`.
                    gridList1Adapter = new GridList1Adapter_new(getActivity(), list);
                    ((ExpandForModelAdapter.ChildHolderGrid)childHolder).mGridView.setAdapter(gridList1Adapter);
                }
                break;
            case 2:
                if (null != childHolder && null != ((ExpandForModelAdapter.ChildHolderGrid)childHolder).mGridView) {
                    list = (ArrayList<ListCacheBean>) listCacheBeans;
                    // Type 2 uses the second grid adapter class, which pairs with its three-column
                    // industry subtitle.
                    gridList2Adapter = new GridList2Adapter_new(getActivity(), list);
                    ((ExpandForModelAdapter.ChildHolderGrid)childHolder).mGridView.setAdapter(gridList2Adapter);
                }
                break;
            case 3:
                if (null != childHolder) {
                    // Cache column 2 only decides the sign and colour, while the percentage text
                    // comes from cache column 3. For example, column 3 = "0.0523" is multiplied to
                    // 5.23 before formatting, and "%" is appended.
                    float upDown = NumberUtils.parseFloat(bean.getCacheCol2());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_1.setText(bean.getName());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_2.setText(bean.getCode());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                    // The third argument of `format` is passed as true here and in the other
                    // change-percentage cases.
                    StringBuilder str = new StringBuilder(NumberUtils.format(NumberUtils.parseDouble(bean.getCacheCol3()) * 100, 2, true)).append("%");
                    if (upDown > 0.0F) {
                        // The "+" prefix is added only when column 2 is above zero; zero and
                        // negative values get no added prefix.
                        str.insert(0, "+");
                    }
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setText(str.toString());
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                    // Up colour above zero, down colour below zero, and the flat colour for
                    // exactly zero or an unparsable value that parses to zero.
                    if (upDown > 0.0F) {
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    } else if (upDown < 0.0F) {
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    } else {
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                    }
                }
                break;
            case 4:
                if (null != childHolder) {
                    // Same layout and colour rules as type 3; only the header order setting
                    // differs.
                    float upDown = NumberUtils.parseFloat(bean.getCacheCol2());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_1.setText(bean.getName());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_2.setText(bean.getCode());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                    StringBuilder str = new StringBuilder(NumberUtils.format(NumberUtils.parseDouble(bean.getCacheCol3()) * 100, 2, true)).append("%");
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                    if (upDown > 0.0F) {
                        str.insert(0, "+");
                    }
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setText(str.toString());
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                    if (upDown > 0.0F) {
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    } else if (upDown < 0.0F) {
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    } else {
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                    }
                }

                break;
            case 5:
                if (null != childHolder) {
                    // In the turnover groups, cache column 1 is shown through `formatToChinese`
                    // and cache column 2 through `formatToChineseCount`.
                    float turnover = NumberUtils.parseFloat(bean.getCacheCol2());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_1.setText(bean.getName());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_2.setText(bean.getCode());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col2.setText(NumberUtils.formatToChinese(bean.getCacheCol1(), 2, true));
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setText(NumberUtils.formatToChineseCount(turnover));
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColorBLK));
                }
                break;
            case 6:
                if (null != childHolder) {
                    // Same rules as type 3, applied to the type 6 group.
                    float upDown = NumberUtils.parseFloat(bean.getCacheCol2());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_1.setText(bean.getName());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_2.setText(bean.getCode());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                    StringBuilder str = new StringBuilder(NumberUtils.format(NumberUtils.parseDouble(bean.getCacheCol3()) * 100, 2, true)).append("%");
                    if (upDown > 0.0F) {
                        str.insert(0, "+");
                    }
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setText(str.toString());
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                    if (upDown > 0.0F) {
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    } else if (upDown < 0.0F) {
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    } else {
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                    }
                }
                break;
            case 7:
                if (null != childHolder) {
                    // Same rules as type 4, applied to the type 7 group.
                    float upDown = NumberUtils.parseFloat(bean.getCacheCol2());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_1.setText(bean.getName());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_2.setText(bean.getCode());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                    StringBuilder str = new StringBuilder(NumberUtils.format(NumberUtils.parseDouble(bean.getCacheCol3()) * 100, 2, true)).append("%");
                    if (upDown > 0.0F) {
                        str.insert(0, "+");
                    }
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setText(str.toString());
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                    if (upDown > 0.0F) {
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    } else if (upDown < 0.0F) {
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    } else {
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                    }
                }
                break;
            case 8:
                if (null != childHolder) {
                    // Same formatting as type 5, applied to the type 8 group.
                    float turnover = NumberUtils.parseFloat(bean.getCacheCol2());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_1.setText(bean.getName());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_2.setText(bean.getCode());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col2.setText(NumberUtils.formatToChinese(bean.getCacheCol1(), 2, true));
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setText(NumberUtils.formatToChineseCount(turnover));
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColorBLK));
                }
                break;
            case 9:
                if (null != childHolder) {
                    // Same formatting as type 5, applied to the type 9 group.
                    float turnover = NumberUtils.parseFloat(bean.getCacheCol2());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_1.setText(bean.getName());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_2.setText(bean.getCode());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col2.setText(NumberUtils.formatToChinese(bean.getCacheCol1(), 2, true));
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setText(NumberUtils.formatToChineseCount(turnover));
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColorBLK));
                }
                break;
            case 10:
                if (null != childHolder) {
                    // Same formatting as type 5, applied to the type 10 group.
                    float turnover = NumberUtils.parseFloat(bean.getCacheCol2());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_1.setText(bean.getName());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_2.setText(bean.getCode());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col2.setText(NumberUtils.formatToChinese(bean.getCacheCol1(), 2, true));
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setText(NumberUtils.formatToChineseCount(turnover));
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColorBLK));
                }
                break;
        }
    }

    /**
     * Headers are left to the adapter and the `ExpandTitleBean` settings; nothing is customised
     * here.
     */
    @Override
    public void getGroupView(int typeKey, ExpandForModelAdapter.GroupHolder groupHolder, int groupPosition, boolean isExpanded) {

    }
}
