/*
 * Sends a request over HTTP only, with the same disk cache settings as RequestCache: cache type
 * DISK_HIT_UPDATE, caching turned on and a timeout of 43,200,000 ms. Unlike RequestHttpNoCache, it
 * leaves the urlName entry in the parameters sent with the request.
 */
package aqf.requests;

import com.android.jalvirex.framework.compatible.CallBack;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;

/**
 * 只有http请求
 */

public abstract class RequestHttpCache implements CallBack.SchedulerCallBack {
    public static void getJsonData(Parameter param, ResponseListener listener) {
        RequestBean requestBean = new RequestBean();
        requestBean.setProtocolType(ProtocolType.HTTP);
        //  使用http协议
        requestBean.setCacheType(CacheType.DISK_HIT_UPDATE);
        requestBean.setShouldCache(true);
        requestBean.setCacheTimeout(60 * 60 * 12 * 1000);//12个小时缓存
        requestBean.setParam(param.getParams());
        requestBean.setUrlName(param.getString("urlName"));

        NetWorkService.getInstance().request(requestBean, listener);
    }
}
