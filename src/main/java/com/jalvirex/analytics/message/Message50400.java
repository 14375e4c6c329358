/*
 * Answers an H5 page's request for its subscribed elements, using the content field "pageUrl" to
 * fetch the subscription list. The reply is a JSON array with one entry per subscription. Each
 * entry is an object keyed by that subscription's "h5_url" property and holds a one-element array
 * with the element's object_id, its properties and, if any exist, its events. A JSONException
 * stops the loop, and the entries built up to that point are still returned with code 1.
 */
package com.jalvirex.analytics.message;

import android.content.Context;
import android.util.Log;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.analytics.config.remote.SubscribeEventBean;
import com.jalvirex.analytics.config.remote.SubscribedEventManger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取H5页面的事件订阅列表
 */
public class Message50400 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject content = appMessage.getContent();
        String h5Url = content.optString("pageUrl");
        // Each bean in the list for this page URL becomes one entry of the result array.
        ArrayList<SubscribeEventBean> subscribeEventBeenList = SubscribedEventManger.getInstance().getH5SubscribeEventBeanList(h5Url);

        JSONArray resultArray = new JSONArray();
        try {
            for (SubscribeEventBean subscribeEventBean: subscribeEventBeenList) {
                JSONObject object = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                JSONObject propertyObject = new JSONObject();
                // object_id is set before the properties are copied, so a property named object_id
                // replaces it.
                propertyObject.put("object_id", subscribeEventBean.getName());

                for (SubscribeEventBean.Property property: subscribeEventBean.getPropertyList()) {
                    propertyObject.put(property.getName(), property.getValue());
                }
                JSONArray eventArray  = new JSONArray();

                // Each event becomes an object holding just its own name and value.
                for (SubscribeEventBean.Event event: subscribeEventBean.getEventList()) {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put(event.getName(), event.getValue());
                    JSONArray eventPropertyArray = new JSONArray();
                    for (SubscribeEventBean.Property property: event.getPropertyList()) {
                        JSONObject eventPropertyObject = new JSONObject();
                        eventPropertyObject.put(property.getName(), property.getValue());
                        eventPropertyArray.put(eventPropertyObject);
                    }
                    eventArray.put(eventObject);
                }
                // An element with no events gets no events key at all, rather than an empty array.
                if (eventArray.length() > 0) {
                    propertyObject.put("events", eventArray);
                }
                jsonArray.put(propertyObject);
                // The entry's single key is the element's h5_url property, found by getH5Url from
                // the same property list.
                object.put(getH5Url(subscribeEventBean), jsonArray);
                resultArray.put(object);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        Log.d("Message50400", "Message50400 jsonArray = " + resultArray.toString());
        return MessageManager.getInstance(context).buildMessageReturn(
                1, null, resultArray);
    }

    /**
     * Folds the properties into a map, where the last value wins for a repeated name, and returns
     * the h5_url entry, or null if there is none. For the properties h5_url=a.html and tag=x it
     * returns a.html.
     */
    private String getH5Url(SubscribeEventBean subscribeEventBean){
        HashMap<String,String> propertyMap = new HashMap<>();
        for (SubscribeEventBean.Property property: subscribeEventBean.getPropertyList()) {
            propertyMap.put(property.getName(), property.getValue());
        }
        return propertyMap.get("h5_url");
    }
}
