/*
 * Sends function 20029 to the endpoint named HQ_URL_SOCKET. Each element of the reply's "results"
 * array becomes a bean of the supplied class, built with the supplied mapper. The constructor adds
 * version, funcno and urlName to the caller's Parameter and keeps it with the action, the mapper
 * and the class. handler runs the inherited getJsonData, whose listener either bundles the bean
 * list for transferAction or reports the failure through RequestUtil.doErrorResponse.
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

public class Request20029 extends Request {
	public static final String BUNDLE_KEY = "Request20029";
	private Parameter param;
	private ResponseAction mAction;
	private Map mMapper = new HashMap();
	private Class mClazz = null;

	/**
	 * mapper and clazz replace the field defaults as given. A null argument is therefore stored as
	 * null and later handed to BeanUtils.createBeanList.
	 */
	public Request20029(Parameter param, ResponseAction action, Map mapper,
			Class clazz) {
		param.addParameter("version", "1");
		param.addParameter("funcno", "20029");
		param.addParameter("urlName", "HQ_URL_SOCKET");
		this.param = param;
		mAction = action;
		mMapper = mapper;
		mClazz = clazz;
	}

	@Override
	public void handler(final MessageAction messageAction) {
		getJsonData(param, new ResponseListener<JSONObject>() {

			@Override
			public void onResponse(JSONObject data) {
				// A missing or non-array "results" takes the error path.
				JSONArray array = data.optJSONArray("results");
				// Only a non-null array reaches this branch. An empty one still counts as success
				// and goes to createBeanList.
				if (array != null) {
					ArrayList<BasicStockBean> dataList = BeanUtils.createBeanList(mMapper,
							mClazz, array);
					Bundle mBundle = new Bundle();
					mBundle.putParcelableArrayList(BUNDLE_KEY, dataList);
					messageAction.transferAction(1, mBundle, mAction);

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
