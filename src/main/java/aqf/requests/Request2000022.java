/*
 * Fetches function 200022 from the HQ_INFO_URL info service via getInFoJsonData and maps the
 * results array of the reply into beans of the class passed in. The constructor sets the request
 * parameters once. Each handler call sends them and answers through the MessageAction, with a code
 * 1 bundle of the list, or through RequestUtil.doErrorResponse when results is missing or the call
 * fails.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.utils.BeanUtils;
import aqf.utils.QuotationConfigUtils;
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

public class Request2000022 extends CIFRequest {
    public static final String BUNDLE_KEY = "Request200022";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request2000022(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        // Because the check uses "1".equals, a null configuration value causes no exception and
        // selects the funcNo spelling.
        if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
            param.addParameter("funcno", "200022");
        } else {
            param.addParameter("funcNo", "200022");
        }
        param.addParameter("urlName", "HQ_INFO_URL");
        this.param = param;
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        // The first argument is passed as null; all request data travels in param.
        getInFoJsonData(null, param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                // 代表结果的是results数组
                JSONArray array = obj.optJSONArray("results");
                // Only the presence of results is checked; without it the error path is called.
                if (array != null) {
                    // mMapper and mClazz are the references stored by the constructor, so a change
                    // to the caller's map before the reply arrives is seen here.
                    ArrayList dataList = BeanUtils.createBeanList(mMapper, mClazz, array);
                    Bundle bundleOk = new Bundle();
                    bundleOk.putParcelableArrayList(BUNDLE_KEY, dataList);
                    messageAction.transferAction(1, bundleOk, mAction);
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
