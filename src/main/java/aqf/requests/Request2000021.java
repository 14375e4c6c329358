/*
 * Sends function 200021 to the HQ_INFO_URL info service through getInFoJsonData and turns the
 * reply's results array into a bean list for the caller's ResponseAction. The constructor takes
 * the spelling of the function-number key from configuration and prepares the Parameter. handler
 * sends it, and the listener returns either a code 1 bundle or an error through
 * RequestUtil.doErrorResponse.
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

public class Request2000021 extends CIFRequest {
    public static final String BUNDLE_KEY = "Request200021";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request2000021(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        // The key spelling is fixed by configuration read at construction: exactly "1" gives
        // funcno, anything else gives funcNo. No version entry is added.
        if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
            param.addParameter("funcno", "200021");
        } else {
            param.addParameter("funcNo", "200021");
        }
        param.addParameter("urlName", "HQ_INFO_URL");
        this.param = param;
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getInFoJsonData(null, param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                // 代表结果的是results数组
                JSONArray array = obj.optJSONArray("results");
                // No error code is checked; a reply without a results array takes the error path.
                if (array != null) {
                    // The raw ArrayList is passed straight to putParcelableArrayList, so the beans
                    // createBeanList builds from mClazz must be Parcelable objects for the bundle
                    // to hold them.
                    ArrayList dataList = BeanUtils.createBeanList(mMapper, mClazz, array);
                    Bundle bundleOk = new Bundle();
                    bundleOk.putParcelableArrayList(BUNDLE_KEY, dataList);
                    // An empty results array is not an error here; it still goes through
                    // createBeanList and out with code 1.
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
