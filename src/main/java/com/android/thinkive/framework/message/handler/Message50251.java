/*
 * Forwards an app message to the web view it carries, with the send queued on the UI thread, and
 * replies with status code 1 and no data whatever happens to the delivery.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;

import com.android.thinkive.framework.WebViewManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.android.thinkive.framework.view.MyWebView;

public class Message50251 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        final MyWebView webView = appMessage.getWebView();
        // Web view work has to run on the UI thread, so the send is handed to it instead of being
        // done on the caller's thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewManager.getInstance().sendAppMessage(webView, appMessage);
            }
        });
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
