/*
 * Answers a request with the operate-station data built by OperateStationHelper for the given
 * context. That data is wrapped as the "value" field of a single object inside a one-element JSON
 * array.
 */
package com.caldalor.gcs.common.messagehandler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.caldalor.gcs.common.tools.OperateStationHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message50027 implements IMessageHandler{

    @Nullable
    @Override
    public String handlerMessage(@NonNull Context context, @NonNull AppMessage appMsg) {
        JSONArray resultArray = new JSONArray();
        JSONObject resultObejct = new JSONObject();
        // A JSONException here is swallowed, so the reply still carries one element, which is then
        // an empty object without "value".
        try{
            resultObejct.put("value", OperateStationHelper.buildOperateStation(context));
        }catch(JSONException e){
        }
        resultArray.put(resultObejct);
        return MessageManager.getInstance(context).buildMessageReturn(
                1, null, resultArray);
    }

}
