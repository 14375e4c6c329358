/*
 * Requests function 21002 over the socket URL and turns the results array into a list of
 * InfoListCacheBean objects. The constructor always uses the lowercase funcno key and adds version
 * "1", without any config check. handler sends the request through getInFoJsonData with no cache
 * type. It then either passes the list on with code 1, hands a missing array to
 * RequestUtil.doErrorResponse, or builds a code 3 error Bundle itself when the request fails.
 */
package info.aqf.requests;

import android.os.Bundle;

import aqf.requests.CIFRequest;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.VolleyErrorHelper;
import com.android.thinkive.framework.network.socket.SocketException;

import info.aqf.beans.InfoListCacheBean;
import aqf.utils.BeanUtils;
import aqf.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request21002 extends CIFRequest
{
	private Parameter		param;
	private ResponseAction	mAction;
	/**
	 * Replaced by the constructor's mapper before any use.
	 */
	private Map				mMapper	= new HashMap();

	public Request21002(Parameter param, ResponseAction action, Map mapper, Class clazz)
	{
		param.addParameter("version", "1");
		param.addParameter("funcno", "21002");
		param.addParameter("urlName", "HQ_URL_SOCKET");
		this.param = param;
		this.mAction = action;
		this.mMapper = mapper;
		this.mClazz = clazz;
	}
	/**
	 * Runs before the constructor body despite its position, so the clazz assignment stands.
	 */
	private Class					mClazz = null;
	public static final String	BUNDLE_KEY	= "Request21002";
	
	@Override
	public void handler(final MessageAction messageAction)
	{

		// null is passed where Request70002 gives CacheType.DISK_HIT_UPDATE.
		getInFoJsonData(null, param, new ResponseListener<JSONObject>()
		{
			@Override
			public void onResponse(JSONObject jsonObject)
			{
				JSONArray jsonArray = jsonObject.optJSONArray("results");
				if (jsonArray != null)
				{
					// The list is typed InfoListCacheBean, which putParcelableArrayList requires
					// to be Parcelable.
					ArrayList<InfoListCacheBean> dataList = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList(Request21002.BUNDLE_KEY, dataList);
					messageAction.transferAction(1, bundle, mAction);

				}
				else
				{
					// A missing results array is routed through RequestUtil.doErrorResponse with a
					// fixed message, instead of the inline error Bundle that onError builds.
					RequestUtil.doErrorResponse(messageAction, new Exception("Response has no results array"), mAction);
				}
			}

			@Override
			public void onError(Exception exception)
			{
				Bundle bundle = new Bundle();
				// Socket errors report their own message, and other exceptions go through
				// VolleyErrorHelper; both leave errorCode empty.
				if (exception instanceof SocketException)
				{
					bundle.putString("errorInfo", exception.getMessage());
					bundle.putString("errorCode", "");
					messageAction.transferAction(3, bundle, mAction);
				}
				else
				{
					bundle.putString("errorInfo", VolleyErrorHelper.getMessage(exception, null));
					bundle.putString("errorCode", "");
					messageAction.transferAction(3, bundle, mAction);
				}
			}
		});
	}
}
