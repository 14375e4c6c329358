/*
 * Builds a cached network request and picks socket or HTTP for each call. Socket is used only when
 * the INTERFACE_COMMUNICATION_PROTOCOL setting equals "1" and the url name is one of the two
 * socket addresses; every other case uses HTTP. For example, a setting of "1" with urlName
 * HQ_NDO_URL still goes over HTTP.
 */
package aqf.requests;

import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.CallBack;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;

/**
 * 通过http或者socket协议请求
 * 判断底层切换使用socket或者http
 */

public abstract class RequestCache implements CallBack.SchedulerCallBack {
    public static void getJsonData(Parameter param, ResponseListener listener) {

        RequestBean requestBean = new RequestBean();
        // Because the comparison is written as "1".equals(...), a missing setting or a missing
        // urlName falls through to HTTP instead of throwing.
        if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL")) && "HQ_URL_SOCKET".equals(param.getString("urlName"))) {
            //  配置开启socket协议，且地址为HQ_URL_SOCKET时使用socket
            requestBean.setProtocolType(ProtocolType.SOCKET);
        } else if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL")) && "HQ_BOND_FUTURES_SOCKET".equals(param.getString("urlName"))) {
            //  配置开启socket协议，且地址为HQ_BOND_FUTURES_SOCKET时使用socket
            requestBean.setProtocolType(ProtocolType.SOCKET);
        } else {
            //  其他情况使用http
            requestBean.setProtocolType(ProtocolType.HTTP);
        }
        requestBean.setCacheType(CacheType.DISK_HIT_UPDATE);
        requestBean.setShouldCache(true);
        // The product is 43,200,000, which is the millisecond count for the twelve hours in the
        // trailing comment, and it stays within int range.
        requestBean.setCacheTimeout(60 * 60 * 12 * 1000);//12个小时缓存
        // urlName stays inside the parameter map, as well as being set as the url name on the next
        // line.
        requestBean.setParam(param.getParams());
        requestBean.setUrlName(param.getString("urlName"));

        NetWorkService.getInstance().request(requestBean, listener);
    }
}
