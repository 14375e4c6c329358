/*
 * Displays a paged list of news items for the stocks passed in the fragment arguments under
 * "optionals", with an overlay for loading, empty and error states. onCreateView builds the view
 * once, and initData records whether every stock is a Hong Kong or GGT type. On each onResume, the
 * stock list is turned into a codeMarket string and page 1 is reloaded. loadListData sends an
 * InfoParam to StockDetailInfoServiceImpl. Its callbacks fill the adapter with beans enriched from
 * the optional-stock database, then switch the overlay. Pull-down replaces the list with page 1,
 * and pull-up appends the next page.
 */
package com.jalvirex.android.quotation.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import aqf.bean.OptionalBean;
import aqf.db.manager.OptionalDBManager;
import aqf.interfaces.ICallBack;
import aqf.utils.DateUtils;
import aqf.utils.StockCodeUtil;
import aqf.utils.VerifyUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.gcsfoudation.view.defaultview.MatchParentDefaultView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.InfoListAdapter;

import info.aqf.beans.InfoBean;
import info.aqf.beans.parameter.InfoParam;
import info.aqf.services.StockDetailInfoServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoFragment extends TKFragment {

    private View                        loadingView;
    private PullToRefreshListView       mPullToRefreshListView;
    private ListView                    mListView;
    private View                        mRoot;
    private String                      catalogid;
    private String                      catalogTitle;
    private RelativeLayout              mSitRl;
    private MatchParentDefaultView      mDefaultView;
    /**
     * Codes for the overlay states, passed only to showInfoLoading.
     */
    final private int                   SITSTATE_NO_OPTIONAL = 18;
    final private int                   SITSTATE_NO_DATA = 19;
    final private int                   SITSTATE_NET_ERROR = 20;
    final private int                   SITSTATE_SERVER_ERROR = 21;
    final private int                   SITSTATE_LOADING = 22;
    final private int                   SITSTATE_ALLHK = 23;
    /**
     * True when every optional stock is an HK or GGT type, including when the list is empty;
     * failCallBack gives it precedence over error codes.
     */
    private boolean                     isAllHK;
    final private int                   PAGESIZE = 20;
    /**
     * Shared between loadListData and its callbacks: true requests page 1 and replaces the list,
     * false requests mCurrentPage and appends.
     */
    private boolean                     isDownRefresh;
    private ArrayList<OptionalBean>     optionalList = new ArrayList<>();
    private StockDetailInfoServiceImpl  mInfoService;
    private InfoListAdapter             mInfoListAdapter;
    /**
     * Per-code caches of change ratio (as text) and suspend flag, kept for the fragment's lifetime
     * so each code reaches the database once it has yielded a ratio.
     */
    private HashMap<String, String>     itemRaioMap = new HashMap<>();
    private HashMap<String, Integer>    itemSuspendMap = new HashMap<>();
    private OptionalDBManager           dbManager;
    /**
     * Last page loaded by pull-up, starting at 1; reset to 1 only when a pull-down succeeds.
     */
    private int                         mCurrentPage = 1;
    private String                      codeMarket = "";
    private int                         serviceType;

    /**
     * Clearing the adapter here is what the service callbacks check to ignore results that arrive
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        optionalList = null;
        mInfoService = null;
        mInfoListAdapter = null;
        mPullToRefreshListView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arguments are read on every call, but the view and its state are built only once while
        // mRoot is kept.
        serviceType = getArguments().getInt("serviceType", 0);
        catalogid = getArguments().getString("catalogid");
        if (getArguments().containsKey("catalogTitle")) {
            catalogTitle = getArguments().getString("catalogTitle");
        }
        // The arguments must carry "optionals": initData and generateCodeMarket iterate this list
        // without a null check.
        optionalList = (ArrayList<OptionalBean>) getArguments().getSerializable("optionals");
        if (mRoot == null) {
            // Order matters here: findViews must run before initData, because initData may call
            // showInfoLoading on those views. initObject must run before initViews, which attaches
            // the adapter it creates.
            mRoot = inflater.inflate(R.layout.fragment_optional_info_layout, null);
            findViews();
            initObject();
            initData();
            setListeners();
            initViews();
        }
        return mRoot;
    }

    private void initObject() {
        mInfoService = new StockDetailInfoServiceImpl((TKFragmentActivity) getActivity());
        mInfoListAdapter = new InfoListAdapter(getActivity());
        dbManager = OptionalDBManager.getInstance(ThinkiveInitializer.getInstance().getContext());
    }

    @Override
    protected void findViews() {
        mPullToRefreshListView = (PullToRefreshListView) mRoot.findViewById(R.id.info_lv);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(0);
        // Label shows month/day and time of the last refresh; refreshComplete updates it the same
        // way.
        mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        mSitRl = (RelativeLayout) mRoot.findViewById(R.id.info_sitting_root);
        loadingView = mRoot.findViewById(R.id.info_loading_ll);
        mDefaultView = (MatchParentDefaultView) mRoot.findViewById(R.id.default_view);
    }

    @Override
    protected void setListeners() {
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onDownRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onUpRefresh();
            }
        });

    }

    @Override
    protected void initViews() {
        mPullToRefreshListView.setPullLoadEnabled(true);
        mListView.setAdapter(mInfoListAdapter);
        mDefaultView.setButtonOnClickListener(new OnNonFastDoubleClickListener() {
            @Override
            protected void onNonFastDoubleClick(@NonNull View view) {
                onDownRefresh();
            }
        });
    }

    /**
     * The page is advanced before the request, and failCallBack steps it back, so a failed pull-up
     * retries the same page next time.
     */
    public void onUpRefresh() {
        isDownRefresh = false;
        mCurrentPage++;
        loadListData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The code string is rebuilt on every resume, so changes to the list are reflected before
        // page 1 is reloaded.
        generateCodeMarket();
        if (VerifyUtils.isEmptyStr(codeMarket)) {
            // With no usable codes, no request is sent; the list is emptied and the no-optional
            // state is shown.
            mInfoListAdapter.setList(new ArrayList<InfoBean>());
            mInfoListAdapter.notifyDataSetChanged();
            mListView.setVisibility(View.GONE);
            showInfoLoading(SITSTATE_NO_OPTIONAL);
        } else {
            if (mListView.getVisibility() == View.GONE) {
                mListView.setVisibility(View.VISIBLE);
            }
            showInfoLoading(SITSTATE_LOADING);
            onDownRefresh();
        }
    }

    /**
     * Joins market and code of each non-null stock whose type is not 7 or 15 as "market|code".
     * Entries are separated by commas, and the trailing comma is dropped. For example, HK 00700
     * and SH 600000 give "HK|00700,SH|600000". Both branches produce the same format.
     */
    private void generateCodeMarket() {
        StringBuilder sbCodes = new StringBuilder();
        int length = optionalList.size();
        for (int i = 0; i < length; i++) {
            OptionalBean optionalBean = optionalList.get(i);
            if (optionalBean != null && optionalBean.getType() != 7 && optionalBean.getType() != 15) {
                if (optionalBean.getMarket().equals("HK")) {
                    sbCodes.append(optionalBean.getMarket()).append ("|").append(optionalBean.getCode()).append(",");
                } else {
                    sbCodes.append(optionalBean.getMarket()).append ("|").append(optionalBean.getCode()).append(",");
                }
            }
        }
        if (sbCodes.length() > 0) {
            sbCodes.deleteCharAt(sbCodes.length() - 1);
        }
        codeMarket = sbCodes.toString();
    }

    /**
     * 显示资讯主页的错误信息，实现判断具体是何种错误，进行相应的显示
     */
    private void showInfoLoading(int sitState) {
        // The overlay is made visible first; each case then chooses between the loading view and
        // the default view. Only the network and server error states offer the retry button, which
        // calls onDownRefresh.
        mSitRl.setVisibility(View.VISIBLE);
        switch (sitState) {
            case SITSTATE_NO_OPTIONAL:
                loadingView.setVisibility(View.GONE);
                mDefaultView.setVisibility(View.VISIBLE);
                mDefaultView.setIcon(R.drawable.ic_default_empty_list);
                mDefaultView.setText(R.string.default_view_text_no_optional_stock);
                mDefaultView.setShowButton(false);
                break;
            case SITSTATE_NO_DATA:
                loadingView.setVisibility(View.GONE);
                mDefaultView.setVisibility(View.VISIBLE);
                mDefaultView.setIcon(R.drawable.ic_default_empty_page);
                mDefaultView.setText(getString(R.string.default_view_text_no_sth_format, catalogTitle));
                mDefaultView.setShowButton(false);
                break;
            case SITSTATE_NET_ERROR:
                loadingView.setVisibility(View.GONE);
                mDefaultView.setVisibility(View.VISIBLE);
                mDefaultView.setIcon(R.drawable.ic_default_data_load_failed);
                mDefaultView.setText(R.string.default_view_text_invalid_network);
                mDefaultView.setShowButton(true);
                break;
            case SITSTATE_SERVER_ERROR:
                loadingView.setVisibility(View.GONE);
                mDefaultView.setVisibility(View.VISIBLE);
                mDefaultView.setIcon(R.drawable.ic_default_data_load_failed);
                mDefaultView.setText(R.string.default_view_text_invalid_server);
                mDefaultView.setShowButton(true);
                break;
            case SITSTATE_LOADING:
                loadingView.setVisibility(View.VISIBLE);
                mDefaultView.setVisibility(View.GONE);
                break;
            case SITSTATE_ALLHK:
                loadingView.setVisibility(View.GONE);
                mDefaultView.setVisibility(View.VISIBLE);
                mDefaultView.setIcon(R.drawable.ic_default_empty_page);
                mDefaultView.setText(getString(R.string.default_view_text_no_sth_format, catalogTitle));
                // Catalog ids "4", "5" and "6" get their own HK messages; any other id gets the
                // generic all-HK text.
                if ("4".equals(catalogid)) {
                    mDefaultView.setText(R.string.sitting_no_hk_info);
                } else if ("5".equals(catalogid)) {
                    mDefaultView.setText(R.string.sitting_no_hk_notice);
                } else if ("6".equals(catalogid)) {
                    mDefaultView.setText(R.string.sitting_no_hk_report);
                } else {
                    mDefaultView.setText(R.string.sitting_all_hk);
                }
                mDefaultView.setShowButton(false);
                break;
            default:
                break;
        }
    }

    /**
     * Requests page 1 in replace mode, and the page counter is reset only when that succeeds; the
     * retry button and onResume both come through here.
     */
    public void onDownRefresh() {
        isDownRefresh = true;
        loadListData();
    }

    /**
     * load列表新闻
     **/
    private void loadListData() {
        InfoParam infoParam = new InfoParam();
        infoParam.setStockCode(codeMarket);
        infoParam.setServiceType(serviceType);
        infoParam.setPageSize(PAGESIZE);
        // A pull-down always asks for page 1 without touching mCurrentPage; the counter is reset
        // only in successCallBack.
        infoParam.setCurPage(isDownRefresh ? 1 : mCurrentPage);
        infoParam.setCatalogId(catalogid);

        // The parameters must be set on the service before getDataList, which starts the request.
        mInfoService.setDetailParam(infoParam);
        mInfoService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                if (mInfoListAdapter == null) {
                    return;
                }
                // A successful pull-down puts the pull-up counter back to page 1.
                if (isDownRefresh) {
                    mCurrentPage = 1;
                }
                // Any non-null result hides the overlay, even an empty list. The count check below
                // re-shows an empty state if the adapter still holds nothing.
                if (obj != null) {
                    ArrayList<InfoBean> list = (ArrayList<InfoBean>) obj;
                    closeSitView();
                    if (list.size() > 0) {
                        // Beans are enriched with ratio and suspend data before reaching the
                        // adapter, so rows show them on first draw.
                        quaryRatio(list);
                        if (isDownRefresh) {
                            mInfoListAdapter.setList(list);
                        } else {
                            // Appending adds to the adapter's own list in place, which relies on
                            // getList returning that live, mutable list.
                            for (InfoBean bean : list) {
                                mInfoListAdapter.getList().add(bean);
                            }
                        }
                        mInfoListAdapter.setServiceType(serviceType);
                        mInfoListAdapter.notifyDataSetChanged();
                    }
                }
                // 刷新完毕后判断ListView的列表的size为0，视为无数据，显示相应的提示
                if (mInfoListAdapter.getCount() == 0) {
                    // An empty code string means no eligible stock, which is distinguished from a
                    // catalog that simply has no items.
                    if (codeMarket.equals("")) {
                        showInfoLoading(SITSTATE_NO_OPTIONAL);
                    } else {
                        showInfoLoading(SITSTATE_NO_DATA);
                    }
                }
                refreshComplete();
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                if (mInfoListAdapter == null) {
                    return;
                }
                // This undoes the increment from onUpRefresh. For example, on page 2 a pull-up
                // requests 3; if that fails, the counter returns to 2.
                if (!isDownRefresh && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                // The all-HK message wins over any error code. Code "3" maps to the server error
                // state and "2" to the network error state. Other codes change the overlay only
                // when the adapter is empty; otherwise the current list stays on screen.
                if (isAllHK) {
                    showInfoLoading(SITSTATE_ALLHK);
                } else if (errorCode.equals("3")) {
                    showInfoLoading(SITSTATE_SERVER_ERROR);
                } else if (errorCode.equals("2")) {
                    showInfoLoading(SITSTATE_NET_ERROR);
                } else if (mInfoListAdapter.getCount() == 0) {
                    if (codeMarket.equals("")) {
                        showInfoLoading(SITSTATE_NO_OPTIONAL);
                    } else {
                        showInfoLoading(SITSTATE_NO_DATA);
                    }
                }

                refreshComplete();
            }
        });
    }

    private void closeSitView() {
        mSitRl.setVisibility(View.GONE);
    }

    /**
     * 提供每个资讯的涨跌信息和停复牌信息
     */
    private void quaryRatio(List<InfoBean> beanList) {
        // Codes already cached are filled from the maps. Others are looked up with superQuery by
        // code and market, and cached only when the result holds a change-ratio key with a
        // non-null value.
        for (InfoBean bean : beanList) {
            String code = bean.getCode();
            if (itemRaioMap.containsKey(code)) {
                bean.setRatio(itemRaioMap.get(code));
                bean.setIsSuspend(itemSuspendMap.get(code));
                bean.setCode(code);
            } else {
                Map<String, Object> queryMap = dbManager.superQuery(code, bean.getMarket());
                if (queryMap.containsKey("_stock_change_ratio")) {
                    Double ratio = (Double) queryMap.get("_stock_change_ratio");
                    // The suspend value is unboxed directly, so a result holding a ratio is
                    // expected to also hold "_stock_suspend".
                    int suspend = (int) queryMap.get("_stock_suspend");
                    if (ratio != null) {
                        itemRaioMap.put(code, ratio + "");
                        itemSuspendMap.put(code, suspend);
                        bean.setRatio(ratio + "");
                        bean.setIsSuspend(suspend);
                        bean.setCode(code);
                    }
                }
            }
        }
    }

    /**
     * Both pull directions are ended whichever one was active, because the callbacks do not track
     * which gesture started the load.
     */
    public void refreshComplete() {
        mPullToRefreshListView.onPullDownRefreshComplete();
        mPullToRefreshListView.onPullUpRefreshComplete();
        mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    @Override
    protected void initData() {
        // The flag starts true and is ANDed per stock, so one non-HK, non-GGT stock clears it, and
        // an empty list leaves it true. The overlay shown here is later replaced by onResume, but
        // the flag persists for failCallBack.
        isAllHK = true;
        for (OptionalBean b : optionalList) {
            boolean c = false;
            if (StockCodeUtil.isGGT(b.getType()) || StockCodeUtil.isHK(b.getType())) {
                c = true;
            }
            isAllHK = isAllHK&&c;
        }
        if (isAllHK) {
            showInfoLoading(SITSTATE_ALLHK);
        }
    }
}
