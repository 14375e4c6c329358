/*
 * Sends a request over the socket protocol without setting any cache type, timeout or caching
 * flag. Unlike RequestHttpNoCache, it does not remove urlName, so urlName stays in the parameter
 * map it sends.
 */
package aqf.requests;

import com.android.jalvirex.framework.compatible.CallBack;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;

public abstract class RequestSoketNOCache implements CallBack.SchedulerCallBack {
    public static void getJsonData(Parameter param, ResponseListener listener) {
        RequestBean requestBean = new RequestBean();
        requestBean.setProtocolType(ProtocolType.SOCKET);
        //  使用socket协议
        requestBean.setParam(param.getParams());
        requestBean.setUrlName(param.getString("urlName"));
        NetWorkService.getInstance().request(requestBean, listener);
    }
}
