/*
 * Handles a request from an H5 page to pick or show an image. It parses the params string into an
 * OpenImageInput and checks that mode is 1 or 2. It then posts work to the UI thread that starts
 * OpenImageActivity. The reply is built at once, so a result of 1 means the request was accepted
 * and queued, not that the activity has opened.
 */
package com.caldalor.gcs.common.messagehandler;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.utils.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.common.activities.OpenImageActivity;
import com.caldalor.gcs.common.entities.implementations.OpenImageInput;

/**
 * H5获取图片消息号
 */
public class Message50606 implements IMessageHandler {
    @Override
    public String handlerMessage(@NonNull final Context context, @NonNull final AppMessage appMessage) {
        String strResult = null;
        try {
            String strParams = appMessage.getContent().optString("params");
            final OpenImageInput arguments = GsonUtils.fromJson(strParams, OpenImageInput.class);
            // A null content or a null parse result makes this line throw NullPointerException,
            // which the catch below answers with the same -1 reply as a bad mode.
            if (1 != arguments.mode && 2 != arguments.mode) {
                String errorMsg = "入参不合法";
                strResult = MessageManager.getInstance(context).buildMessageReturn(-1, errorMsg, null);
            } else {
                // The arguments and appMessage are final so the posted Runnable can still use them
                // after this method has returned.
                TfgcsApplication.getUiThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        openImage(context, arguments, appMessage);
                    }
                });
                strResult = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
            }
        } catch (NullPointerException | JsonSyntaxException e) {
            strResult = MessageManager.getInstance(context).buildMessageReturn(-1, "入参不合法", null);
        }
        return strResult;
    }

    private void openImage(@NonNull final Context context, @NonNull final OpenImageInput arguments, @NonNull final AppMessage appMessage) {
        Intent intent = new Intent(context, OpenImageActivity.class);
        intent.putExtra("mode", arguments.mode);
        intent.putExtra("type", arguments.type);
        intent.putExtra("target", arguments.target);
        intent.putExtra("param", arguments.param);
        // Android needs a new task to start an activity from a Context that is not an Activity,
        // and the passed Context may not be one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Hands the original message to the activity through a static setter before the activity
        // is started.
        OpenImageActivity.setAppMessageFromH5(appMessage);
        context.startActivity(intent);
    }
}
