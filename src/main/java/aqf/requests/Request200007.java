/*
 * Sends a funcno 200007 request to the HQ_HK_URL_SOCKET endpoint and converts each row of the
 * reply's "results" array into a bean of the class given at construction. The constructor stamps
 * version, funcno and urlName onto the caller's Parameter and keeps the mapper and class for
 * later. handler sends the request through getJsonData. A successful reply becomes a parcelable
 * list under BUNDLE_KEY for the caller's ResponseAction. A transport error and a reply lacking a
 * results array are both sent to RequestUtil.doErrorResponse.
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

public class Request200007 extends Request {
    private Parameter       param;
    private ResponseAction  mAction;
    /**
     * This initial empty map is always overwritten by the constructor's mapper argument.
     */
    private Map             mMapper = new HashMap();
    private Class           mClazz  = null;

    /**
     * Receivers use this key to read the parcelable list back out of the Bundle.
     */
    public static final String  BUNDLE_KEY = "Request200007";

    public Request200007(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        // Writes straight into the caller's Parameter, which is the same object handler later
        // sends.
        param.addParameter("version", "1");
        param.addParameter("funcno", "200007");
        param.addParameter("urlName", "HQ_HK_URL_SOCKET");
        this.param = param;
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONArray array = jsonObject.optJSONArray("results");
                // A missing or non-array "results" takes the error path. An empty array still
                // delivers an empty list.
                if (array != null) {
                    // The mapper and class pass to createBeanList exactly as the constructor
                    // received them.
                    ArrayList<BasicStockBean> data = BeanUtils.createBeanList(mMapper, mClazz, array);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(BUNDLE_KEY, data);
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
