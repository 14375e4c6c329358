/*
 * Shows the timeline news list, named "快讯", on top of the shared info-list fragment. It has no
 * banner or header views. A date bar shows the date and weekday of the topmost visible item. That
 * bar starts as skeleton placeholders and is updated from each scroll callback. The item's
 * "yyyy-MM-dd HH:mm:ss" publish time is parsed and then shown as a plain date plus a weekday.
 * Paging starts at page 1, and the list rows come from a TimelineInfoListAdapter.
 */
package com.caldalor.gcs.info.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;

import com.android.jalvirex.framework.utils.DateUtils;
import com.android.thinkive.framework.widgets.skeleton.SkeletonTextView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.adapters.AbsListViewAdapter;
import com.caldalor.gcs.info.beans.InfoListBean;
import com.caldalor.gcs.info.tools.InfoTools;
import com.caldalor.gcs.info.ui.adapters.TimelineInfoListAdapter;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class TimelineInfoListFragment extends AbsNormalInfoListFragment {

    private SkeletonTextView mDate;
    private SkeletonTextView mDayOfWeek;

    public static TimelineInfoListFragment newInstance(@NonNull String catalogid,
                                                       @NonNull String objectidprefix) {

        // Arguments go through setArguments, so the framework restores catalogid and
        // objectidprefix when it recreates the fragment.
        final TimelineInfoListFragment result = new TimelineInfoListFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("catalogid", catalogid);
        arguments.putString("objectidprefix", objectidprefix);
        result.setArguments(arguments);
        return result;
    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_info_scroll;
    }

    @Override
    protected int getInitialPageNumber() {
        return 1;
    }

    @Override
    protected void onGetBannerSuccess(@Nullable List<InfoListBean> infoList) {
        // 快讯没有 banner
    }

    @Override
    protected void onGetBannerFailure(@NonNull String msg) {
        // 快讯没有 banner
    }

    @Override
    protected void addHeaderView() {
        // 快讯没有 banner
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);

        // The date bar's views are looked up in mFragmentView after the superclass has found its
        // own views.
        mDate = (SkeletonTextView) mFragmentView.findViewById(R.id.tv_scroll_head_date);
        mDayOfWeek = (SkeletonTextView) mFragmentView.findViewById(R.id.tv_scroll_head_week);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The skeletons remain until the first scroll callback supplies a parsable date.
        mDate.showSkeleton();
        mDayOfWeek.showSkeleton();
        mInfoListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem,
                                 int visibleItemCount,
                                 int totalItemCount) {
                // The list calls this on every scroll callback, so the date bar keeps following
                // the top visible row.
                updateFirstInfoDate(firstVisibleItem);
            }
        });
    }

    private void updateFirstInfoDate(int firstVisibleItemPosition) {
        final InfoListBean firstVisibleInfo = (InfoListBean) mAdapter.getItem(firstVisibleItemPosition);
        // Items with no publish date, or with a date that fails to parse, leave the date bar
        // unchanged. The ParseException is ignored.
        if (firstVisibleInfo != null && firstVisibleInfo.getInfopubldate() != null) {
            try {
                final Date date = DateUtils.parse(firstVisibleInfo.getInfopubldate(), "yyyy-MM-dd HH:mm:ss");
                updateFirstInfoDate(date);
            } catch (ParseException ignore) {
            }
        }
    }

    private void updateFirstInfoDate(@NonNull Date date) {
        // Only the date part is kept, and the weekday text comes from InfoTools.
        final String formattedDateStr = DateUtils.format(date, "yyyy-MM-dd");
        mDate.setText(formattedDateStr);
        mDayOfWeek.setText(InfoTools.getDayOfWeek(date));
    }

    @Override
    protected
    @NonNull
    AbsListViewAdapter<InfoListBean> getAdapter(String catalogid) {
        return new TimelineInfoListAdapter(getContext());
    }

    @Override
    public String getName() {
        return "快讯";
    }
}
