/*
 * Requests funcno 200004 on the HQ_HK_URL_SOCKET url name through Request.getJsonData and converts
 * the reply's results array into a BasicStockBean list, using the mapper and class given at
 * construction. handler must run after construction to send the request. The listener answers
 * through the MessageAction with a code 1 bundle or passes an exception to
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

public class Request200004 extends Request {
    public static final String BUNDLE_KEY = "Request200004";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    /**
     * param, mapper and clazz are kept by reference, so handler later reads and sends the caller's
     * own objects.
     */
    public Request200004(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        param.addParameter("version", "1");
        param.addParameter("funcno", "200004");
        param.addParameter("urlName", "HQ_HK_URL_SOCKET");
        this.param = param;
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                // 代表结果的是results数组
                JSONArray array = obj.optJSONArray("results");
                // Success is judged only by a results array being present; otherwise the error path
                // is called.
                if (array != null) {
                    ArrayList<BasicStockBean> dataList = BeanUtils.createBeanList(mMapper, mClazz, array);
                    Bundle bundleOk = new Bundle();
                    bundleOk.putParcelableArrayList(BUNDLE_KEY, dataList);
                    // An empty results array is not an error: it still reaches createBeanList and
                    // goes out with code 1.
                    messageAction.transferAction(1, bundleOk, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception error) {
                // The exception from getJsonData goes to the caller unchanged, the same route a
                // missing results array takes with its fixed message.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }
}
