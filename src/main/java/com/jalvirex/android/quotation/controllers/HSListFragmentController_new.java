/*
 * Binds the Shanghai-Shenzhen list fragment's pull-to-refresh view and list modules to this
 * controller. A pull-down on the registered PullToRefreshExpandableListView calls
 * HSListFragment_new.onRefresh. Ids 1001 and 1002 attach this object as a module's item or view
 * click listener, and both callbacks here return without acting. The activity is captured once at
 * construction.
 */
package com.jalvirex.android.quotation.controllers;

import android.view.View;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshExpandableListView;
import com.jalvirex.android.quotation.fragments.listfragments.HSListFragment_new;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

public class HSListFragmentController_new extends BasicFragmentController implements IModule.OnItemClickListener, IModule.OnViewClickListener, PullToRefreshBase.OnRefreshListener
{
    /**
     * 下拉刷新
     */
    public static final int ON_PULL_TO_REFRESH = 0x03e7;

    private HSListFragment_new mFragment = null;
    private TKFragmentActivity mActivity;

    public HSListFragmentController_new(TKFragment fragment)
    {
        // The argument must be an HSListFragment_new, otherwise the cast throws. The activity is
        // read from the fragment once, so the fragment should already be attached.
        mFragment = (HSListFragment_new) fragment;
        mActivity = (TKFragmentActivity) mFragment.getActivity();
    }

    @Override
    public void register(int modelId, View view)
    {
        
        // Only ON_PULL_TO_REFRESH is handled, and it needs a PullToRefreshExpandableListView.
        // Other ids are ignored.
        switch (modelId)
        {
            case ON_PULL_TO_REFRESH:
                ((PullToRefreshExpandableListView) view).setOnRefreshListener(this);
                break;
            
            
            default:
                break;
        }
        
    }
    
    @Override
    public void register(int modelId, IModule module)
    {
        // 1001 makes this the module's item click listener and 1002 its view click listener. Other
        // ids leave the module untouched.
        switch (modelId)
        {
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
    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        // Every pull-down hands the reload to the fragment.
        mFragment.onRefresh();
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        
    }
    
    
    @Override
    public void onItemClick(IModule module, Object item)
    {
    }
    
    @Override
    public void onViewClick(IModule module, View view, String tag)
    {
        
    }
    
}
