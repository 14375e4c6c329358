/*
 * Sends a socket request built in the same steps as RequestSoketNOCache: protocol SOCKET, the
 * Parameter's map as the request parameters and its urlName entry as the url name, with no cache
 * settings. NetWorkService's shared instance carries out the request and reports to the given
 * listener.
 */
package aqf.requests;

import com.android.jalvirex.framework.compatible.CallBack;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;

public abstract class Request_QQQH implements CallBack.SchedulerCallBack {
    public static void getJsonData(Parameter param, ResponseListener listener) {
        RequestBean requestBean = new RequestBean();
        requestBean.setProtocolType(ProtocolType.SOCKET);
        //  使用socket协议
        requestBean.setParam(param.getParams());
        requestBean.setUrlName(param.getString("urlName"));
        NetWorkService.getInstance().request(requestBean, listener);
    }
}
