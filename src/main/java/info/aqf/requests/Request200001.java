/*
 * Requests function 200001 from the info service and delivers the "results" array as a
 * BasicStockBean list built with the given mapper and class. The constructor tags the Parameter
 * with the function number and HQ_INFO_URL, and handler fetches with disk-hit-update caching.
 * Success is transferred as code 1 under BUNDLE_KEY. A missing results array goes through
 * RequestUtil's error path, and a network failure is sent as code 3.
 */
package info.aqf.requests;

import android.os.Bundle;

import aqf.bean.BasicStockBean;
import aqf.requests.CIFRequest;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.VolleyErrorHelper;

import aqf.utils.BeanUtils;
import aqf.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request200001 extends CIFRequest {
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper=new HashMap();
    private Class mClazz=null;
    public static final String BUNDLE_KEY = "Request200001";

    public Request200001(Parameter param, ResponseAction action, Map mapper,Class clazz) {
        // Protocol "1" puts the fixed number under lowercase "funcno", otherwise under "funcNo";
        // unlike Request200000_200006 it neither reads nor removes an existing key. The passed
        // Parameter is modified directly.
        if("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))){
            param.addParameter("funcno", "200001");
        }else{
            param.addParameter("funcNo", "200001");
        }
        param.addParameter("urlName", "HQ_INFO_URL");
        this.param=param;
        mAction = action;
        mMapper=mapper;
        mClazz=clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getInFoJsonData(CacheType.DISK_HIT_UPDATE, param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Each element of "results" is mapped to a bean with mMapper and mClazz. When
                // "results" is absent, an error is transferred.
                JSONArray results = jsonObject.optJSONArray("results");
                if (results != null){
                    ArrayList<BasicStockBean> dataList = BeanUtils.createBeanList(mMapper,mClazz,results);
                    Bundle bundleOk = new Bundle();
                    bundleOk.putParcelableArrayList(BUNDLE_KEY,dataList);
                    messageAction.transferAction(1,bundleOk,mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction, new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception e) {
                // errorInfo holds VolleyErrorHelper's text for the exception; errorCode stays
                // empty.
                Bundle bundleEroor = new Bundle();
                bundleEroor.putString("errorInfo", VolleyErrorHelper.getMessage(e, null));
                bundleEroor.putString("errorCode", "");
                messageAction.transferAction(3, bundleEroor, mAction);
            }
        });
    }
}
