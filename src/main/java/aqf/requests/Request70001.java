/*
 * Fetches function 70001 over the HQ_URL_SOCKET endpoint through the getJsonData inherited from
 * RequestCache and maps the "results" array of the reply into beans. The constructor writes four
 * keys into the caller's Parameter, including a trading_day of "0" and version "1", and stores the
 * mapper, bean class and callback. handler sends the bean list in a Bundle under BUNDLE_KEY with
 * code 1 when the array is present. Otherwise it calls RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;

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

public class Request70001 extends RequestCache {

    /**
     * Key for the bean list in the Bundle passed to the callback.
     */
    public static final String BUNDLE_KEY = "Request70001";
    private Map mMapper = new HashMap();
    private Class mClazz = null;
    private Parameter param;
    private ResponseAction mAction;

    /**
     * The function key here is spelled "funcno" in lower case, unlike the "funcNo" used by the
     * 6006xx and 74xxxx requests, and the server sees whichever spelling is set.
     */
    public Request70001(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        param.addParameter("funcno","70001");
        // trading_day and version are fixed to "0" and "1" for every instance, and they are
        // written into the Parameter passed in.
        param.addParameter("trading_day","0");
        param.addParameter("version","1");
        param.addParameter("urlName", "HQ_URL_SOCKET");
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
                JSONArray resultArray = response.optJSONArray("results");
                // When "results" is missing, the error path is called.
                if (resultArray != null){
                    // Each element of the array becomes one bean through createBeanList, built
                    // with the mapper and class from the constructor.
                    ArrayList beanList = BeanUtils.createBeanList(mMapper,mClazz,resultArray);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(BUNDLE_KEY,beanList);
                    messageAction.transferAction(1, bundle, mAction);
                } else {
                    RequestUtil.doErrorResponse(messageAction,
                            new Exception("Response has no results array"), mAction);
                }
            }

            @Override
            public void onError(Exception error) {
                // A fetch failure goes to the same error helper as a reply without results.
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });
    }
}
