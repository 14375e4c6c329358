/*
 * Singleton request engine that sends each request over a socket through NetWorkService, with a
 * header built from system configuration. init reads msgType, companyId, systemId and socketType
 * from ConfigManager once and caches them. Until init runs, the header values and socket type are
 * null, and config changes made after init are not seen. Replies arrive as a JSONObject and are
 * passed on as strings through the ValueCallback.
 */
package com.jalvirex.im.push.code.data;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.jalvirex.im.push.code.callback.ValueCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * tk网络请求引擎
 */
public class TKSocketNetworkRequestEngine extends SignatureNetworkRequestEngine {

    private static TKSocketNetworkRequestEngine sInstance = new TKSocketNetworkRequestEngine();
    /**
     * These are cached from configuration by init and sent in every request header.
     */
    private String msgType;
    private String companyId;
    private String systemId;
    private SocketType socketType;

    private TKSocketNetworkRequestEngine() {
    }

    public static TKSocketNetworkRequestEngine getInstance() {
        return sInstance;
    }

    @Override
    public void init(String appKey, String appSecret) {
        super.init(appKey, appSecret);
        msgType = ConfigManager.getInstance().getSystemConfigValue("msgType");
        companyId = ConfigManager.getInstance().getSystemConfigValue("companyId");
        systemId = ConfigManager.getInstance().getSystemConfigValue("systemId");
        socketType = getConfigSocketType();
    }

    /**
     * Maps the socketType config string to a SocketType by exact, case-sensitive match. A missing
     * value or an unlisted string such as "hk" falls back to TK_SOCKET.
     */
    public SocketType getConfigSocketType() {
        SocketType socketType = SocketType.TK_SOCKET;
        String config = ConfigManager.getInstance().getSystemConfigValue("socketType");
        if ("A".equals(config)) {
            socketType = SocketType.A;
        } else if ("HK".equals(config)) {
            socketType = SocketType.HK;
        } else if ("TRADE".equals(config)) {
            socketType = SocketType.TRADE;
        } else if ("BF".equals(config)) {
            socketType = SocketType.BF;
        } else if ("INFO".equals(config)) {
            socketType = SocketType.INFO;
        } else if ("C_ORDER".equals(config)) {
            socketType = SocketType.C_ORDER;
        } else if ("T_TRADE".equals(config)) {
            socketType = SocketType.T_TRADE;
        } else if ("TK_SOCKET".equals(config)) {
            socketType = SocketType.TK_SOCKET;
        }
        return socketType;
    }

    @Override
    protected void onExecuteRequest(String url, Map<String, String> param, final ValueCallback<String> jsonResult) {

        SocketRequestBean socketRequestBean = new SocketRequestBean();
        socketRequestBean.setUrlAddress(url);
        socketRequestBean.setSocketType(socketType);
        // The header map is rebuilt for each request from the cached fields, so requests never
        // share a mutable header.
        HashMap<String, String> header = new HashMap<>();
        header.put("msgType", msgType);
        header.put("companyId", companyId);
        header.put("systemId", systemId);
        socketRequestBean.setHeader(header);
        // The parameters are copied so the bean holds its own map, isolated from later edits by
        // the caller.
        HashMap<String, String> requestParam = new HashMap<>(param);
        socketRequestBean.setParam(requestParam);
        socketRequestBean.setProtocolType(ProtocolType.SOCKET);

        NetWorkService.getInstance().request(socketRequestBean, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonResult != null) {
                    // A null callback drops the reply; otherwise the JSON is handed back as its
                    // string form.
                    jsonResult.onSuccess(jsonObject.toString());
                }
            }

            @Override
            public void onError(Exception error) {
                if (jsonResult != null) {
                    jsonResult.onError(error);
                }
            }
        });
    }
}
