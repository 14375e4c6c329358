/*
 * Brings the main screen forward when it is not already on top, using the class of the object
 * handed to the constructor to decide.
 */
package com.caldalor.gcs.common.messagehandler;

import android.content.Context;
import android.content.Intent;

import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.caldalor.gcs.common.utils.JalvirexUtil;
import com.caldalor.gcs.main.activities.MainActivity;

/**
 * 通知母平台本地原生页面返回<br/>
 * <p>
 * 若主界面不在栈顶，则打开主界面
 */

@Deprecated
public class Message50119 implements IMessageHandler {

    private static final String TAG = "Message50119";
    /**
     * Only its runtime class is used, and its name is compared against the top activity.
     */
    private Object mMainActivity;

    public Message50119(Object mainActivity) {
        mMainActivity = mainActivity;
    }

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {

        if (mMainActivity.getClass() == null) {
            Log.e(TAG, "mMainActivity.getClass() == null ！！");
        } else if (!JalvirexUtil.isTopActivity(mMainActivity.getClass().getName(), context)) {
            Intent intentMain = new Intent(context, MainActivity.class);
            context.startActivity(intentMain);
        }

        return MessageManager.getInstance(context).buildMessageReturn(1, null,
                null);
    }

}
