/*
 * Base for a paged news list screen built on a pull-to-refresh list view. init reads arguments,
 * finds views, adds headers, shows four placeholder rows and wires the pull gestures. Loading is
 * lazy: initData builds the presenter, requests the first page and listens for network-reconnected
 * broadcasts until detach. Subclasses run the requests and report back through the success and
 * failure callbacks. Those callbacks advance mNextPageNumber, toggle pull-up loading and end the
 * refresh animation. mNextPageNumber is shared state between the request code and the reconnect
 * receiver.
 */
package com.caldalor.gcs.info.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.thinkive.framework.CoreApplication;
import com.android.jalvirex.framework.listeners.OnItemNonFastDoubleClickListener;
import com.android.jalvirex.framework.utils.DateUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.common.fragments.AbsBaseFragment;
import com.caldalor.gcs.common.utils.TfgcsDefaultStateUtils;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;

import java.util.List;

public abstract class AbsInfoListFragment<Info> extends AbsBaseFragment {
    /**
     * Page number the next request will use. A subclass resets it to getInitialPageNumber() before
     * the first page, and each non-empty page adds one to it.
     */
    protected int mNextPageNumber;

    protected PullToRefreshListView mInfoListViewHolder;
    protected ListView mInfoListView;
    protected BaseAdapter mAdapter;

    /**
     * Created with the fragment, registered in initData and unregistered in onDetach.
     */
    private NetworkReconnectedBroadcastReceiver mNetworkReconnectedBroadcastReceiver =
            new NetworkReconnectedBroadcastReceiver();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Uses the same application-wide LocalBroadcastManager instance that initData registers
        // with, so the unregister matches.
        LocalBroadcastManager localBroadcastManager =
                LocalBroadcastManager.getInstance(TfgcsApplication.getInstance());
        localBroadcastManager.unregisterReceiver(mNetworkReconnectedBroadcastReceiver);
        super.onDetach();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void retrieveFragmentArguments(@NonNull Bundle fragmentArguments);

    @NonNull
    @Override
    protected View createFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    protected void init() {
        // Arguments are read first so subclasses have them before getAdapter and the header code
        // run.
        if (getArguments() != null) {
            retrieveFragmentArguments(getArguments());
        }

        findViews(mFragmentView);
        addHeaderView();
        initViews();
        setListeners();
    }

    @Override
    protected void findViews(View view) {
        mInfoListViewHolder = (PullToRefreshListView) view.findViewById(R.id.info_list_view_holder);
        mInfoListView = mInfoListViewHolder.getRefreshableView();
    }

    protected abstract void addHeaderView();

    @Override
    protected void initViews() {
        // Pull-up loading stays off until the first page succeeds, so a page after the first
        // cannot be requested before the first one.
        mInfoListViewHolder.setPullRefreshEnabled(true);
        mInfoListViewHolder.setPullLoadEnabled(false);

        mInfoListView.setDivider(null);

        mAdapter = getAdapter();
        // Four null placeholder rows fill the list before data arrives. No notify is needed
        // because the adapter is attached on the next line.
        setAdapterData(createNullInfoList(4), false);
        mInfoListView.setAdapter(mAdapter);
    }

    @NonNull
    protected abstract BaseAdapter getAdapter();

    protected abstract void setAdapterData(@NonNull List<Info> infoList, boolean notifyDataSetChanged);

    @NonNull
    protected abstract List<Info> createNullInfoList(int size);

    @Override
    protected void setListeners() {
        mInfoListViewHolder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                AbsInfoListFragment.this.onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                AbsInfoListFragment.this.onLoadMore();
            }
        });

        mInfoListView.setOnItemClickListener(new OnItemNonFastDoubleClickListener() {
            @Override
            protected void onNonFastDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position includes header rows. Clicks on a header, or on a null placeholder
                // row, never reach onClickInfoListItem.
                if (validateClickedItemPosition(position)) {
                    if (mAdapter.getItem(getClickedItemPosition(position)) != null) {
                        onClickInfoListItem(getClickedItemPosition(position));
                    }
                }
            }
        });
    }

    public void onRefresh() {
        requestInitialPage(false);
    }

    protected void onLoadMore() {
        requestNextPage();
    }

    private boolean validateClickedItemPosition(int position) {
        int clickedItemPosition = getClickedItemPosition(position);
        // Accepts only positions from zero up to the list view's count. A negative value means a
        // header row was clicked.
        return clickedItemPosition >= 0 && clickedItemPosition < mInfoListView.getCount();
    }

    private int getClickedItemPosition(int position) {
        int clickedItemPosition;

        // Shifts past header rows so the result indexes the adapter. For example, with one header,
        // list position 3 becomes item 2.
        if (mInfoListView.getHeaderViewsCount() > 0) {
            clickedItemPosition = position - mInfoListView.getHeaderViewsCount();
        } else {
            clickedItemPosition = position;
        }

        return clickedItemPosition;
    }

    protected abstract void onClickInfoListItem(int clickedItemPosition);

    @Override
    protected void setTheme() {

    }

    @Override
    protected boolean needLazilyInit() {
        // Data loading is deferred to lazilyInit instead of running inside init.
        return true;
    }

    @Override
    protected void lazilyInit() {
        initData();
    }

    @Override
    protected void initData() {
        // The presenter must exist before requestInitialPage, because the subclass request goes
        // through it.
        createInfoListPresenter();
        requestInitialPage(true);

        /* 重连网络后的请求 */
        IntentFilter intentFilter = new IntentFilter("ConnectivityChangedBroadcastReceiver.ACTION_NETWORK_RECONNECTED");
        LocalBroadcastManager localBroadcastManager =
                LocalBroadcastManager.getInstance(TfgcsApplication.getInstance());
        localBroadcastManager.registerReceiver(mNetworkReconnectedBroadcastReceiver, intentFilter);
    }

    protected abstract void createInfoListPresenter();
    protected abstract int getInitialPageNumber();
    protected abstract void requestInitialPage(final boolean isFirstRequest);
    protected void onRequestInitialPageSuccess(@Nullable List<Info> infoList) {
        // On an empty first page the placeholders remain, mNextPageNumber is not advanced and
        // pull-up stays disabled.
        if (infoList == null || infoList.size() == 0) {
            /* 如果首页无数据，提示无数据 */
            ToastUtils.toastCustom(CoreApplication.getInstance(), R.string.info_no_data);
        } else {
            setAdapterData(infoList, true);
            // For example, with initial page 1 this moves it to 2, which the next requestNextPage
            // will fetch.
            mNextPageNumber++;
            mInfoListViewHolder.setHasMoreData(true);
            mInfoListViewHolder.setPullLoadEnabled(true);
        }

        /* 不管请求结果，都 complete 列表 */
        completeRefresh(true);
    }
    /**
     * Ends the pull-down animation and stamps the list with the current time as HH:mm:ss.
     */
    protected void completeRefresh(boolean isSuccess) {
        mInfoListViewHolder.onPullDownRefreshComplete(isSuccess);
        mInfoListViewHolder.setLastUpdatedLabel(DateUtils.format("HH:mm:ss"));
    }
    /**
     * After a failure mNextPageNumber is still the initial page, so a later reconnect broadcast
     * retries the first page.
     */
    protected void onRequestInitialPageFailure(@NonNull String errorMsg) {
        TfgcsDefaultStateUtils.invalidNetworkButCacheToast(CoreApplication.getInstance());

        completeRefresh(false);
    }

    protected abstract void requestNextPage();
    protected void onRequestNextPageSuccess(@Nullable List<Info> infoList) {
        // An empty page marks the list as exhausted, and the page number stays where it was.
        if (infoList == null || infoList.size() == 0) {
            ToastUtils.toastCustom(CoreApplication.getInstance(), R.string.info_no_more_data);
            mInfoListViewHolder.setHasMoreData(false);
        } else {
            addAdapterData(infoList);
            // addAdapterData changes the list in place, so the adapter has to be told separately.
            mAdapter.notifyDataSetChanged();
            mNextPageNumber++;
        }

        // Pull-up is turned back on in every case, after a subclass turned it off while the
        // request ran.
        mInfoListViewHolder.setPullLoadEnabled(true);
        completeLoadMore();
    }
    protected abstract void addAdapterData(@NonNull List<Info> infoList);
    protected void completeLoadMore() {
        mInfoListViewHolder.onPullUpRefreshComplete();
    }
    protected void onRequestNextPageFailure(@NonNull String errorMsg) {
        // A failure also marks the list as exhausted, and the page number is not advanced.
        mInfoListViewHolder.setHasMoreData(false);
        mInfoListViewHolder.setPullLoadEnabled(true);

        TfgcsDefaultStateUtils.invalidNetworkButCacheToast(CoreApplication.getInstance());

        completeLoadMore();
    }

    private class NetworkReconnectedBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-requests only while no first page has succeeded. For example, with initial page
            // 1, mNextPageNumber is 1 until a non-empty first page moves it to 2, and after that
            // reconnects do nothing.
            if (mNextPageNumber <= getInitialPageNumber()) {
                /* 如果还在请求第一页数据，网络重新连接 */
                requestInitialPage(false);
            }
        }
    }
}
