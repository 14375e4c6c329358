/*
 * Sends function 600600 on the HQ_WARN_URL url name and maps every element of the reply's
 * "results" array into a bean list under BUNDLE_KEY. Unlike the other request classes in this
 * package, the constructor adds "funcNo", spelled with a capital N, and no "version" key. handler
 * sends the request through RequestHttpNoCache's static getJsonData. A missing array or a network
 * error goes to RequestUtil.doErrorResponse.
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

public class Request600600 extends RequestHttpCache {
    public static final String BUNDLE_KEY = "Request600600";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    /**
     * The keys are added to the caller's Parameter object itself; mapper and clazz are kept for
     * every response.
     */
    public Request600600(Parameter parameter, ResponseAction action, Map mapper, Class clazz) {
        parameter.addParameter("funcNo", "600600");
        parameter.addParameter("urlName", "HQ_WARN_URL");
        param = parameter;
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        // The call names RequestHttpNoCache, so that class's static getJsonData is used, not one
        // reached through the superclass RequestHttpCache.
        RequestHttpNoCache.getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // A response without a "results" array ends here, after the error path is called.
                JSONArray jsonArray = jsonObject.optJSONArray("results");
                if (jsonArray == null) {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                    return;
                }
                // Each results element becomes an mClazz instance via mMapper. The raw list enters
                // the bundle unchecked, so those instances must be Parcelable.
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
