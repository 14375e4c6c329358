/*
 * Shows bond quotes as a pull-to-refresh expandable list with one group per integer type code read
 * from the module configuration. initData turns each configured field into a type, builds that
 * group's header in initTypeData, records its order and asks the service for cached rows through
 * setData. Three collections are handed to the adapter at construction: headers by type, row lists
 * by type, and type order. They are filled later by the cache callback and by mObserver when the
 * service pushes updates, and each fill ends with the adapter re-expanding and redrawing. The
 * adapter calls back into getChildView to paint each row.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.graphics.Color;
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
import aqf.services.BondListServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshExpandableListView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ExpandForModelAdapter;
import com.jalvirex.android.quotation.controllers.BondsListFragmentController_new;
import com.jalvirex.android.quotation.fragments.BasicListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BondListFragment_new extends BasicListFragment implements ExpandForModelAdapter.ExpandModelHolderInterface{

    private BondListServiceImpl mService = null;
    private BondsListFragmentController_new mController = null;
    private PullToRefreshExpandableListView mRefreshView = null;
    private ExpandableListView mExpandView = null;
    /**
     * Cached root view, so onCreateView builds and wires the UI only on its first call.
     */
    private View mRoot = null;
    private ExpandForModelAdapter expandForModelAdapter;
    /**
     * Group header per type key; a LinkedHashMap keeps entries in the order initData adds them.
     */
    private LinkedHashMap<Integer, ExpandTitleBean> groupHashMap;
    /**
     * Row list per type key, written both by the cache callback in setData and by pushed updates
     * in mObserver.
     */
    private LinkedHashMap<Integer, List<ListCacheBean>> childHashMapList;
    /**
     * Type keys in the order the groups were configured.
     */
    private List<Integer> groupPositionList;

    @Override
    public String getName() {
        return "债券";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the same root without re-creating the service, maps or adapter.
        // initViews needs mExpandView from findViews and the maps from initObject, and
        // setListeners needs the service and controller, so the order matters.
        if (mRoot == null) {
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
        mExpandView = mRefreshView.getRefreshableView();
        // Stamps the pull header with the current time in MM/dd HH:mm:ss format, the same format
        // refreshComplete uses.
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    private void initObject() {
        // Service and controller are kept if already present, but the three collections below are
        // recreated on each call.
        if (mService == null) {
            FragmentConfig fc = QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
            mService = new BondListServiceImpl(mActivity, fc.getModulesList(), fc.getRefreshInterval());
            mService.setMarket("AB");
        }

        if (mController == null) {
            mController = new BondsListFragmentController_new(this);
        }
        // Must exist before initViews, which passes them to the adapter constructor.
        groupHashMap = new LinkedHashMap<Integer,ExpandTitleBean>();
        childHashMapList = new LinkedHashMap<Integer,List<ListCacheBean>>();
        groupPositionList = new ArrayList<Integer>();
    }

    @Override
    protected void initViews() {
        expandForModelAdapter = new ExpandForModelAdapter(mActivity, mExpandView,groupHashMap,childHashMapList,groupPositionList);
        expandForModelAdapter.setExpandModelHolderInterface(this);
    }

    @Override
    protected void initModule() {

    }

    @Override
    protected void setListeners() {
        // Registers the refresh view with the controller under id 999, then subscribes mObserver
        // so service pushes reach this fragment.
        mActivity.registerListener(999, mRefreshView
                , mController);
        mService.registDataObserver(mObserver);
    }

    @Override
    protected void initData() {
        List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, getClass());
        // Example: if the module list holds two fields that map to 1 and 3, groupHashMap gets keys
        // 1 and 3, groupPositionList becomes [1, 3], and two cache requests start.
        for (int i = 0; i < moduleList.size(); i++) {
            String fieldName = moduleList.get(i);
            // The cast throws ClassCastException if the field value is not an Integer, and a null
            // value throws NullPointerException when unboxed for initTypeData.
            Integer type = (Integer) mService.getFieldValue(fieldName);
            initTypeData(type);
            groupPositionList.add(type);
            setData(type);
        }
        // The adapter is attached only after every group header and order entry exists. Cache
        // callbacks that fire earlier still store rows, because the adapter holds the same maps.
        mExpandView.setAdapter(expandForModelAdapter);
    }

    /**
     * All four known types get the same three column subtitles and the same sort settings (sortBy
     * 1, order 0, column index 3). Only the titles and the type field differ. Any other type value
     * falls through the switch and still stores an unconfigured bean under its key.
     */
    private void initTypeData(int type){
        ExpandTitleBean expandTitleBean = new ExpandTitleBean();
        switch (type){
            case 1://国债
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("国债");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(BondListServiceImpl.class);
                expandTitleBean.setTitle("国债");
                expandTitleBean.setSubtitle(new String[]{"名称代码", "最新价", "涨跌幅"});
                expandTitleBean.setType(1);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
            case 2://企业债
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("企债");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(BondListServiceImpl.class);
                expandTitleBean.setTitle("企债");
                expandTitleBean.setSubtitle(new String[]{"名称代码", "最新价", "涨跌幅"});
                expandTitleBean.setType(2);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
            case 3://可转债
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("可转债");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(BondListServiceImpl.class);
                expandTitleBean.setTitle("可转债");
                expandTitleBean.setSubtitle(new String[]{"名称代码", "最新价", "涨跌幅"});
                expandTitleBean.setType(3);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
            case 4://回购
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("回购");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(BondListServiceImpl.class);
                expandTitleBean.setTitle("回购");
                expandTitleBean.setSubtitle(new String[]{"名称代码", "最新价", "涨跌幅"});
                expandTitleBean.setType(4);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
        }
        // Putting an existing key again replaces its header but keeps its original position in the
        // LinkedHashMap.
        groupHashMap.put(type,expandTitleBean);
    }

    /**
     * Receives pushed data from the service for one type and makes it the current row list for
     * that group.
     */
    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(final int type, final Object data) {
            if (childHashMapList != null){
                if (childHashMapList.containsValue(type)){
                    List<ListCacheBean> listCacheBeans = childHashMapList.get(type);
                    childHashMapList.remove(listCacheBeans);
                }
                // The cast throws if the pushed object is not an ArrayList. put replaces any
                // earlier list for the same type.
                childHashMapList.put(type, (ArrayList<ListCacheBean>)data);
            }
            if (expandForModelAdapter != null) {
                // Every update re-expands all groups and redraws, so collapsed groups reopen after
                // each push.
                expandForModelAdapter.expandAllAndnotif(mExpandView);
            }
        }
    };

    /**
     * 初始化数据
     */
    private void setData(final int type) {
        if (mService != null) {
            mService.getDataCache(type,new ICallBack() {
                @Override
                public void successCallBack(Object res) {
                    ArrayList<ListCacheBean> dataList = (ArrayList<ListCacheBean>) res;
                    if (childHashMapList != null){
                        // Only a non-empty cache result is stored, so an empty or null result
                        // leaves any rows already present for that type. The adapter is still told
                        // to redraw.
                        if (dataList != null && dataList.size() > 0) {
                            childHashMapList.put(type, dataList);
                        }
                    }
                    if (expandForModelAdapter != null) {
                        expandForModelAdapter.expandAllAndnotif(mExpandView);
                    }
                }

                @Override
                public void failCallBack(String err, String desc) {

                }
            });

        }

    }

    @Override
    public void onRefresh() {
        if (mService != null) {
            // The result of this refresh request is not used here.
            mService.refreshData(new ICallBack() {

                @Override
                public void successCallBack(Object res) {

                }

                @Override
                public void failCallBack(String err, String desc) {

                }
            });
        }
        if (mListFragment != null) {
            mListFragment.startRefresh();
        }
        // new Handler() binds to the calling thread's Looper, so onRefresh must run on a thread
        // with one, normally the main thread.
        Handler handler = new Handler();
        // The pull header and parent indicator are cleared after a fixed 500 ms, whether or not
        // the service refresh has returned.
        handler.postDelayed(new Runnable() {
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
     * Closes the pull-down header and updates its time label; it does nothing before findViews has
     * run.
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
        if (mListFragment != null) {
            mListFragment.hideOptionalEdit();
        }
        // The service is resumed here and stopped in onFragmentPause, tying its activity to
        // fragment visibility.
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
    public void getGroupView(int typeKey, ExpandForModelAdapter.GroupHolder groupHolder, int groupPosition, boolean isExpanded) {

    }

    @Override
    public void getChildView(int typeKey, ExpandForModelAdapter.ChildHolder holderList, ListCacheBean listCacheBean, int groupPosition, int childPosition, List<ListCacheBean> listCacheBeanList) {
        // All four cases fill the row the same way. Types outside 1 to 4 leave the holder as it
        // was, and a holder that is not a ChildHolderList makes the cast throw.
        switch (typeKey){
            case 1://国债
                ExpandForModelAdapter.ChildHolderList childHolder = (ExpandForModelAdapter.ChildHolderList)holderList;
                if(childHolder != null) {
                    // The sign of cacheCol2 decides the plus prefix and the color, while the
                    // displayed percentage comes from cacheCol3.
                    float up = NumberUtils.parseFloat(listCacheBean.getCacheCol2());
                    childHolder.col1_1.setText(listCacheBean.getName());
                    childHolder.col1_2.setText(listCacheBean.getCode());
                    // Price text is formatted with the bean's own type passed to
                    // NumberUtils.format.
                    childHolder.col2.setText(NumberUtils.format(listCacheBean.getCacheCol1(), listCacheBean.getType()));
                    // Example: cacheCol3 "0.0123" becomes 1.23 after scaling by 100, is formatted
                    // with arguments 2 and true, then gets "%" appended. It gains a "+" only if
                    // cacheCol2 parses above zero.
                    String col3Str = NumberUtils.format(NumberUtils.parseDouble(listCacheBean.getCacheCol3()) * 100, 2, true) + "%";
                    if (up > 0) {
                        col3Str = "+" + col3Str;
                    }
                    childHolder.col3.setText(col3Str);
                    // Positive cacheCol2 uses the up color, negative uses the down color, and
                    // zero, including any text that NumberUtils parses as zero, uses
                    // sPricelowColor.
                    if (up > 0) {
                        childHolder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    } else if (up < 0) {
                        childHolder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    } else {
                        childHolder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                    }
                }
                break;
            case 2://企业债
                ExpandForModelAdapter.ChildHolderList childHolder1 = (ExpandForModelAdapter.ChildHolderList)holderList;
                if(childHolder1 != null) {
                    float up = NumberUtils.parseFloat(listCacheBean.getCacheCol2());
                    childHolder1.col1_1.setText(listCacheBean.getName());
                    childHolder1.col1_2.setText(listCacheBean.getCode());
                    childHolder1.col2.setText(NumberUtils.format(listCacheBean.getCacheCol1(), listCacheBean.getType()));
                    String col3Str = NumberUtils.format(NumberUtils.parseDouble(listCacheBean.getCacheCol3()) * 100, 2, true) + "%";
                    if (up > 0) {
                        col3Str = "+" + col3Str;
                    }
                    childHolder1.col3.setText(col3Str);
                    if (up > 0) {
                        childHolder1.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    } else if (up < 0) {
                        childHolder1.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    } else {
                        childHolder1.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                    }
                }
                break;
            case 3://可转债
                ExpandForModelAdapter.ChildHolderList childHolder2 = (ExpandForModelAdapter.ChildHolderList)holderList;
                if(childHolder2 != null) {
                    float up = NumberUtils.parseFloat(listCacheBean.getCacheCol2());
                    childHolder2.col1_1.setText(listCacheBean.getName());
                    childHolder2.col1_2.setText(listCacheBean.getCode());
                    childHolder2.col2.setText(NumberUtils.format(listCacheBean.getCacheCol1(), listCacheBean.getType()));
                    String col3Str = NumberUtils.format(NumberUtils.parseDouble(listCacheBean.getCacheCol3()) * 100, 2, true) + "%";
                    if (up > 0) {
                        col3Str = "+" + col3Str;
                    }
                    childHolder2.col3.setText(col3Str);
                    if (up > 0) {
                        childHolder2.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    } else if (up < 0) {
                        childHolder2.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    } else {
                        childHolder2.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                    }
                }
                break;
            case 4://回购
                ExpandForModelAdapter.ChildHolderList childHolder3 = (ExpandForModelAdapter.ChildHolderList)holderList;
                if(childHolder3 != null) {
                    float up = NumberUtils.parseFloat(listCacheBean.getCacheCol2());
                    childHolder3.col1_1.setText(listCacheBean.getName());
                    childHolder3.col1_2.setText(listCacheBean.getCode());
                    childHolder3.col2.setText(NumberUtils.format(listCacheBean.getCacheCol1(), listCacheBean.getType()));
                    String col3Str = NumberUtils.format(NumberUtils.parseDouble(listCacheBean.getCacheCol3()) * 100, 2, true) + "%";
                    if (up > 0) {
                        col3Str = "+" + col3Str;
                    }
                    childHolder3.col3.setText(col3Str);
                    if (up > 0) {
                        childHolder3.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    } else if (up < 0) {
                        childHolder3.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    } else {
                        childHolder3.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                    }
                }
                break;
        }
    }
}
