/*
 * Sends function 20031 to the endpoint named HQ_URL_SOCKET and passes the reply's "results" array
 * to a ResponseAction as JSON text under BUNDLE_KEY. The constructor adds version, funcno and
 * urlName to the caller's Parameter. handler gives that Parameter to Request.getJsonData, whose
 * listener bundles the array or reports the failure through RequestUtil.doErrorResponse.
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

public class Request20031 extends RequestCache {

	public static final String BUNDLE_KEY = "Request20031";

	private Parameter param;

	private ResponseAction mAction;

	private Map mMapper = new HashMap();

	private Class mClazz = null;

	/**
	 * The Parameter is stored by reference, so the entries added here stay on the caller's object
	 * as well.
	 */
	public Request20031(Parameter param, ResponseAction action) {
		param.addParameter("version", "1");
		param.addParameter("funcno", "20031");
		param.addParameter("urlName", "HQ_URL_SOCKET");
		this.param = param;
		this.mAction = action;
	}

	@Override
	public void handler(final MessageAction messageAction) {
		// The explicit Request qualifier selects Request's static getJsonData, although this class
		// extends RequestCache.
		Request.getJsonData(param, new ResponseListener<JSONObject>() {

			@Override
			public void onResponse(JSONObject data) {
				// If "results" is absent or not an array, the error path is called.
				JSONArray array = data.optJSONArray("results");
				if (array != null) {
					Bundle mBundle = new Bundle();

					// An empty array is not an error here: it is stored as the text [].
					mBundle.putString(BUNDLE_KEY, array.toString());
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
