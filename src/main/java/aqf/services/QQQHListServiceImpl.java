/*
 * Loads a list of QQQHBean objects through Request60001_QQQH and passes it to a callback.
 * getQQQHList is the only method here that sends a request. The list, cache, refresh and lifecycle
 * overrides do nothing, and releaseMemory drops the activity, observers and timer state.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.QQQHBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.Request60001_QQQH;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QQQHListServiceImpl extends BasicListService {
	public QQQHListServiceImpl(TKFragmentActivity tkFragmentActivity) {
		this.mTkFragmentActivity = tkFragmentActivity;
	}

	@Override
	public void getDataList(int serviceType, ICallBack uiCallBack) {

	}

	@Override
	public void getDataList(BasicServiceParameter uiParamBean, ICallBack uiCallBack) {

	}

	@Override
	public void getDataCache(int serviceType, ICallBack uiCallBack) {

	}

	@Override
	public void getDataCache(BasicServiceParameter uiParamBean, ICallBack uiCallBack) {

	}

	@Override
	public void refreshData(ICallBack uiCallBack) throws ParamterWrongException {

	}

	@Override
	public void refreshData(int serviceType, ICallBack uiCallBack) {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}

	/**
	 * Must be the last call on the instance, because later requests use mTkFragmentActivity, which
	 * is null afterwards.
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
	
	/**
	 * Adds field to the caller's Parameter, so that object comes back modified. The five codes are
	 * paired with a mapper of five names at positions 0-4. Only a server error reaches callBack;
	 * network and internal errors are dropped. The synchronized lock covers building and starting
	 * the task, not the response.
	 */
	public synchronized void getQQQHList( Parameter parameter, final ICallBack callBack){
		Map<String, Integer> mapper = new HashMap<String, Integer>();
		mapper.put("id", 0);
		mapper.put("mtype", 1);
		mapper.put("now", 2);
		mapper.put("changeValue", 3);
		mapper.put("changeRatio", 4);
		
		parameter.addParameter("field", "22:55:9:23:24");
		mTkFragmentActivity.startTask( new Request60001_QQQH(parameter, new ResponseAction() {
			
			@Override
			protected void onOK(Context context, Bundle bundle) {
				ArrayList<QQQHBean> dataList = bundle.getParcelableArrayList("Request60001_QQQH");

				callBack.successCallBack(dataList);
			}
			
			@Override
			protected void onNetError(Context context, Bundle bundle) {
				
			}
			
			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				
			}
			
			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"),
						bundle.getString("errorInfo"));
			}
		}, mapper,QQQHBean.class));
	}
	

}
