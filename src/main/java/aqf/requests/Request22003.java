/*
 * Sends function 22003 to the endpoint named HQ_URL_SOCKET and converts each element of the
 * reply's "results" array into a bean of the given class with the given mapper. The constructor
 * adds version, funcno and urlName to the caller's Parameter and then stores the action, the
 * mapper, the class and the Parameter. handler passes the Parameter to Request's static
 * getJsonData, whose listener bundles the beans under BUNDLE_KEY for transferAction or reports the
 * failure through RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.bean.BasicStockBean;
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

public class Request22003 extends RequestCache {

	/**
	 * Receivers read the bean list from the Bundle under this constant's value, so they should
	 * reference the constant rather than a literal key.
	 */
	public static final String BUNDLE_KEY = "Request22007";
	private Parameter param;
	private ResponseAction mAction;

	private Map mMapper = new HashMap();

	private Class mClazz = null;

	/**
	 * The Parameter is kept by reference, so the caller sees the added entries. A null param
	 * throws NullPointerException at the first addParameter.
	 */
	public Request22003(Parameter param, ResponseAction action, Map mapper,
			Class clazz) {
		param.addParameter("version", "1");
		param.addParameter("funcno", "22003");
		param.addParameter("urlName", "HQ_URL_SOCKET");
		mAction = action;
		mMapper = mapper;
		mClazz = clazz;
		this.param = param;
	}

	@Override
	public void handler(final MessageAction messageAction) {
		// The Request qualifier selects Request's static getJsonData, although this class extends
		// RequestCache.
		Request.getJsonData(param, new ResponseListener<JSONObject>() {

			@Override
			public void onResponse(JSONObject data) {
				// With no "results" array, the error path is called.
				JSONArray array = data.optJSONArray("results");
				if (array != null) {
					ArrayList<BasicStockBean> dataList = BeanUtils
							.createBeanList(mMapper, mClazz, array);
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
