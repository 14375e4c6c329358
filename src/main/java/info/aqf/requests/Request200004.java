/*
 * Requests shareholder data (function 200004) and maps each "results" element to a ShareHolderBean
 * through the given mapper and class. The constructor tags the caller's Parameter with the
 * function number and HQ_INFO_URL, and handler fetches with disk-hit-update caching. Any parsed
 * response is delivered as code 1 under BUNDLE_KEY; only a network failure produces a code-3
 * error.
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

import info.aqf.beans.ShareHolderBean;
import aqf.utils.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取股东数据
 */
public class Request200004 extends CIFRequest {

    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper=new HashMap();
    private Class mClazz=null;
    public static final String BUNDLE_KEY = "Request200004";

    public Request200004(Parameter param, ResponseAction action, Map map,Class clazz) {

        // Protocol "1" expects the lowercase "funcno" key, any other setting "funcNo".
        if("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))){
            param.addParameter("funcno", "200004");
        }else{
            param.addParameter("funcNo", "200004");
        }
        param.addParameter("urlName", "HQ_INFO_URL");
        this.param=param;
        mAction = action;
        mMapper=map;
        mClazz=clazz;

    }

    @Override
    public void handler(final MessageAction messageAction) {
        getInFoJsonData(CacheType.DISK_HIT_UPDATE, param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONArray results = jsonObject.optJSONArray("results");
                // An absent or empty results array still succeeds, with an empty ShareHolderBean
                // list. The caller therefore sees an error only for a network failure, never for
                // missing data.
                if (results != null && results.length()>0){
                    ArrayList<ShareHolderBean> dataList = BeanUtils.createBeanList(mMapper,mClazz,results);
                    Bundle bundleOk = new Bundle();
                    bundleOk.putParcelableArrayList(BUNDLE_KEY,dataList);
                    messageAction.transferAction(1,bundleOk,mAction);
                }else{
                    Bundle bundleOk = new Bundle();
                    bundleOk.putParcelableArrayList(BUNDLE_KEY,new ArrayList<ShareHolderBean>());
                    messageAction.transferAction(1,bundleOk,mAction);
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
