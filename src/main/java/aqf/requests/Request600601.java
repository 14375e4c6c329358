/*
 * Asks the server for function 600601 at the HQ_WARN_URL endpoint and turns the JSON reply into a
 * list of beans. The constructor writes the request keys into the caller's Parameter and keeps the
 * mapper, bean class and callback. handler then fetches JSON through the inherited getJsonData. A
 * reply with a "results" array reaches the callback as a Bundle holding the bean list. A reply
 * without one, or a failed fetch, goes through RequestUtil.doErrorResponse.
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

/**
 * 功能描述:获取预警数据
 */

public class Request600601 extends RequestHttpNoCache {

    /**
     * Key for the bean list in the Bundle; receivers read the list back with this same constant.
     */
    public static final String BUNDLE_KEY = "Request600601";
    private Map mMapper = new HashMap();
    private Class mClazz = null;
    private Parameter param;
    private ResponseAction mAction;

    /**
     * funcNo and urlName are written into the Parameter passed in, not into a copy, so that object
     * keeps them after this call.
     */
    public Request600601(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        param.addParameter("funcNo","600601");
        param.addParameter("urlName","HQ_WARN_URL");
        this.param = param;
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray resultArray = response.optJSONArray("results");
                // Without a "results" array, the error path is called.
                if (resultArray != null){
                    // The mapper and bean class given to the constructor are handed to
                    // createBeanList with the array, and together they decide how each element
                    // becomes a bean.
                    ArrayList beanList = BeanUtils.createBeanList(mMapper,mClazz,resultArray);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(BUNDLE_KEY,beanList);
                    // Success is sent with code 1 and the Bundle to the callback given at
                    // construction.
                    messageAction.transferAction(1, bundle, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception error) {
                // Network or parse failures reported by getJsonData take the same error route as a
                // reply without results.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }
}
