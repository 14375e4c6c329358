/*
 * Sends function 30005 and, when the reply holds a results array, turns it into a list of objects
 * for the caller's action. The constructor writes funcno, version and urlName onto the given
 * Parameter and keeps that same object with the action, mapper and class. handler then makes the
 * call through the inherited getJsonData and reports either a bundle or an error through the
 * MessageAction it receives.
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

public class Request30005 extends RequestCache {

    /**
     * Bundle key for the built list; whoever reads the result must look it up with this same
     * constant.
     */
    public static final String BUNDLE_KEY = "Request30005";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap<String, String>();// 映射器
    private Class mClazz = null;//实例化对象的class

    public Request30005(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        param.addParameter("funcno", "30005");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        this.param = param;
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jArray = response.optJSONArray("results");
                // If "results" is missing or is not an array, the error path is called.
                if (null != jArray) {
                    // The mapper and class given to the constructor go to BeanUtils.createBeanList
                    // along with the array; an empty array is not null, so it still lands here.
                    ArrayList<Parcelable> al = BeanUtils.createBeanList(mMapper, mClazz, jArray);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(BUNDLE_KEY, al);
                    messageAction.transferAction(1, bundle, mAction);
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
