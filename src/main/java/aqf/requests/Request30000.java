/*
 * Asks for function 30000 and delivers the reply's "results" array as a list of
 * ExDividendExRightBean objects, built with the caller's mapper and class. The constructor adds
 * version, funcno and urlName to the given Parameter. handler passes it to
 * RequestCache.getJsonData, whose listener either bundles the beans for transferAction or hands an
 * exception to RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.bean.ExDividendExRightBean;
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

public class Request30000 extends RequestCache {
    public static final String BUNDLE_KEY = "Request30000";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request30000(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        // The caller's Parameter object is changed in place and then kept, so the keys are present
        // when handler sends it.
        param.addParameter("version", "1");
        param.addParameter("funcno", "30000");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        this.param = param;
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        RequestCache.getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonResponse) {
                JSONArray ja = jsonResponse.optJSONArray("results");
                // When "results" is missing or not an array, the error path is called.
                if (ja != null) {
                    // For example, "results":[] is a non-null array, so this branch still runs and
                    // a success transfer is sent.
                    ArrayList<ExDividendExRightBean> beanList = BeanUtils.createBeanList(mMapper,
                            mClazz, ja);
                    Bundle bundle = new Bundle();
                    // ExDividendExRightBean must be Parcelable for this call to compile.
                    bundle.putParcelableArrayList(BUNDLE_KEY, beanList);
                    messageAction.transferAction(1, bundle, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception resultCode) {
                // Failures reported by getJsonData share the error route used when results is not
                // an array.
                RequestUtil.doErrorResponse(messageAction, resultCode, mAction);

            }
        });
    }

}
