/*
 * Sends Request29999 with an empty Parameter and passes the returned QuntationStateBean list to a
 * callback. The mapper pairs six bean field names with positions 0-5. The lifecycle hooks do
 * nothing, and releaseMemory drops the activity, observers and timer state.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.QuntationStateBean;
import aqf.interfaces.ICallBack;
import aqf.requests.Request29999;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class QuntationStateService extends BasicQuntationService {

	public QuntationStateService(TKFragmentActivity tkFragmentActivity) {
		this.mTkFragmentActivity = tkFragmentActivity;
	}

	/**
	 * Only success reaches callBack. The network, internal and server error handlers are empty, so
	 * a caller gets no answer when the request fails.
	 */
	public final void getQutationTime(final ICallBack callBack) {
		Map<String, Integer> mapper = new HashMap<String, Integer>();
		mapper.put("stockAmount", 0);
		mapper.put("quntationTime", 1);
		mapper.put("trancMachineTime", 2);
		mapper.put("llDBFTime", 3);
		mapper.put("llHQServerTime", 4);
		mapper.put("llGGTTime", 5);
		Parameter parameter = new Parameter();
		mTkFragmentActivity.startTask(new Request29999(parameter , new ResponseAction() {
			
			@Override
			protected void onOK(Context context, Bundle bundle) {
				callBack.successCallBack(bundle.getParcelableArrayList("Request29999"));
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
		},mapper,QuntationStateBean.class));
	}
	@Override
	public void onResume() {
		
	}
	@Override
	public void onStop() {

	}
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
