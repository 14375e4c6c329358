/*
 * Reads the web view cookies for the login URL given in the message content and caches them in a
 * static map keyed by that URL, where getUrlCookie can fetch them later. Replies with status 1.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.jalvirex.framework.utils.CommonUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 缓存获取的cookie到指定的url下
 */
public class Message70010 implements IMessageHandler {

    /**
     * Shared by every instance and by the static getter. A later call for the same URL overwrites
     * the earlier cookie.
     */
    private static HashMap<String, String> sUrlCookieMap = new HashMap<>();

    public static String getUrlCookie(String url) {
        return sUrlCookieMap.get(url);
    }

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {

        JSONObject params = appMessage.getContent();
        String login_url = params.optString("login_url");
        String type = params.optString("type");
        String moduleName = params.optString("moduleName");

        String cookie = CommonUtil.getWebviewCookies(context, login_url);
        sUrlCookieMap.put(login_url, cookie);
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
