/*
 * Binds the Hong Kong–connect list fragment's pull-to-refresh view and list modules to this
 * controller. A pull-down on the registered PullToRefreshExpandableListView calls the fragment's
 * onRefresh. Modules registered under ids 1001 and 1002 send row clicks and view clicks here,
 * where they cause no action.
 */
package com.jalvirex.android.quotation.controllers;

import android.view.View;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshExpandableListView;
import com.jalvirex.android.quotation.fragments.listfragments.GGTListFragment_new;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

public class GGTListFragmentController_new extends BasicFragmentController implements IModule.OnItemClickListener, IModule.OnViewClickListener, PullToRefreshBase.OnRefreshListener {

    /**
     * 下拉刷新
     */
    public static final int ON_PULL_TO_REFRESH = 0x03e7;
    private GGTListFragment_new mFragment = null;
	private TKFragmentActivity mActivity;
    
    public GGTListFragmentController_new(TKFragment fragment)
	{
		// The fragment must be a GGTListFragment_new. Its activity is read once at construction.
		mFragment = (GGTListFragment_new) fragment;
		mActivity = (TKFragmentActivity) fragment.getActivity();
	}
    @Override
    public void register(int modelId, View view) {
        // The view must be a PullToRefreshExpandableListView for ON_PULL_TO_REFRESH. Other ids are
        // ignored.
        switch (modelId) {
            case ON_PULL_TO_REFRESH:
				((PullToRefreshExpandableListView) view).setOnRefreshListener(this);
            	break;
        	default:
                break;
        }
    }
    
    @Override
    public void register(int modelId, IModule module) {
    	// Id 1001 sets this as the module's item click listener and 1002 as its view click
    	// listener. Other ids are ignored.
    	switch(modelId) {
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
		// Each pull-down hands the reload to the fragment.
		mFragment.onRefresh();
	}
    
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
	}
    
	@Override
	public void onItemClick(IModule module, Object item) {
		
	}
	
	@Override
	public void onViewClick(IModule module, View view, String tag)
	{
		
	}
}
