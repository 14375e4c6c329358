/*
 * Returns the subscriber IMSI under "imsi" in a one-object success array. It is read once through
 * getSubscriberId and reused from a static copy on later calls.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机IMSI
 *
 */
public class Message50026 implements IMessageHandler {

    /**
     * Process-wide cache of the IMSI; null means not yet read, and nothing resets it once it is
     * filled.
     */
    private static String sImsi = null;

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        JSONArray resultArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();

            if (sImsi == null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imsi = tm.getSubscriberId();
                // Null becomes an empty string so the cache counts as filled and the "imsi" key is
                // not dropped by org.json.
                if (imsi == null)
                    imsi = "";
                sImsi = imsi;
            }
            jsonObject.put("imsi", sImsi);

            resultArray.put(jsonObject);
        } catch (JSONException e) {

        }
        return MessageManager.getInstance(context).buildMessageReturn(1, null, resultArray);
    }

}
