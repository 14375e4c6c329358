/*
 * Requests function 22007 and hands the reply's "results" array, as a parcelable bean list, to the
 * waiting action. The constructor writes version, funcno and urlName into the caller's Parameter
 * and keeps it with the mapper, bean class and action. handler sends that Parameter through the
 * static getJsonData and routes the reply to transferAction or to RequestUtil.doErrorResponse.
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

public class Request22007 extends RequestCache {

    public static final String BUNDLE_KEY = "Request22007";
    private ResponseAction mAction;
    private Parameter param;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request22007(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        // These keys go into the caller's own Parameter instance, which is the same object kept as
        // param and later sent by handler.
        param.addParameter("version", "1");
        param.addParameter("funcno", "22007");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
        this.param = param;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        Request.getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonResponse) {
                JSONArray ja = jsonResponse.optJSONArray("results");
                // optJSONArray gives null when "results" is absent or not an array; then the error
                // path is called.
                if (ja != null) {
                    // An empty results array is not null, so it still reaches this line and a
                    // success transfer follows.
                    ArrayList<BasicStockBean> beanList = BeanUtils.createBeanList(mMapper,
                            mClazz, ja);
                    Bundle bundle = new Bundle();
                    // This compiles only because BasicStockBean is Parcelable, as
                    // putParcelableArrayList requires.
                    bundle.putParcelableArrayList(BUNDLE_KEY, beanList);
                    messageAction.transferAction(1, bundle, mAction);
                } else {
                    // For example, {"results":{}} holds an object rather than an array, so ja is
                    // null and this exception is reported.
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception resultCode) {
                RequestUtil.doErrorResponse(messageAction, resultCode, mAction);
            }
        });
    }

}
