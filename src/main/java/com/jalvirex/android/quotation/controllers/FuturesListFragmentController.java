/*
 * Lets the futures list fragment refresh and navigate. A pull-down on the registered scroll view
 * makes the fragment reload, and list modules report row clicks and header view clicks back here.
 * A row click opens StockDetailsFragmentActivity. For market SPIF, the numeric item type is mapped
 * to a separate stockType code before the activity opens. A view click opens ListMoreActivity with
 * FuturesListServiceImpl and the sort settings stored in the module's tag.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;

import aqf.bean.ListCacheBean;
import aqf.services.FuturesListServiceImpl;

import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshScrollView;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.FuturesListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

import java.util.Map;

public class FuturesListFragmentController extends BasicFragmentController implements
	IModule.OnItemClickListener, IModule.OnViewClickListener, PullToRefreshBase.OnRefreshListener
{

    /**
     * 下拉刷新
     */
    public static final int ON_PULL_TO_REFRESH = 0x03e7;
    private FuturesListFragment mFragment = null;
    private TKFragmentActivity mActivity;
    
    public FuturesListFragmentController(BasicListFragment fragment)
    {
        // The fragment must be a FuturesListFragment and its activity a TKFragmentActivity. The
        // activity is read once here, so the fragment should already be attached.
        mFragment = (FuturesListFragment) fragment;
        mActivity = (TKFragmentActivity) fragment.getActivity();
    }
    
    @Override
    public void register(int modelId, View view)
    {
        // Only ON_PULL_TO_REFRESH is handled, and it needs a PullToRefreshScrollView. Other ids
        // are ignored.
        switch (modelId)
        {
        	case ON_PULL_TO_REFRESH:
            	((PullToRefreshScrollView) view).setOnRefreshListener(this);
                break;
            default:
                break;
        }
    }
    
	@Override
	public void register(int modelId, IModule module)
	{
		// Id 1001 routes module row clicks and 1002 routes module view clicks to this controller.
		// Other ids are ignored.
		switch(modelId)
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
		mFragment.onRefresh();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		
	}

	@Override
	public void onItemClick(IModule module, Object item)
	{

		// Pauses the fragment before navigating away and before the item is cast.
		mFragment.onFragmentPause();
		// Items from the module must be ListCacheBean, otherwise the cast throws.
		ListCacheBean cb = (ListCacheBean) item;
        
        Intent intent = new Intent(mFragment.getActivity(), StockDetailsFragmentActivity.class);
        //期指跳到期指详情，传入特殊的stockType
        if(cb.getMarket().equals("SPIF"))
        {
        	intent.putExtra("stockName", cb.getName());
            // For SPIF, type 5 maps to "67", 6 to "68", 7 to "69" and 8 to "70". Any other type
            // leaves stockType out of the intent. Example: type 7 sends "69".
            if(cb.getType()==5)
            	intent.putExtra("stockType", "67");
            else if(cb.getType()==7)
            	intent.putExtra("stockType", "69");
            else if(cb.getType()==6)
            	intent.putExtra("stockType", "68");
            else if(cb.getType()==8)
            	intent.putExtra("stockType", "70");
            intent.putExtra("stockCode", cb.getCode());
            intent.putExtra("stockMarket", cb.getMarket());
            intent.putExtra("stockUPorDown", "" + cb.getCacheCol3());
        }else
        {
        	intent.putExtra("stockName", cb.getName());
            intent.putExtra("stockMarket", cb.getMarket());
            intent.putExtra("stockCode", cb.getCode());
            // Other markets send the raw type as a string, for example 3 becomes "3". The
            // up-or-down value comes from cacheCol3 in both branches.
            intent.putExtra("stockType", "" + cb.getType());
            intent.putExtra("stockUPorDown", "" + cb.getCacheCol3());
        }
        
        mActivity.startActivity(intent);
		
	}

	@Override
	public void onViewClick(IModule module, View view, String tag)
	{
		// The module tag must be a Map holding type, sortBy, order and sortByColIndex. Each value
		// is cast to Integer before it is passed on.
		Map moduleTag = (Map) module.getModuleTag();
		
		Intent i = new Intent(mFragment.getActivity(), ListMoreActivity.class);
		// The service class travels with the intent so ListMoreActivity can load this list's data
		// from it.
		i.putExtra("class", FuturesListServiceImpl.class);		
		i.putExtra("title", tag);
		i.putExtra("subtitle", module.getModuleSubTitleContent());
		i.putExtra("type", (Integer)moduleTag.get("type"));
		i.putExtra("sortBy", (Integer)moduleTag.get("sortBy"));
		i.putExtra("order", (Integer)moduleTag.get("order"));
		i.putExtra("sortByColIndex", (Integer)moduleTag.get("sortByColIndex"));
		mActivity.startActivity(i);
	}
    
    
}
