/*
 * Requests function 60003, version 1, from HQ_NDO_URL through Request.getJsonData and delivers the
 * "results" array as a bean list. The constructor stamps funcno, version and urlName into the
 * caller's Parameter and keeps the action, mapper and target class. On a reply carrying the array,
 * BeanUtils.createBeanList builds instances of mClazz using mMapper, and the list reaches mAction
 * in a Bundle keyed by BUNDLE_KEY via transferAction with code 1. Both a reply without the array
 * and a network error are routed to RequestUtil.doErrorResponse.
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

public class RequestNDO60003 extends Request {

    public static final String BUNDLE_KEY = "RequestNDO60003";

    private Parameter param;
    private ResponseAction mAction;

    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public RequestNDO60003(Parameter param, ResponseAction action, Map mapper,
                           Class clazz) {
        // Like RequestNDO60001, this uses the lowercase key funcno and the same version and
        // urlName values; only the function number differs.
        param.addParameter("funcno", "60003");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_NDO_URL");
        this.param = param;
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {

        Request.getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                JSONArray array;
                array = response.optJSONArray("results");
                // If "results" is missing or is not an array, the error path is called.
                if (array != null) {
                    ArrayList list = BeanUtils.createBeanList(mMapper, mClazz, array);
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
