/*
 * Requests function 60002 and turns the reply's results array into a list of objects for the
 * caller's action. The constructor adds funcno, version and urlName to the given Parameter and
 * keeps that object with the action, mapper and class. handler sends it through
 * Request.getJsonData and reports either a bundle or an error through the MessageAction passed in.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request60002 extends RequestCache {

    public static final String BUNDLE_KEY = "Request60002";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap<String, String>();// 映射器
    private Class mClazz = null;//实例化对象的class

    public Request60002(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        param.addParameter("funcno", "60002");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_NDO_URL");
        this.param = param;
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jArray = response.optJSONArray("results");
                // A missing "results" array means the error path is called.
                if (null != jArray) {
                    // The mapper and class from the constructor go to BeanUtils.createBeanList
                    // with the array; an empty array is not null, so it still arrives here.
                    ArrayList<Parcelable> al = BeanUtils.createBeanList(mMapper, mClazz, jArray);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(BUNDLE_KEY, al);
                    // On success the bundle and the kept action are passed on with code 1.
                    messageAction.transferAction(1, bundle, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception error) {
                // Errors from the call go to the same helper as a missing results array.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });

    }

}
