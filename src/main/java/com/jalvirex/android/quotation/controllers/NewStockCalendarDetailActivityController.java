/*
 * Drives a new-stock calendar detail activity. Pull-down refresh reloads the activity. Swiping
 * back or tapping the back image finishes it with RESULT_OK. Tapping the specification text opens
 * an info detail screen filled from the activity's getters. Tapping the subscribe view posts a
 * trade message through MessageManager and then closes the activity. One instance is attached as
 * the listener to every registered view or module, and controllerType chooses which listener role
 * it takes.
 */
package com.jalvirex.android.quotation.controllers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshScrollView;
import com.caldalor.gcs.gcsfoudation.view.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.BasicQuotationActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarDetailActivity;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

import info.activities.InfoListDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NewStockCalendarDetailActivityController extends BasicFragmentController implements IModule.OnItemClickListener, SwipeBackLinearLayout.OnSwipeListener, IModule.OnViewClickListener, PullToRefreshBase.OnRefreshListener,
		View.OnClickListener {

	/**
	 * register uses these keys to decide the view type: 999 expects a PullToRefreshScrollView and
	 * 1000 expects a SwipeBackLinearLayout.
	 */
	public static final int ON_PULL_TO_REFRESH = 999;
	public static final int ON_SWIPE_BACK = 1000;

	private NewStockCalendarDetailActivity mActivity = null;

	public NewStockCalendarDetailActivityController(final BasicQuotationActivity activity) {
		// The activity must be a NewStockCalendarDetailActivity, or the cast throws.
		mActivity = (NewStockCalendarDetailActivity) activity;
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

	}

	@Override
	public void onViewClick(IModule module, View view, String moduleName) {
		
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.activity_new_stock_calendar_deail_back_img){
			// The result is set before finish so the starting screen receives RESULT_OK.
			mActivity.setResult(Activity.RESULT_OK);
			mActivity.finish();
		}else if(view.getId() == R.id.activity_new_stock_calendar_detail_specification_tv){
			// id, title, media and updateTime are read from the activity's getters when the tap
			// happens; serviceType is always 2.
			Intent detailIntent = new Intent(mActivity,InfoListDetailsActivity.class);
			detailIntent.putExtra("id", mActivity.getmId());
			detailIntent.putExtra("title",mActivity.getmTitle());
			detailIntent.putExtra("media",mActivity.getmMedia());
			detailIntent.putExtra("updateTime",mActivity.getmUpdateTime());
			detailIntent.putExtra("serviceType", 2);
			mActivity.startActivity(detailIntent);
		}else if(view.getId() == R.id.activity_new_stock_calendar_detail_sg){
			// The payload has moduleName "trade", funcNo "60250" and type "shares", plus the
			// activity's market and code; it is wrapped in an AppMessage with number 50101 and
			// sent through MessageManager.
			JSONObject jsonBuy = null;
			try {
				jsonBuy = new JSONObject();
				jsonBuy.put("moduleName" , "trade");
				jsonBuy.put("funcNo","60250");
				jsonBuy.put("type","shares");
				jsonBuy.put("market",mActivity.getmMarket());
				jsonBuy.put("code",mActivity.getmCode());

				AppMessage msgBuy = new AppMessage(50101,jsonBuy);
				MessageManager.getInstance(mActivity).sendMessage(msgBuy);

				// Closing happens inside the try, so if building the JSON throws, no message is
				// sent and the activity stays open.
				mActivity.setResult(Activity.RESULT_OK);
				mActivity.finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSwip() {
		// A swipe back ends the screen the same way as the back image, with RESULT_OK.
		mActivity.setResult(Activity.RESULT_OK);
		mActivity.finish();
	}
}
