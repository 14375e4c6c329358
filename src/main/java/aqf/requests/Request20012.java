/*
 * Requests funcno 20012 from the HQ_URL_SOCKET endpoint and returns the reply's "results" array as
 * JSON text, along with its "IsSame" field. The constructor adds version, funcno and urlName to
 * the caller's Parameter. handler sends the request through Request's static getJsonData. The
 * listener puts the array text under BUNDLE_KEY and the flag under SAME in one Bundle for the
 * caller's ResponseAction. A transport error or a missing results array goes to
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

public class Request20012 extends RequestCache {
    public static final String  BUNDLE_KEY = "Request20012";
    public static final String  SAME       = "same";
    private Parameter           param;
    private ResponseAction      mAction;
    private Map                 mMapper    = new HashMap();
    private Class               mClazz     = null;

    public Request20012(Parameter param, ResponseAction action) {
        // The caller's Parameter is changed in place, and that same object is sent.
        param.addParameter("version", "1");
        param.addParameter("funcno", "20012");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        this.param = param;
        this.mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        // Qualifying with Request selects Request's static getJsonData even though this class
        // extends RequestCache.
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The reply field is read as "IsSame" but stored under SAME, so receivers must use
                // the key "same"; optString yields "" if the field is missing.
                String isSame = jsonObject.optString("IsSame");
                JSONArray array = jsonObject.optJSONArray("results");
                // 有数据才回调成功，无results数组回调错误
                if (array != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(BUNDLE_KEY, array.toString());
                    bundle.putString(SAME, isSame);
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
