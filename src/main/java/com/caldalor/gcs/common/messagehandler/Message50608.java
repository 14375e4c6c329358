/*
 * Shows a bottom action sheet for a risk evaluation prompt requested by an H5 page and reports
 * which button the user taps. handlerMessage only posts the work to the UI thread and replies 1 at
 * once. The parsing, the check for a running activity and the dialog happen later in
 * showBottomRiskEvaluationDialog. A tap calls callback, which reuses the incoming AppMessage as
 * message 50609 and sends it to the trade web module with the clicked button and the source
 * module.
 */
package com.caldalor.gcs.common.messagehandler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.utils.GsonUtils;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.google.gson.JsonSyntaxException;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.common.entities.implementations.RiskEvaluationDialogInput;
import com.caldalor.gcs.common.entities.implementations.RiskEvaluationDialogOutput;
import com.caldalor.gcs.common.widget.ActionSheetHelper;
import com.caldalor.gcs.main.activities.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示底部弹出的风险测评的弹框
 */
public class Message50608 implements IMessageHandler {
    /**
     * 弹出的按钮弹框
     */
    private Dialog dialog;

    @Override
    public String handlerMessage(@NonNull final Context context, @NonNull final AppMessage appMessage) {
        TfgcsApplication.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                showBottomRiskEvaluationDialog(appMessage);
            }
        });
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    /**
     * 底部弹出风险测评的弹框
     */
    private void showBottomRiskEvaluationDialog(final AppMessage appMessage) {
        JSONObject objContent = appMessage.getContent();
        try {
            final RiskEvaluationDialogInput arguments = GsonUtils.fromJson(objContent.optString("params"), RiskEvaluationDialogInput.class);
            // Nothing is shown without a foreground activity to attach to or without content. A
            // null parse result throws here, and the catch below swallows it.
            if (null == RunningActivitiesStack.getInstance().getCurrentRunningActivity() || null == arguments.content) {
                return;
            }
            // Stays null when no buttons are given. Otherwise each entry is the text of the button
            // at the same index, so a tapped index maps straight back into arguments.buttons.
            String[] itemsValue = null;
            if (null != arguments.buttons) {
                itemsValue = new String[arguments.buttons.size()];
                for (int i = 0; i < arguments.buttons.size(); i++) {
                    itemsValue[i] = arguments.buttons.get(i).text;
                }
            }
            // The dialog is built only the first time this instance reaches this point. Later
            // calls show that same dialog, with the items and click listener taken from that first
            // message.
            if (null == dialog) {
                dialog = ActionSheetHelper.createMoreChoiceAlertNoTitle(RunningActivitiesStack.getInstance().getCurrentRunningActivity(), itemsValue, new ActionSheetHelper.DialogOnItemClickListener() {
                    @Override
                    public void onItemClickListener(View v, int itemIndex) {
                        RiskEvaluationDialogInput.Button itemButton = arguments.buttons.get(itemIndex);
                        callback(itemButton, appMessage);
                    }
                });
            }
            dialog.show();
        } catch (NullPointerException | JsonSyntaxException e) {
            return;
        }
    }

    /**
     * 回调函数
     */
    private void callback(@NonNull RiskEvaluationDialogInput.Button clickedButton, @NonNull AppMessage appMessage) {
        RiskEvaluationDialogOutput arguments = new RiskEvaluationDialogOutput();
        arguments.clickedButton = clickedButton;
        arguments.sourceModule = getSourceModule();
        try {
            JSONObject objParams = new JSONObject(GsonUtils.toJson(arguments));
            // Overwrites the id and content of the incoming message instead of creating a new one,
            // so the trade module receives that same object.
            appMessage.setMsgId(50609);
            appMessage.setContent(objParams);
            ModuleManager.getInstance().sendMessageByWebModule("trade", appMessage);
        } catch (JSONException e) {
            return;
        }
    }

    @Nullable
    private String getSourceModule() {
        // Returns trade only when the foreground activity is MainActivity showing its trade
        // fragment. Every other case, including no activity at all, gives null.
        String sourceModule = null;
        Activity activity = RunningActivitiesStack.getInstance().getCurrentRunningActivity();
        if (null != activity && activity instanceof MainActivity && ((MainActivity) activity).isInTradeFragment()) {
            sourceModule = "trade";
        }
        return sourceModule;
    }
}
