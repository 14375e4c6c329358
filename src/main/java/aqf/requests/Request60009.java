/*
 * Sends request 60009 on the HQ_NDO_URL url name and maps every element of the reply's "results"
 * array into a bean list under BUNDLE_KEY. The constructor adds funcno, version and urlName to the
 * caller's Parameter and keeps the field map and bean class. A missing array or a network error
 * goes to RequestUtil.doErrorResponse.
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

public class Request60009 extends RequestCache {
    public static final String BUNDLE_KEY = "Request60009";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    /**
     * The caller's Parameter is changed in place; mapper and clazz are reused for every response
     * this object handles.
     */
    public Request60009(Parameter parameter, ResponseAction action, Map mapper, Class clazz) {
        parameter.addParameter("funcno", "60009");
        parameter.addParameter("version", "1");
        parameter.addParameter("urlName", "HQ_NDO_URL");
        param = parameter;
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        // The call names RequestCache, so it binds at compile time to the static getJsonData
        // visible from RequestCache.
        RequestCache.getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // A response without a "results" array ends through the error callback.
                JSONArray jsonArray = jsonObject.optJSONArray("results");
                if (jsonArray == null) {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                    return;
                }
                // BeanUtils.createBeanList turns each results element into an mClazz instance
                // using mMapper. The raw list enters the bundle unchecked, so those instances must
                // be Parcelable.
                ArrayList arrayList = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(BUNDLE_KEY, arrayList);
                messageAction.transferAction(1, bundle, mAction);
            }

            @Override
            public void onError(Exception e) {
                RequestUtil.doErrorResponse(messageAction, e, mAction);
            }
        });

    }
}
