/*
 * Fetches the name and DBFTime fields for one stock, chosen by the market and code set beforehand,
 * and hands the parsed DBFTimeBean list to a callback. getList picks the request class by market:
 * Request50000 for HK and SK, Request20000 for SH and SZ, Request200000 for GEM, NASD, MAIN and
 * ETS, and Request300000 for HKIX. Any other market sends nothing. onResume drives fetches from
 * one timer named DBFTIME_TIMER, pushing results to observers under type 0, and onStop stops that
 * timer. Among the data methods, only getDataList(int, ICallBack) does any work.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.DBFTimeBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.interfaces.ICallBack;
import aqf.requests.Request20000;
import aqf.requests.Request200000;
import aqf.requests.Request300000;
import aqf.requests.Request50000;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

/**
 * 获取DBF时间数据业务类
 */
public class DBFTimeServiceImpl extends BasicListService {
	/**
	 * onStop must pass this same key to stop the timer that onResume started.
	 */
	private static final String DBFTIME_TIMER = "DBFTIME_TIMER";  //表示该业务类使用的timer唯一标识
	private String maket;
	private String code;
	/**
	 * Declared again here, so it hides the inherited field of the same name; the constructor,
	 * getList and releaseMemory all use this copy.
	 */
	protected TKFragmentActivity mTkFragmentActivity = null;
	private boolean isCrequest = false;// INTERFACE_COMMUNICATION_PROTOCOL 配置为 "1" 时为 true
	private boolean isFirst = true;  //表示该timer是否是第一次执行，默认为true
	
	
	@Override
	public String getMarket() {
		return maket;
	}

	/**
	 * A non-null market must be set before the first fetch, because getList calls maket.equals
	 * directly.
	 */
	@Override
	public void setMarket(String maket) {
		this.maket = maket;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public DBFTimeServiceImpl(TKFragmentActivity tkFragmentActivity) {
		this.mTkFragmentActivity = tkFragmentActivity;
		// Any value other than "1", including a missing one, leaves isCrequest false; the lookup
		// runs once, so a later config change does not affect this instance.
		if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
			isCrequest = true;
		} else if ("0".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
			isCrequest = false;
		} else {
			isCrequest = false;
		}
	}


	@Override
	public void getDataList(int type,final ICallBack callBack) {
		// The type argument is ignored; every call fetches for the current market and code.
		getList(callBack);
		
	}


	private void getList(final ICallBack callBack) {
		// Markets are matched case-sensitively with String.equals.
		if (maket.equals("HK") || maket.equals("SK") || maket.equals("SH")
				|| maket.equals("SZ")) {
			Map<String, Integer> mapper = new HashMap<String, Integer>();
			mapper.put("name", 0);
			mapper.put("DBFTime", 1);
			mapper.put("marginTradMarkType", 2);
			Parameter param = new Parameter();
			// Three fields are requested for these markets, matching the three mapper indices 0 to
			// 2.
			param.addParameter("field", "22:56:58");

			// 前缀只加在本次请求上，避免每次刷新重复叠加
			String stockCode = code;
			// Example: market HK with code "123" and isCrequest true sends "HK:0123"; with
			// isCrequest false it sends "HK:123".
			if ((maket.equals("HK") || maket.equals("SK")) && isCrequest) {
				stockCode = "0" + code;
			}
			param.addParameter("stock_list", maket + ":" + stockCode);
			if (maket.equals("HK") || maket.equals("SK")) {
				mTkFragmentActivity.startTask(new Request50000(param,
						new ResponseAction() {
							@Override
							protected void onOK(Context context, Bundle bundle) {
								// Each branch reads the rows under a bundle key equal to its
								// request class name, so the key must change along with the class.
								ArrayList<DBFTimeBean> rowDatas = bundle.getParcelableArrayList("Request50000");
								callBack.successCallBack(rowDatas);
							}

							@Override
							protected void onServerError(Context context,Bundle bundle) {
								// 接受到后台返回的错误信息
								callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
							}
							
							@Override
							protected void onNetError(Context context, Bundle bundle) {
								callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
							}
							
							@Override
							protected void onInternalError(Context context, Bundle bundle) {
								callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
							}
						}, mapper, DBFTimeBean.class));
			} else {
				mTkFragmentActivity.startTask(new Request20000(param,
						new ResponseAction() {
			
							@Override
							protected void onOK(Context context, Bundle bundle) {
								ArrayList<DBFTimeBean> rowDatas = bundle.getParcelableArrayList("Request20000");
								callBack.successCallBack(rowDatas);
							}

							@Override
							protected void onServerError(Context context,Bundle bundle) {
								// 接受到后台返回的错误信息
								callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
							}

							@Override
							protected void onNetError(Context context, Bundle bundle) {
								callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
							}
							
							@Override
							protected void onInternalError(Context context, Bundle bundle) {
								callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
							}
						}, mapper, DBFTimeBean.class));
			}

		} else if (maket.equals("GEM") || maket.equals("NASD")
				|| maket.equals("MAIN") || maket.equals("ETS")) {
			// These markets request only two fields, and stock_list carries the bare code with no
			// market prefix and no added "0".
			Map<String, Integer> mapper = new HashMap<String, Integer>();
			mapper.put("name", 0);
			mapper.put("DBFTime", 1);
			Parameter param = new Parameter();
			param.addParameter("field", "22:56");
			param.addParameter("stock_list", code);
			mTkFragmentActivity.startTask(new Request200000(param,
					new ResponseAction() {

						@Override
						protected void onOK(Context context, Bundle bundle) {
							ArrayList<DBFTimeBean> rowDatas = bundle.getParcelableArrayList("Request200000");
							callBack.successCallBack(rowDatas);
						}

						@Override
						protected void onServerError(Context context,Bundle bundle) {
							callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
						}

						@Override
						protected void onNetError(Context context, Bundle bundle) {
							callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
						}
						
						@Override
						protected void onInternalError(Context context, Bundle bundle) {
							callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
						}
					}, mapper, DBFTimeBean.class));
		} else if (maket.equals("HKIX")) {
			// Same two fields and bare code as the branch above, but sent through Request300000.
			Map<String, Integer> mapper = new HashMap<String, Integer>();
			mapper.put("name", 0);
			mapper.put("DBFTime", 1);
			Parameter param = new Parameter();
			param.addParameter("field", "22:56");
			param.addParameter("stock_list", code);
			mTkFragmentActivity.startTask(new Request300000(param,
					new ResponseAction() {

						@Override
						protected void onOK(Context context, Bundle bundle) {
							ArrayList<DBFTimeBean> rowDatas = bundle.getParcelableArrayList("Request300000");
							callBack.successCallBack(rowDatas);
						}

						@Override
						protected void onServerError(Context context,Bundle bundle) {
							callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
						}

						@Override
						protected void onNetError(Context context, Bundle bundle) {
							callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
						}
						
						@Override
						protected void onInternalError(Context context, Bundle bundle) {
							callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
						}
					}, mapper, DBFTimeBean.class));
		}

	}

	

	/**
	 * This and the following four overrides have empty bodies, so calls through them send nothing
	 * and never invoke the callback.
	 */
	@Override
	public void getDataList(BasicServiceParameter param,ICallBack callBack) {
		
	}

	@Override
	public void getDataCache(int type, ICallBack callBack) {
		
	}

	@Override
	public void getDataCache(BasicServiceParameter param, ICallBack callBack) {
		
	}

	@Override
	public void refreshData(ICallBack uiCallBack) {
		
	}

	@Override
	public void refreshData(int type, ICallBack uiCallBack) {
		
	}

	@Override
	public void onResume() {

		// The interval passed here is evaluated at this call, so the configured price interval
		// assigned inside run reaches only later onResume calls.
		startTimer(DBFTIME_TIMER, new TimerTask() {
			@Override
			public void run() {
				if(isFirst){
					// Failures on the first run are dropped by the empty failCallBack, and isFirst
					// is still cleared afterwards, so later attempts wait for refresh time.
					getDataList(0,new ICallBack() {
						
						@Override
						public void successCallBack(Object obj) {
							// Results go to observers under type 0, matching the ignored type
							// argument of getDataList.
							notifyDataObserver(0,obj);
							
						}
						
						@Override
						public void failCallBack(String errorCode, String errorInfo) {
							
						}
					});
					//刷新时间设置为配置的刷新间隔
					reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
					//如果为第一次 设置为false
					isFirst = false;
				}else{
					//当时间为交易时间时，刷新获取最新的数据，否则不刷新界面。
					if(DateUtils.isRefreshTime(System.currentTimeMillis(), "HK")){
						// The refresh-time check always uses the fixed market "HK", whatever
						// market is stored in maket.
						getDataList(0,new ICallBack() {
							
							@Override
							public void successCallBack(Object obj) {
								notifyDataObserver(0,obj);
								
							}
							
							@Override
							public void failCallBack(String errorCode, String errorInfo) {
								
							}
						});
					}
				}
			}
		}, reFreshTimeInterval);

	}

	@Override
	public void onStop() {
		// isFirst is not reset here, so after a later onResume the first run also waits for
		// refresh time.
		stopTimer(DBFTIME_TIMER);
	}

	@Override
	public void releaseMemory() {
		// Nulls this class's own activity field, the one getList uses to start requests.
		mTkFragmentActivity = null;
		if (_Observers != null) {
			_Observers.clear();
		}
		if (_TimerTasks != null) {
			_TimerTasks.clear();
		}
	}

}
