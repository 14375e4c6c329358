/*
 * Requests function 200050 from the info URL and turns the dataList array of the reply into a list
 * of beans, or sends an error Bundle instead. The constructor writes the function number and URL
 * name into the caller's Parameter and keeps the mapper and bean class. handler sends the request
 * through getInFoJsonData and answers from the listener. Success goes out with code 1, and each
 * failure goes out with code 3 plus errorInfo and errorCode strings.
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
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.jalvirex.framework.utils.Log;

import aqf.utils.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request200050 extends CIFRequest
{
	private Parameter		param;
	private ResponseAction	mAction;
	/**
	 * The empty map is replaced by the constructor argument, so the caller's mapper is the one
	 * createBeanList gets.
	 */
	private Map				mMapper	= new HashMap();

	public Request200050(Parameter param, ResponseAction action, Map mapper, Class clazz)
	{
		if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) // 是否开启Zx协议
		{

			param.addParameter("funcno", "200050");
		}
		else
		{
			param.addParameter("funcNo", "200050");
		}
		param.addParameter("urlName", "HQ_INFO_URL");
		this.param = param;
		this.mAction = action;
		this.mMapper = mapper;
		this.mClazz = clazz;
	}
	/**
	 * Declared after the constructor, but field initializers run before the constructor body, so
	 * this null never overwrites clazz.
	 */
	private Class					mClazz	= null;
	public static final String		BUNDLE_KEY	= "Request200050";

	@Override
	public void handler(final MessageAction messageAction)
	{

		getInFoJsonData(CacheType.DISK_HIT_UPDATE, param, new ResponseListener<JSONObject>()
		{
			@Override
			public void onResponse(JSONObject jsonObject)
			{
				Log.d("Request200050 - /// -" + jsonObject.toString());
				if (jsonObject != null)
				{
					// optJSONArray gives null when dataList is missing or is not an array, which
					// leads to the "-999" error below instead of an exception.
					JSONArray jsonArray = jsonObject.optJSONArray("dataList");
					if (jsonArray != null)
					{
						ArrayList<BasicStockBean> dataList = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
						Bundle bundle = new Bundle();
						// putParcelableArrayList requires the bean type to be Parcelable;
						// receivers read the list back under BUNDLE_KEY.
						bundle.putParcelableArrayList(Request200050.BUNDLE_KEY, dataList);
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
			}

			@Override
			public void onError(Exception exception)
			{
				Bundle bundle = new Bundle();
				bundle.putString("errorInfo", VolleyErrorHelper.getMessage(exception, null));

				// Socket errors are split by their own code: -1 becomes errorCode "2" and any
				// other code becomes "3". Non-socket errors get an empty errorCode.
				if (exception instanceof SocketException)
				{
					if (((SocketException) exception).getErrorCode() == -1)
					{
						bundle.putString("errorCode", "2");

					}
					else
					{
						bundle.putString("errorCode", "3");
					}
					messageAction.transferAction(3, bundle, mAction);
				}
				else
				{
					bundle.putString("errorCode", "");
					messageAction.transferAction(3, bundle, mAction);
				}

			}
		});
	}

}
