/*
 * Returns the device IMEI under "imei" in a one-object success array. It is read from the
 * telephony service on the first call and taken from a static copy after that.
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
 * 手机IMEI
 *
 */
public class Message50025 implements IMessageHandler {

    /**
     * Shared by all instances for the life of the process; null means not yet read, and once set
     * it is never cleared.
     */
    private static String sImei = null;

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        JSONArray resultArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();

            if (sImei == null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();
                // An empty string in place of null marks the cache as filled, so the service is
                // not asked again, and keeps the "imei" key in the reply.
                if (imei == null)
                    imei = "";
                sImei = imei;
            }
            jsonObject.put("imei", sImei);

            resultArray.put(jsonObject);
        } catch (JSONException e) {

        }
        return MessageManager.getInstance(context).buildMessageReturn(1, null, resultArray);
    }

}
