/*
 * Delivers a message to its web view when it has one, with the send queued on the UI thread.
 * Otherwise it hands the message to ModuleManager, naming the source module when the message names
 * one. Both paths end with the same reply: status 1 with no data.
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
 * 方法路由
 */
public class Message50272 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, final AppMessage message) {

        String module_name = message.getSourceModule();
        final MyWebView webview = message.getWebView();

        if (webview == null) {
            // TextUtils.isEmpty treats both null and "" as absent, so either one sends the message
            // through the name-less overload.
            if (TextUtils.isEmpty(module_name)) {
                ModuleManager.getInstance().sendMessageByWebModule(message);
            } else {
                ModuleManager.getInstance().sendMessageByWebModule(module_name, message);
            }
        } else {
            // The final web view and message are captured by the Runnable, which performs the send
            // on the UI thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebViewManager.getInstance().sendAppMessage(webview, message);
                }
            });
        }

        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

}
