/*
 * Exits the app by handing CoreApplication's exit call to the UI thread, and returns null instead
 * of a reply built by MessageManager.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;

import com.android.thinkive.framework.CoreApplication;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.utils.ThreadUtils;

/**
 * 退出App
 */
public class Message50105 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 调用退出方法
                CoreApplication.getInstance().exit();
            }
        });
        // No reply string is produced for this request, so the caller receives null.
        return null;
    }

}
