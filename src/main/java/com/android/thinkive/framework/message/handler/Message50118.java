/*
 * Turns an H5 message into an asynchronous socket request sent through NetWorkService. Every
 * content field except urlName becomes a request parameter, and urlName picks the server.
 * handlerMessage returns error_no 1 at once. The outcome arrives later in the ResponseListener,
 * which first notifies the static OnTradeRequestResultListener. It then posts the response, or a
 * built error object, back to the originating web view by flow number on the UI thread.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.android.thinkive.framework.view.MyWebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * H5 发起的交易请求：content 中的字段作为请求参数（urlName 指定服务器，缺省 TRADE_URL_SOA），
 * 经 socket 发往交易服务器；应答按流水号交回页面，结果同时通知 {@link OnTradeRequestResultListener}。
 */
public class Message50118 implements IMessageHandler {

    public static final String DEFAULT_URL_NAME = "TRADE_URL_SOA";

    /**
     * A single static listener shared by all instances; setting a new one replaces the previous
     * one, and null turns notification off.
     */
    private static OnTradeRequestResultListener sOnTradeRequestResultListener;

    public interface OnTradeRequestResultListener {

        void onTradeRequestSuccess();

        void onTradeRequestFailure(Exception e);
    }

    public static void setOnTradeRequestResultListener(@Nullable OnTradeRequestResultListener listener) {
        sOnTradeRequestResultListener = listener;
    }

    @Override
    public String handlerMessage(@NonNull Context context, @NonNull final AppMessage message) {
        // A message without content sends a request with no parameters to the default server.
        JSONObject content = message.getContent() == null ? new JSONObject() : message.getContent();
        HashMap<String, String> params = new HashMap<String, String>();
        Iterator<String> keys = content.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // urlName selects the server and is not sent as a parameter; every other value is sent
            // in its optString text form.
            if (!"urlName".equals(key)) {
                params.put(key, content.optString(key));
            }
        }
        RequestBean bean = new RequestBean();
        bean.setUrlName(content.optString("urlName", DEFAULT_URL_NAME));
        bean.setProtocolType(ProtocolType.SOCKET);
        bean.setParam(params);
        NetWorkService.getInstance().request(bean, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Read once into a local so that the null check and the call see the same
                // listener, even if the setter runs concurrently.
                OnTradeRequestResultListener listener = sOnTradeRequestResultListener;
                if (listener != null) {
                    listener.onTradeRequestSuccess();
                }
                replyToH5(message, response);
            }

            @Override
            public void onError(Exception exception) {
                OnTradeRequestResultListener listener = sOnTradeRequestResultListener;
                if (listener != null) {
                    listener.onTradeRequestFailure(exception);
                }
                JSONObject error = new JSONObject();
                try {
                    // The error reply uses the same error_no and error_info keys as
                    // buildMessageReturn, with error_no "-1" and a null exception message
                    // appearing as "null".
                    error.put("error_no", "-1");
                    error.put("error_info", String.valueOf(exception.getMessage()));
                } catch (Exception ignored) {
                }
                replyToH5(message, error);
            }
        });
        // error_no 1 tells the caller that the real result comes later through the flow-number
        // callback.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    private void replyToH5(@NonNull final AppMessage request, @NonNull final JSONObject reply) {
        final MyWebView webView = request.getWebView();
        // Without a web view, the listener has still been notified but the page receives nothing.
        if (webView == null) {
            return;
        }
        // WebView methods must run on the UI thread, so the callback is posted there.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewManager.getInstance().callbackByFlowNo(webView, request.getFlowNo(), reply);
            }
        });
    }
}
