/*
 * Reports a page stay that the page measured itself, in the content field "seconds". A page event
 * is sent only when that field is non-empty and the page URL has a subscription, with the
 * subscription's value as the object name and empty parent fields. Every call returns code 1.
 */
package com.jalvirex.analytics.message;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.analytics.EventManager;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.config.remote.SubscribeEventBean;
import com.jalvirex.analytics.config.remote.SubscribedEventManger;

import org.json.JSONObject;

/**
 * 页面时间上报
 */
public class Message50403 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {

        JSONObject content = appMessage.getContent();
        String pageTitle = content.optString("pageTitle");
        String pageUrl = content.optString("pageUrl");
        String seconds = content.optString("seconds");
        // optString gives "" for a missing field, so an absent seconds value reports nothing.
        if(!TextUtils.isEmpty(seconds)){
            SubscribeEventBean subscribeEventBean = SubscribedEventManger.getInstance().getSubscribeEventBean(pageUrl);
            // A page whose URL has no subscription reports nothing.
            if (subscribeEventBean != null) {
                String pageObjectName = subscribeEventBean.getValue();
                // seconds must be a whole number. A value such as "2.5" reports nothing but still returns success.
                try {
                    // parseInt does not trim, so " 15" fails as "2.5" does, while "-3" parses and
                    // is reported as -3.
                    EventManager.getInstance(TkStatisticAgent.sApplication).onPageEvent(pageTitle, pageUrl, pageObjectName, "", "",  Integer.parseInt(seconds));
                } catch (NumberFormatException e) {
                    // not a whole number; nothing is reported
                }

            }
        }

        return MessageManager.getInstance(context).buildMessageReturn(
                1, null, null);
    }
}
