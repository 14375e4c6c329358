/*
 * Requests funcno 20003 from the HQ_URL_SOCKET endpoint and turns the first row of the reply's
 * "results" array into a single bean of the given class. The constructor adds funcno, version and
 * urlName to the caller's Parameter and keeps the mapper and class. handler sends the request
 * through getJsonData. The bean reaches the caller's ResponseAction as one Parcelable under
 * BUNDLE_KEY. A transport error, a missing results array or an unreadable first row each go to
 * RequestUtil.doErrorResponse.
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

public class Request20003 extends Request {
    private ResponseAction mAction;
    /**
     * The constructor always overwrites this empty map with its mapper argument.
     */
    private Map mMapper = new HashMap();
    private Class mClazz = null;
    private Parameter param;

    public static final String BUNDLE_KEY = "Request20003";

    public Request20003(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        param.addParameter("funcno", "20003");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
        this.param = param;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONArray array = jsonObject.optJSONArray("results");
                if (array != null) {
                    Object data = null;
                    try {
                        // Only element 0 is used, and it must itself be a JSON array; an empty
                        // results array or a non-array first element throws JSONException here.
                        data = BeanUtils.createBean(mMapper, mClazz, array.getJSONArray(0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        RequestUtil.doErrorResponse(messageAction, e, mAction);
                        // Returning here keeps the success path from running, so the action gets
                        // the error alone and no bundle.
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The cast means mClazz must yield a Parcelable bean, otherwise a
                    // ClassCastException is thrown here.
                    bundle.putParcelable(BUNDLE_KEY, (Parcelable) data);
                    messageAction.transferAction(1, bundle, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception e) {
                RequestUtil.doErrorResponse(messageAction, e, mAction);
            }
        });
    }
}
