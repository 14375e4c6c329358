/*
 * Handles input on a contract list screen that has a drop-down for picking a time. Clicks hide or
 * toggle the drop-down. A radio change switches the fragment's mode and reloads the list. Picking
 * a time entry sets the label and reloads. Tapping a contract row opens the stock detail screen
 * for that contract. All work is done by calling the fragment's methods, and the controller keeps
 * only the fragment reference. The two onItemClick overloads serve different sources: one gets the
 * row's model object, the other gets an AdapterView position in the time list.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import aqf.bean.NDOContractBean;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshScrollView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.contractfragment.NDOTargetContractFragment;
import com.jalvirex.android.quotation.views.listview.ListInScrollView;

public class NDOTargetContractFragmentController extends ListenerControllerAdapter implements View.OnClickListener, ListInScrollView.OnItemClickListener, AdapterView.OnItemClickListener,
																				RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener{

	/**
	 * Key for register that marks the view as a PullToRefreshScrollView.
	 */
	public static final int ON_PULL_TO_REFRESH = 0x000003e7;
	
	private NDOTargetContractFragment mFragment = null;
	
	public NDOTargetContractFragmentController(NDOTargetContractFragment fragment){
		mFragment = fragment;
	}

	@Override
	public void register(int controllerType, View view) {
		switch(controllerType){
			// The view passed with this key must be a RadioGroup, or the cast throws.
			case 7974914:{
				final RadioGroup mRadioGroup = (RadioGroup)view;
				mRadioGroup.setOnCheckedChangeListener(this);
				break;
			}
			case 7974916:{
				// ListInScrollView and ListView take different item listener types, so instanceof
				// chooses which onItemClick overload is attached; a view of neither type gets no
				// listener.
				if(view instanceof ListInScrollView){
					final ListInScrollView mList = (ListInScrollView)view;
					mList.setOnItemClickListener(this);
				}else if(view instanceof ListView){
					final ListView mListView = (ListView)view;
					mListView.setOnItemClickListener(this);
				}
				break;
			}
			case 7974913:{
				view.setOnClickListener(this);
				break;
			}
			case ON_PULL_TO_REFRESH:{
				// The cast requires a PullToRefreshScrollView for this key.
				final PullToRefreshScrollView mScrollView = (PullToRefreshScrollView)view;
				mScrollView.setOnRefreshListener(this);
			}
			default:{
				break;
			}
		}
	}
	
	/**
	 * 这里负责点击事件<br/>
	 *  隐藏或切换时间下拉表<br/>
	 */
	@Override
	public void onClick(View v) {
		// Tapping the time row closes the drop-down and tapping the time label toggles it; clicks
		// from any other id are ignored.
		if(v.getId() == R.id.fragment_ndo_target_contract_time_rl){
			mFragment.hideSelectTimeLv();
		}else if(v.getId() == R.id.fragment_ndo_target_contract_time_tv){
			mFragment.changeSelectTimeLvState();
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
	}
	/** 
	 * 合约和指数<br/>
	 * 切换 需要刷新列表
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The mode is switched before the list is rebuilt so that the reload uses the new mode;
		// checkedId is not read, so any change of the check toggles the mode.
		mFragment.changeIspc();
		mFragment.initContractList();
	}
	
	@Override
	public void onItemClick(View view, int i, Object model) {
		// The model must be an NDOContractBean. The market is sent as an empty string, the type as
		// the fixed "-3", and the change ratio is turned into text by string concatenation.
		NDOContractBean mBean = (NDOContractBean)model;
		
		Intent mIntent = new Intent(mFragment.getActivity(),StockDetailsFragmentActivity.class);
		mIntent.putExtra("stockName",mBean.getName());
		mIntent.putExtra("stockCode",mBean.getCode());
		mIntent.putExtra("stockMarket", "");
		mIntent.putExtra("stockType", "-3");
		mIntent.putExtra("stockUPorDown",""+mBean.getChangeRatio());
		mFragment.getActivity().startActivity(mIntent);
		
		// The time drop-down is closed after the detail screen has been started.
		mFragment.hideSelectTimeLv();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// position indexes the time list: the label is set from it first, and the list is then
		// reloaded for the chosen time.
		mFragment.hideSelectTimeLv();
		mFragment.setSelectTvText(position);
		mFragment.initContractList();
	}

	

}
