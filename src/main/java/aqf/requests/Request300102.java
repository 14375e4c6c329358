/*
 * Requests function 300102 over HTTP and turns the reply's results array into a list, cast to
 * BasicStockBean, for the caller's action. The constructor adds funcNo and urlName to the given
 * Parameter and keeps it with the action, mapper and class. handler sends it through
 * RequestHttpNoCache.getJsonData and answers through the MessageAction with a bundle or an error.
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

public class Request300102 extends RequestHttpCache {

    public static final String BUNDLE_KEY = "Request300102";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap<String, String>();// 映射器
    private Class mClazz = null;//实例化对象的class

    public Request300102(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        // The key here is spelled funcNo with a capital N, and no version entry is added.
        param.addParameter("funcNo", "300102");
        param.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
        this.param = param;
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        RequestHttpNoCache.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jArray = response.optJSONArray("results");
                // A missing "results" array means the error path is called.
                if (null != jArray) {
                    // The cast is unchecked: generics are erased at runtime, so the elements are
                    // not checked as BasicStockBean here. Whatever BeanUtils.createBeanList built
                    // from mClazz and mMapper is stored.
                    ArrayList<BasicStockBean> al = (ArrayList<BasicStockBean>) BeanUtils.createBeanList(mMapper, mClazz, jArray);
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
