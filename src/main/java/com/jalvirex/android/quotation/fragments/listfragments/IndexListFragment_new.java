/*
 * Shows a pull-to-refresh expandable list of index quotes from an IndexListServiceImpl. It makes
 * one group for each module type named in this fragment's configuration. onCreateView builds the
 * view tree once, then wires the views, the service and controller, the adapter and the listeners,
 * in that order. initData turns each configured module name into an integer type, records that
 * type's header and position, and asks the service for cached rows. Rows also arrive later through
 * mObserver, and each arrival stores them in childHashMapList and calls expandAllAndnotif to
 * redraw. A pull-down refresh asks the service to reload and closes the indicator after a fixed
 * 500 ms delay.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import aqf.bean.ExpandTitleBean;
import aqf.bean.FragmentConfig;
import aqf.bean.ListCacheBean;
import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.services.IndexListServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.ToastUtils;

import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshExpandableListView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ExpandForModelAdapter;
import com.jalvirex.android.quotation.controllers.IndexListFragmentController_new;
import com.jalvirex.android.quotation.fragments.BasicListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 指数
 */
public class IndexListFragment_new extends BasicListFragment implements ExpandForModelAdapter.ExpandModelHolderInterface {
    private IndexListServiceImpl mService = null;
    private IndexListFragmentController_new mController = null;
    private PullToRefreshExpandableListView mRefreshView = null;
    private ExpandableListView mExpandView = null;
    private LinearLayout mScrollRoot = null;
    private View mRoot = null;
    /**
     * Group header for each module type key; LinkedHashMap keeps the configured module order.
     */
    private LinkedHashMap<Integer, ExpandTitleBean> groupHashMap;
    /**
     * Rows for each module type key; a type has no entry until a cache callback with at least one
     * row, or a data push, supplies one.
     */
    private LinkedHashMap<Integer, List<ListCacheBean>> childHashMapList;
    /**
     * Module type keys in the order initData reads them from the configuration, one entry per
     * configured module.
     */
    private List<Integer> groupPositionList;
    private ExpandForModelAdapter expandForModelAdapter;

    @Override
    public String getName() {
        return "指数";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated once and kept, so later calls return the same view without
        // repeating setup or registering listeners again.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_hs_list_layout_new, null);
            findViews(mRoot);
            // initObject must run before initViews, because the adapter is built from the maps and
            // list it creates; setListeners also needs mService to exist.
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
        // Shows the creation time until refreshComplete replaces it after a refresh.
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    private void initObject() {
        // The service is created only once, from the module list in this fragment's configuration,
        // and it is given the market code "AB" as it stands.
        if (mService == null) {
            FragmentConfig fc = QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
            mService = new IndexListServiceImpl(mActivity, fc.getModulesList());
            mService.setMarket("AB");
        }
        if (mController == null) {
            mController = new IndexListFragmentController_new(this);
        }
        // These three collections are what the adapter is built from in initViews.
        groupHashMap = new LinkedHashMap<>();
        childHashMapList = new LinkedHashMap<>();
        groupPositionList = new ArrayList<>();
    }

    @Override
    protected void initViews() {

        expandForModelAdapter = new ExpandForModelAdapter(mActivity, mExpandView, groupHashMap, childHashMapList, groupPositionList);
        expandForModelAdapter.setExpandModelHolderInterface(this);
    }

    @Override
    protected void setListeners() {
        // Hands the refresh view and the controller to the host activity under key 999; the
        // observer is registered so that pushed data reaches this list.
        mActivity.registerListener(999, mRefreshView, mController);
        mService.registDataObserver(mObserver);
    }

    @Override
    protected void initModule() {
    }

    @Override
    protected void initData() {

        //根据配置文件动态获取title以及需要展示的字段
        List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, getClass());
        for (int i = 0; i < moduleList.size(); i++) {
            String fieldName = moduleList.get(i);
            // getFieldValue turns a configured field name into an Integer type key; if it returns
            // null, unboxing it into initTypeData throws.
            Integer type = (Integer) mService.getFieldValue(fieldName);
            // The header and the position are recorded before setData, so a redraw started by its
            // callback already finds the group.
            initTypeData(type);
            groupPositionList.add(type);
            setData(type);

        }
        // The adapter is attached only after every configured group has been registered.
        mExpandView.setAdapter(expandForModelAdapter);
        super.initData();
    }

    /**
     * Only type 1 gets filled-in header fields; any other type still gets an empty
     * ExpandTitleBean, so each configured type has a header entry.
     */
    private void initTypeData(int type) {
        ExpandTitleBean expandTitleBean = new ExpandTitleBean();

        switch (type) {
            case 1:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("指数");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setEvenObjID("101534");
                expandTitleBean.setmClass(IndexListServiceImpl.class);
                expandTitleBean.setTitle("指数");
                expandTitleBean.setSubtitle(new String[]{"证券名称", "最新价", "涨跌幅"});
                expandTitleBean.setType(1);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
            default:
                break;
        }
        // put replaces any earlier header for the same type key.
        groupHashMap.put(type, expandTitleBean);
    }

    private void setData(int type) {
        if (mService != null) {
            // Asks the service for the cached rows of one type; the callback stores them under
            // that type and then redraws.
            mService.getDataCache(type, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    final ArrayList<ListCacheBean> beans = (ArrayList<ListCacheBean>) obj;
                    // A null map, a null row list or an empty row list stores nothing, but the
                    // redraw below still runs.
                    if (childHashMapList == null || beans == null || beans.size() <= 0) {
                    } else {
                        childHashMapList.put(type, beans);
                    }
                    if (expandForModelAdapter != null) {
                        expandForModelAdapter.expandAllAndnotif(mExpandView);
                    }
                }

                @Override
                public void failCallBack(String errorCode, String errorMsg) {

                }
            });
        }
    }

    @Override
    public void onRefresh() {
        if (mService != null) {
            // The success callback does nothing here; the list changes only through setData and
            // mObserver.
            mService.refreshData(new ICallBack() {
                @Override
                public void successCallBack(Object obj) {

                }

                @Override
                public void failCallBack(String errorCode, String errorMsg) {
                    // Each failure code becomes a toast: -1 gives the pull-down refresh error,
                    // -100 and -2010 give the service error, and -995 or any other code gives the
                    // network error.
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
                        default:
                            ToastUtils.Toast(mActivity, getResources().getString(R.string.toast_net_error), Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
        }
        if (mListFragment != null) {
            mListFragment.startRefresh();
        }
        // The indicator closes after a fixed 500 ms, whether or not refreshData has finished.
        Handler handler = new Handler();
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

    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {

        @Override
        public void onDataChanged(int DataType, Object obj) {
            if (childHashMapList != null) {
                if(childHashMapList.containsValue(DataType)) {
                    List<ListCacheBean> listCacheBeans = childHashMapList.get(DataType);
                    childHashMapList.remove(listCacheBeans);
                }
                // Stores the pushed rows under DataType and replaces any earlier rows for that
                // key; the cast expects an ArrayList of ListCacheBean.
                childHashMapList.put(DataType, (ArrayList<ListCacheBean>) obj);
            }
            // getActivity returns null once the fragment is detached, and the redraw is skipped in
            // that case; runOnUiThread moves the adapter notification onto the main thread.
            final Activity activity = getActivity();
            if (expandForModelAdapter != null && activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        expandForModelAdapter.expandAllAndnotif(mExpandView);
                    }
                });
            }
        }
    };

    /**
     * Ends the pull-down animation and stamps the label with the current time.
     */
    public void refreshComplete() {
        if (mRefreshView != null) {
            mRefreshView.onPullDownRefreshComplete();
            mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }
    }

    @Override
    public void setTheme() {}

    /**
     * Resume and pause are passed on to the service through onResume and onStop.
     */
    @Override
    public void onFragmentResume() {
        if (mListFragment != null) {
            mListFragment.hideOptionalEdit();
        }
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
    public void getChildView(int typeKey, ExpandForModelAdapter.ChildHolder childHolder, ListCacheBean listCacheBean, int grouppsition, int childposition, List<ListCacheBean> list) {
        // Only rows of type 1 are bound; other types leave the holder as it is.
        switch (typeKey) {
            case 1:
                if (childHolder != null) {
                    // The divider is hidden on the first child, so it shows only between rows.
                    if (childposition == 0) {
                        ((ExpandForModelAdapter.ChildHolderList) childHolder).line.setVisibility(View.GONE);
                    } else {
                        ((ExpandForModelAdapter.ChildHolderList) childHolder).line.setVisibility(View.VISIBLE);
                    }
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col1_1.setText(listCacheBean.getName());
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col1_2.setText(listCacheBean.getCode());
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col2.setText(NumberUtils.format(listCacheBean.getCacheCol1(), listCacheBean.getType()));
                    // Column 3 receives cacheCol3 through NumberUtils.fermatRatioValue, while
                    // column 2 is formatted using the row's own type.
                    NumberUtils.fermatRatioValue(((ExpandForModelAdapter.ChildHolderList) childHolder).col3, listCacheBean.getCacheCol3());
                    ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                }
                break;
        }
    }

    /**
     * Group headers need no binding for each type here.
     */
    @Override
    public void getGroupView(int typeKey, ExpandForModelAdapter.GroupHolder groupHolder, int grouppsition, boolean isExpanded) {
    }
}
