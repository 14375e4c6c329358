/*
 * Connects a target list fragment's pull-to-refresh view and its list modules to this controller's
 * callbacks. Of these, only the pull-down gesture acts, by asking the fragment to refresh. The
 * constructor casts the given TKFragment to NDOTargetListFragment_new and its activity to
 * TKFragmentActivity, so it must be given that fragment type.
 */
package com.jalvirex.android.quotation.controllers;

import android.view.View;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshExpandableListView;
import com.jalvirex.android.quotation.fragments.listfragments.NDOTargetListFragment_new;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

public class NDOTargetListFragmentController_new extends BasicFragmentController implements IModule.OnItemClickListener, IModule.OnViewClickListener, PullToRefreshBase.OnRefreshListener {

	public static final int ON_PULL_TO_REFRESH = 0x000003e7;
	private NDOTargetListFragment_new mFragment = null;
	private TKFragmentActivity mActivity;

	public NDOTargetListFragmentController_new(TKFragment fragment) {
		// Passing any other fragment type throws ClassCastException here.
		mFragment = (NDOTargetListFragment_new)fragment;
		mActivity = (TKFragmentActivity)fragment.getActivity();
	}

	@Override
	public void register(final int controllerType, final View view) {
		switch (controllerType) {
			// Views under this key must be a PullToRefreshExpandableListView.
			case ON_PULL_TO_REFRESH:{
				PullToRefreshExpandableListView pullToRefreshExpandableListView = (PullToRefreshExpandableListView)view;
				pullToRefreshExpandableListView.setOnRefreshListener(this);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void register(final int controllerType, final IModule module) {
		switch (controllerType) {
			case 1001:
				module.setOnItemClickListener(this);
				break;
			case 1002:
				module.setOnViewClickListener(this);
				break;
			default:
				break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down hands the whole reload to the fragment.
		mFragment.onRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onItemClick(IModule module, Object bean) {
	}

	@Override
	public void onViewClick(IModule module, View view, String moduleName) {

	}
}
