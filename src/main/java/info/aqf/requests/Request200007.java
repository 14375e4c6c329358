/*
 * Requests function 200007 and delivers the result as a Parcelable list of FHPSBean. The
 * constructor adds the function number and URL name to the caller's Parameter and keeps the
 * response action, field mapper and bean class. handler fetches the JSON through getInFoJsonData
 * with CacheType.DISK_HIT_UPDATE. Its listener then sends either a filtered bean list or an error
 * bundle to messageAction.transferAction together with mAction.
 */
package info.aqf.requests;

import android.os.Bundle;

import aqf.requests.CIFRequest;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.VerifyUtils;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.VolleyErrorHelper;

import info.aqf.beans.FHPSBean;
import aqf.utils.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分红配送
 */
public class Request200007 extends CIFRequest {
	public final static String BUNDLE_KEY = "Request200007";

	private Parameter param;

	private ResponseAction mAction;

	/**
	 * The constructor always overwrites this initial map with its mapper argument, so passing null
	 * leaves the field null.
	 */
	private Map mMapper = new HashMap();

	private Class mClazz = null;

	public Request200007(Parameter param, ResponseAction action, Map mapper,
			Class clazz) {

		String protocol = QuotationConfigUtils
				.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL");
		// "1".equals copes with a null config value: only the exact value "1" selects the
		// lower-case key "funcno", and anything else, null included, selects "funcNo".
		if ("1".equals(protocol)) {
			param.addParameter("funcno", "200007");
		} else {

			param.addParameter("funcNo", "200007");
		}
		param.addParameter("urlName", "HQ_INFO_URL");
		this.param = param;
		mAction = action;
		mMapper = mapper;
		mClazz = clazz;
	}

	@Override
	public void handler(final MessageAction messageAction) {
		getInFoJsonData(CacheType.DISK_HIT_UPDATE, param, new ResponseListener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				JSONArray jsonArray = response.optJSONArray("results");

				// A response with no "results" array is reported as an error with code "-999", not
				// as an empty success list.
				if (jsonArray != null) {

					ArrayList<FHPSBean> dataList = BeanUtils
							.createBeanList(mMapper, mClazz, jsonArray);

					ArrayList<FHPSBean> temp = new ArrayList<FHPSBean>();
					for (FHPSBean bean : dataList) {

						// A bean is dropped only when cqr, fa and nd are all empty. For example,
						// cqr "", fa "" and nd "10" is kept, because one non-empty field is
						// enough.
						if (!(VerifyUtils.isEmptyStr(bean.getCqr())
								&& VerifyUtils.isEmptyStr(bean.getFa()) && VerifyUtils
									.isEmptyStr(bean.getNd()))) {
							temp.add(bean);
						}
					}
					Bundle bundleOk = new Bundle();
					bundleOk.putParcelableArrayList(BUNDLE_KEY, temp);
					// Code 1 carries the filtered list under BUNDLE_KEY. The list can be empty
					// when every bean was dropped.
					messageAction.transferAction(1,
							bundleOk, mAction);

				} else {
					Bundle bundleEroor = new Bundle();
					bundleEroor.putString("errorInfo", "无数据");
					bundleEroor.putString("errorCode", "-999");
					messageAction.transferAction(3,
							bundleEroor, mAction);

				}
			}

			@Override
			public void onError(Exception error) {
				Bundle bundleEroor = new Bundle();
				bundleEroor.putString("errorInfo",
						VolleyErrorHelper.getMessage(error, null));
				// Network failures send an empty errorCode, which tells them apart from the "-999"
				// no-data case; both paths use code 3.
				bundleEroor.putString("errorCode", "");
				messageAction.transferAction(3,
						bundleEroor, mAction);

			}
		});
	}
}
