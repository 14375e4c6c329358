/*
 * Builds socket request beans for three kinds of call and sends them through NetWorkService. Each
 * method puts the same fixed company and system ids in a header with a msgType of "0" or "2". Each
 * copies the Parameter's params and its urlName entry into the bean and passes the
 * ResponseListener through. The methods differ only in msgType, caching and socket type.
 */
package aqf.requests;

import com.android.jalvirex.framework.compatible.CallBack;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;

import java.util.HashMap;

/**
 * Socket 请求封装
 */
public abstract class CIFRequest implements CallBack.SchedulerCallBack {

    public static void getJsonData(Parameter parameter,
        ResponseListener resp) {
        // A null cache type means the request is sent without caching.
        getJsonData(null,parameter,resp);
    }

    public static void getJsonData(CacheType cacheType,
                                   Parameter parameter,
                                   ResponseListener resp) {
        HashMap<String,String> header = new HashMap<>();
        header.put("msgType","0");
        header.put("companyId","TFZQ");
        header.put("systemId","TFZQ");
        SocketRequestBean bean = new SocketRequestBean();
        bean.setProtocolType(ProtocolType.SOCKET);
        bean.setHeader(header);
        // Caching is switched on only when a cache type is given; the timeout 60*1000 is 60,000
        // ms, one minute.
        if (cacheType!=null) {
            bean.setShouldCache(true);
            bean.setCacheType(cacheType);
            bean.setCacheTimeout(60*1000);
        }
        bean.setParam(parameter.getParams());
        bean.setUrlName(parameter.getString("urlName"));
        NetWorkService.getInstance().request(bean,resp);
    }

    public static void getInFoJsonData(CacheType cacheType,
                                   Parameter parameter,
                                   ResponseListener resp) {
        HashMap<String,String> header = new HashMap<>();
        header.put("msgType","2");
        header.put("companyId","TFZQ");
        header.put("systemId","TFZQ");
        SocketRequestBean bean = new SocketRequestBean();
        bean.setHeader(header);
        bean.setProtocolType(ProtocolType.SOCKET);
        // Any non-null cacheType only turns caching on; the type used is always DISK_HIT_UPDATE,
        // with a timeout of 24*60*60*1000 = 86,400,000 ms, one day.
        if (cacheType!=null) {
            bean.setCacheType(CacheType.DISK_HIT_UPDATE);
            bean.setShouldCache(true);
            bean.setCacheTimeout(24*60*60*1000);
        }
        bean.setParam(parameter.getParams());
        bean.setUrlName(parameter.getString("urlName"));
        NetWorkService.getInstance().request(bean,resp);
    }


    public static void getTradeJsonData(Parameter parameter,
                                       ResponseListener responseListener) {
        HashMap<String,String> header = new HashMap<>();
        header.put("msgType","2");
        header.put("companyId","TFZQ");
        header.put("systemId","TFZQ");
        SocketRequestBean bean = new SocketRequestBean();
        bean.setProtocolType(ProtocolType.SOCKET);
        bean.setHeader(header);
        // Trade requests are marked with socket type T_TRADE and are never cached.
        bean.setSocketType(SocketType.T_TRADE);
        bean.setParam(parameter.getParams());
        bean.setUrlName(parameter.getString("urlName"));
        NetWorkService.getInstance().request(bean,responseListener);
    }

}
