/*
 * Requests function 600603 from HQ_WARN_URL and converts the "results" array of the reply into
 * beans with the mapper and bean class given at construction. The fetch runs through the static
 * RequestHttpNoCache.getJsonData even though the class extends RequestHttpCache. On success the
 * callback gets a Bundle with a Parcelable list under BUNDLE_KEY and code 1. A missing array and a
 * fetch error both end in RequestUtil.doErrorResponse with the same callback.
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

public class Request600603 extends RequestHttpCache {

    /**
     * Bundle key for the resulting bean list; it matches the class name.
     */
    public static final String BUNDLE_KEY = "Request600603";
    private Map mMapper = new HashMap();
    private Class mClazz = null;
    private Parameter param;
    private ResponseAction mAction;

    /**
     * Both keys are added to the Parameter passed in, so the caller's object changes too.
     */
    public Request600603(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        param.addParameter("funcNo","600603");
        param.addParameter("urlName","HQ_WARN_URL");
        this.param = param;
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        RequestHttpNoCache.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray resultArray = response.optJSONArray("results");
                // A reply without a "results" array takes the error path.
                if (resultArray != null){
                    // putParcelableArrayList below expects Parcelable elements, so the class
                    // passed as mClazz has to produce beans that Android can parcel.
                    ArrayList beanList = BeanUtils.createBeanList(mMapper,mClazz,resultArray);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(BUNDLE_KEY,beanList);
                    // Code 1 and the Bundle are handed to mAction through the MessageAction given
                    // to handler.
                    messageAction.transferAction(1, bundle, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception error) {
                // Errors raised by the fetch itself share the doErrorResponse route used above for
                // a reply without results.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }
}
