/*
 * Connects a plate list fragment's pull-to-refresh list and its list modules to this controller by
 * numeric keys, then passes pull-down gestures to the fragment's onRefresh(). register(int, View)
 * sets this as refresh listener for key 999; register(int, IModule) attaches item clicks for 1001
 * and view clicks for 1002. Item clicks, view clicks and pull-up are received but do nothing.
 */
package com.jalvirex.android.quotation.controllers;

import android.view.View;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshExpandableListView;
import com.jalvirex.android.quotation.fragments.listfragments.PlateListFragment_new;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

public class PlateFragmentController_new extends BasicFragmentController implements IModule.OnItemClickListener,
        IModule.OnViewClickListener, PullToRefreshBase.OnRefreshListener {

    /**
     * Key for register(int, View); the view passed with it must be a
     * PullToRefreshExpandableListView or the cast throws ClassCastException.
     */
    public static final int ON_PULL_TO_REFRESH = 999;

    private PlateListFragment_new mFragment = null;
    private TKFragmentActivity mActivity;

    /**
     * Constructor
     * @param tkFragment
     */
    public PlateFragmentController_new( TKFragment tkFragment ) {
        // The cast requires a PlateListFragment_new; any other TKFragment throws
        // ClassCastException here.
        mFragment = (PlateListFragment_new) tkFragment;
        // getActivity() returns null if the fragment is not yet attached, so mActivity can be
        // null.
        mActivity = (TKFragmentActivity) tkFragment.getActivity();
    }

    @Override
    public void register( int resId, View view ) {
        // Keys other than ON_PULL_TO_REFRESH are ignored.
        switch (resId) {
            case ON_PULL_TO_REFRESH:
                PullToRefreshExpandableListView pullToRefreshExpandableListView = (PullToRefreshExpandableListView) view;
                pullToRefreshExpandableListView.setOnRefreshListener(this);
                break;
        }
    }

    @Override
    public void register( int resId, IModule module ) {
        switch (resId) {
            // Modules registered with any other key get no listener.
            case 1001:
                module.setOnItemClickListener(this);
                break;
            case 1002:
                module.setOnViewClickListener(this);
                break;
        }
    }

    @Override
    public void onItemClick( IModule module, Object info ) {}

    @Override
    public void onViewClick( IModule module, View view, String tag ) {}

    /**
     * 下拉刷新数据
     * 
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh( PullToRefreshBase refreshView ) {
        // Only the pull-down direction reaches the fragment.
        mFragment.onRefresh();
    }

    /**
     * 上拉加载更多数据
     * 
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh( PullToRefreshBase refreshView ) {

    }
}
