/*
 * Routes input on a contract chart screen to its fragment. A change of the checked radio either
 * asks the fragment for chart data for one of five periods, or shows one of two lists, hides the
 * other, and asks for that list's data. register attaches this controller as a listener to the
 * views the caller passes in, choosing by controllerType. The controller holds only the references
 * set in the constructor, and the RadioGroup must be registered under ON_CHANGE before
 * onCheckedChanged can fire.
 */
package com.jalvirex.android.quotation.controllers;

import android.view.View;
import android.widget.RadioGroup;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.chartfragments.NDOContractChartFragment;

public class NDOContractChartFragmentController extends ListenerControllerAdapter implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	
	/**
	 * Key for register that marks the view as a RadioGroup; a view of any other type passed with
	 * this key fails the cast with ClassCastException.
	 */
	public static final int ON_CHANGE = 0x00999991;
	
	private NDOContractChartFragment mFragment = null;
	
	private TKFragmentActivity mActivity = null;
	
	public NDOContractChartFragmentController(NDOContractChartFragment stockABChartFragment, TKFragmentActivity mActivity){
		mFragment = stockABChartFragment;
		this.mActivity = mActivity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each chart radio maps to the index passed to getChartData, from 0 to 4 in the order of
		// the branches; a checkedId that matches no branch does nothing.
		if(checkedId == R.id.fragment_ndo_contract_chart_radio_fenshi) {
			/*
			 * 走势图
			 * */
			mFragment.getChartData(0);
		}
		else if(checkedId == R.id.fragment_ndo_contract_chart_radio_five_fenshi) {
			/*
			 * 五日走势图
			 * */
			mFragment.getChartData(1);
			
		}
		else if(checkedId == R.id.fragment_ndo_contract_chart_radio_dayk) {
			/*
			 * 日K线图
			 * */
			mFragment.getChartData(2);

		}
		else if(checkedId == R.id.fragment_ndo_contract_chart_radio_weekk) {
			/*
			 * 周K线图
			 * */
			mFragment.getChartData(3);

		}
		else if(checkedId == R.id.fragment_ndo_contract_chart_radio_monthk) {
			/*
			 * 月K线图
			 * */
			mFragment.getChartData(4);

		}else if(checkedId == R.id.fragment_ndo_contract_chart_handicap_rb){
			/*
			 * 盘口
			 * */
			mFragment.getHandicapLv().setVisibility(View.VISIBLE);

			// The other list is hidden before data is requested, so only one of the two lists is
			// visible at a time; the handicap list loads with argument 0 and the details list with
			// 2.
			mFragment.getDetailsLv().setVisibility(View.GONE);
			mFragment.getHandicapDetailsData(0);
		}else if(checkedId == R.id.fragment_ndo_contract_chart_details_rb){
			/*
			 * 明细
			 * */
			mFragment.getHandicapLv().setVisibility(View.GONE);
			mFragment.getDetailsLv().setVisibility(View.VISIBLE);
			mFragment.getHandicapDetailsData(2);
		}
		
	}
	
	@Override
	public void register(int controllerType, View view) {
		// Any controllerType other than the two cases is ignored, and the view gets no listener.
		switch(controllerType){
			case ON_CHANGE:{
				final RadioGroup radioGroup = (RadioGroup)view;
				radioGroup.setOnCheckedChangeListener(this);
				break;
			} 
			// Views registered under this key send their clicks to onClick below.
			case 7974913:{
				view.setOnClickListener(this);
				break;
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
