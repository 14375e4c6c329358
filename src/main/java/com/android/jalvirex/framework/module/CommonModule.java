/*
 * Routes app messages to handler objects by numeric message id and returns the handler's string
 * result. For each call to onMessageReceive, a switch on the id creates a new handler, which is
 * given the context stored at construction along with the message. Ids without a case produce
 * null. Module-to-module messages are accepted but ignored.
 */
package com.android.jalvirex.framework.module;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.handler.Message50010;
import com.android.thinkive.framework.message.handler.Message50011;
import com.android.thinkive.framework.message.handler.Message50020;
import com.android.thinkive.framework.message.handler.Message50021;
import com.android.thinkive.framework.message.handler.Message50022;
import com.android.thinkive.framework.message.handler.Message50023;
import com.android.thinkive.framework.message.handler.Message50024;
import com.android.thinkive.framework.message.handler.Message50025;
import com.android.thinkive.framework.message.handler.Message50026;
import com.android.thinkive.framework.message.handler.Message50030;
import com.android.thinkive.framework.message.handler.Message50031;
import com.android.thinkive.framework.message.handler.Message50040;
import com.android.thinkive.framework.message.handler.Message50041;
import com.android.thinkive.framework.message.handler.Message50100;
import com.android.thinkive.framework.message.handler.Message50105;
import com.android.thinkive.framework.message.handler.Message50106;
import com.android.thinkive.framework.message.handler.Message50111;
import com.android.thinkive.framework.message.handler.Message50118;
import com.android.thinkive.framework.message.handler.Message50232;
import com.android.thinkive.framework.message.handler.Message50251;
import com.android.thinkive.framework.message.handler.Message50262;
import com.android.thinkive.framework.message.handler.Message50272;
import com.android.thinkive.framework.message.handler.Message60301;
import com.android.thinkive.framework.message.handler.Message70010;

/**
 * <p>
 * 公共模块
 * </p>
 */

public class CommonModule implements IModule {

    /**
     * Passed to every handler's handlerMessage call. It is set once by the constructor, but it is
     * public, so other code can replace it.
     */
    public Context mContext;

    public CommonModule(Context context) {
        mContext = context;
    }

    /**
     * Empty body, so module-bus messages delivered to this module have no effect.
     */
    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {
    }

    @Override
    public String onMessageReceive(AppMessage appMessage) {
        // Stays null when no case below matches, and that selects the null return at the end.
        IMessageHandler messageHandler = null;
        // Each listed id maps to exactly one handler class. A fresh instance is created per
        // message, so nothing a handler holds carries over between calls. For example, id 50020
        // builds a new Message50020 and hands the message to it.
        switch (appMessage.getMsgId()) {
            case 50010:
                messageHandler = new Message50010();
                break;
            case 50011:
                messageHandler = new Message50011();
                break;
            case 50020:
                messageHandler = new Message50020();

                break;
            case 50021:
                messageHandler = new Message50021();
                break;
            case 50022:
                messageHandler = new Message50022();
                break;
            case 50023:
                messageHandler = new Message50023();
                break;
            case 50024:
                messageHandler = new Message50024();
                break;
            case 50025:
                messageHandler = new Message50025();
                break;
            case 50026:
                messageHandler = new Message50026();
                break;
            case 50030:
                messageHandler = new Message50030();
                break;
            case 50031:
                messageHandler = new Message50031();
                break;
            case 50040:
                messageHandler = new Message50040();
                break;
            case 50041:
                messageHandler = new Message50041();
                break;
            case 50100:
                messageHandler = new Message50100();
                break;
            case 50105:
                messageHandler = new Message50105();
                break;
            case 50106:
                messageHandler = new Message50106();
                break;
            case 50111:
                messageHandler = new Message50111();
                break;
            case 50118:
                messageHandler = new Message50118();
                break;
            case 50232:
                messageHandler = new Message50232();
                break;
            case 50251:
                messageHandler = new Message50251();
                break;
            case 50262:
                messageHandler = new Message50262();
                break;
            case 50272:
                messageHandler = new Message50272();
                break;
            case 60301:
                messageHandler = new Message60301();
                break;
            case 70010:
                messageHandler = new Message70010();
                break;
            // Any id not listed, such as 12345, leaves the handler null.
            default:
                break;
        }

        if (messageHandler != null) {
            // The handler's string is returned to the caller unchanged, including null if the
            // handler returns null.
            return messageHandler.handlerMessage(mContext, appMessage);
        } else {
            // A null result tells the caller that this module has no handler for the id.
            return null;
        }
    }
}
