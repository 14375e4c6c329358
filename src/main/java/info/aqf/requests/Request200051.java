/*
 * Requests function 200051 from the info URL and converts the results array of the reply into
 * beans, using the mapper and class given to the constructor. The function key is "funcno" or
 * "funcNo" depending on the protocol config value. handler issues the request through
 * getInFoJsonData. The listener then either sends the list in a Bundle with code 1, or sends an
 * error Bundle with code 3.
 */
package info.aqf.requests;

import android.os.Bundle;

import aqf.bean.BasicStockBean;
import aqf.requests.CIFRequest;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.VolleyErrorHelper;

import aqf.utils.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request200051 extends CIFRequest
{
	private Parameter		param;
	private ResponseAction	mAction;
	/**
	 * Overwritten by the constructor's mapper argument before any use.
	 */
	private Map				mMapper	= new HashMap();

	public Request200051(Parameter param, ResponseAction action, Map mapper, Class clazz)
	{
		if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) // 是否开启Zx协议
		{

			param.addParameter("funcno", "200051");
		}
		else
		{
			param.addParameter("funcNo", "200051");
		}
		param.addParameter("urlName", "HQ_INFO_URL");
		this.param = param;
		this.mAction = action;
		this.mMapper = mapper;
		this.mClazz = clazz;
	}
	/**
	 * Field initializers run before the constructor body, so this null does not undo the
	 * assignment of clazz above.
	 */
	private Class					mClazz	= null;
	public static final String		BUNDLE_KEY	= "Request200051";

	@Override
	public void handler(final MessageAction messageAction)
	{

		getInFoJsonData(CacheType.DISK_HIT_UPDATE, param, new ResponseListener<JSONObject>()
		{
			@Override
			public void onResponse(JSONObject jsonObject)
			{
				// A missing or non-array results entry is reported as errorCode "-999" with a
				// no-data message rather than thrown.
				JSONArray jsonArray = jsonObject.optJSONArray("results");
				if (jsonArray != null)
				{
					ArrayList<BasicStockBean> dataList = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
					Bundle bundle = new Bundle();
					// The bean type must be Parcelable for putParcelableArrayList; receivers look
					// the list up under BUNDLE_KEY.
					bundle.putParcelableArrayList(Request200051.BUNDLE_KEY, dataList);
					messageAction.transferAction(1, bundle, mAction);

				}
				else
				{
					Bundle bundle = new Bundle();
					bundle.putString("errorInfo", "无数据");
					bundle.putString("errorCode", "-999");
					messageAction.transferAction(3, bundle, mAction);
				}
			}

			@Override
			public void onError(Exception exception)
			{
				Bundle bundle = new Bundle();
				// Every error, socket or not, gets an empty errorCode, so a receiver can tell it
				// apart from the "-999" no-data case only by that field.
				bundle.putString("errorInfo", VolleyErrorHelper.getMessage(exception, null));
				bundle.putString("errorCode", "");
				messageAction.transferAction(3, bundle, mAction);
			}
		});
	}

}
