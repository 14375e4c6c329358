/*
 * Holds the header fields that concrete request responsers fill in during parseHeader, then uses
 * them to deliver a decoded JSON body to the request's listener and to the cache. A subclass sets
 * msgType, dataLen, origDataLen, funcNo, flowNo and responseCode from the header, then calls
 * responseCallBack and cacheData with the decoded content. Both of those methods read flowNo and
 * responseCode from this shared state, so they must run after parseHeader for the same packet.
 * When mConnectManager is non-null, the callback also cancels the request's timeout timer.
 */
package com.android.thinkive.framework.network.socket.packetresponsers;

import com.android.thinkive.framework.cache.Cache;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.thinkive.framework.network.socket.SocketRequestBean;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public abstract class AbsRequestPacketResponser implements IPacketResponser{
    private String tag;
    private final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * 消息类型（目前共定义四种，0表示JSON格式；1表示AES加密；2表示ZIP压缩；3表示AES加密+ZIP压缩 ）
     */
    int msgType;
    /**
     * Body size in bytes taken from the header; getBodyLength returns it, and subclasses size the
     * body array with it.
     */
    int dataLen;
    int origDataLen;
    int funcNo;
    /**
     * Links a response to its request. It is the key for removing the timeout timer, and cacheData
     * skips negative values such as the -1 used for pushed data.
     */
    int flowNo;
    /**
     * Zero means success; any other value becomes the code of the SocketException given to the
     * listener.
     */
    int responseCode;

    ConnectManager mConnectManager;
    private static final Executor logExecutor = Executors.newSingleThreadExecutor();

    public int getFlowNo() {
        return flowNo;
    }

    public int getFuncNo() {
        return funcNo;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public int getBodyLength(){
        return dataLen;
    }

    /**
     * 回调请求的结果
     * @param socketRequestBean 请求的类
     * @param content 返回的内容
     * @param responseCode 错误码
     */
    public void responseCallBack(SocketRequestBean socketRequestBean , JSONObject content,int responseCode){
        // With a null bean nobody is notified and no timer is removed.
        if (socketRequestBean != null){
            if (responseCode == 0) {
                // A success code with null content, for example after a body that failed to parse,
                // is reported as an error with code -999 instead of calling onResponse.
                if (content != null) {
                    socketRequestBean.getListener().onResponse(content);
                } else {
                    // 服务器返回的数据格式错误，包括content为null等情况
                    socketRequestBean.getListener().onErrorResponse(
                            new SocketException("服务器返回的数据格式错误", -999));
                }
            } else {
                // The message stays null when there is no content; otherwise it comes from the
                // body's error_info field.
                String errorMsg = null;
                if(content != null) {
                    errorMsg = content.optString("error_info");
                }
                socketRequestBean.getListener().onErrorResponse(
                        new SocketException(errorMsg, responseCode));
            }

            // The timer is removed after the listener has run, on both the success and the error
            // paths.
            if (mConnectManager != null){
                // 移除该请求的超时定时器
                mConnectManager.removeRequestTimer(flowNo);
            }
        }
    }


    /**
     * Socket返回数据后进行数据缓存
     *
     * @param content
     *            返回的数据
     * @param socketRequestBean
     *            请求实体类
     */
    void cacheData(JSONObject content, SocketRequestBean socketRequestBean) {
        // Only successful responses tied to a request are cached; pushed packets with flowNo -1
        // are skipped.
        if (flowNo >= 0 && responseCode == 0) {
            if (content != null) {
                saveDataCache(content, socketRequestBean);
            }
        }
    }

    /**
     * 将返回的数据存入缓存
     *
     * @param content
     *            返回的数据
     * @param requestBean
     *            请求实体类
     */
    private void saveDataCache(JSONObject content, SocketRequestBean requestBean) {
        if (requestBean != null) {
            String urlName = requestBean.getUrlName();// 获取请求地址名
            String queryUrl = ConfigManager.getInstance().getAddressConfigValue(
                    urlName);// 获取请求接口地址
            if (requestBean.shouldCache()) {
                // The key is built from the configured address and the request parameters, so
                // repeating the same request hits the same entry.
                String cacheKey = NetWorkService.getInstance().buildCacheKey(
                        queryUrl, requestBean.getParam());
                Cache.Entry entry = new Cache.Entry();
                entry.data = content.toString().getBytes();
                // 设置缓存过期时间，过期后将重新进行请求
                entry.ttl = System.currentTimeMillis() + requestBean.getCacheTimeout();
                NetWorkService.getInstance().putCache(cacheKey, entry,
                        requestBean.getCacheType());
            }
        }
    }
}
