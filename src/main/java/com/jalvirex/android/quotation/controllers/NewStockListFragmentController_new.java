/*
 * Handles input on the new-stock list fragment. Pull-down asks the fragment to refresh. An item
 * tap first pauses the fragment, then opens either the calendar detail screen or the stock detail
 * screen, depending on the module type. A tap on a module's view opens ListMoreActivity, set up
 * from the module's tag and NewStockListServiceImpl. A click on a registered view sends a
 * page-open message through LocationMsgUtil. The constructor casts the fragment to
 * NewStockListFragment_new and its activity to TKFragmentActivity, so both must be of those types.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;

import aqf.bean.ListCacheBean;
import aqf.bean.NewStockCalendarBean;
import aqf.services.NewStockListServiceImpl;
import aqf.utils.LocationMsgUtil;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshExpandableListView;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarDetailActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.listfragments.NewStockListFragment_new;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewStockListFragmentController_new extends BasicFragmentController implements IModule.OnItemClickListener, IModule.OnViewClickListener, PullToRefreshBase.OnRefreshListener,View.OnClickListener {

	/**
	 * Views registered under this key must be a PullToRefreshExpandableListView.
	 */
	public static final int ON_PULL_TO_REFRESH = 0x000003e7;

	private NewStockListFragment_new mFragment = null;
	private TKFragmentActivity mActivity;

	public NewStockListFragmentController_new(TKFragment fragment) {
		mFragment = (NewStockListFragment_new) fragment;
		mActivity = (TKFragmentActivity)fragment.getActivity();
	}

	@Override
	public void register(final int controllerType, final View view) {
		switch (controllerType) {
			case ON_PULL_TO_REFRESH:{
				PullToRefreshExpandableListView pullToRefreshExpandableListView = (PullToRefreshExpandableListView)view;
				pullToRefreshExpandableListView.setOnRefreshListener(this);
				break;
			}
			case 7974913:{
				// Views under this key send their clicks to onClick at the end of the class,
				// whatever their id.
				view.setOnClickListener(this);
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
		mFragment.onRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}

	/**
	 * 点击事件
	 * @param module
	 * @param bean
	 */
	@Override
	public void onItemClick(IModule module, Object bean) {
		//暂停当前Fragment
		mFragment.onFragmentPause();
		// Module type 1003 carries a NewStockCalendarBean. Every other module type must supply a
		// ListCacheBean, or the cast in the else branch throws ClassCastException.
		if(module.getModuleType() == 1003){

			NewStockCalendarBean recorder = (NewStockCalendarBean)bean;
			Intent detailIntent = new Intent(mFragment.getActivity(),NewStockCalendarDetailActivity.class);
			detailIntent.putExtra("stockCode",recorder.getCode());
			detailIntent.putExtra("stockMarket", recorder.getMarket());
			detailIntent.putExtra("stockName", recorder.getName());
			mActivity.startActivity(detailIntent);

		}else {
			final ListCacheBean cb = (ListCacheBean) bean;
			final Intent intent = new Intent(mFragment.getActivity(), StockDetailsFragmentActivity.class);
			intent.putExtra("stockName", cb.getName());
			intent.putExtra("stockMarket", cb.getMarket());
			intent.putExtra("stockCode", cb.getCode());
			// stockType and stockUPorDown are turned into text by string concatenation, and
			// srcPage is a fixed label naming the new-stock detail page.
			intent.putExtra("stockType", cb.getType() + "");
			intent.putExtra("stockUPorDown", cb.getCacheCol3() + "");
			intent.putExtra("srcPage", "新股详情界面");
			mActivity.startActivity(intent);
		}
	}

	@Override
	public void onViewClick(IModule module, View view,String moduleName) {
		// The tag must be a Map holding Integer values under type, sortBy, order and
		// sortByColIndex; a value of another type fails its cast.
		final Map tagMap = (Map) module.getModuleTag();
		Intent intent = new Intent(mFragment.getActivity(), ListMoreActivity.class);
		// ListMoreActivity receives the service class itself as the "class" extra, together with
		// the clicked module's title and subtitle content.
		intent.putExtra("class", NewStockListServiceImpl.class);
		intent.putExtra("title", moduleName);
		intent.putExtra("subtitle", module.getModuleSubTitleContent());
		intent.putExtra("type", (Integer) tagMap.get("type"));
		intent.putExtra("sortBy", (Integer) tagMap.get("sortBy"));
		intent.putExtra("order", (Integer) tagMap.get("order"));
		intent.putExtra("sortByColIndex", (Integer) tagMap.get("sortByColIndex"));
		mActivity.startActivity(intent);
	}

	/**
	 * 新股日历点击事件，通过LocationMsgUtil发送消息打开新股日历页面
	 * @param view 界面上的view
	 */
	@Override
	public void onClick(View view) {
		// A JSONException is only logged, and the message is still sent with whatever keys were
		// already put; the clicked view is not checked, so every registered view sends the same
		// url and flag "1".
		JSONObject jsonParam = new JSONObject();
		try{
			jsonParam.put("url", "www/m_tf/trade/views/shares/calendar.html?from=app");
			jsonParam.put("flag","1");
		}catch (JSONException e){
			e.printStackTrace();
		}
		LocationMsgUtil.sendM106(jsonParam);
	}
}
