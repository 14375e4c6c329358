/*
 * Sends an HTTP request without setting a cache type, a timeout or the caching flag on the
 * RequestBean.
 */
package aqf.requests;

import com.android.jalvirex.framework.compatible.CallBack;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;

/**
 * 只有http请求,没有缓存类型
 */

public abstract class RequestHttpNoCache implements CallBack.SchedulerCallBack {
    public static void getJsonData(Parameter param, ResponseListener listener) {

        RequestBean requestBean = new RequestBean();
        requestBean.setProtocolType(ProtocolType.HTTP);
        //  使用http协议
        requestBean.setUrlName(param.getString("urlName"));
        // urlName is read into the bean before this removal. The removal changes the caller's
        // Parameter, and the parameters copied on the next line no longer include urlName.
        param.removeParameter("urlName");
        requestBean.setParam(param.getParams());

        NetWorkService.getInstance().request(requestBean, listener);
    }
}
