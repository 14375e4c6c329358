/*
 * Concrete news-list fragment for InfoListBean items from one catalog. The catalog id and an
 * object-id prefix come from the arguments. Pages are fetched through InfoListPresenter, and
 * refresh, load-more, detail taps and page visits each send a statistics event. Tapping an item
 * opens InfoDetailActivity and subscribes to InfoRefreshEvent on RxBus. The subscription is
 * dropped when that activity returns or the fragment is destroyed. Type-1 events update the tapped
 * item's browse count in place.
 */
package com.caldalor.gcs.info.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.caldalor.gcs.common.adapters.AbsListViewAdapter;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.caldalor.gcs.info.beans.InfoListBean;
import com.caldalor.gcs.info.bll.InfoListPresenter;
import com.caldalor.gcs.info.event.InfoRefreshEvent;
import com.caldalor.gcs.info.ui.activities.InfoDetailActivity;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public abstract class AbsNormalInfoListFragment extends AbsInfoListFragment<InfoListBean> {
    protected static final String ARGUMENT_KEY_CATALOG_ID = "catalogid";
    protected static final String ARGUMENT_KEY_OBJECT_ID_PREFIX = "objectidprefix";

    private static final int REQUEST_CODE_INFO_DETAIL_ACTIVITY = 101;

    private InfoListPresenter mInfoListPresenter;

    private String mCatalogId;
    private String mObjectIdPrefix;

    @Override
    protected void retrieveFragmentArguments(@NonNull Bundle fragmentArguments) {
        // These are called during init before getAdapter, so getAdapter(mCatalogId) sees the
        // catalog id.
        mCatalogId = fragmentArguments.getString(ARGUMENT_KEY_CATALOG_ID);
        mObjectIdPrefix = fragmentArguments.getString(ARGUMENT_KEY_OBJECT_ID_PREFIX);
    }

    @NonNull
    @Override
    protected final AbsListViewAdapter<InfoListBean> getAdapter() {
        return getAdapter(mCatalogId);
    }

    @NonNull
    protected abstract AbsListViewAdapter<InfoListBean> getAdapter(@NonNull String catalogId);

    @Override
    protected void setAdapterData(@NonNull List<InfoListBean> infoListBeen, boolean notifyDataSetChanged) {
        ((AbsListViewAdapter) mAdapter).setItems(infoListBeen, notifyDataSetChanged);
    }

    @NonNull
    @Override
    protected final List<InfoListBean> createNullInfoList(int size) {
        // Null entries act as placeholder rows. The base click handler ignores them, and
        // refreshBrowseTimes skips them.
        ArrayList<InfoListBean> nullList = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            nullList.add(null);
        }

        return nullList;
    }

    @Override
    public void onRefresh() {
        /* 发送统计事件 */
        sendRefreshStatisticEvent();

        super.onRefresh();
    }

    /**
     * 发送下拉刷新统计事件
     */
    private void sendRefreshStatisticEvent() {
        HashMap<String, String> event = new HashMap<>();
        event.put("info_type", getName());
        // The event id is the prefix with "2" appended. For example, prefix "P" gives "P2".
        TkStatisticAgent.onEvent(String.format("%1$s2", mObjectIdPrefix), "2", "13603", event);
    }

    @Override
    protected void onLoadMore() {
        /* 发送统计事件 */
        sendLoadMoreStatisticEvent(mNextPageNumber);

        super.onLoadMore();
    }

    /**
     * 发送上拉加载统计事件
     *
     * @param page 第几页
     */
    private void sendLoadMoreStatisticEvent(int page) {
        HashMap<String, String> event = new HashMap<>();
        event.put("info_type", getName());
        event.put("page", String.valueOf(page));
        // The event id is the prefix with "3" appended.
        TkStatisticAgent.onEvent(String.format("%1$s3", mObjectIdPrefix), "2", "13604", event);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unsubscribeRefreshEvent();
    }

    protected void unsubscribeRefreshEvent() {
        // Safe to call when nothing was ever subscribed, or when the subscription has already
        // ended.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }

    @Override
    protected void onClickInfoListItem(int clickedItemPosition) {
        // Not null here, because the base click handler checks the item before calling this
        // method.
        InfoListBean infoListBean = (InfoListBean) mAdapter.getItem(clickedItemPosition);

        Intent intent = new Intent(mActivity, InfoDetailActivity.class);

        /* 传递参数 */
        Bundle bundle = new Bundle();
        bundle.putString("id", infoListBean.getId());
        bundle.putString("name", getName());
        // The board value is passed only for catalog "3".
        if ("3".equals(getCatalogId())) {
            bundle.putString("board", infoListBean.getBoard());
        }
        bundle.putString("browsenum", infoListBean.getBrowsenum());
        intent.putExtras(bundle);

        startActivityForResult(intent, REQUEST_CODE_INFO_DETAIL_ACTIVITY);

        /* 发送统计事件 */
        sendInfoDetailStatisticEvent(infoListBean.getId(), infoListBean.getTitle());

        /* 订阅刷新事件 */
        subscribeRefreshEvent();
    }

    protected final String getCatalogId() {
        return mCatalogId;
    }

    /**
     * 发送资讯详情统计事件
     *
     * @param id 资讯id
     * @param title 资讯标题
     */
    private void sendInfoDetailStatisticEvent(@Nullable String id, @Nullable String title) {
        HashMap<String, String> event = new HashMap<>();
        event.put("msg_id", id);
        event.put("title", title);
        // The event id is the prefix with "1" appended.
        TkStatisticAgent.onEvent(String.format("%1$s1", mObjectIdPrefix), "2", "13602", event);
    }

    Subscription refreshSubscription;
    protected void subscribeRefreshEvent() {
        // Any earlier subscription is dropped first, so at most one is live at a time.
        unsubscribeRefreshEvent();
        refreshSubscription = RxBus.getDefault().toObserverable(InfoRefreshEvent.class)
                .subscribe(mRefreshAction);
    }

    private Action1<InfoRefreshEvent> mRefreshAction = new Action1<InfoRefreshEvent>() {
        @Override
        public void call(InfoRefreshEvent infoRefreshEvent) {
            /* 类型 1：刷新浏览次数 */
            if (1 == infoRefreshEvent.type) {
                // Only type 1 with a non-blank id and a positive count changes the list. Other
                // events are ignored.
                if (!StringUtils.isNullOrWhiteSpacesOnly(infoRefreshEvent.id) && infoRefreshEvent.num > 0) {
                    refreshBrowseTimes(infoRefreshEvent.id, infoRefreshEvent.num);
                }
            }
        }
    };

    @Override
    protected void requestInitialPage(boolean showProgressBar) {
        // Starts over from the initial page and blocks pull-up until the result arrives.
        mNextPageNumber = getInitialPageNumber();
        mInfoListViewHolder.setPullLoadEnabled(false);

        // One call fetches both the page and the banner data, each with its own listener.
        mInfoListPresenter.requestInfoList(false, getCatalogId(), mNextPageNumber, new OnGetDataListener<List<InfoListBean>>() {
            @Override
            public void onGetData(@Nullable List<InfoListBean> data) {
                onRequestInitialPageSuccess(data);
            }

            @Override
            public void onFailure(@NonNull String errorMsg, @NonNull Throwable throwable) {
                onRequestInitialPageFailure(errorMsg);
            }

            @Override
            public void onCancel() {

            }
        }, new OnGetDataListener<List<InfoListBean>>() {
            @Override
            public void onGetData(@Nullable List<InfoListBean> data) {
                onGetBannerSuccess(data);
            }

            @Override
            public void onFailure(@NonNull String errorMsg, @NonNull Throwable throwable) {
                onGetBannerFailure(errorMsg);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    protected abstract void onGetBannerSuccess(@Nullable List<InfoListBean> data);

    protected abstract void onGetBannerFailure(@NonNull String errorMsg);

    @Override
    protected void requestNextPage() {
        // Pull-up is disabled until the success or failure callback turns it back on, so load-more
        // requests cannot overlap.
        mInfoListViewHolder.setPullLoadEnabled(false);
        mInfoListPresenter.requestInfoList(false,
                getCatalogId(),
                mNextPageNumber,
                new OnGetDataListener<List<InfoListBean>>() {
                    @Override
                    public void onGetData(@Nullable List<InfoListBean> data) {
                        onRequestNextPageSuccess(data);
                    }

                    @Override
                    public void onFailure(@NonNull String errorMsg, @NonNull Throwable throwable) {
                        onRequestNextPageFailure(errorMsg);
                    }

                    @Override
                    public void onCancel() {

                    }
                },
                null);
    }

    @Override
    protected void createInfoListPresenter() {
        mInfoListPresenter = new InfoListPresenter(getContext());
    }

    @Override
    protected void addAdapterData(@NonNull List<InfoListBean> infoList) {
        ((AbsListViewAdapter) mAdapter).getItems().addAll(infoList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_INFO_DETAIL_ACTIVITY:
                // Leaving the detail activity ends the browse-count subscription started in
                // onClickInfoListItem.
                unsubscribeRefreshEvent();
                break;
            default:
                break;
        }
    }

    private void onInfoDetailActivityResult(int resultCode, @Nullable Intent data) {
        try {
            String id = data.getStringExtra("id");
            int num = data.getIntExtra("browse_times", 0);
            if (!StringUtils.isNullOrWhiteSpacesOnly(id) && num > 0) {
                refreshBrowseTimes(id, num);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Finds the first non-null item with a matching id and sets its browse count. For example, id
     * "a" with 12 sets that item's browsenum to "12". The adapter is notified even when no item
     * matches.
     */
    private void refreshBrowseTimes(@NonNull String id, int browseTimes) {
        List<InfoListBean> infoListBeansList = ((AbsListViewAdapter)mAdapter).getItems();
        if (infoListBeansList == null || infoListBeansList.size() == 0) {
            return;
        }
        for (InfoListBean infoListBean : infoListBeansList) {
            if (infoListBean == null) {
                continue;
            }
            if (infoListBean.getId().equals(id)) {
                infoListBean.setBrowsenum(String.valueOf(browseTimes));
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void onVisitPage() {
        /* 发送统计事件 */
        sendVisitPageStatisticEvent();
    }

    /**
     * 发送访问页面统计事件
     */
    private void sendVisitPageStatisticEvent() {
        TkStatisticAgent.visitPage(getVisitPageObjectId());
    }

    @NonNull
    private String getVisitPageObjectId() {
        String objectId;

        // Catalog "1" uses a fixed page id. Any other catalog uses the prefix with "0" appended,
        // so prefix "P" gives "P0".
        if ("1".equals(getCatalogId()))
            objectId = "107501";
        else objectId = String.format("%1$s0", mObjectIdPrefix);

        return objectId;
    }

}
