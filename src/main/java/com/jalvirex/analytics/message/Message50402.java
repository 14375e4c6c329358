/*
 * Measures how long an H5 page stayed open. State "0" records the start time, and state "1"
 * reports a page event with the elapsed whole seconds if the page URL has a subscription. Any
 * other state does nothing, and every call returns code 1.
 */
package com.jalvirex.analytics.message;

import android.content.Context;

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
public class Message50402 implements IMessageHandler {

    /**
     * Static, so all instances share one start time, and each new state "0" replaces the earlier
     * one.
     */
    static long pageStartTime;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {

        JSONObject content = appMessage.getContent();
        String pageTitle = content.optString("pageTitle");
        String pageUrl = content.optString("pageUrl");
        String state = content.optString("state");
        if ("0".equals(state)) {
            pageStartTime = System.currentTimeMillis();
        }else if ("1".equals(state)){
            SubscribeEventBean subscribeEventBean = SubscribedEventManger.getInstance().getSubscribeEventBean(pageUrl);
            if (subscribeEventBean != null) {
                // The subscription's value is reported as the object name; the parent id and name
                // are sent empty.
                String pageObjectName = subscribeEventBean.getValue();

                long pageEndTime = System.currentTimeMillis();
                // Integer division truncates: a start at 10000 ms and an end at 12999 ms gives 2
                // seconds.
                long spendTime = (pageEndTime - pageStartTime)/1000;
                EventManager.getInstance(TkStatisticAgent.sApplication).onPageEvent(pageTitle, pageUrl, pageObjectName, "", "", (int)spendTime);
            }
        }

        return MessageManager.getInstance(context).buildMessageReturn(
                1, null, null);
    }
}
