/*
 * Sends a quote request with function number 802301 to the HQ_SYSC_OPTIONAL_URL address over plain
 * HTTP and turns the "results" array of the JSON reply into a list of beans. The constructor tags
 * the caller's Parameter with funcNo and urlName, then stores the action, field mapper and bean
 * class. handler sends the request through RequestHttpNoCache.getJsonData, not through the cached
 * method of its own superclass. When the reply holds the array, BeanUtils builds the list from
 * mMapper and mClazz, and the list is sent to mAction under BUNDLE_KEY; a missing array or a
 * network error goes to RequestUtil.doErrorResponse instead.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.bean.BasicStockBean;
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

public class Request802301 extends RequestHttpCache {

    public static final String BUNDLE_KEY = "Request802301";

    private Parameter param;
    private ResponseAction mAction;

    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request802301(Parameter param, ResponseAction action, Map mapper,
                         Class clazz) {
        // Writes into the caller's Parameter object itself; RequestHttpNoCache later removes
        // urlName from that same object when the request is sent.
        param.addParameter("funcNo", "802301");
        param.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
        this.param = param;
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {

        RequestHttpNoCache.getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                JSONArray array;
                array = response.optJSONArray("results");
                // If "results" is missing or is not an array, the error path is called.
                if (array != null) {
                    ArrayList<BasicStockBean> list = BeanUtils.createBeanList(mMapper, mClazz, array);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(BUNDLE_KEY, list);
                    messageAction.transferAction(1,
                            bundle, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception error) {
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }

        });

    }
}
