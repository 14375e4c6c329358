/*
 * Requests funcno 20007 from the HQ_URL_SOCKET endpoint and maps each row of the reply's "results"
 * array into a bean of the configured class. The constructor adds version, funcno and urlName to
 * the caller's Parameter and keeps the mapper and class. handler sends the request through
 * Request's static getJsonData. The resulting list goes to the caller's ResponseAction under
 * BUNDLE_KEY. A transport error or a missing results array is routed to
 * RequestUtil.doErrorResponse.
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

public class Request20007 extends RequestCache {
    private ResponseAction mAction;
    /**
     * The constructor always replaces this empty map with its mapper argument.
     */
    private Map mMapper = new HashMap();
    private Class mClazz = null;
    private Parameter param;

    public static final String BUNDLE_KEY = "Request20007";

    public Request20007(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        // Writes into the caller's Parameter directly; that object is what gets sent.
        param.addParameter("version", "1");
        param.addParameter("funcno", "20007");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
        this.param = param;

    }

    @Override
    public void handler(final MessageAction messageAction) {

        // Qualifying the static call with Request selects Request's getJsonData even though this
        // class extends RequestCache, so this request takes the same fetch path as the classes
        // that extend Request directly.
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONArray array = jsonObject.optJSONArray("results");
                // A missing or non-array "results" takes the error path. An empty array still
                // delivers an empty list.
                if (array != null) {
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
