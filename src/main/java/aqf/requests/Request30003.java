/*
 * Asks for function 30003 and gives the stored action the reply's "results" array as beans built
 * from the caller's mapper and class. The constructor adds funcno, version and urlName to the
 * given Parameter. handler passes it to RequestCache.getJsonData, whose listener either bundles
 * the list for transferAction or reports through RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;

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

public class Request30003 extends RequestCache {
    public static final String BUNDLE_KEY = "Request30003";

    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request30003(Parameter param, ResponseAction action,Map mapper, Class clazz) {
        // The passed Parameter is changed in place and kept as param, so these keys go out when
        // handler runs.
        param.addParameter("funcno", "30003");
        param.addParameter("version", "1");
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
                // A missing or non-array "results" takes the error path.
                if (ja != null) {
                    // With the raw ArrayList the compiler cannot check that the elements are
                    // Parcelable, so the class passed in must be.
                    ArrayList beanList = BeanUtils.createBeanList(mMapper,mClazz,ja);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(BUNDLE_KEY, beanList);
                    messageAction.transferAction(1, bundle, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception resultCode) {
                // Failures from getJsonData reach the action the same way as a reply without a
                // results array.
                RequestUtil.doErrorResponse(messageAction, resultCode, mAction);
            }
        });
    }

}
