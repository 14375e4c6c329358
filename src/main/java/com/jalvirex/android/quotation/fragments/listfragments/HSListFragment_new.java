/*
 * Builds a scrollable, pull-to-refresh expandable list of market sections, one group per integer
 * type that the service maps from the configured module names. The group headers (groupHashMap),
 * the rows per type (childHashMapList) and the group order (groupPositionList) are handed by
 * reference to ExpandForModelAdapter, so this fragment fills them and the adapter reads them. Rows
 * first come from the service's cached data in setData and later from the DataChangeObserver; both
 * paths redraw through expandAllAndnotif. The adapter calls back into getChildView to bind each
 * row according to its type. onCreateView must run findViews, initObject, initViews and
 * setListeners in that order, and initData needs mService and the three collections to exist.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import aqf.bean.ExpandTitleBean;
import aqf.bean.FragmentConfig;
import aqf.bean.ListCacheBean;
import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.services.HSListServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.ToastUtils;

import com.android.jalvirex.framework.utils.Log;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshExpandableListView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ExpandForModelAdapter;
import com.jalvirex.android.quotation.adapters.GridList1Adapter_new;
import com.jalvirex.android.quotation.adapters.GridList2Adapter_new;
import com.jalvirex.android.quotation.controllers.HSListFragmentController_new;
import com.jalvirex.android.quotation.fragments.BasicListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 沪深fragment
 */

public class HSListFragment_new extends BasicListFragment implements ExpandForModelAdapter.ExpandModelHolderInterface{

    public static final String TAG = "HSListFragment_new";

    /**
     * Created once in initObject; it supplies cached rows, manual refreshes and change
     * notifications for every section shown here.
     */
    private HSListServiceImpl mService = null;

    private HSListFragmentController_new mController = null;

    private PullToRefreshExpandableListView mRefreshView = null;

    private ExpandableListView mExpandView = null;

    private View mRoot = null;

    /**
     * Built in initViews over the same three collection instances below, so later puts into them
     * are visible to the adapter without passing them again.
     */
    private ExpandForModelAdapter expandForModelAdapter;
    /**
     * One header bean per type; LinkedHashMap keeps the insertion order, which follows the module
     * order from the configuration.
     */
    private LinkedHashMap<Integer, ExpandTitleBean> groupHashMap ;
    /**
     * Row list per type; each update replaces the whole list stored under that type key.
     */
    private LinkedHashMap<Integer, List<ListCacheBean>> childHashMapList ;
    /**
     * Types in the order initData added them; a repeated type would be appended twice here while
     * the header map keeps only one entry.
     */
    private List<Integer> groupPositionList ;

    /**
     * Created lazily on the first bind of type 1 and reused for every later bind, so only one grid
     * adapter exists per grid section.
     */
    private GridList1Adapter_new mGridList1Adapter_new;
    private GridList2Adapter_new  mGridList2Adapter_new;

    /**
     * Called by the service with a type key and its new rows; the map is written on the calling
     * thread, and the redraw is posted to the UI thread.
     */
    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(final int type, Object data) {

                if(childHashMapList!=null){
                    if(childHashMapList.containsValue(type)){
                        List<ListCacheBean> listCacheBeans = childHashMapList.get(type);
                        childHashMapList.remove(listCacheBeans);
                    }
                    // The raw ArrayList cast throws ClassCastException if the service passes any
                    // other object; put overwrites whatever list was stored for this type.
                    childHashMapList.put(type, (ArrayList) data);

                }

                // getActivity() is null once the fragment is detached; the map is still updated
                // then, but nothing is redrawn until the next notify.
                final Activity activity = getActivity();
                if (expandForModelAdapter != null && activity != null) {
                    // Adapter notifications touch views, so they are posted to the UI thread
                    // rather than run on the observer's thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("HSListFragment_newzk_hslist_ui_notify_2");
                            expandForModelAdapter.expandAllAndnotif(mExpandView);
                        }
                    });
                }
        }
    };

    /**
     * Label this list reports for itself.
     */
    @Override
    public String getName() {
        return "沪深";
    }

    /**
     * Inflates and wires the view only on the first call; later calls return the same cached tree,
     * so the service, controller and collections are not rebuilt.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater,container,savedInstanceState);
        if(mRoot == null){
            // Inflated with a null parent, so the container's layout params are not applied to the
            // root.
            mRoot = inflater.inflate(R.layout.fragment_hs_list_layout_new, null);
            findViews(mRoot);
            initObject();
            initViews();
            setListeners();
        }
        return mRoot;
    }

    protected void findViews(View root){
        mRefreshView = (PullToRefreshExpandableListView) root.findViewById(R.id.fragment_futureslist_expand);
        // The real ExpandableListView lives inside the pull-to-refresh wrapper; the adapter and
        // the row binding work on this inner view.
        mExpandView = mRefreshView.getRefreshableView();
        // Seeds the "last updated" label with the current time in MM/dd HH:mm:ss form before any
        // refresh has happened.
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    /**
     * Service and controller are created only when absent, but the three collections are always
     * new; this runs once per root view because onCreateView guards it with mRoot.
     */
    private void initObject(){
        if(mService == null){
            FragmentConfig fc = QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
            mService = new HSListServiceImpl(mActivity, fc.getModulesList());
            // The market code is set before any data is requested from the service.
            mService.setMarket("AB");
        }
        if(mController == null){
            mController = new HSListFragmentController_new(this);
        }

        // These must exist before initViews, because the adapter captures these exact instances.
        groupHashMap = new LinkedHashMap<>();
        childHashMapList = new LinkedHashMap<>();
        groupPositionList = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        // Reassigning any of the three collection fields after this point would leave the adapter
        // reading the old instances.
        expandForModelAdapter = new ExpandForModelAdapter(mActivity, mExpandView, groupHashMap, childHashMapList, groupPositionList);
        expandForModelAdapter.setExpandModelHolderInterface(this);
    }

    @Override
    protected void setListeners() {
        // Hooks the pull-to-refresh view to the controller through the host activity under key
        // 999.
        mActivity.registerListener(999, mRefreshView, mController);

        // From here on, service updates arrive in mObserver.
        mService.registDataObserver(mObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initModule() {

    }

    /**
     * For each configured module, resolves its type, builds the header, records its position and
     * requests its cached rows; e.g. modules resolving to 1 and 3 give groupPositionList [1, 3].
     */
    @Override
    protected void initData() {
        List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity,getClass());
        for(int i=0;i<moduleList.size();i++){
            String fieldName = moduleList.get(i);
            // getFieldValue must return an Integer; a null would throw when unboxed for
            // initTypeData.
            Integer type = (Integer) mService.getFieldValue(fieldName);
            initTypeData(type);
            groupPositionList.add(type);
            // setData is asynchronous, so rows may arrive after the adapter is attached below; its
            // callback redraws in that case.
            setData(type);
        }
        // Attached only after every header and position exists, so the first layout sees all
        // groups.
        mExpandView.setAdapter(expandForModelAdapter);
        super.initData();
    }

    /**
     * Maps a type to its header settings: title, subtitle columns, event id, grid or list layout
     * and sort parameters. Types 1 and 2 use a grid, the others a list; type 1 keeps its header
     * hidden. Types 3 and 4 differ only in order (0 versus 1). A type with no case still gets a
     * default bean stored.
     */
    private void initTypeData(int type){
        ExpandTitleBean expandTitleBean = new ExpandTitleBean();
        switch (type){
            case 1:
                expandTitleBean.setIsShow(false);
                expandTitleBean.setGoitle("指数");
                expandTitleBean.setIsGrid(true);
                break;
            case 2:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("领涨板块");
                expandTitleBean.setEvenObjID("101522");
                expandTitleBean.setIsGrid(true);
                expandTitleBean.setmClass(HSListServiceImpl.class);
                expandTitleBean.setTitle("领涨板块");
                expandTitleBean.setSubtitle(new String[]{"行业名称", "涨跌幅", "领涨股"});
                expandTitleBean.setType(2);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(2);
                break;
            case 3:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("领涨股");
                expandTitleBean.setEvenObjID("101523");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(HSListServiceImpl.class);
                expandTitleBean.setTitle("领涨股");
                expandTitleBean.setSubtitle(new String[]{"名称代码", "最新价", "涨跌幅"});
                expandTitleBean.setType(3);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
            case 4:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("领跌股");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setEvenObjID("101524");
                expandTitleBean.setmClass(HSListServiceImpl.class);
                expandTitleBean.setTitle("领跌股");
                expandTitleBean.setSubtitle(new String[]{"名称代码", "最新价", "涨跌幅"});
                expandTitleBean.setType(4);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(1);
                expandTitleBean.setSortByColIndex(3);
                break;
            case 5:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("资金流出");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setEvenObjID("101526");
                expandTitleBean.setmClass(HSListServiceImpl.class);
                expandTitleBean.setTitle("资金流出");
                expandTitleBean.setSubtitle(new String[]{"名称代码", "最新价", "流出金额"});
                expandTitleBean.setType(5);
                expandTitleBean.setSortBy(0);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
            case 6:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("资金流入");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(HSListServiceImpl.class);
                expandTitleBean.setEvenObjID("101525");
                expandTitleBean.setTitle("资金流入");
                expandTitleBean.setSubtitle(new String[]{"名称代码", "最新价", "流入金额"});
                expandTitleBean.setType(6);
                expandTitleBean.setSortBy(1);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
            case 7:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("换手率");
                expandTitleBean.setEvenObjID("101527");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(HSListServiceImpl.class);
                expandTitleBean.setTitle("换手率");
                expandTitleBean.setSubtitle(new String[]{"名称代码", "最新价", "换手率"});
                expandTitleBean.setType(7);
                expandTitleBean.setSortBy(8);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
            case 121:
                expandTitleBean.setIsShow(true);
                expandTitleBean.setGoitle("量比榜");
                expandTitleBean.setEvenObjID("101570");
                expandTitleBean.setIsGrid(false);
                expandTitleBean.setmClass(HSListServiceImpl.class);
                expandTitleBean.setTitle("量比榜");
                expandTitleBean.setSubtitle(new String[]{"名称代码", "最新价", "量比"});
                expandTitleBean.setType(121);
                expandTitleBean.setSortBy(15);
                expandTitleBean.setOrder(0);
                expandTitleBean.setSortByColIndex(3);
                break;
        }
        // Overwrites any header already stored for this type.
        groupHashMap.put(type, expandTitleBean);
    }

    /**
     * Fetches the cached rows for one type and stores them before redrawing; a failed fetch leaves
     * the section without rows.
     */
    private void setData(final int type) {
        if(mService != null){
            mService.getDataCache(type, new ICallBack(){

                @Override
                public void successCallBack(Object object) {
                    // The callback object is cast unchecked; the service must deliver an ArrayList
                    // of ListCacheBean.
                    ArrayList<ListCacheBean> beans = (ArrayList<ListCacheBean>) object;
                    // no cached index data yet: show the three main indices with placeholder values
                    if(beans.size() == 0 && type == 1){
                        // Fills rows 0, 1 and 2 with fixed name, code, market and type; the type
                        // goes to NumberUtils.format when the rows are bound.
                        for(int i = 0;i < 3;i++){
                            ListCacheBean cacheBean = new ListCacheBean();
                            if(i == 0){
                                cacheBean.setName("上证指数");
                                cacheBean.setCode("000001");
                                cacheBean.setMarket("SH");
                                cacheBean.setType(15);
                            }else if(i == 1){
                                cacheBean.setName("深证成指");
                                cacheBean.setCode("399001");
                                cacheBean.setMarket("SZ");
                                cacheBean.setType(7);
                            }else{
                                cacheBean.setName("创业扳指");
                                cacheBean.setCode("399006");
                                cacheBean.setMarket("SZ");
                                cacheBean.setType(7);
                            }
                            // All three value columns start as the string "0", so the formatters
                            // get a numeric value rather than null.
                            cacheBean.setCacheCol1("0");
                            cacheBean.setCacheCol2("0");
                            cacheBean.setCacheCol3("0");
                            beans.add(cacheBean);
                        }
                    }
                    // Empty lists are never stored, so a type with no cached rows has no entry
                    // until the observer supplies one.
                    if(childHashMapList!=null && beans!=null && beans.size()>0){
                        childHashMapList.put(type,beans);
                    }

                    // Redraws even if nothing was stored, so headers show as soon as any cache
                    // answer arrives.
                    if (expandForModelAdapter != null) {
                        Log.d("HSListFragment_newzk_hslist_ui_notify_1");
                        expandForModelAdapter.expandAllAndnotif(mExpandView);
                    }
                }

                @Override
                public void failCallBack(String errorCode, String objError) {

                }
            });
        }

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // New data is not handled in the success callback; it reaches the list through mObserver.
        // Only failures are handled here.
        if(mService != null){
            mService.refreshData(new ICallBack() {

                @Override
                public void successCallBack(Object object) {

                }

                @Override
                public void failCallBack(String errorCode, String object) {
                    // Maps error codes to toasts: "-100" and "-2010" show the service error,
                    // "-995" and any unknown code the network error, "-1" the pull-down refresh
                    // error.
                    switch (errorCode){
                        case "-100":
                        case "-2010":
                            ToastUtils.Toast(mActivity, getResources().getString(R.string.toast_service_error), Toast.LENGTH_SHORT);
                            break;
                        case "-995":
                            ToastUtils.Toast(mActivity, getResources().getString(R.string.toast_net_error), Toast.LENGTH_SHORT);
                            break;
                        case "-1":
                            ToastUtils.Toast(mActivity,getResources().getString(R.string.toast_pull_down_refresh_error), Toast.LENGTH_SHORT);
                            break;
                        default:
                            ToastUtils.Toast(mActivity, getResources().getString(R.string.toast_net_error), Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
        }
        // Lets the parent list fragment show its own refreshing state for the same cycle.
        if(mListFragment != null){
            mListFragment.startRefresh();
        }
        // The Handler binds to the calling thread's Looper, so onRefresh must run on a thread that
        // has one, such as the UI thread.
        Handler handler = new Handler();
        // The indicator is closed after a fixed 500 ms whether or not the refresh has finished or
        // failed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshComplete();
                if(mListFragment != null){
                    mListFragment.stopRefresh();
                }
            }
        }, 500);
    }

    /**
     * Closes the pull-down indicator and stamps the label with the current time; does nothing
     * before findViews has set mRefreshView.
     */
    public void refreshComplete(){
        if(mRefreshView != null){
            mRefreshView.onPullDownRefreshComplete();
            mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }

    }

    @Override
    public void setTheme() {

    }

    /**
     * Hides the parent's optional edit control and lets the service resume its updates.
     */
    public void onFragmentResume(){
        Log.d("HSListFragment_new-----onFragmentResume-----" + mService);
        if(mListFragment != null){
            mListFragment.hideOptionalEdit();
        }
        if(mService != null){
            mService.onResume();
        }
        if(expandForModelAdapter != null){
        }
    }

    /**
     * Pairs with onFragmentResume: the service is stopped while the fragment is not shown.
     */
    public void onFragmentPause(){
        if(mService != null){
            mService.onStop();
        }

        if(expandForModelAdapter != null){
        }
    }

    /**
     * Binds one row of a section by its type key. Grid types 1 and 2 expect a ChildHolderGrid and
     * feed the whole row collection into a GridView; the list types expect a ChildHolderList and
     * set name, code, price and a third column that each type formats and colors its own way. A
     * holder of the wrong kind throws ClassCastException.
     */
    @Override
    public void getChildView(int typeKey, ExpandForModelAdapter.ChildHolder childHolder, ListCacheBean data, int groupPosition, int childPosition, List<ListCacheBean> childCollection) {
        String col3Str;
        switch (typeKey){
            case 1:{
                // The holder's GridView is given the adapter on every bind because the holder may
                // be a recycled or new view.
                if(childHolder != null && ((ExpandForModelAdapter.ChildHolderGrid)childHolder).mGridView != null) {
                    if(mGridList1Adapter_new == null) {
                        // The first bind passes this collection to the new adapter's constructor.
                        mGridList1Adapter_new = new GridList1Adapter_new(getActivity(), (ArrayList<ListCacheBean>) childCollection);
                        ((ExpandForModelAdapter.ChildHolderGrid)childHolder).mGridView.setAdapter(mGridList1Adapter_new);
                    }
                    else {
                        ((ExpandForModelAdapter.ChildHolderGrid)childHolder).mGridView.setAdapter(mGridList1Adapter_new);
                        // Later binds push the current collection so rows replaced by the observer
                        // reach the grid.
                        mGridList1Adapter_new.setDataListAndNotify((ArrayList<ListCacheBean>)childCollection);
                    }
                }
            }
            break;

            case 2:{
                if(childHolder != null && ((ExpandForModelAdapter.ChildHolderGrid)childHolder).mGridView != null) {
                    if(mGridList2Adapter_new == null) {
                        // Same lazy single-adapter scheme as type 1, with the grid layout for type
                        // 2.
                        mGridList2Adapter_new = new GridList2Adapter_new(getActivity(), (ArrayList<ListCacheBean>) childCollection);
                        ((ExpandForModelAdapter.ChildHolderGrid)childHolder).mGridView.setAdapter(mGridList2Adapter_new);
                    }
                    else {
                        ((ExpandForModelAdapter.ChildHolderGrid)childHolder).mGridView.setAdapter(mGridList2Adapter_new);
                        mGridList2Adapter_new.setDataListAndNotify((ArrayList<ListCacheBean>)childCollection);
                    }
                }
            }
            break;
            case 3:
            case 4:{
                // Types 3 and 4 share this binding; every row but the first shows the divider
                // line.
                if(childHolder!=null){
                    if(childPosition==0){
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).line.setVisibility(View.GONE);
                    }else{
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).line.setVisibility(View.VISIBLE);
                    }
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_1.setText(data.getName());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_2.setText(data.getCode());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col2.setText(NumberUtils.format(data.getCacheCol1(), data.getType()));
                    // The ratio formatter writes the text into col3 by itself, so no setText
                    // follows for this column.
                    NumberUtils.fermatRatioValue(((ExpandForModelAdapter.ChildHolderList)childHolder).col3,data.getCacheCol3());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
            break;

            case 5:{
                if(childHolder!=null){
                    if(childPosition==0){
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).line.setVisibility(View.GONE);
                    }else{
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).line.setVisibility(View.VISIBLE);
                    }
                    NumberUtils.parseFloat(data.getCacheCol2());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_1.setText(data.getName());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_2.setText(data.getCode());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col2.setText(NumberUtils.format(data.getCacheCol1(), data.getType()));
                    // Column 3 is scaled by 10000 before being formatted with two decimals; e.g.
                    // "12.5" becomes 125000.0 first.
                    col3Str = NumberUtils.formatToChinese(NumberUtils.parseDouble(data.getCacheCol3()) * 10000, 2, true);

                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setText(col3Str);

                    // A zero value gets sPricelowColor; any other value gets the down color in
                    // this type, whereas type 6 uses the up color.
                    if(NumberUtils.parseDouble(data.getCacheCol3())==0){
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                    }else{
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    }
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
            break;


            case 6:{
                if(childHolder!=null){
                    if(childPosition==0){
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).line.setVisibility(View.GONE);
                    }else{
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).line.setVisibility(View.VISIBLE);
                    }
                    NumberUtils.parseFloat(data.getCacheCol2());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_1.setText(data.getName());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_2.setText(data.getCode());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col2.setText(NumberUtils.format(data.getCacheCol1(), data.getType()));
                    // Same scaling by 10000 as type 5, e.g. "3" becomes 30000.0 before formatting.
                    col3Str = NumberUtils.formatToChinese(NumberUtils.parseDouble(data.getCacheCol3()) * 10000, 2, true);
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setText(col3Str);
                    if(NumberUtils.parseDouble(data.getCacheCol3())==0){
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                    }else{
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    }
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
            break;
            case 7:{
                if(childHolder!=null){
                    if(childPosition==0){
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).line.setVisibility(View.GONE);
                    }else{
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).line.setVisibility(View.VISIBLE);
                    }
                    NumberUtils.parseFloat(data.getCacheCol2());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_1.setText(data.getName());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_2.setText(data.getCode());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col2.setText(NumberUtils.format(data.getCacheCol1(), data.getType()));
                    // The value is multiplied by 100 and "%" appended, e.g. "0.0345" becomes 3.45
                    // formatted with two decimals and a "%" suffix; color is fixed to
                    // sPricelowColorBLK.
                    col3Str = NumberUtils.format(NumberUtils.parseDouble(data.getCacheCol3())*100, 2, true)+"%";
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setText(col3Str);
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColorBLK));
                }
            }
            break;

            case 121:{
                if(childHolder !=null){
                    if(childPosition==0){
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).line.setVisibility(View.GONE);
                    }else{
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).line.setVisibility(View.VISIBLE);
                    }
                    NumberUtils.parseFloat(data.getCacheCol2());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_1.setText(data.getName());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col1_2.setText(data.getCode());
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col2.setText(NumberUtils.format(data.getCacheCol1(), data.getType()));

                    try{
                        // Column 3 is formatted to zero decimals and parsed as an int, so color
                        // follows that whole-number form: above 1 uses the up color, below 1 the
                        // down color, exactly 1 the neutral color.
                        int volRation = Integer.parseInt(NumberUtils.format(data.getCacheCol3(), 0, true));
                        if(volRation > 1) {
                            ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                        }
                        else if(volRation < 1){
                            ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                        }
                        else{
                            ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColorBLK));
                        }
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setText(NumberUtils.format(data.getCacheCol3(),2, true));
                    }catch (Exception e){
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColorBLK));
                        ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setText("--");
                    }
                    ((ExpandForModelAdapter.ChildHolderList)childHolder).col3.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
            // Any exception while formatting, parsing or coloring leaves the column as "--" in the
            // neutral color.
            break;
        }
    }

    /**
     * Headers are left entirely to the adapter's own binding.
     */
    @Override
    public void getGroupView(int typeKey, ExpandForModelAdapter.GroupHolder groupHolder, int groupPosition, boolean isExpanded) {

    }
}
