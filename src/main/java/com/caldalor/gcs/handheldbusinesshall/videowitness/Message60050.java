/*
 * Handles app message 60050 from a web page. It parses "params" into an IntentTransformer and
 * checks the user ID, the user name and the org ID, stopping at the first one that is missing. It
 * then requests camera and microphone permission. Once permission is granted, it starts the
 * video-witness queue activity with the transformer attached. Missing fields and parse errors are
 * reported back to the page as message 60051 through invalidInput. Every path returns the same
 * buildMessageReturn(1, null, null), so the page learns of failures only through 60051.
 */
package com.caldalor.gcs.handheldbusinesshall.videowitness;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.WebViewManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.utils.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.caldalor.gcs.common.messagehandler.arguments.AppMessageInputOutputHolder;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.grand.PermissionsManager;
import com.jalvirex.fxc.android.grand.PermissionsResultAction;
import com.jalvirex.fxc.mobile.account.entity.IntentTransformer;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验参数后申请相机和录音权限，并打开视频见证排队界面
 */
public class Message60050 implements IMessageHandler {
    /**
     * The context must be an Activity, because it is cast to one for the permission request.
     */
    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {


        try {
            // If "params" is absent, params is null and params.toString() throws a
            // NullPointerException, which is caught below and reported with flag "-1".
            JSONObject params = appMessage.getContent().optJSONObject("params");
            Gson gson = new Gson();
            final IntentTransformer transformer = gson.fromJson(params.toString(), IntentTransformer.class);
            // The module name is copied from the outer message content, not from params.
            transformer.setModuleName(appMessage.getContent().optString("moduleName"));
            // TextUtils.isEmpty treats both null and "" as missing; the codes -6005001 to -6005003
            // tell the page which field failed.
            if (TextUtils.isEmpty(transformer.getUserId())) {
                invalidInput(appMessage, "-6005001", "用户ID不能为空!");
                return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
            }
            if (TextUtils.isEmpty(transformer.getUserName())) {
                invalidInput(appMessage, "-6005002", "用户姓名不能为空!");
                return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
            }
            if (TextUtils.isEmpty(transformer.getOrgId())) {
                invalidInput(appMessage, "-6005003", "营业部编号不能为空!");
                return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
            }

            // Permission is requested only after all three checks pass. Its result arrives after
            // handlerMessage has already returned.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) context, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO},

                    new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            // The activity start is posted to the framework handler instead of
                            // running inside the permission callback.
                            ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    final String videoClassName = "com.jalvirex.fxc.mobile.video.tchat.video.queue.TChatQueueWitnessActivity";


                                    Intent intent = new Intent();
                                    intent.setClassName(context, videoClassName);
                                    // The system ID is always overwritten, whatever the page sent.
                                    transformer.setSystemId("TFZT");
                                    // The biz type defaults to "2" when it is null, empty or
                                    // whitespace; for example, "  " becomes "2" and "1" is kept.
                                    if (StringUtils.isNullOrWhiteSpacesOnly(transformer.getBizType())) {
                                        transformer.setBizType("2");
                                    }

                                    intent.putExtra(Constant.INTENT_TRANS_PARAMS, transformer);
                                    intent.putExtra("seat_online_time_hint", "坐席在线时间:\n周一到周五 9:00-16:00");
                                    context.startActivity(intent);

                                }
                            });

                        }

                        @Override
                        public void onDenied(String permission) {
                            // A denial only shows a tip; no 60051 message is sent, so the page is
                            // not told of the failure.
                            String error = String.format(Locale.getDefault(), "Permission %s has been denied.", permission);
                            Common.tips(context, error);
                        }
                    });
        } catch (NullPointerException ignored) {
            // Both parse failures send the same generic "-1" reply.
            invalidInput(appMessage, "-1", "准备视频验证时发生了参数错误");
        } catch (JsonSyntaxException ignored) {
            invalidInput(appMessage, "-1", "准备视频验证时发生了参数错误");
        }

        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    private void invalidInput(@NonNull AppMessage appMessage, @NonNull String flag, @NonNull String msg) {
        // If the serialized output cannot be parsed back into a JSONObject, the exception is
        // swallowed and no reply is sent.
        try {
            AppMessageInputOutputHolder<VideoWitnessOutput> outputHolder = new AppMessageInputOutputHolder<>();
            outputHolder.params = new VideoWitnessOutput();
            outputHolder.params.flag = flag;
            outputHolder.params.rejectReason = msg;
            // The reply goes to the same module name and the same web view that sent 60050.
            AppMessage h5Msg = new AppMessage(appMessage.getContent().optString("moduleName"),
                    60051, new JSONObject(GsonUtils.toJson(outputHolder)));
            WebViewManager.getInstance().sendAppMessage(appMessage.getWebView(), h5Msg);
        } catch (JSONException ignore) {
        }
    }
}
