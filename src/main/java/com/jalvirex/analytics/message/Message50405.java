/*
 * Reports an event that the page raises by hand, identified by objectId, eventType and actionId,
 * with optional attributes sent as a JSON object string and flattened into a string map. If any
 * attribute value parses as a JSON object or array, the event is dropped and -1 with an error
 * message is returned. Otherwise EventManager.onEvent is called and 1 is returned. An attributes
 * string that does not parse leaves the map empty, and the event is still reported.
 */
package com.jalvirex.analytics.message;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.analytics.EventManager;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动上报事件
 */
public class Message50405 implements IMessageHandler {

    /**
     * Cleared back to true at the start of every call, so one rejected message does not block the
     * next.
     */
    private boolean isLegal = true;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        isLegal = true;

        JSONObject content = appMessage.getContent();
        // optString gives "" for any of these fields when it is absent, so the ids may be passed
        // on empty.
        String objectId = content.optString("objectId");
        String eventType = content.optString("eventType");
        String actionId = content.optString("actionId");
        String attributes = content.optString("attributes");

        HashMap<String,String> param = new HashMap<>();
        if(!TextUtils.isEmpty(attributes)){
            try {
                JSONObject paramObject = new JSONObject(attributes);
                Iterator<String> iterator = paramObject.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    // Nested objects and arrays come back as JSON text; for example {"tags":["a"]}
                    // gives the value ["a"], which parses as an array and rejects the whole event.
                    String value = paramObject.optString(key);
                    if (value == null) {
                        value = "";
                    }else if (isJsonObject(value)) {
                        isLegal = false;
                    }else if (isJsonArray(value)) {
                        isLegal = false;
                    }
                    // Keys from the attributes become map keys as they are, each holding its
                    // value's text, so {"n":5} becomes n=5.
                    param.put(key, value);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String s;
        if (isLegal) {
            EventManager.getInstance(TkStatisticAgent.sApplication).onEvent(objectId,eventType, actionId, param);
            s = MessageManager.getInstance(context).buildMessageReturn(
                    1, null, null);
        }else {
            s = MessageManager.getInstance(context).buildMessageReturn(
                    -1, "非法埋点", null);
        }

        return s;
    }

    /**
     * True only when the whole string parses as a JSON object; the array check below follows the
     * same pattern.
     */
    private boolean isJsonObject(String str){
        boolean isJson = false;
        try {
            new JSONObject(str);
            isJson = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isJson;
    }
    private boolean isJsonArray(String str){
        boolean isJson = false;
        try {
            new JSONArray(str);
            isJson = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isJson;
    }
}
