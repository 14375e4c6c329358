/*
 * Fetches two kinds of data for one instrument through the host activity's task runner and
 * delivers the parsed DealDetailsBean to a callback or, from a timer, to registered observers.
 * getDataList(param, callBack) remembers the parameter and chooses a request by service type. Type
 * 0 sends Request60002_QQQH and regroups a flat array of prices and amounts. Type 1 sends
 * Request60010_QQQH and lays out up to ten detail rows. onResume starts a timer task that replays
 * the remembered parameter, so a getDataList(param, ...) call must come first; onStop stops that
 * task.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.DealDetailsBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.HandicapDetailsParam;
import aqf.interfaces.ICallBack;
import aqf.requests.Request60002_QQQH;
import aqf.requests.Request60010_QQQH;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QQQHDealDetailsServiceImp extends BasicDetailService {

	private static final String DEALFIVE_TIMER = "QQQH_DEALFIVE_TIMER";
	private static final String DEALDETAILS_TIMER = "QQQH_DEALDETAILS_TIMER";
	/**
	 * Set by each getDataList(param, callBack) call and replayed on every timer run; it stays null
	 * until that first call.
	 */
	private  BasicServiceParameter _Param;
	/**
	 * Service types handled by getDataList; any other value sends no request and never calls back.
	 */
	public static final int GET_DEAL_FIVE = 0;
	public static final int GET_QUANTITATIVE_DEAL_DETAILS = 0x1;

	private boolean isFirst = true;


	public QQQHDealDetailsServiceImp(TKFragmentActivity tkFragmentActivity) {
		this.mTkFragmentActivity = tkFragmentActivity;
	}


	@Override
	public void getDataList(ICallBack uiCallBack) {
	}

	@Override
	public void onResume() {
		startTimer(DEALFIVE_TIMER, new TimerTask() {
			@Override
			public void run() {
				if (isFirst) {
					getDataList(_Param,new ICallBack() {

						@Override
						public void successCallBack(Object object) {
							notifyDataObserver(((HandicapDetailsParam) _Param).getServiceType(),object);
						}

						@Override
						public void failCallBack(String errorCode, String errorInfo) {
						}
					});
					// Only the first run changes the interval. The task was already started with
					// the old value, so the new one is read when onResume runs again.
					reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
					isFirst = false;
				} else {
					getDataList(_Param,new ICallBack() {

						@Override
						public void successCallBack(Object object) {
							notifyDataObserver(((HandicapDetailsParam) _Param).getServiceType(),object);
						}

						@Override
						public void failCallBack(String errorCode, String errorInfo) {
						}
					});
				}

			}
		}, reFreshTimeInterval);
	}

	@Override
	public void getDataList(BasicServiceParameter param,final ICallBack callBack) {
		// Stored before dispatching so the timer replays this exact parameter; the cast requires a
		// HandicapDetailsParam.
		_Param = param;
		HandicapDetailsParam handicapDetailsParam = (HandicapDetailsParam) param;
		switch (handicapDetailsParam.getServiceType()) {
		case GET_DEAL_FIVE:
			getHandicapData(callBack,handicapDetailsParam.getId());
			break;
		case GET_QUANTITATIVE_DEAL_DETAILS:
			getQuantitativeDetailsData(callBack,handicapDetailsParam.getId());
			break;
		}
	}
	
	/**
	 * On success, the response string stored under the request's own name is parsed as a JSON
	 * array, and its first element holds the values. A JSONException is only printed, and the net,
	 * internal and server error handlers are empty, so callBack hears nothing when this request
	 * fails.
	 */
	private void getHandicapData(final ICallBack callBack,String code) {
		Parameter parameter = new Parameter();
		parameter.addParameter("instrumentID", code);
		mTkFragmentActivity.startTask( new Request60002_QQQH(parameter,new ResponseAction() {
			
			@Override
			protected void onOK(Context context, Bundle bundle) {
				try {
					JSONArray jsonArray = new JSONArray((String) bundle.get("Request60002_QQQH"));
					getDealDetailsBeanForJson(jsonArray.optJSONArray(0), callBack);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			protected void onNetError(Context context, Bundle bundle) {
				
			}
			
			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				
			}
			
			@Override
			protected void onServerError(Context context, Bundle bundle) {
				
			}
		} ));
	}
	
	
	
	
	/**
	 * Asks for ten rows (count 10). Unlike getHandicapData, a parse failure calls back with code
	 * -999, and every error path forwards errorCode and errorInfo from the bundle.
	 */
	private void getQuantitativeDetailsData(final ICallBack callBack,String code) {
		final Parameter parameter = new Parameter();
		Log.i(" instrumentID  " + code);
		parameter.addParameter("instrumentID", code);
		parameter.addParameter("count", "10");
		mTkFragmentActivity.startTask( new Request60010_QQQH(parameter, new ResponseAction() {
			
			@Override
			protected void onOK(Context context, Bundle bundle) {
				try {
					JSONObject jsonObject  = new JSONObject(bundle.getString("Request60010_QQQH"));
					// The previous close comes from yesterdayClose, else fLastClose, else column 5
					// of the first results row. If results is present but empty, getJSONArray
					// throws and the -999 path runs.
					double yesterdayClose =0;
					if(jsonObject.has("yesterdayClose")){
						yesterdayClose = jsonObject.optDouble("yesterdayClose");
					}else{
						if(jsonObject.has("fLastClose")){
							yesterdayClose= jsonObject.optDouble("fLastClose");
						}else{
							yesterdayClose = jsonObject.optJSONArray("results").getJSONArray(0).optDouble(5);
						}
					}
					
					 parseDetailsData(jsonObject.optJSONArray("results"), callBack, yesterdayClose);
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.failCallBack("-999", "解析定量成交明细数据失败," + e.getMessage());
				}		
			}
			
			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
		} ));
	}

	/**
	 * Splits the array by fixed position: indices 1-5 and 11-15 are prices, 6-10 and 16-20 are
	 * amounts, and 21 is the previous price. Index 0 and anything past 21 are ignored. A shorter
	 * array simply yields shorter lists.
	 */
	private void getDealDetailsBeanForJson(JSONArray jsonArray, ICallBack callBack) throws JSONException {
		DealDetailsBean dealDetailsBean = new DealDetailsBean();
		int i;
		for (i = 0; i < jsonArray.length(); i++) {
			if (i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 11 || i == 12 || i == 13 || i == 14 || i == 15) {
				dealDetailsBean.getDealPriceList().add(jsonArray.getDouble(i));
			} else if (i == 6 || i == 7 || i == 8 || i == 9 || i == 10 || i == 16 || i == 17 || i == 18 || i == 19 || i == 20) {
				dealDetailsBean.getDealAmountList().add(jsonArray.getDouble(i));
			} else if(i==21){
				dealDetailsBean.setYesterdayPrice(jsonArray.getDouble(i));
			}
		}
		
		// Example for prices p1..p5, p11..p15: reversal gives p15..p11, p5..p1. Positions 0-4 keep
		// p15..p11, and positions 5-9 are reversed back to p1..p5. The final list is therefore
		// p15, p14, p13, p12, p11, p1, p2, p3, p4, p5. Amounts end as a20..a16, a6..a10 in the
		// same way.
		Collections.reverse(dealDetailsBean.getDealPriceList());
		Collections.reverse(dealDetailsBean.getDealAmountList());
		
		List<Double> priceDown = new ArrayList<Double>();
		List<Double> priceUp = new ArrayList<Double>();
		List<Double> amountUp = new ArrayList<Double>();
		List<Double> amountDown = new ArrayList<Double>();
		for (int j = 0; j < dealDetailsBean.getDealPriceList().size(); j++) {
			if (j == 5 || j == 6 || j == 7 || j == 8 || j == 9) {
				priceDown.add(dealDetailsBean.getDealPriceList().get(j));
			} else if (j == 0 || j == 1 || j == 2 || j == 3 || j == 4) {
				priceUp.add(dealDetailsBean.getDealPriceList().get(j));
			}
		}
		for (int j = 0; j < dealDetailsBean.getDealAmountList().size(); j++) {
			if (j == 5 || j == 6 || j == 7 || j == 8 || j == 9) {
				amountDown.add(dealDetailsBean.getDealAmountList().get(j));
			} else if (j == 0 || j == 1 || j == 2 || j == 3 || j == 4) {
				amountUp.add(dealDetailsBean.getDealAmountList().get(j));
			}
		}
		Collections.reverse(priceDown);
		Collections.reverse(amountDown);
		dealDetailsBean.getDealPriceList().clear();
		dealDetailsBean.getDealAmountList().clear();
		dealDetailsBean.getDealPriceList().addAll(priceUp);
		dealDetailsBean.getDealPriceList().addAll(priceDown);
		dealDetailsBean.getDealAmountList().addAll(amountUp);
		dealDetailsBean.getDealAmountList().addAll(amountDown);
		callBack.successCallBack(dealDetailsBean);
	}
	
	

	private void parseDetailsData(JSONArray jsonArray , ICallBack callBack , double yesterdayPrice) throws JSONException{
		DealDetailsBean dealDetailsBean = new DealDetailsBean();
		boolean ishave = false;
		// -1 means at least ten rows arrived; otherwise it holds the row count, and 10 - lenthtemp
		// is the number of leading placeholder slots.
		int lenthtemp = -1;

		if(jsonArray.length()<10){
			
			lenthtemp = jsonArray.length();
			
		}
		

		
		
		for(int i =0;i<10;i++){
			
			
			if(10 - lenthtemp == i){
			
				ishave = true;
			}
			
			// With ten or more rows, the first ten are used in order, and any row that is not a
			// JSON array is skipped, so the lists can end up shorter than ten.
			if(lenthtemp == -1){
				JSONArray jsonArray1 = jsonArray.optJSONArray(i);
				if(jsonArray1 != null){
					dealDetailsBean.getDealTimeList().add( jsonArray1.optString(1));
					dealDetailsBean.getDealPriceList().add(jsonArray1.optDouble(2));
					dealDetailsBean.getDealHandAmountList().add(jsonArray1.optLong(3));
					dealDetailsBean.getDealMarkList().add(jsonArray1.optInt(4));				
				}
			}else{
				// Example with 7 rows: slots 0-2 get -1 placeholders, ishave turns true at i = 3,
				// and slots 3-9 take rows 0-6. With 0 rows, 10 - 0 never equals i, so all ten
				// slots are placeholders.
				if(ishave == false){
					dealDetailsBean.getDealTimeList().add( "-1");
					dealDetailsBean.getDealPriceList().add(-1d);
					dealDetailsBean.getDealHandAmountList().add(-1l);
					dealDetailsBean.getDealMarkList().add(-1);	
					
				}else{
					JSONArray jsonArray1 = jsonArray.optJSONArray(i- (10 - lenthtemp));
					if(jsonArray1 != null){
						dealDetailsBean.getDealTimeList().add( jsonArray1.optString(1));
						dealDetailsBean.getDealPriceList().add(jsonArray1.optDouble(2));
						dealDetailsBean.getDealHandAmountList().add(jsonArray1.optLong(3));
						dealDetailsBean.getDealMarkList().add(jsonArray1.optInt(4));				
					}					
				}		
				
			}
			
		}
		

		dealDetailsBean.setYesterdayPrice(yesterdayPrice);
		// isHave is true only when one to nine rows arrived; it stays false both for ten or more
		// rows and for none.
		dealDetailsBean.setIsHave(ishave);
		Log.i("  明细数据解析完成  ");

		callBack.successCallBack(dealDetailsBean);
	}
	

	@Override
	public void onStop() {
		stopTimer(DEALFIVE_TIMER);
	}

	/**
	 * After this, requests go through mTkFragmentActivity, which is now null, so this must be the
	 * last call on the instance.
	 */
	@Override
	public void releaseMemory() {
		mTkFragmentActivity = null;
		if (_Observers != null) {
			_Observers.clear();
		}
		if (_Timer != null) {
			_Timer.cancel();
		}
		if (_TimerTasks != null) {
			_TimerTasks.clear();
		}
	}
	

	
	
}
