/*
 * Closes the native screen currently on top, leaving the main screen alone, and replies at once
 * without waiting for the close.
 */
package com.caldalor.gcs.common.messagehandler;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.main.activities.MainActivity;

/**
 * @desc: 隐藏本地原声界面
 * <p> { "id": "50114",
 * "param": { },
 * "module": "common"
 * }
 */
public class Message50114 implements IMessageHandler {
    @Override
    public String handlerMessage(@NonNull Context context, @NonNull AppMessage appMessage) {

        // The finish is posted to the application's UI handler, so the reply below returns before
        // it runs.
        TfgcsApplication.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                Activity lastActivity = RunningActivitiesStack.getInstance().getCurrentRunningActivity();
                // Nothing happens when no activity is tracked or when the top one is MainActivity,
                // so this path never finishes the main screen.
                if (lastActivity != null && !(lastActivity instanceof MainActivity)) {
                    lastActivity.finish();
                }
            }
        });

        return MessageManager.getInstance(context).buildMessageReturn(1,
                null, null);
    }

}
