/*
 * Marks the calling web view as fully loaded, notifies its listeners on the main thread, and
 * replies with code 1 and no data. When the message carries no web view, nothing changes but
 * success is still returned.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.android.thinkive.framework.view.MyWebView;

/**
 * 页面加载完毕后App通知H5页面
 *
 */
public class Message50100 implements IMessageHandler {

    @Override
    public String handlerMessage(@NonNull final Context context, @NonNull final AppMessage message) {
        final MyWebView webView = message.getWebView();
        if (null != webView) {
            // The flag is set on the calling thread before the notification is handed to the UI
            // thread, so it is already true when the listeners run.
            webView.setIsLoadComplete(true);
            /**
             * 在主线程中通知所有监听器
             */
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.notifyAllListener();
                }
            });
        }
        return MessageManager.getInstance(context).buildMessageReturn(1, null,
                null);
    }

}
