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

public class QueryPracticeNumberRequest implements CallBack.SchedulerCallBack{

	private ResponseListener<JSONObject> listener;
	private HashMap<String, String> mParameter;

	public QueryPracticeNumberRequest(HashMap<String,String> parameter,ResponseListener<JSONObject> listener) {
		mParameter = parameter;
		this.listener = listener;
	}

	@Override
	public void handler(MessageAction messageAction) {
		// The url is read before it is removed, so it is not sent as a parameter; if the key is
		// absent, mUrl is null.
		String mUrl = mParameter.get("url");
		mParameter.remove("url");
		// Differs from SingleFinalRequest only in passing 3 instead of 1 as the fourth argument.
		HttpService.getInstance().jsonRequest(mUrl, mParameter, 15000, 3, listener);
	}
}
