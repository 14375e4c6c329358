/*
 * Drives the new-stock calendar list activity. Pull-down and the refresh button both call the
 * activity's refresh. The back button and a swipe back finish it without setting a result. Tapping
 * an entry opens either the stock detail screen or the calendar detail screen, chosen by the
 * "type" value in the module's tag. Each register overload attaches this one instance in the
 * listener role that controllerType names.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;

import aqf.bean.NewStockCalendarBean;

import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshScrollView;
import com.caldalor.gcs.gcsfoudation.view.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.BasicQuotationActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarDetailActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarListActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

import java.util.HashMap;

public class NewStockCalendarListActivityController extends BasicFragmentController implements IModule.OnItemClickListener, SwipeBackLinearLayout.OnSwipeListener, IModule.OnViewClickListener, PullToRefreshBase.OnRefreshListener,
		View.OnClickListener {

	public static final int ON_PULL_TO_REFRESH = 999;
	public static final int ON_SWIPE_BACK = 1000;

	private NewStockCalendarListActivity mActivity = null;

	public NewStockCalendarListActivityController(final BasicQuotationActivity activity) {
		// The activity must be a NewStockCalendarListActivity, or the cast throws.
		mActivity = (NewStockCalendarListActivity) activity;
	}
	
	@Override
	public void register(final int controllerType, final View view) {
		switch (controllerType) {
		case ON_PULL_TO_REFRESH:
			((PullToRefreshScrollView) view).setOnRefreshListener(this);
			break;
		case ON_SWIPE_BACK:
			((SwipeBackLinearLayout) view).setOnSwipeListener(this);
			break;
			case 7974913:{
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
		mActivity.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
	}
	
	@Override
	public void onItemClick(IModule module, Object object) {
		NewStockCalendarBean recorder = (NewStockCalendarBean)object;
		Intent intent;
		// The module tag must be a HashMap that holds an Integer under "type"; if the key is
		// missing, unboxing it below throws NullPointerException.
		HashMap params = (HashMap)module.getModuleTag();

		final Integer type = (Integer)params.get("type");
		// For example, type 3 opens StockDetailsFragmentActivity with stockType "9" and an empty
		// up/down value. Any other value, such as 1, opens NewStockCalendarDetailActivity with
		// only the code, market and name.
		if (type.intValue() == 3) {
			intent = new Intent(this.mActivity, StockDetailsFragmentActivity.class);
			intent.putExtra("stockName", recorder.getName());
			intent.putExtra("stockMarket", recorder.getMarket());
			intent.putExtra("stockCode", recorder.getCode());
			intent.putExtra("stockType", "9");
			intent.putExtra("stockUPorDown", "");
			mActivity.startActivity(intent);
		} else {
			intent = new Intent(mActivity,NewStockCalendarDetailActivity.class);
			intent.putExtra("stockCode",recorder.getCode());
			intent.putExtra("stockMarket", recorder.getMarket());
			intent.putExtra("stockName", recorder.getName());
			mActivity.startActivity(intent);
		}
	}

	@Override
	public void onViewClick(IModule module, View view, String moduleName) {
		
	}

	@Override
	public void onClick(View view) {
		// The back button and the refresh button are told apart by id; any other clicked id does
		// nothing.
		if(view.getId() == R.id.activity_new_stock_calendar_list_btn_back){
			mActivity.finish();
		}else if(view.getId() == R.id.activity_new_stock_calendar_list_btn_refresh){
			mActivity.refresh();
		}
	}

	@Override
	public void onSwip() {
		// A swipe finishes the activity without setting a result code.
		mActivity.finish();
	}
}
