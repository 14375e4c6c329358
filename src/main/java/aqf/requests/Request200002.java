/*
 * Asks for funcno 200002 on the HQ_HK_URL_SOCKET url name via Request.getJsonData and forwards the
 * reply's results array, unparsed, as a JSON string. The constructor prepares the Parameter before
 * handler is called. The listener then either sends a code 1 bundle or hands an exception to
 * RequestUtil.doErrorResponse.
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

public class Request200002 extends Request {
    public static final String BUNDLE_KEY = "Request200002";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    /**
     * Version 1, funcno 200002 and the url name are written into the passed Parameter, which then
     * holds all of this request's query data.
     */
    public Request200002(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        param.addParameter("version", "1");
        param.addParameter("funcno", "200002");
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
                // Success means only that results is an array; a reply without it takes the error
                // path. Readers rebuild the array from the string.
                if (array != null) {
                    Bundle bundleOk = new Bundle();
                    //把json字符串直接传出
                    bundleOk.putString(BUNDLE_KEY, array.toString());
                    // An empty results array still counts as success and is sent as the string []
                    // with code 1.
                    messageAction.transferAction(1, bundleOk, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception error) {
                // Errors from the network layer reach the caller through RequestUtil, with no
                // bundle built here.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }
}
