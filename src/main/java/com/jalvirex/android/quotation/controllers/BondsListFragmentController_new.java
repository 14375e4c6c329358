/*
 * Wires the bond list fragment's pull-to-refresh list and its modules to this one listener object,
 * and turns a pull-down gesture into a refresh of the fragment. The fragment calls register once
 * per view or module with an index. Only the pull-to-refresh index and module indices 1001 and
 * 1002 attach a listener; any other index is ignored. Pull-up, item clicks and view clicks are
 * received but do nothing.
 */
package com.jalvirex.android.quotation.controllers;

import android.view.View;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshExpandableListView;
import com.jalvirex.android.quotation.fragments.listfragments.BondListFragment_new;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

public class BondsListFragmentController_new extends BasicFragmentController
        implements IModule.OnItemClickListener, IModule.OnViewClickListener, PullToRefreshBase.OnRefreshListener {

    public static final int ON_PULL_TO_REFRESH = 0x3E7;
    private TKFragmentActivity mActivity;
    private BondListFragment_new mFragment = null;

    public BondsListFragmentController_new(TKFragment fragment) {
        // The cast ties this controller to BondListFragment_new; any other fragment type throws
        // ClassCastException here.
        mFragment = (BondListFragment_new) fragment;
        mActivity = (TKFragmentActivity) fragment.getActivity();
    }

    @Override
    public void register(int index, View view) {
        switch (index) {
            case ON_PULL_TO_REFRESH:
                ((PullToRefreshExpandableListView) view).setOnRefreshListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void register(int index, IModule module) {
        switch (index) {
            case 1001:
                module.setOnItemClickListener(this);
                break;
            case 1002:
                module.setOnViewClickListener(this);
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mFragment.onRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onItemClick(IModule moduleType, Object object) {
    }

    @Override
    public void onViewClick(IModule moduleType, View view, String stockCode) {
    }


}
