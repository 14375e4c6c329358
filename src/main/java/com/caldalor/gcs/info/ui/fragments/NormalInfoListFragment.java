/*
 * Sets the fixed choices for the abstract info list: its layout, a header row that cannot be
 * selected, a first page number of 1, no reaction to banner results, and an adapter chosen by
 * catalog id.
 */
package com.caldalor.gcs.info.ui.fragments;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.adapters.AbsListViewAdapter;
import com.caldalor.gcs.info.beans.InfoListBean;
import com.caldalor.gcs.info.ui.adapters.BasicNormalInfoListAdapter;
import com.caldalor.gcs.info.ui.adapters.PlateInfoListAdapter;

import java.util.List;

public class NormalInfoListFragment extends AbsNormalInfoListFragment {

    @Override
    @LayoutRes
    protected int getLayoutResId() {
        return R.layout.fragment_info_list;
    }


    @Override
    protected void addHeaderView() {
        // The header is added with no data object and isSelectable false, so taps on it are not
        // treated as item clicks.
        mInfoListView.addHeaderView(createHeaderView(), null, false);
    }

    @NonNull
    private View createHeaderView() {
        // Inflating against mInfoListView without attaching gives the header list layout params,
        // while addHeaderView does the actual insertion.
        return LayoutInflater.from(getContext()).inflate(R.layout.view_info_list_header, mInfoListView, false);
    }

    @Override
    protected int getInitialPageNumber() {
        //初始值应该为1
        return 1;
    }

    @Override
    protected void onGetBannerSuccess(@Nullable List<InfoListBean> infoList) {
        //默认不做处理
    }

    @Override
    protected void onGetBannerFailure(@NonNull String msg) {
        //默认不做处理
    }


    @Override
    @NonNull
    protected AbsListViewAdapter<InfoListBean> getAdapter(@NonNull String catalogId) {
        AbsListViewAdapter<InfoListBean> adapter;
        // Catalog "3" uses PlateInfoListAdapter; every other id, including null, gets the basic
        // adapter.
        if ("3".equals(catalogId)) {
            adapter = new PlateInfoListAdapter(getContext());
        } else {
            adapter = new BasicNormalInfoListAdapter(getContext());
        }
        return adapter;
    }
}
