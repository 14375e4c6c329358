/*
 * Fetches function 802300 from HQ_SYSC_OPTIONAL_URL and turns the "results" array of the reply
 * into a list of beans with the mapper and class given at construction. The class extends
 * RequestHttpCache, but handler calls the static RequestHttpNoCache.getJsonData. On success the
 * list goes into a Bundle under BUNDLE_KEY and reaches the callback with code 1. A missing array
 * or a fetch failure goes through RequestUtil.doErrorResponse instead.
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

/**
 * 基础股票信息功能
 */
public class Request802300 extends RequestHttpCache {
    /**
     * Key under which receivers find the bean list in the Bundle.
     */
    public static final String BUNDLE_KEY = "Request802300";
    private Map mMapper = new HashMap();
    private Class mClazz = null;
    private ResponseAction mAction;
    private Parameter param;

    /**
     * funcNo and urlName are added to the Parameter passed in, so the caller's object is changed.
     */
    public Request802300(final Parameter param, final ResponseAction action, Map mapper, Class clazz) {
        param.addParameter("funcNo","802300");
        param.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
        this.param = param;
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        // The fetch is the static RequestHttpNoCache call, not a method inherited from
        // RequestHttpCache.
        RequestHttpNoCache.getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONArray json = jsonObject.optJSONArray("results");
                // Without a "results" array, the error path is called.
                if (json != null) {
                    // The list is typed as BasicStockBean, but its elements come from whatever
                    // class was passed as mClazz. The assignment is unchecked, so a different
                    // class only shows up when a receiver reads the elements.
                    ArrayList<BasicStockBean> arrayList = BeanUtils
                            .createBeanList(mMapper, mClazz, json);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(BUNDLE_KEY, arrayList);
                    // Code 1 together with the Bundle goes to the callback stored by the
                    // constructor.
                    messageAction.transferAction(1, bundle, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception e) {
                // Fetch failures share the error route used for a reply without results.
                RequestUtil.doErrorResponse(messageAction, e, mAction);
            }
        });
    }
}
