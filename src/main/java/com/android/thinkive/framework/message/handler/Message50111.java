/*
 * Delivers an app message either to a module or into a web view, and replies with code 1 and no
 * data on either route. The message's web view picks the route: without one it goes through
 * ModuleManager, and with one it goes to WebViewManager on the UI thread.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.WebViewManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.android.thinkive.framework.view.MyWebView;

/**
 * 接收APP消息
 */
public class Message50111 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, final AppMessage message) {
        String sourceModule = message.getSourceModule();
        final MyWebView webView = message.getWebView();
        // Without a web view the module layer delivers the message; an empty source module selects
        // the overload that takes only the message.
        if (webView == null) {
            if (TextUtils.isEmpty(sourceModule)) {
                ModuleManager.getInstance().sendMessageByWebModule(message);
            } else {
                ModuleManager.getInstance().sendMessageByWebModule(sourceModule,
                        message);
            }
        } else {
            // The hand-off to WebViewManager goes through ThreadUtils so that it runs on the UI
            // thread, where the web view is used.
            ThreadUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    WebViewManager.getInstance().sendAppMessage(webView, message);
                }
            });
        }
        // The reply carries code 1 on both routes and holds no data.
        return MessageManager.getInstance(context).buildMessageReturn(1, null,
                null);
    }

}
