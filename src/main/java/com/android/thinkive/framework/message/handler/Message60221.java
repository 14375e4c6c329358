/*
 * Looks up two image file paths in the "open_account" preferences, using preference keys passed in
 * the message content. It encodes each image as Base64 JPEG and calls the page's callMessage
 * function in the message's web view with whichever images encoded. handlerMessage stores the web
 * view and paths in fields that the posted task reads later. The status 1 reply does not wait for
 * that task.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.view.MyWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取原生图片数据
 */
public class Message60221 implements IMessageHandler {
    private String front_image_path = "";
    private String back_image_path = "";
    private SharedPreferences sp;
    private MyWebView myWebView;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {

        myWebView = appMessage.getWebView();
        sp = context.getSharedPreferences("open_account", Context.MODE_PRIVATE);
        JSONObject content = appMessage.getContent();
        // The content value is a preference key, not a path. The path is the string stored under
        // that key, or empty when nothing is stored.
        if (content.optString("idfrontimg_key") != null) {
            front_image_path = sp.getString(content.optString("idfrontimg_key"), "");
        }
        if (content.optString("idbackimg_key") != null) {
            back_image_path = sp.getString(content.optString("idbackimg_key"), "");
        }
        // Both images are encoded on the calling thread before the result is posted. A null
        // encoding leaves its field out of the message.
        sendMessageToH5(bitmapToBase64(front_image_path),bitmapToBase64(back_image_path));

        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    private void sendMessageToH5(String front_base64,String back_base64) {
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                JSONObject msgContent = new JSONObject();
                // An image is added only when its encoding produced text, so if both fail the page
                // receives {}.
                if (front_base64 != null && !TextUtils.isEmpty(front_base64)) {
                    try {
                        msgContent.put("front_base64", front_base64);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (back_base64 != null && !TextUtils.isEmpty(back_base64)) {
                    try {
                        msgContent.put("back_base64",back_base64);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The JSON text goes directly into the script as the function argument, e.g.
                // javascript:callMessage({"front_base64":"..."}).
                String callback = "javascript:callMessage(" + msgContent.toString() + ")";
                if (myWebView != null) {
                    myWebView.loadUrl(callback);
                }
            }
        });
    }

    /**
     * Re-compresses the decoded bitmap as JPEG at quality 100 and Base64-encodes the bytes with
     * the DEFAULT flag, which wraps lines. Returns null when decoding or writing fails.
     */
    public static String bitmapToBase64(String imagePath) {
        Bitmap bitmap = readBitmap(imagePath);
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * decodeFile gives null for a missing or undecodable file, and exceptions are also mapped to
     * null.
     */
    private static Bitmap readBitmap(String imagePath) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imagePath);
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }
}
