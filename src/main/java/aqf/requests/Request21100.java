/*
 * Sends function 21100 to the endpoint named HQ_URL_SOCKET, with a fixed type value, and converts
 * the reply's "results" array into beans of the supplied class using the supplied mapper. The
 * constructor adds funcno, version, type and urlName to the caller's Parameter and keeps it with
 * the action, the mapper and the class. handler calls RequestCache's static getJsonData. The
 * listener bundles the bean list under BUNDLE_KEY for transferAction or reports the failure
 * through RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.utils.BeanUtils;
import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request21100 extends RequestCache {

	public static final String BUNDLE_KEY = "Request21100";

	private Parameter param;

	private ResponseAction mAction;

	private Map mMapper = new HashMap();

	private Class mClazz = null;

	public Request21100(Parameter param, ResponseAction action, Map mapper,
			Class clazz) {
		param.addParameter("funcno", "21100");
		param.addParameter("version", "1");
		// This type string is the same for every instance and is written into the caller's
		// Parameter along with the other entries.
		param.addParameter("type", "0:2:9:18");
		param.addParameter("urlName", "HQ_URL_SOCKET");
		this.param = param;
		this.mAction = action;
		mMapper = mapper;
		mClazz = clazz;
	}

	@Override
	public void handler(final MessageAction messageAction) {
		// The RequestCache qualifier selects that class's static getJsonData.
		RequestCache.getJsonData(param, new ResponseListener<JSONObject>() {

			@Override
			public void onResponse(JSONObject data) {
				// If "results" is missing or not an array, the error path is called.
				JSONArray array = data.optJSONArray("results");
				if (array != null) {
					// The raw ArrayList passes putParcelableArrayList with only an unchecked
					// warning. Its elements must be Parcelable for the Bundle to be parceled.
					ArrayList dataList = BeanUtils.createBeanList(mMapper,
							mClazz, array);
					Bundle mBundle = new Bundle();
					mBundle.putParcelableArrayList(BUNDLE_KEY, dataList);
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
