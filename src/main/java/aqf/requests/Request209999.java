/*
 * Sends function 209999 to the endpoint named HQ_HK_URL_SOCKET and maps each element of the
 * reply's "results" array into a bean of the supplied class via the supplied mapper. The
 * constructor adds version, funcno and urlName to the caller's Parameter and stores it with the
 * action, the mapper and the class. handler passes the Parameter to the inherited getJsonData,
 * whose listener hands the bean list to transferAction under BUNDLE_KEY or reports the failure
 * through RequestUtil.doErrorResponse.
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

public class Request209999 extends Request {

	public static final String BUNDLE_KEY = "Request209999";

	private Parameter param;

	private ResponseAction mAction;

	private Map mMapper = new HashMap();

	private Class mClazz = null;

	/**
	 * The Parameter is kept by reference, so the entries added here also appear on the caller's
	 * object. A null param throws NullPointerException at addParameter.
	 */
	public Request209999(Parameter param, ResponseAction action, Map mapper,
			Class clazz) {
		param.addParameter("version", "1");
		param.addParameter("funcno", "209999");
		param.addParameter("urlName", "HQ_HK_URL_SOCKET");
		this.param = param;
		this.mAction = action;
		mMapper = mapper;
		mClazz = clazz;
	}

	@Override
	public void handler(final MessageAction messageAction) {
		getJsonData(param, new ResponseListener<JSONObject>() {

			@Override
			public void onResponse(JSONObject data) {
				// With no "results" array, the error path is called.
				JSONArray array = data.optJSONArray("results");
				// An empty but present array is still a success and goes to createBeanList.
				if (array != null) {
					ArrayList<BasicStockBean> dataList = BeanUtils.createBeanList(mMapper,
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
