/*
 * Sends a quotation request over a socket, but only when the configuration enables it for one of
 * three known endpoints.
 */
package aqf.requests;

import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.CallBack;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.jalvirex.framework.utils.Log;

/**
 * @类说明：请求中间件底层封装
 */
public abstract class Request implements CallBack.SchedulerCallBack {

    /**
     * 网络请求具体实现
     * @param parameter 请求参数，其中必须含有urlName键值
     * @param resp 返回数据
     */
    public static void getJsonData(Parameter parameter, ResponseListener resp) {
        RequestBean bean = new RequestBean();
        // INTERFACE_COMMUNICATION_PROTOCOL must be "1" and urlName must be HQ_URL_SOCKET,
        // HQ_BOND_FUTURES_SOCKET or HQ_HK_URL_SOCKET; all three branches set the same SOCKET
        // protocol. Otherwise a debug line is logged and the method returns without sending, so
        // resp gets no callback at all.
        if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL")) && "HQ_URL_SOCKET".equals(parameter.getString("urlName"))) {
            bean.setProtocolType(ProtocolType.SOCKET);
        } else if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL")) && "HQ_BOND_FUTURES_SOCKET".equals(parameter.getString("urlName"))) {
            bean.setProtocolType(ProtocolType.SOCKET);
        } else if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL")) && "HQ_HK_URL_SOCKET".equals(parameter.getString("urlName"))) {
            bean.setProtocolType(ProtocolType.SOCKET);
        } else {
            Log.d("---error--- 读取配置文件信息失败，请检查是否进行了行情初始化！");
            return;
        }
        // The Parameter's params and urlName are copied into the bean before
        // NetWorkService.request dispatches it.
        bean.setParam(parameter.getParams());
        bean.setUrlName(parameter.getString("urlName"));
        NetWorkService.getInstance().request(bean,resp);
    }
}
