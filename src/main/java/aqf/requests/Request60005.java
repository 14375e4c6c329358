/*
 * Sends request 60005 on the HQ_NDO_URL url name and turns the first inner array of the reply's
 * "results" into a single bean. handler reads results[0] as a JSON array and maps it with
 * BeanUtils.createBean, using the field map and class given to the constructor. The bean goes out
 * as one Parcelable under BUNDLE_KEY. A missing results array, a JSON failure on the first element
 * or a network error each go to RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;
import android.os.Parcelable;

import aqf.utils.BeanUtils;
import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request60005 extends RequestCache {
    public static final String BUNDLE_KEY = "Request60005";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    /**
     * The constructor adds funcno, version and urlName to the caller's Parameter object itself.
     */
    public Request60005(Parameter parameter, ResponseAction action, Map mapper, Class clazz) {
        parameter.addParameter("funcno", "60005");
        parameter.addParameter("version", "1");
        parameter.addParameter("urlName", "HQ_NDO_URL");
        param = parameter;
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // A missing "results" array ends the call through the error callback.
                JSONArray jsonArray = jsonObject.optJSONArray("results");
                if (jsonArray == null) {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                    return;
                }
                //返回的数组中套了一个数组，取第一个转换为对象
                Object bean = null;
                // If "results" is empty or its first element is not an array, getJSONArray throws.
                // The exception is reported through the error callback.
                try {
                    // Only index 0 is read, so for results [[a,b],[c]] only [a,b] becomes the bean
                    // and [c] is ignored.
                    bean = BeanUtils.createBean(mMapper, mClazz, jsonArray.getJSONArray(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                    RequestUtil.doErrorResponse(messageAction, e, mAction);
                    return;
                }
                Bundle bundle = new Bundle();
                // The cast throws ClassCastException when mClazz does not build a Parcelable. It
                // sits outside the try, so such a failure does not reach the error callback.
                bundle.putParcelable(BUNDLE_KEY, (Parcelable) bean);
                messageAction.transferAction(1, bundle, mAction);
            }

            @Override
            public void onError(Exception e) {
                RequestUtil.doErrorResponse(messageAction, e, mAction);
            }
        });

    }
}
