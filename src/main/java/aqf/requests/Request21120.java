/*
 * Sends function 21120 to the endpoint named HQ_URL_SOCKET and maps each element of the reply's
 * "results" array into a bean of the supplied class via the supplied mapper. The constructor adds
 * funcno, version and urlName to the caller's Parameter and stores it with the action, the mapper
 * and the class. handler passes the Parameter to RequestCache's static getJsonData. The listener
 * delivers the bean list under BUNDLE_KEY through transferAction, or reports the failure through
 * RequestUtil.doErrorResponse.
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

public class Request21120 extends RequestCache {

	public static final String BUNDLE_KEY = "Request21120";

	private Parameter param;

	private ResponseAction mAction;

	private Map mMapper = new HashMap();

	private Class mClazz = null;

	/**
	 * The caller's Parameter is changed in place and kept. A null param throws
	 * NullPointerException at addParameter.
	 */
	public Request21120(Parameter param, ResponseAction action, Map mapper,
			Class clazz) {
		param.addParameter("funcno", "21120");
		param.addParameter("version", "1");
		param.addParameter("urlName", "HQ_URL_SOCKET");
		this.param = param;
		this.mAction = action;
		mMapper = mapper;
		mClazz = clazz;
	}

	@Override
	public void handler(final MessageAction messageAction) {
		// The RequestCache qualifier names which class's static getJsonData runs.
		RequestCache.getJsonData(param, new ResponseListener<JSONObject>() {

			@Override
			public void onResponse(JSONObject data) {
				// When "results" is absent or not an array, the error path is called.
				JSONArray array = data.optJSONArray("results");
				if (array != null) {
					// The raw list gives no element-type check at compile time. The elements must
					// be Parcelable once the Bundle is parceled.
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
