/*
 * Requests function 301001 and maps the reply's results array into a list, typed as
 * BasicStockBean, for the caller's action. The constructor adds version, funcno and urlName to the
 * given Parameter and keeps it with the action, mapper and class. handler calls the inherited
 * getJsonData and answers through the MessageAction with either a bundle or an error.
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

public class Request301001 extends Request {

    public static final String BUNDLE_KEY = "Request301001";
    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap<String, String>();// 映射器
    private Class mClazz = null;//实例化对象的class

    public Request301001(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        param.addParameter("version", "1");
        param.addParameter("funcno", "301001");
        param.addParameter("urlName", "HQ_HK_URL_SOCKET");
        this.param = param;
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jArray = response.optJSONArray("results");
                // A missing "results" array means the error path is called.
                if (null != jArray) {
                    // The unchecked cast does not inspect the elements at runtime; the list holds
                    // whatever BeanUtils.createBeanList produced from mClazz and mMapper.
                    ArrayList<BasicStockBean> al = (ArrayList<BasicStockBean>) BeanUtils.createBeanList(mMapper, mClazz, jArray);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(BUNDLE_KEY, al);
                    // On success the list under BUNDLE_KEY and the kept action are passed on with
                    // code 1.
                    messageAction.transferAction(1, bundle, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception error) {
                // Errors from getJsonData use the same helper as a missing results array.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });

    }

}
