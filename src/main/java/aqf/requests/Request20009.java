/*
 * Requests funcno 20009 from the HQ_URL_SOCKET endpoint and forwards the reply's "results" array
 * as JSON text, together with its "same" field. No rows are converted into beans. The listener
 * puts array.toString() under BUNDLE_KEY and the "same" value under SAME, both in one Bundle for
 * the caller's ResponseAction. A transport error or a reply without a results array goes to
 * RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request20009 extends Request {
    public static final String BUNDLE_KEY = "Request20009";
    /**
     * Used both as the field name read from the reply and as the Bundle key the value is stored
     * under.
     */
    public static final String SAME = "same";
    public static final String TOKEN = "token";

    private Parameter param;
    private ResponseAction mAction;

    public Request20009(Parameter param, ResponseAction action) {
        // Adds these entries to the caller's Parameter object itself.
        param.addParameter("funcno", "20009");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        mAction = action;
        this.param = param;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // optString returns an empty string when "same" is absent, so receivers get ""
                // rather than null.
                String isSame = jsonObject.optString(SAME);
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
