/*
 * Sends the stored parameters as a JSON request over HTTP when the scheduler calls handler, to the
 * address held in the map's url entry.
 */
package com.jalvirex.fxc.mobile.video.requests;

import com.android.jalvirex.framework.compatible.CallBack;
import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;

import java.util.HashMap;

import org.json.JSONObject;

public class SingleFinalRequest  implements CallBack.SchedulerCallBack{

	private ResponseListener<JSONObject> listener;
	private HashMap<String, String> mParameter;

	public SingleFinalRequest(HashMap<String,String> parameter,ResponseListener<JSONObject> listener) {
		mParameter = parameter;
		this.listener = listener;
	}

	@Override
	public void handler(MessageAction messageAction) {
		String mUrl = mParameter.get("url");
		mParameter.remove("url");
		// Same call as in QueryPracticeNumberRequest except the fourth argument is 1 rather than
		// 3; the url entry is already gone from the map here.
		HttpService.getInstance().jsonRequest(mUrl, mParameter, 15000, 1, listener);
	}
}
