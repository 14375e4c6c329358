/*
 * Sends a request over the socket protocol with caching turned on and cache type DISK_HIT_UPDATE.
 * It sets the same fields as the HTTP cached requests, but with a different timeout value. urlName
 * is set as the url name and also stays in the parameters.
 */
package aqf.requests;

import com.android.jalvirex.framework.compatible.CallBack;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;

public abstract class RequestSoketCache implements CallBack.SchedulerCallBack {
    public static void getJsonData(Parameter param, ResponseListener listener) {
        RequestBean requestBean = new RequestBean();
        requestBean.setProtocolType(ProtocolType.SOCKET);
        //  使用socket协议
        requestBean.setCacheType(CacheType.DISK_HIT_UPDATE);
        requestBean.setShouldCache(true);
        // 1*60*60*3 evaluates to 10,800, and that value is passed as is to setCacheTimeout.
        requestBean.setCacheTimeout(1 * 60 * 60 * 3);
        requestBean.setParam(param.getParams());
        requestBean.setUrlName(param.getString("urlName"));
        NetWorkService.getInstance().request(requestBean, listener);
    }
}
