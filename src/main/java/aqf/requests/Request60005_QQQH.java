/*
 * Sends request 60005 on the HQ_BOND_FUTURES_SOCKET url name and maps every element of the reply's
 * "results" into a bean list; Request60005 keeps only the first inner array. The constructor adds
 * version, funcno and urlName to the caller's Parameter and keeps the field map and bean class.
 * The list goes out under BUNDLE_KEY. A missing array or a network error goes to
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

public class Request60005_QQQH extends RequestCache {
    public static final String BUNDLE_KEY = "Request60005_QQQH";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    /**
     * The passed Parameter itself gains the three keys, and the map and class are reused for every
     * response.
     */
    public Request60005_QQQH(Parameter parameter, ResponseAction action, Map mapper, Class clazz) {
        parameter.addParameter("funcno", "60005");
        parameter.addParameter("version", "1");
        parameter.addParameter("urlName", "HQ_BOND_FUTURES_SOCKET");
        param = parameter;
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        // Naming Request binds the call to Request's static getJsonData rather than any version
        // declared in RequestCache.
        Request.getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // If "results" is absent, nothing is delivered and the error path is called.
                JSONArray jsonArray = jsonObject.optJSONArray("results");
                if (jsonArray == null) {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                    return;
                }
                // The raw list is put into the bundle without a type check, so the beans built
                // from mClazz must be Parcelable.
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
