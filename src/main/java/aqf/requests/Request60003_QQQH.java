/*
 * Sends request 60003 on the HQ_BOND_FUTURES_SOCKET url name and turns the "results" array of its
 * JSON reply into a list of beans. The constructor adds version, funcno and urlName to the
 * caller's Parameter and keeps it along with the callback, field map and bean class. handler then
 * sends the request and maps each element with BeanUtils.createBeanList. The list is handed on
 * under BUNDLE_KEY; a missing array or a network error goes to RequestUtil.doErrorResponse with
 * the same action.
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

public class Request60003_QQQH extends RequestCache {
    /**
     * Receivers read the parcelable bean list from the bundle under this key.
     */
    public static final String BUNDLE_KEY = "Request60003_QQQH";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    /**
     * The keys are added to the passed Parameter object itself, since param only holds a
     * reference, so the caller's object carries them afterwards.
     */
    public Request60003_QQQH(Parameter parameter, ResponseAction action, Map mapper, Class clazz) {
        parameter.addParameter("version", "1");
        parameter.addParameter("funcno", "60003");
        parameter.addParameter("urlName", "HQ_BOND_FUTURES_SOCKET");
        param = parameter;
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        // The call names Request, so it binds to Request's static getJsonData even if RequestCache
        // declares one of its own.
        Request.getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // A response without a "results" array stops here, after the error path is called.
                JSONArray jsonArray = jsonObject.optJSONArray("results");
                if (jsonArray == null) {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                    return;
                }
                // The typed list requires BasicStockBean beans; each element of results is mapped
                // through mMapper into an instance of mClazz.
                ArrayList<BasicStockBean> arrayList = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(BUNDLE_KEY, arrayList);
                messageAction.transferAction(1, bundle, mAction);
            }

            @Override
            public void onError(Exception e) {
                RequestUtil.doErrorResponse(messageAction, e, mAction);
            }
        });
    }
}
