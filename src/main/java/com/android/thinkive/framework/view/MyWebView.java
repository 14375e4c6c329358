package com.android.thinkive.framework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 承载 H5 页面的 WebView。页面通过 window.{@value #JS_INTERFACE_NAME}.callMessage(json) 向原生发送消息
 * （json 的 funcNo 为消息号），返回值是 MessageManager 的回复文本；原生经 javascript:callMessage(json)
 * 回送消息。页面用 50100 告知加载完毕后，等待中的监听器依次被通知。
 */
public class MyWebView extends WebView {

    public static final String JS_INTERFACE_NAME = "external";

    /**
     * Notified once when the page reports it has finished loading (message 50100).
     */
    public interface OnLoadCompleteListener {
        void onLoadComplete(@NonNull MyWebView webView);
    }

    private final List<OnLoadCompleteListener> mListeners = new ArrayList<OnLoadCompleteListener>();
    private volatile boolean mIsLoadComplete;
    private String mLoadUrl;

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        addJavascriptInterface(new JsBridge(), JS_INTERFACE_NAME);
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            mLoadUrl = url;
            mIsLoadComplete = false;
        }
        super.loadUrl(url);
    }

    /**
     * The last page url loaded (javascript: calls excluded).
     */
    public String getLoadUrl() {
        return mLoadUrl;
    }

    public boolean isLoadComplete() {
        return mIsLoadComplete;
    }

    public void setIsLoadComplete(boolean isLoadComplete) {
        mIsLoadComplete = isLoadComplete;
    }

    public void addOnLoadCompleteListener(@NonNull OnLoadCompleteListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    /**
     * Notifies and removes every waiting listener, in the order they were added.
     */
    public void notifyAllListener() {
        List<OnLoadCompleteListener> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<OnLoadCompleteListener>(mListeners);
            mListeners.clear();
        }
        for (OnLoadCompleteListener listener : listeners) {
            listener.onLoadComplete(this);
        }
    }

    /**
     * Turns a message from the page into an AppMessage carrying this web view and hands it to the
     * MessageManager; the reply goes back to the page as the call's return value.
     */
    public String onH5Message(String json) {
        JSONObject content;
        try {
            content = new JSONObject(json);
        } catch (JSONException e) {
            return MessageManager.getInstance(getContext()).buildMessageReturn(-1, "消息格式错误", null);
        }
        int msgId = content.optInt("funcNo", -1);
        if (msgId == -1) {
            return MessageManager.getInstance(getContext()).buildMessageReturn(-1, "funcNo不能为空", null);
        }
        AppMessage message = new AppMessage(msgId, content);
        message.setWebView(this);
        String result = MessageManager.getInstance(getContext()).sendMessage(message);
        return result != null ? result
                : MessageManager.getInstance(getContext()).buildMessageReturn(-1, "没有处理消息" + msgId + "的模块", null);
    }

    private class JsBridge {
        @JavascriptInterface
        public String callMessage(String json) {
            return onH5Message(json);
        }
    }
}
