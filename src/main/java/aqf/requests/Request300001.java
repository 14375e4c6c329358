/*
 * Issues function 300001 with url name HQ_HK_URL_SOCKET and converts the "results" array of the
 * reply into BasicStockBean objects for the action passed in. The constructor must run first,
 * since it fills the Parameter that handler later gives to the static Request.getJsonData. The
 * listener then sends either a bundle through transferAction or an exception through
 * RequestUtil.doErrorResponse.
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

public class Request300001 extends Request {

    public static final String BUNDLE_KEY = "Request300001";
    private ResponseAction mAction;
    private Parameter param;
    /**
     * The constructor replaces this default with the caller's map, which is handed to
     * createBeanList together with mClazz.
     */
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request300001(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        param.addParameter("version", "1");
        param.addParameter("funcno", "300001");
        param.addParameter("urlName", "HQ_HK_URL_SOCKET");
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
                // Only an actual "results" array is delivered; any other response shape takes the
                // error path.
                if (ja != null) {
                    // An empty array still comes here because it is not null, so the action gets a
                    // success transfer.
                    ArrayList<BasicStockBean> beanList = BeanUtils.createBeanList(mMapper,
                            mClazz, ja);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(BUNDLE_KEY, beanList);
                    // Code 1 goes with the bundle and mAction, and errors never use this call.
                    messageAction.transferAction(1, bundle, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception resultCode) {
                // Failures from getJsonData reach the action through the same helper as a reply
                // that lacks results.
                RequestUtil.doErrorResponse(messageAction, resultCode, mAction);
            }
        });
    }

}
