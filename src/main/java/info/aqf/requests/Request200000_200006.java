/*
 * Generic info request: the caller puts the function number in the Parameter under "funcNo". The
 * response's "results" array is mapped to beans with the mapper and class given at construction.
 * The constructor rewrites the parameter keys for the configured protocol and targets HQ_INFO_URL,
 * and handler then fetches with disk-hit-update caching. Beans go to the ResponseAction under
 * BUNDLE_KEY with code 1, and network failures go as code 3.
 */
package info.aqf.requests;

import android.os.Bundle;

import aqf.requests.CIFRequest;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.VolleyErrorHelper;

import info.aqf.beans.InfoBean;
import aqf.utils.BeanUtils;
import aqf.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯接口
 */
public class Request200000_200006 extends CIFRequest {

    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;
    public static final String BUNDLE_KEY = "Request200000_200006";

    public Request200000_200006(Parameter param,
                                ResponseAction action, Map mapper, Class clazz) {
        // Protocol "1" moves the caller's "funcNo" value to lowercase "funcno" and drops the
        // original key; otherwise "funcNo" is written back with its own value. The caller's
        // Parameter object is modified directly, so reusing it for another request carries these
        // changes.
        if("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))){
            param.addParameter("funcno", param.getString("funcNo"));
            param.removeParameter("funcNo");
        }else{
            param.addParameter("funcNo", param.getString("funcNo"));
        }
        // Names the configured endpoint the shared fetch uses for this request.
        param.addParameter("urlName", "HQ_INFO_URL");
        this.param=param;
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getInFoJsonData(CacheType.DISK_HIT_UPDATE, param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Each element of "results" becomes one bean through the mapper and class given at
                // construction. When "results" is absent, an error is transferred.
                JSONArray results = jsonObject.optJSONArray("results");
                if (results != null){
                    ArrayList<InfoBean> dataList = BeanUtils.createBeanList(mMapper,mClazz,results);
                    Bundle bundleOk = new Bundle();
                    bundleOk.putParcelableArrayList(BUNDLE_KEY,dataList);
                    messageAction.transferAction(1,bundleOk,mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction, new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception e) {
                // errorInfo holds VolleyErrorHelper's text for the exception; errorCode is left
                // empty.
                Bundle bundleEroor = new Bundle();
                bundleEroor.putString("errorInfo", VolleyErrorHelper.getMessage(e, null));
                bundleEroor.putString("errorCode", "");
                messageAction.transferAction(3, bundleEroor, mAction);
            }
        });
    }
}
