/*
 * Asks the open module to handle its message 505 and replies 1 without waiting for any result. The
 * content of the incoming message is not used.
 */
package com.caldalor.gcs.common.messagehandler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;

@Deprecated
public class Message61004 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        startModuleActivity();
        String resultMessage = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        return resultMessage;
    }

    private void startModuleActivity() {
        // Only the target module and the message number are set; no source module, action or
        // parameter is given.
        ModuleMessage msg = new ModuleMessage();
        msg.setToModule("open");
        msg.setMsgNo("505");
        ModuleManager.getInstance().sendModuleMessage(msg);
    }
}
