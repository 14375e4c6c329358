/*
 * Sends request 60004 on the HQ_BOND_FUTURES_SOCKET url name and maps every element of the reply's
 * "results" array into a bean of the class given to the constructor. The constructor adds version,
 * funcno and urlName to the caller's Parameter and keeps the field map and class. handler sends
 * the request and puts the list under BUNDLE_KEY. A missing array or a network error goes to
 * RequestUtil.doErrorResponse.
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

public class Request60004_QQQH extends RequestCache {
    public static final String BUNDLE_KEY = "Request60004_QQQH";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    /**
     * The caller's Parameter is changed in place; the map and class given here are used unchanged
     * on every response.
     */
    public Request60004_QQQH(Parameter parameter, ResponseAction action, Map mapper, Class clazz) {
        parameter.addParameter("funcno", "60004");
        parameter.addParameter("version", "1");
        parameter.addParameter("urlName", "HQ_BOND_FUTURES_SOCKET");
        param = parameter;
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        // The call names Request, so Request's static getJsonData is used even if RequestCache
        // hides it with its own.
        Request.getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // Without a "results" array the call ends here, after the error path is called.
                JSONArray jsonArray = jsonObject.optJSONArray("results");
                if (jsonArray == null) {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                    return;
                }
                // The raw list goes into putParcelableArrayList without a compile-time check, so
                // mClazz must build Parcelable beans for the bundle to be parceled.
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
