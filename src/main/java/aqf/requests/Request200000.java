/*
 * Requests funcno 200000 on the HQ_HK_URL_SOCKET url name through the static Request.getJsonData
 * and maps the reply's results array into a bean list, using the mapper and class given to the
 * constructor. Construction only prepares the Parameter, and nothing is sent until handler runs.
 * The listener then ends each reply either in a result bundle or in RequestUtil.doErrorResponse.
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

public class Request200000 extends Request {

    public static final String BUNDLE_KEY = "Request200000";

    private Parameter param;
    private ResponseAction mAction;
    /**
     * The empty HashMap here is always replaced by the constructor argument, so a null mapper
     * passed in stays null.
     */
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request200000(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        param.addParameter("version", "1");
        param.addParameter("funcno", "200000");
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
                // No errorNo check here: any reply with a results array counts as success, and a
                // reply without one takes the error path.
                if (array != null) {
                    ArrayList<BasicStockBean> dataList = BeanUtils.createBeanList(mMapper, mClazz, array);
                    Bundle bundleOk = new Bundle();
                    bundleOk.putParcelableArrayList(BUNDLE_KEY, dataList);
                    // Code 1 marks this bundle as the result path; the branch below goes through
                    // RequestUtil instead, with a fixed message.
                    messageAction.transferAction(1, bundleOk, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception error) {
                // Transport failures reach the same RequestUtil helper as a missing results array,
                // so the caller's ResponseAction sees both through one error route.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });

    }
}
