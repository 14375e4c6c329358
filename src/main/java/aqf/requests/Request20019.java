/*
 * Sends function 20019 to the endpoint named HQ_URL_SOCKET and hands the reply's "results" array
 * to a ResponseAction as JSON text. The constructor adds version, funcno and urlName to the
 * caller's Parameter. handler later passes that Parameter to the static Request.getJsonData. Its
 * listener either bundles the array and calls transferAction, or reports the failure through
 * RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request20019 extends RequestCache {

	public static final String BUNDLE_KEY = "Request20019";

	private Parameter param;

	private ResponseAction mAction;

	private Map mMapper = new HashMap();

	private Class mClazz = null;

	public static final String SAME = "same";

	/**
	 * The Parameter is kept by reference, not copied, so the caller's object also holds the three
	 * added entries. A null param throws NullPointerException at the first addParameter.
	 */
	public Request20019(Parameter param, ResponseAction action) {
		param.addParameter("version", "1");
		param.addParameter("funcno", "20019");
		param.addParameter("urlName", "HQ_URL_SOCKET");
		this.param = param;
		this.mAction = action;
	}

	@Override
	public void handler(final MessageAction messageAction) {
		// The Request qualifier selects Request's static getJsonData, even though this class
		// extends RequestCache.
		Request.getJsonData(param, new ResponseListener<JSONObject>() {

			@Override
			public void onResponse(JSONObject data) {
				// If "results" is missing or is not an array, this is null, and the error path is
				// called.
				JSONArray array = data.optJSONArray("results");
				String same = "";
				if (array != null) {
					Bundle mBundle = new Bundle();
					// The results are passed as text, not as parsed beans. For example, results
					// [{"a":1}] is stored as the string [{"a":1}], and an empty array still takes
					// this success path as [].
					mBundle.putString(BUNDLE_KEY, array.toString());
					// The value of same is stored under the SAME key, next to the results text, in
					// the same Bundle.
					mBundle.putString(SAME, same);
					messageAction.transferAction(1, mBundle,
							mAction);

				} else {
					RequestUtil.doErrorResponse(messageAction,
							new Exception("Response has no results array"), mAction);
				}

			}

			@Override
			public void onError(Exception error) {
				RequestUtil.doErrorResponse(messageAction, error, mAction);

			}
		});

	}

}
