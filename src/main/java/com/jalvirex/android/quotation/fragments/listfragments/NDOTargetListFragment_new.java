/*
 * Shows a pull-to-refresh expandable list of option underlyings from an NDOTargetListServiceImpl,
 * with one group per configured module type. onCreateView builds the view tree once and wires the
 * views, the service and controller, the adapter and the listeners, in that order. initData turns
 * each configured module name into a type key, records its header and position, then requests the
 * cached rows for that key. Cached rows and pushed rows are both stored in childHashMapList, and
 * each store is followed by expandAllAndnotif. getChildView turns each row's change ratio into a
 * signed percentage and colours it by its sign.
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
import aqf.services.NDOTargetListServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshExpandableListView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ExpandForModelAdapter;
import com.jalvirex.android.quotation.controllers.NDOTargetListFragmentController_new;
import com.jalvirex.android.quotation.fragments.BasicListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 期权标的
 */
public class NDOTargetListFragment_new extends BasicListFragment implements ExpandForModelAdapter.ExpandModelHolderInterface {
    private NDOTargetListServiceImpl mService = null;
    private NDOTargetListFragmentController_new mController = null;
    private PullToRefreshExpandableListView mRefreshView = null;
    private ExpandableListView mExpandView = null;
    private View mRoot = null;
    /**
     * Group header for each module type key, kept in configuration order.
     */
    private LinkedHashMap<Integer, ExpandTitleBean> groupHashMap;
    /**
     * Rows for each type key; a type has no entry until a cache callback with rows, or a data
     * push, supplies them.
     */
    private LinkedHashMap<Integer, List<ListCacheBean>> childHashMapList;
    private List<Integer> groupPositionList;
    private ExpandForModelAdapter expandForModelAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only when the root is first inflated; later calls reuse the same view and
        // listeners.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_hs_list_layout_new, null);
            findViews(mRoot);
            // Has to come before initViews, because the adapter is built from the collections
            // initObject creates.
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
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    private void initObject() {
        // Built only once, from this fragment's configured module list, with the market code "AB"
        // passed as it stands.
        if (mService == null) {
            FragmentConfig fc = QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
            mService = new NDOTargetListServiceImpl(mActivity, fc.getModulesList());
            mService.setMarket("AB");
        }
        if (mController == null) {
            mController = new NDOTargetListFragmentController_new(this);
        }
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
        // Hands the refresh view and the controller to the host activity under key 999, and
        // subscribes mObserver to the service's data pushes.
        mActivity.registerListener(999, mRefreshView, mController);
        mService.registDataObserver(mObserver);
    }

    @Override
    public String getName() {
        return "股票期权";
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
            // A null result from getFieldValue throws when it is unboxed into initTypeData.
            Integer type = (Integer) mService.getFieldValue(fieldName);
            // The header and the position are stored before setData, so a redraw from its callback
            // finds the group.
            initTypeData(type);
            groupPositionList.add(type);
            setData(type);

        }
        // Attached only after all configured groups exist.
        mExpandView.setAdapter(expandForModelAdapter);
        super.initData();
    }

    private void initTypeData(int type) {
        ExpandTitleBean expandTitleBean = new ExpandTitleBean();
        // Only type 1 gets header fields; any other type gets an empty bean, so each configured
        // type still has a header entry.
        switch (type) {
            case 1:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("期权标的");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(NDOTargetListServiceImpl.class);
                expandTitleBean.setTitle("期权标的");
                expandTitleBean.setSubtitle(new String[]{"标的名称", "最新价", "涨跌幅"});
                expandTitleBean.setType(1);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
            default:
                break;
        }
        // A repeated type replaces its earlier header.
        groupHashMap.put(type, expandTitleBean);
    }

    private void setData(final Integer type) {
        if (mService != null) {
            mService.getDataCache(type, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    final ArrayList<ListCacheBean> beans = (ArrayList<ListCacheBean>) obj;
                    // A null or empty result stores nothing, but the redraw still runs.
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
            // Both callbacks are empty, so a failed refresh shows no message; the indicator still
            // closes after 500 ms.
            mService.refreshData(new ICallBack() {
                @Override
                public void successCallBack(Object obj) {

                }

                @Override
                public void failCallBack(String errorCode, String errorMsg) {

                }
            });
        }
        if (mListFragment != null) {
            mListFragment.startRefresh();
        }
        // Closes the refresh indicator after a fixed 500 ms, whether or not the service has
        // finished.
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


    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {

        @Override
        public void onDataChanged(int DataType, Object obj) {
            if (childHashMapList != null) {
                if(childHashMapList.containsValue(DataType)) {
                    List<ListCacheBean> listCacheBeans = childHashMapList.get(DataType);
                    childHashMapList.remove(listCacheBeans);
                }
                // Stores the pushed list under DataType and replaces any earlier rows for that
                // key; the cast expects an ArrayList of ListCacheBean.
                childHashMapList.put(DataType, (ArrayList<ListCacheBean>) obj);
            }
            // Redraws straight from the callback, on whatever thread the service uses to deliver
            // it.
            if (expandForModelAdapter != null) {
                expandForModelAdapter.expandAllAndnotif(mExpandView);
            }
        }
    };

    @Override
    public void getChildView(int typeKey, ExpandForModelAdapter.ChildHolder childHolder, ListCacheBean listCacheBean, int grouppsition, int childposition, List<ListCacheBean> list) {
        // Each value parsed below must be a numeric string, because Float.parseFloat and
        // Double.parseDouble throw NumberFormatException on anything else.
        if (childHolder != null) {
            String cacheCol3 = listCacheBean.getCacheCol2();
            float cacheCol2f = Float.parseFloat(cacheCol3);
            ((ExpandForModelAdapter.ChildHolderList) childHolder).col1_1.setText(listCacheBean.getName());
            ((ExpandForModelAdapter.ChildHolderList) childHolder).col1_2.setText(listCacheBean.getCode());
            ((ExpandForModelAdapter.ChildHolderList) childHolder).col2.setText(NumberUtils.format(listCacheBean.getCacheCol1(), listCacheBean.getType()));
            // cacheCol3 holds a ratio that is scaled by 100 into a percentage before formatting;
            // for example, a stored 0.0123 becomes about 1.23.
            String format = NumberUtils.format(Double.parseDouble(listCacheBean.getCacheCol3()) * 100, 2, true);

            // The plus sign depends on the formatted text: a positive value that formats to 0.00
            // gets no plus sign, and every value gets a % suffix.
            float col31 = Float.parseFloat(format);
            if (col31 > 0) {
                ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setText("+" + format + "%");
            } else {
                ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setText(format + "%");
            }
            ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
            // The colour depends on the unformatted cacheCol3, so a tiny positive ratio shown as
            // 0.00% still takes the up colour; zero takes the flat colour.
            if (Double.parseDouble(listCacheBean.getCacheCol3()) > 0) {
                ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            } else if (Double.parseDouble(listCacheBean.getCacheCol3()) < 0) {
                ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            } else {
                ((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
            }
        }
    }

    /**
     * No per-type binding is done for group headers.
     */
    @Override
    public void getGroupView(int typeKey, ExpandForModelAdapter.GroupHolder groupHolder, int grouppsition, boolean isExpanded) {
    }

}
