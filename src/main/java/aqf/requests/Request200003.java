/*
 * Requests funcno 200003 on HQ_HK_URL_SOCKET and turns only the first row of the reply's results
 * array into a single bean, delivered as a Parcelable. The constructor prepares the caller's
 * Parameter, and handler sends it through Request.getJsonData. The listener either sends the bean
 * with code 1 or reports a failure through RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;
import android.os.Parcelable;

import aqf.utils.BeanUtils;
import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request200003 extends Request {
    public static final String BUNDLE_KEY = "Request200003";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request200003(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        param.addParameter("version", "1");
        param.addParameter("funcno", "200003");
        param.addParameter("urlName", "HQ_HK_URL_SOCKET");
        this.param = param;
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                // 代表结果的是results数组
                JSONArray array = obj.optJSONArray("results");
                if (array != null) {
                    Object retObj = null;
                    try {
                        // getJSONArray(0) needs results to be non-empty with an array as its first
                        // element; an empty results or an object there throws JSONException. For
                        // [[a],[b]] only [a] is converted and the rest is ignored.
                        retObj = BeanUtils.createBean(mMapper, mClazz, array.getJSONArray(0));
                    } catch (JSONException e) {
                        // The exception is logged and reported as an error; no success message goes out.
                        e.printStackTrace();
                        RequestUtil.doErrorResponse(messageAction, e, mAction);
                        return;
                    }
                    Bundle bundleOk = new Bundle();
                    // The cast needs mClazz to produce a Parcelable; any other bean type throws
                    // ClassCastException here, outside the try.
                    bundleOk.putParcelable(BUNDLE_KEY, (Parcelable) retObj);
                    messageAction.transferAction(1, bundleOk, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception error) {
                // Transport errors skip bean building and go straight to RequestUtil.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }

}
