/*
 * Message handler that takes a random value, a key and a user id, generates a PKCS#10 certificate
 * request and returns it together with the encoded random value. Inputs are checked in order, and
 * the first missing one yields its own negative code. Otherwise the certificate manager, built
 * with the configured LICENSE value, creates a 2048-bit SHA256WithRSA request for the user.
 */
package com.jalvirex.fxc.android.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.jalvirex.framework.utils.Log;
import com.jalvirex.fxc.mobile.account.base.utils.EncrUtil;
import com.jalvirex.fxc.mobile.account.certificate.CertificateManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公钥接口
 */
public class Message60003 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage message) {
        JSONObject msgContent = message.getContent();
        String algrithm = "SHA256WithRSA";
        int keyLength = 2048;
        String strPKCS10Request = null;
        String rodam, userId, key;
        // optString returns an empty string for absent fields, so missing and empty values both
        // fail the checks below.
        rodam = msgContent.optString("rodam");
        key = msgContent.optString("key");
        userId = msgContent.optString("userId");
        String result = null;
        if (TextUtils.isEmpty(rodam)) {
            result = MessageManager.getInstance(context).buildMessageReturn(-6000301, "rodam不能为空", null);
        } else if (TextUtils.isEmpty(key)) {
            result = MessageManager.getInstance(context).buildMessageReturn(-6000302, "key不能为空", null);
        } else if (TextUtils.isEmpty(userId)) {
            result = MessageManager.getInstance(context).buildMessageReturn(-6000303, "userId不能为空", null);
        } else {
            String strLicense = ConfigManager.getInstance().getSystemConfigValue("LICENSE");
            CertificateManager ctfManager = CertificateManager.getInstance(context, strLicense);
            try {
                // A failure here is only printed and strPKCS10Request stays null; org.json's put
                // drops a key whose value is null, so the reply then has no pkcs10 field.
                strPKCS10Request = ctfManager.createP10(context, userId, algrithm, keyLength);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (SignatureException e) {
                e.printStackTrace();
            }
            JSONArray resultArray = new JSONArray();
            JSONObject objData = new JSONObject();
            try {
                //加密后的rodam
                objData.put("code", EncrUtil.encode(rodam, key));
                objData.put("pkcs10", strPKCS10Request);
                objData.put("r", rodam);
                resultArray.put(objData);
            } catch (JSONException e) {
                Log.d("创建公私钥调用结果异常");
            }
            // Reply data is a one-element array holding code, pkcs10 and r.
            result = MessageManager.getInstance(context).buildMessageReturn(1, null, resultArray);
        }
        return result;
    }
}
