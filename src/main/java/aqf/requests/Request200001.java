/*
 * Requests funcno 200001 on HQ_HK_URL_SOCKET and, unlike the bean-building requests, passes the
 * results array on as JSON text in the bundle. The constructor prepares the caller's Parameter,
 * and handler sends it through Request.getJsonData. Each reply ends either in a code 1 bundle or
 * in RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request200001 extends Request {
    public static final String BUNDLE_KEY = "Request200001";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    /**
     * The constructor adds version, funcno and urlName to the caller's Parameter before storing
     * it, so they are part of the call handler makes with it.
     */
    public Request200001(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        param.addParameter("version", "1");
        param.addParameter("funcno", "200001");
        param.addParameter("urlName", "HQ_HK_URL_SOCKET");
        this.param = param;
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                // 代表结果的是results数组
                JSONArray array = obj.optJSONArray("results");
                // No errorNo check; without a results array the error path is called. Receivers
                // must parse the string back into a JSONArray.
                if (array != null) {
                    Bundle bundleOk = new Bundle();
                    //把json字符串直接传出
                    bundleOk.putString(BUNDLE_KEY, array.toString());
                    // A results array of [[1,2]] arrives as the string [[1,2]] under BUNDLE_KEY,
                    // sent with code 1; an empty array arrives as [] and still counts as success.
                    messageAction.transferAction(1, bundleOk, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception error) {
                // Errors reported by getJsonData are passed on unchanged to RequestUtil, the same
                // helper used when results is missing.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }
}
