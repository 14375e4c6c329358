/*
 * Shows a logout confirmation dialog over the activity given at construction and reports the
 * user's choice as a 50601 message through the given web module. handlerMessage replies at once.
 * showLogoutDialog reads the dialog text and builds the dialog on the UI thread, and the button
 * handlers log out and send the result later.
 */
package com.caldalor.gcs.common.messagehandler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.android.thinkive.framework.CoreApplication;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.jalvirex.framework.module.IWebModule;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.common.widget.dialogs.CustomCommonDialog;
import com.caldalor.gcs.login.LoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 弹出注销窗口
 * { "id": "50600",
 * "param": {
 * "title": "注销账户",
 * "content": "确认注销当前登录账号",
 * "target" : "xxx"
 * },
 * "module": "common"
 * ｝
 */
public class Message50600 implements IMessageHandler {

    /**
     * Both fields are fixed by the constructor, so the dialog always appears over that activity
     * even if another one is on top when the message arrives.
     */
    private Activity mCurrentRunningActivity;
    private IWebModule mWebModule;

    public Message50600(@NonNull Activity currentRunningActivity,
                        @NonNull IWebModule webModule) {
        mCurrentRunningActivity = currentRunningActivity;
        mWebModule = webModule;
    }

    @Override
    public String handlerMessage(@NonNull Context context, @NonNull AppMessage appMsg) {
        showLogoutDialog(appMsg);
        return MessageManager.getInstance(context).buildMessageReturn(1, null,
                null);
    }

    private void showLogoutDialog(@NonNull final AppMessage appMsg) {
        String title;
        String content;
        String target;
        boolean hasCancel;
        try {
            // Settings come from a nested "params" object; if the content is null or "params" is
            // missing or not an object, all four values fall back to the defaults below.
            JSONObject param = appMsg.getContent().getJSONObject("params");
            title = param.optString("title");
            content = param.optString("content");
            target = param.optString("target");
            // The cancel button is dropped only when hasCancel is exactly "0"; a missing or any
            // other value keeps it.
            hasCancel = !"0".equals(param.optString("hasCancel"));
        } catch (NullPointerException | JSONException e) {
            title = "注销账户";
            content = "确认注销当前登录账号";
            target = "";
            hasCancel = true;
        }
        // Final copies are needed because the anonymous Runnable and click listeners below capture
        // these values.
        final String finalTarget = target;
        final String finalTitle = title;
        final String finalContent = content;
        final boolean finalHasCancel = hasCancel;

        // The dialog is built and shown on the UI thread, so it is posted there and the reply
        // returns before it appears.
        TfgcsApplication.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                CustomCommonDialog.Builder builder = new CustomCommonDialog.Builder(mCurrentRunningActivity)
                        .setTitle(finalTitle)
                        .setMessage(finalContent)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Logout runs against the application instance rather than the
                                // activity; the 50601 result "0" is sent whether or not logout
                                // succeeds, echoing the request's target.
                                dialog.dismiss();
                                LoginHelper.fundOnlyLogout(CoreApplication.getInstance());

                                //发送50601消息，无论是否成功只发送value–>0(0成功，1失败)
                                try {
                                    JSONObject contentJson = new JSONObject();
                                    contentJson.put("value", "0");
                                    contentJson.put("target", finalTarget);
                                    AppMessage newMsg = new AppMessage(50601, contentJson);
                                    mWebModule.sendMessageByWebModule(newMsg);
                                } catch (JSONException e1) {

                                }
                            }
                        });
                if (finalHasCancel) {
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //发送50601消息，无论是否成功只发送value–>1(0成功，1失败)
                            try {
                                JSONObject contentJson = new JSONObject();
                                // "1" tells the web side the user cancelled; the dialog is closed
                                // only after the message is sent.
                                contentJson.put("value", "1");
                                contentJson.put("target", finalTarget);
                                AppMessage newMsg = new AppMessage(50601, contentJson);
                                mWebModule.sendMessageByWebModule(newMsg);
                            } catch (JSONException e1) {

                            }

                            dialog.dismiss();
                        }
                    });
                }
                builder.create().show();
            }
        });
    }

}
