/*
 * Bridges module messages to the web layer for a web fragment. App messages are ignored, since
 * onMessageReceive returns null. A module message numbered "902" is sent on as an AppMessage with
 * the same number and the same source and target modules; any other number is dropped.
 */
package com.caldalor.gcs.common;

import android.support.annotation.NonNull;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.caldalor.gcs.common.fragments.MyBaseWebFragment;
import com.caldalor.gcs.common.module.AbsWebModule;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginH5PageModule extends AbsWebModule<MyBaseWebFragment>{
    @Override
    public String onMessageReceive(@NonNull AppMessage message) {
        return null;
    }

    @Override
    public void onModuleMessage(@NonNull ModuleMessage message) {
        switch (message.getMsgNo()) {
            case "902":
                try {
                    JSONObject param = new JSONObject();
                    // The raw param is nested under the key "param", so the page receives
                    // {"param": ...} and not the bare value. On a JSONException only the stack
                    // trace is printed and nothing is sent.
                    param.put("param", message.getParam());
                    AppMessage msg = new AppMessage(message.getFromModule(), message.getToModule(), 902, param);
                    sendMessageByWebModule(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

}
