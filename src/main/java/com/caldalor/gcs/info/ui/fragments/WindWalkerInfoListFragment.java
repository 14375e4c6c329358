/*
 * Shows a paged list of WindWalkerInfo items under two list headers: a banner fed with floor pages
 * and a menu view. createInfoListPresenter builds a list presenter and a floor-page presenter and
 * attaches this fragment as the floor-page view. requestInitialPage and requestNextPage ask the
 * list presenter for a page and pass its callbacks to the base class success and failure handlers;
 * requestInitialPage also asks for the banner's floor pages. Because mPresenter and mBannerView
 * are used without null checks, createInfoListPresenter must run before any request and
 * addHeaderView before banner results arrive. Banner clicks, item clicks, refresh, load-more and
 * page visits each send a TkStatisticAgent event.
 */
package com.caldalor.gcs.info.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.thinkive.framework.widgets.banner.AbsBannerView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.FloorPage;
import com.caldalor.gcs.common.entities.implementations.FloorPageTypeEnum;
import com.caldalor.gcs.common.entities.implementations.WindWalkerInfo;
import com.caldalor.gcs.common.managers.FloorPageManager;
import com.caldalor.gcs.common.mvp.view.IFloorPageView;
import com.caldalor.gcs.common.persenter.implementations.FloorPagePresenter;
import com.caldalor.gcs.common.utils.NumberUtils;
import com.caldalor.gcs.common.utils.TfgcsDefaultStateUtils;
import com.caldalor.gcs.info.bll.WindWalkerInfoListPresenter;
import com.caldalor.gcs.info.ui.activities.ResearchReportDetailActivity;
import com.caldalor.gcs.info.ui.adapters.WindWalkerInfoListAdapter;
import com.caldalor.gcs.info.ui.views.WindWalkerInfoMenuView;
import com.caldalor.gcs.info.ui.views.banner.WindWalkerInfoListBannerView;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WindWalkerInfoListFragment
        extends AbsInfoListFragment<WindWalkerInfo>
        implements IFloorPageView {

    /**
     * List presenter created in createInfoListPresenter and used by both request methods.
     */
    private WindWalkerInfoListPresenter mPresenter;
    /**
     * Has this fragment attached as its view; onDestroy detaches it and sets it to null.
     */
    private FloorPagePresenter mFloorPagePresenter;

    /**
     * Built in addHeaderView; the lifecycle methods check it for null because they may run before
     * the header exists.
     */
    private WindWalkerInfoListBannerView mBannerView;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wind_walker_info_list;
    }


    /**
     * This fragment reads no arguments.
     */
    @Override
    protected void retrieveFragmentArguments(@NonNull Bundle fragmentArguments) {

    }


    @Override
    protected void addHeaderView() {
        mBannerView = new WindWalkerInfoListBannerView(getContext());
        // Clicks are passed to onBannerItemClick; the trailing false is a flag of
        // setOnItemNonFastDoubleClickListener and is passed through unchanged.
        mBannerView.setOnItemNonFastDoubleClickListener(
                new AbsBannerView.OnItemNonFastDoubleClickListener<FloorPage>() {
                    @Override
                    public void onItemNonFastDoubleClick(@NonNull View v, @NonNull FloorPage item, int index) {
                        onBannerItemClick(item, index);
                    }
                }, false);
        // Starts with one null placeholder so the banner has a slot before floor pages arrive;
        // onRequestFloorPageSuccess replaces the list.
        mBannerView.setItems(getActivity(), this, createNullBannerList(1));
        // The banner's height comes from a dimension resource, and it uses
        // AbsListView.LayoutParams because a ListView header needs list layout params.
        ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.wind_walker_info_banner_height));
        mBannerView.setLayoutParams(layoutParams);
        // Headers appear in the order they are added, so the banner sits above the menu view.
        mInfoListView.addHeaderView(mBannerView);

        WindWalkerInfoMenuView menuView = new WindWalkerInfoMenuView(getContext());
        mInfoListView.addHeaderView(menuView);
    }


    /**
     * Runs the item's instruction through FloorPageManager, then logs the click with its banner
     * index and title.
     */
    protected void onBannerItemClick(@NonNull FloorPage item, int index) {
        FloorPageManager.getInstance().doAction(item.instruction, null);
        sendBannerClickStatisticEvent(index, item.title);
    }


    /**
     * Returns nullItemCount null entries; a count of 1 gives [null].
     */
    private List<FloorPage> createNullBannerList(int nullItemCount) {
        List<FloorPage> nullList = new ArrayList<>();
        for (int i = 0; i < nullItemCount; ++i) {
            nullList.add(null);
        }

        return nullList;
    }


    /**
     * title may be null; HashMap accepts null values, so the event is still sent.
     */
    private void sendBannerClickStatisticEvent(int index, @Nullable String title) {
        HashMap<String, String> values = new HashMap<>();
        values.put("i_position", String.valueOf(index));
        values.put("i_title", title);
        TkStatisticAgent.onEvent(
                "tf.gcs.111131",
                "2",
                "tf.gcs.16129",
                values);
    }


    @NonNull
    @Override
    protected BaseAdapter getAdapter() {
        // Later methods cast mAdapter to WindWalkerInfoListAdapter, so this must stay that type.
        return new WindWalkerInfoListAdapter(getActivity());
    }


    @Override
    protected void setAdapterData(@NonNull List<WindWalkerInfo> windWalkerInfoList, boolean notify) {
        ((WindWalkerInfoListAdapter) mAdapter).setInfoList(windWalkerInfoList, notify);
    }


    @Override
    @NonNull
    protected List<WindWalkerInfo> createNullInfoList(int nullInfoCount) {
        List<WindWalkerInfo> windWalkerInfoList = new ArrayList<>();
        for (int i = 0; i < nullInfoCount; ++i) {
            windWalkerInfoList.add(null);
        }

        return windWalkerInfoList;
    }


    @Override
    public void onRefresh() {
        // The base refresh runs first, then the refresh event is logged.
        super.onRefresh();
        sendRefreshStatisticEvent();
    }


    private void sendRefreshStatisticEvent() {
        TkStatisticAgent.onEvent(
                "tf.gcs.111134",
                "2",
                "tf.gcs.16132",
                null);
    }


    @Override
    protected void onLoadMore() {
        // The base load-more runs first, then the load-more event is logged.
        super.onLoadMore();
        sendLoadMoreStatisticEvent();
    }


    private void sendLoadMoreStatisticEvent() {
        TkStatisticAgent.onEvent(
                "tf.gcs.111135",
                "2",
                "tf.gcs.16133",
                null);
    }


    @Override
    protected void onClickInfoListItem(int pos) {
        // Reads the item at pos from the adapter; the same pos is logged as i_position.
        WindWalkerInfo info = (WindWalkerInfo) mAdapter.getItem(pos);
        startInfoDetailActivity(info);
        sendWindWalkerDetailStatisticEvent(pos, info);
    }


    private void startInfoDetailActivity(@NonNull WindWalkerInfo info) {
        // Passes the item's URL, title, icon, summary and a fixed type of 2 as extras to the
        // detail screen.
        Intent intent = new Intent(getContext(), ResearchReportDetailActivity.class);
        intent.putExtra("web_url", info.materialUrl);
        intent.putExtra("title", info.title);
        intent.putExtra("image_url", info.iconUrl);
        intent.putExtra("summary", info.summary);
        intent.putExtra("type", 2);
        getContext().startActivity(intent);
    }


    private void sendWindWalkerDetailStatisticEvent(int position, @NonNull WindWalkerInfo info) {
        HashMap<String, String> values = new HashMap<>();
        values.put("i_position", String.valueOf(position));
        values.put("i_id", String.valueOf(info.id)); // 编号
        values.put("i_is_big_icon", String.valueOf(info.type == 2)); // 是否是大图模式
        values.put("i_title", info.title); // 标题
        // Joins the formatted auditDate and auditTime with one space.
        values.put("i_datetime",
                String.format("%1$s %2$s",
                        NumberUtils.format(info.auditDate, 8), // 日期
                        NumberUtils.format(info.auditTime, 6) // 时间
                )
        );
        TkStatisticAgent.onEvent(
                "tf.gcs.111133",
                "2",
                "tf.gcs.16131",
                values);
    }


    @Override
    protected void requestNextPage() {
        // Pull loading is turned off while the request is in flight so a second load-more cannot
        // start; this class never turns it back on.
        mInfoListViewHolder.setPullLoadEnabled(false);
        // false requests data that is not local, using mNextPageNumber unchanged; this class does
        // not advance it.
        mPresenter.requestInfoList(
                false,
                mNextPageNumber,
                new OnGetDataListener<List<WindWalkerInfo>>() {
                    @Override
                    public void onGetData(@Nullable List<WindWalkerInfo> infoList) {
                        onRequestNextPageSuccess(infoList);
                    }


                    @Override
                    public void onFailure(@NonNull String errorInfo, @NonNull Throwable tr) {
                        onRequestNextPageFailure(errorInfo);
                    }


                    // A cancelled request calls no handler.
                    @Override
                    public void onCancel() {

                    }
                });
    }


    @Override
    protected void requestInitialPage(boolean isLocalData) {
        // Resets the page counter to the initial page, 1, before requesting.
        mNextPageNumber = getInitialPageNumber();
        mInfoListViewHolder.setPullLoadEnabled(false);
        mPresenter.requestInfoList(
                isLocalData,
                mNextPageNumber,
                new OnGetDataListener<List<WindWalkerInfo>>() {
                    @Override
                    public void onGetData(@Nullable List<WindWalkerInfo> infoList) {
                        onRequestInitialPageSuccess(infoList);
                    }


                    @Override
                    public void onFailure(@NonNull String errorInfo, @NonNull Throwable tr) {
                        onRequestInitialPageFailure(errorInfo);
                    }


                    @Override
                    public void onCancel() {

                    }
                });

        // The banner is requested alongside the list with the same isLocalData flag; the result
        // returns through onRequestFloorPageSuccess or onRequestFloorPageFailure.
        mFloorPagePresenter.requestFloorPage(
                FloorPageTypeEnum.WIND_WALKER_INFO_BANNER,
                isLocalData);
    }


    /**
     * 获取初始化页的页码
     */
    @Override
    protected int getInitialPageNumber() {
        return 1;
    }


    @Override
    protected void createInfoListPresenter() {
        // The floor-page presenter is attached right after it is created so it can deliver results
        // back to this fragment.
        mPresenter = new WindWalkerInfoListPresenter(getContext());
        mFloorPagePresenter = new FloorPagePresenter(getContext());
        mFloorPagePresenter.attachView(this);
    }


    @Override
    protected void addAdapterData(@NonNull List<WindWalkerInfo> windWalkerInfoList) {
        ((WindWalkerInfoListAdapter) mAdapter).addInfoList(windWalkerInfoList, false);
    }


    @Override
    public void onRequestFloorPageSuccess(@NonNull FloorPageTypeEnum floorPageTypeEnum, @NonNull List<FloorPage> floorPageList) {
        // Replaces the placeholder or previous banner items with the fetched floor pages.
        mBannerView.setItems(getActivity(), this, floorPageList);
    }


    @Override
    public void onRequestFloorPageFailure(@NonNull FloorPageTypeEnum floorPageTypeEnum, @NonNull String errorInfo) {
        // On failure the banner keeps its current items and only a toast is shown.
        TfgcsDefaultStateUtils.invalidNetworkButCacheToast(getContext());
    }


    /**
     * Failures reported through this method are ignored.
     */
    @Override
    public void onFailure(Throwable throwable) {

    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the banner along with the fragment, only once the header has been
        // built.
        if (mBannerView != null) {
            mBannerView.onPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mBannerView != null) {
            mBannerView.onResume();
        }
    }


    @Override
    public void onDestroy() {
        // Detaches the view before super.onDestroy; setting the field to null means a second call
        // skips the detach.
        if (mFloorPagePresenter != null) {
            mFloorPagePresenter.detachView();
            mFloorPagePresenter = null;
        }
        super.onDestroy();
    }


    /**
     * Public hook that logs a page visit; nothing in this class calls it.
     */
    public void onVisitPage() {
        sendVisitPageStatisticEvent();
    }


    private void sendVisitPageStatisticEvent() {
        TkStatisticAgent.visitPage("tf.gcs.111130");
    }
}
