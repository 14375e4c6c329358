/*
 * Shows a paged list of information items for a stock or catalog, loaded 20 per page through
 * StockDetailInfoServiceImpl into InfoListAdapter. The query values (market, code, service type,
 * catalog id, query flag) are read from the Intent in onCreate before the setup chain, and every
 * load reuses them. onDownRefresh refetches page 1 and replaces the list, while onUpRefresh
 * fetches mCurrentPage and appends. isDownRefresh and mCurrentPage are shared between each request
 * and its callback, and both pull gestures stay disabled until that callback runs. Events from the
 * back and refresh buttons, the list, the pull view and the swipe-back layout go to
 * InfoListMoreController.
 */
package info.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aqf.bean.ThemePlan;
import aqf.interfaces.ICallBack;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StringUtils;

import com.android.jalvirex.framework.compatible.ITheme;
import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.caldalor.gcs.gcsfoudation.view.defaultview.MatchParentDefaultView;
import com.caldalor.gcs.gcsfoudation.view.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.quotation.R;

import info.adapters.InfoListAdapter;
import info.aqf.beans.InfoBean;
import info.aqf.beans.parameter.InfoParam;
import info.aqf.services.StockDetailInfoServiceImpl;
import info.controllers.InfoListMoreController;

import java.util.ArrayList;

public class InfoListMoreActivity extends BasicInfoActivity implements ITheme {

    private SwipeBackLinearLayout mSwipeBackLinearLayout;
    private ImageView mBackImg;
    private ImageView mRefreshView;
    private TextView mTitleView;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private ProgressBar mProgressBar;
    private InfoListMoreController mInfoListMoreController;
    private MatchParentDefaultView mDefaultView;
    /**
     * True while the current request is a page-1 reload. The callback reads it again, so it must
     * not change before the callback runs.
     */
    private boolean isDownRefresh;
    private InfoListAdapter mInfoListAdapter;
    private StockDetailInfoServiceImpl mInfoService;
    private RelativeLayout mRlTopBar;
    private String mTitle;
    /**
     * Next page an up refresh requests. It becomes 2 after a successful down refresh and grows by
     * one after each successful up refresh. A failure leaves it unchanged, so a retry asks for the
     * same page.
     */
    private int mCurrentPage = 1;
    private String stockMarket;
    private String stockCode;
    private int serviceType;
    private static final int PAGESIZE = 20;
    private String catalogId;
    private int queryFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list_more);
        mTitle = getIntent().getStringExtra("title");
        stockMarket = getIntent().getStringExtra("stockMarket");
        stockCode = getIntent().getStringExtra("stockCode");
        serviceType = getIntent().getIntExtra("serviceType", 0);
        catalogId = getIntent().getStringExtra("catalogId");
        // queryFlag defaults to 2. All extras must be read before initData, because the first load
        // starts inside onCreate.
        queryFlag = getIntent().getIntExtra("queryFlag", 2);
        findViews();
        initObject();
        initViews();
        initData();
        setListeners();
        setTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuotationConfigUtils.sServiceArrayList.remove(mInfoService);
        mInfoListMoreController = null;
        mInfoListAdapter = null;
        mInfoService = null;
        mList.remove(this);
    }

    @Override
    protected void findViews() {
        mSwipeBackLinearLayout = (SwipeBackLinearLayout) findViewById(R.id.activity_info_list_more_ll);
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_info_list_more);
        mBackImg = (ImageView) findViewById(R.id.activity_info_list_more_btn_back);
        mTitleView = (TextView) findViewById(R.id.activity_info_list_more_tv_title);
        mRefreshView = (ImageView) findViewById(R.id.activity_info_list_more_btn_refresh);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_info_list_more_lv);
        // The inner ListView of the pull view. The adapter and zero divider are set on it, not on
        // the wrapper.
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(0);
        mDefaultView = (MatchParentDefaultView) findViewById(R.id.default_view);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_info_list_more_pb_progressbar_btn);
    }

    private void initObject() {
        mInfoService = new StockDetailInfoServiceImpl(this);
        mInfoListMoreController = new InfoListMoreController(this);
        mInfoListAdapter = new InfoListAdapter(this);
    }

    @Override
    protected void initViews() {
        mPullToRefreshListView.setPullLoadEnabled(true);
        mListView.setAdapter(mInfoListAdapter);
        if (StringUtils.isNotEmptyAsString(mTitle)) {
            mTitleView.setText(mTitle);
        }
        // The placeholder's button, shown on load failure, reloads from page 1.
        mDefaultView.setButtonOnClickListener(new OnNonFastDoubleClickListener() {
            @Override
            protected void onNonFastDoubleClick(@NonNull View v) {
                onDownRefresh();
            }
        });
    }

    @Override
    protected void initData() {
        // The first load is a down refresh, so it requests page 1 and replaces the empty adapter
        // list.
        onDownRefresh();
    }

    @Override
    protected void setListeners() {
        registerListener(7974913, mBackImg, mInfoListMoreController);
        registerListener(7974913, mRefreshView, mInfoListMoreController);
        // The list itself uses 7974916 and the pull view 999, unlike the buttons' shared code.
        registerListener(7974916, mListView, mInfoListMoreController);
        registerListener(999,mPullToRefreshListView,mInfoListMoreController);
        registerListener(1000, mSwipeBackLinearLayout, mInfoListMoreController);
    }

    @Override
    public void setTheme() {
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
        if (curThemePlan == null) {
            return;
        }
        mRlTopBar.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
        Drawable drawable = getResources().getDrawable(curThemePlan.getRefreshResourcesId());
        // The theme's refresh drawable is given explicit 20dp square bounds, converted to pixels
        // for this screen, before it becomes the spinner.
        drawable.setBounds(0, 0, ScreenUtil.dpToPx(this, 20), ScreenUtil.dpToPx(this, 20));
        mProgressBar.setIndeterminateDrawable(drawable);
    }

    /**
     * Requests page 1 so the success callback replaces rather than appends. The page counter is
     * reset only when that request succeeds.
     */
    public void onDownRefresh() {
        isDownRefresh = true;
        loadListData();
    }

    /**
     * Appends the next page. After a down refresh has loaded page 1, mCurrentPage is 2, so this
     * requests items 21 to 40 and, on success, sets mCurrentPage to 3.
     */
    public void onUpRefresh() {
        isDownRefresh = false;
        loadListData();
    }

    private void loadListData() {
        mDefaultView.setVisibility(View.GONE);
        // Both pulls are disabled until a callback re-enables them. This stops a second gesture
        // from overwriting isDownRefresh while a request is in flight.
        mPullToRefreshListView.setPullRefreshEnabled(false);
        mPullToRefreshListView.setPullLoadEnabled(false);
        startRefresh();
        InfoParam infoParam = new InfoParam();
        infoParam.setIsNeedCach(false);
        infoParam.setMarket(stockMarket);
        infoParam.setServiceType(serviceType);
        infoParam.setStockCode(stockCode);
        infoParam.setPageSize(PAGESIZE);
        // A down refresh always asks for page 1, whatever mCurrentPage holds.
        infoParam.setCurPage(isDownRefresh ? 1 : mCurrentPage);
        infoParam.setCatalogId(catalogId);
        infoParam.setQueryFlag(queryFlag);
        mInfoService.setDetailParam(infoParam);
        mInfoService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                // The page counter advances only here, on success.
                mCurrentPage = isDownRefresh ? 2 : mCurrentPage + 1;
                ArrayList<InfoBean> list = (ArrayList<InfoBean>) object;
                if (isDownRefresh) {
                    // A down refresh replaces the adapter's list. An up refresh appends into the
                    // list the adapter already holds.
                    mInfoListAdapter.setList(list);
                } else {
                    for (InfoBean infoBean : list) {
                        mInfoListAdapter.getList().add(infoBean);
                    }
                }
                mInfoListAdapter.notifyDataSetChanged();
                // The check uses the whole adapter list, not this page, so an empty up-refresh
                // page keeps existing items and shows no placeholder.
                if (mInfoListAdapter.getList().size() == 0) {

                    // The empty-page placeholder has no retry button, unlike the failure one.
                    showDefaultView(R.drawable.ic_default_empty_page, getEmptyPageTextStringRes(), false);
                } else {
                    mDefaultView.setVisibility(View.GONE);
                }
                // A pull-down result restores the no-more-data state; on a pull-up an empty page
                // marks the end.
                if (!isDownRefresh) {
                    mPullToRefreshListView.setHasMoreData(list.size() == 0 ? false : true);
                } else {
                    mPullToRefreshListView.setHasMoreData(true);
                }
                mPullToRefreshListView.setPullLoadEnabled(true);
                mPullToRefreshListView.setPullRefreshEnabled(true);
                refreshComplete();
                stopRefresh();
            }

            @Override
            public void failCallBack(String code, String msg) {
                // With nothing on screen, the failure placeholder with its retry button is shown.
                // With items already listed, they stay and a toast reports the failure.
                if (mInfoListAdapter.getList().size() == 0) {
                    showDefaultView(R.drawable.ic_default_data_load_failed, R.string.default_view_text_data_load_falied, true);
                } else {
                    mDefaultView.setVisibility(View.GONE);
                    ToastUtils.toastCustom(InfoListMoreActivity.this, R.string.default_view_text_data_load_falied);
                }
                mPullToRefreshListView.setPullLoadEnabled(true);
                mPullToRefreshListView.setPullRefreshEnabled(true);
                refreshComplete();
                stopRefresh();
            }
        });
    }

    /**
     * Swaps the refresh icon for the spinner only when the icon is visible, and makes it
     * unclickable. stopRefresh reverses this only when the icon is gone, so repeated calls do
     * nothing extra.
     */
    public void startRefresh() {
        if (mRefreshView.getVisibility() == View.VISIBLE) {
            mRefreshView.setVisibility(View.GONE);
            mRefreshView.setClickable(false);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void showDefaultView(@DrawableRes int iconDrawableRes, @StringRes int textStringRes, boolean showButton) {
        mDefaultView.setIcon(iconDrawableRes);
        mDefaultView.setText(textStringRes);
        mDefaultView.setShowButton(showButton);
        mDefaultView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps catalogId "1", "2" and "3" to the news, announcement and research-report empty texts,
     * and anything else to the generic text. A switch on a null String throws
     * NullPointerException, so a missing catalogId extra fails here.
     */
    @StringRes
    private int getEmptyPageTextStringRes() {
        int result = R.string.default_view_text_no_data;
        switch (catalogId) {
            case "1":
                result = R.string.default_view_text_no_news;
                break;
            case "2":
                result = R.string.default_view_text_no_announcement;
                break;
            case "3":
                result = R.string.default_view_text_no_research_report;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Ends both the header and footer animations, since either gesture may have started the load,
     * and stamps the label with the current time as "MM/dd HH:mm:ss".
     */
    public void refreshComplete() {
        mPullToRefreshListView.onPullDownRefreshComplete();
        mPullToRefreshListView.onPullUpRefreshComplete();
        mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    public void stopRefresh() {
        if (mRefreshView.getVisibility() == View.GONE) {
            mRefreshView.setVisibility(View.VISIBLE);
            mRefreshView.setClickable(true);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * These getters expose the Intent-supplied query values.
     */
    public int getServiceType() {
        return serviceType;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public String getStockCode() {
        return stockCode;
    }

}
