/*
 * Forwards a share-result message to H5. When a web view is attached, WebViewManager delivers the
 * message to it on the UI thread. Without one, ModuleManager passes it to the web modules of the
 * source module, or of the target module when no source is named.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.android.thinkive.framework.view.MyWebView;

/**
 * 分享结果通知 H5（Message50231 发出，目标为公共模块）：与 50262 等方法路由相同，
 * 交给来源模块的页面，或交给消息所带的 WebView。
 */
public class Message50232 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, final AppMessage message) {
        String moduleName = message.getSourceModule();
        final MyWebView webView = message.getWebView();
        if (webView == null) {
            // The single-argument overload routes by the message's target module instead.
            if (TextUtils.isEmpty(moduleName)) {
                ModuleManager.getInstance().sendMessageByWebModule(message);
            } else {
                ModuleManager.getInstance().sendMessageByWebModule(moduleName, message);
            }
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebViewManager.getInstance().sendAppMessage(webView, message);
                }
            });
        }
        // Returns error_no 1 at once, because the page gets the message through a posted task or
        // through the modules.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
