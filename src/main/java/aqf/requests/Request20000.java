/*
 * Sends a quote request stamped with funcno 20000, version 1 and url name HQ_URL_SOCKET through
 * getJsonData, then turns the reply's results array into a bean list that goes back through the
 * MessageAction. The constructor writes these entries into the caller's Parameter and keeps the
 * mapper and bean class. handler then starts the call, and the listener chooses between a result
 * bundle and RequestUtil.doErrorResponse.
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

public class Request20000 extends Request {
    public static final String BUNDLE_KEY = "Request20000";

    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request20000(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        // The entries go into the caller's own Parameter, so that instance carries them
        // afterwards; a null param throws NullPointerException here before any field is set.
        param.addParameter("version", "1");
        param.addParameter("funcno", "20000");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        this.param = param;
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                // 代表结果的是results数组
                JSONArray array = obj.optJSONArray("results");
                String errorNo = obj.optString("errorNo");
                // Only the exact string "0" counts as success; any other or absent errorNo reports
                // a fixed server-error message without reading results.
                if (errorNo != null && errorNo.equals("0")) {
                    // With errorNo "0" but no results array, the error path is called.
                    if (array != null) {
                        ArrayList<BasicStockBean> dataList = BeanUtils.createBeanList(mMapper, mClazz, array);
                        Bundle bundleOk = new Bundle();
                        bundleOk.putParcelableArrayList(BUNDLE_KEY, dataList);
                        // The bean list is sent with code 1 under BUNDLE_KEY, paired with the
                        // caller's ResponseAction.
                        messageAction.transferAction(1, bundleOk, mAction);
                    } else {
                        RequestUtil.doErrorResponse(messageAction,
                                new Exception("Response has no results array"), mAction);
                    }
                } else {
                    RequestUtil.doErrorResponse(messageAction, new Exception("服务器异常"), mAction);
                }

            }

            @Override
            public void onError(Exception error) {
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }
}
