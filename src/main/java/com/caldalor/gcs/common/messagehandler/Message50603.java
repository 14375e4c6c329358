/*
 * Shows a risk evaluation result as either a centred dialog or a bottom action sheet, then reports
 * the pressed button as a 50604 message to the trade web module. handlerMessage replies at once
 * and, on the UI thread, picks the style from "position" in the request's "params" object. Both
 * show methods parse "params" with Gson into RiskEvaluationDialogInput and map its first buttons
 * to dialog buttons. Each click goes through callback, which builds a RiskEvaluationDialogOutput
 * and rewrites the original message into the reply. Parse failures and missing content end quietly
 * with no dialog.
 */
package com.caldalor.gcs.common.messagehandler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.caldalor.gcs.common.widget.dialogs.RiskEvaluationDialog;
import com.caldalor.gcs.main.activities.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 显示风险测评结果
 * <pre>
 * {"id":"50603",
 * <br>&#09;"param":{
 * <br>&#09;&#09;"title":风险测评结果提示语,
 * <br>&#09;&#09;"content":风险测评结果,
 * <br>&#09;&#09;"position":0 //0居中，1底部
 * <br>&#09;&#09;"buttons":[
 * <br>&#09;&#09;&#09;{"text":按钮1，"target":"", "type":0//0否 1是},
 * <br>&#09;&#09;&#09;{"text":按钮2，"target":"", "type":0//0否 1是},
 * <br>&#09;&#09;]
 * <br>&#09;},
 * <br>&#09;"module":"trade"
 * <br>}
 * </pre>
 */
public class Message50603 implements IMessageHandler {
    /**
     * Bottom sheet built on the first bottom-style message and kept for this handler's lifetime;
     * later bottom-style messages show the same sheet again, with its first content and buttons.
     */
    private Dialog dialog;

    @Override
    public String handlerMessage(@NonNull final Context context, @NonNull final AppMessage appMessage) {
        TfgcsApplication.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                JSONObject params = appMessage.getContent().optJSONObject("params");
                // Only position "1" picks the bottom sheet; a missing params object, a missing
                // position or any other value gives the centred dialog.
                if (params != null && params.optString("position").equals("1")) {
                    showBottomRiskEvaluationDialog(appMessage);
                } else {
                    showRiskEvaluationDialog(appMessage);
                }
            }
        });
        return MessageManager.getInstance(context).buildMessageReturn(1
                , null, null);
    }

    private void showRiskEvaluationDialog(@NonNull final AppMessage appMessage) {
        JSONObject contentJson = appMessage.getContent();
        try {
            final RiskEvaluationDialogInput arguments = GsonUtils.fromJson(
                    contentJson.optString("params"),
                    RiskEvaluationDialogInput.class
            );
            // Without a current activity or content nothing is shown; a null arguments object
            // raises the NullPointerException caught below, with the same result.
            if (RunningActivitiesStack.getInstance().getCurrentRunningActivity() == null || arguments.content == null)
                return;
            RiskEvaluationDialog.Builder builder;
            builder = new RiskEvaluationDialog.Builder(RunningActivitiesStack.getInstance()
                    .getCurrentRunningActivity(), arguments.content)
                    .setTitle(arguments.title);
            if (arguments.agreements != null) builder.setAgreements(arguments.agreements);
            // Buttons are mapped by position: the first becomes positive, the second negative and
            // the third neutral. Entries beyond three are ignored, and an empty list leaves the
            // dialog without these buttons.
            if (arguments.buttons != null) {
                if (arguments.buttons.size() != 0) {
                    final RiskEvaluationDialogInput.Button positiveButton = arguments.buttons.get(0);
                    builder.setPositiveButton(positiveButton.text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback(dialog, positiveButton, appMessage);
                        }
                    });
                }
                if (2 <= arguments.buttons.size()) {
                    final RiskEvaluationDialogInput.Button negativeButton = arguments.buttons.get(1);
                    builder.setNegativeButton(negativeButton.text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback(dialog, negativeButton, appMessage);
                        }
                    });
                }
                if (3 <= arguments.buttons.size()) {
                    final RiskEvaluationDialogInput.Button neutralButton = arguments.buttons.get(2);
                    builder.setNeutralButton(neutralButton.text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback(dialog, neutralButton, appMessage);
                        }
                    });
                }
            }
            builder.show();
        } catch (NullPointerException | JsonSyntaxException e) {

        }
    }

    private void showBottomRiskEvaluationDialog(final AppMessage appMessage) {
        JSONObject contentJson = appMessage.getContent();
        RiskEvaluationDialogInput.Button positiveButton = null;
        RiskEvaluationDialogInput.Button negativeButton = null;
        try {
            final RiskEvaluationDialogInput arguments = GsonUtils.fromJson(
                    contentJson.optString("params"), RiskEvaluationDialogInput.class);
            if (RunningActivitiesStack.getInstance().getCurrentRunningActivity() == null || arguments.content == null) {
                return;
            }

            // Labels stay empty when fewer than two buttons are given, and the matching Button
            // stays null.
            String sure_text = "";
            String cancel_text = "";
            if (arguments.buttons != null) {
                if (arguments.buttons.size() != 0) {
                    positiveButton = arguments.buttons.get(0);
                    sure_text = arguments.buttons.get(0).text;
                }
                if (2 <= arguments.buttons.size()) {
                    negativeButton = arguments.buttons.get(1);
                    cancel_text = arguments.buttons.get(1).text;
                }
            }

            // The sheet is built only once; when dialog already exists, the arguments just parsed
            // serve only for the checks above.
            if (dialog == null) {
                final RiskEvaluationDialogInput.Button finalPositiveButton = positiveButton;
                final RiskEvaluationDialogInput.Button finalNegativeButton = negativeButton;
                dialog = ActionSheetHelper.showRiskEvaluationAlert(
                        RunningActivitiesStack.getInstance().getCurrentRunningActivity(), arguments.content,
                        sure_text, cancel_text, new ActionSheetHelper.DialogOnItemClickListener() {
                            @Override
                            public void onItemClickListener(View v, int position) {
                                // Item 0 reports the first button and item 1 the second, and any
                                // other position sends nothing; no dialog is passed, so no
                                // agreement state is read.
                                switch (position) {
                                    case 0:
                                        callback(null, finalPositiveButton, appMessage);
                                        break;
                                    case 1:
                                        callback(null, finalNegativeButton, appMessage);
                                        break;
                                }
                            }
                        }
                );
            }
            dialog.show();
        } catch (NullPointerException | JsonSyntaxException e) {

        }
    }

    /**
     * Reuses the incoming message: its id becomes 50604 and its content is replaced by the JSON
     * form of the output, then it is sent to the trade web module and the dialog is dismissed.
     */
    private void callback(@NonNull DialogInterface dialog,
                          @NonNull RiskEvaluationDialogInput.Button clickedButton,
                          @NonNull AppMessage msg) {
        RiskEvaluationDialogOutput arguments = new RiskEvaluationDialogOutput();
        arguments.clickedButton = clickedButton;
        if (dialog != null) {
            // Only the centred dialog path passes a dialog, and the cast assumes it is a
            // RiskEvaluationDialog holding the agreement state.
            arguments.agreeWithAgreement = ((RiskEvaluationDialog) dialog).agreeWithAgreement();
        }
        arguments.sourceModule = getSourceModule();
        try {
            // The output is serialised by Gson and reparsed as a JSONObject; if that fails the
            // message is not sent, but the dialog is still dismissed.
            JSONObject content = new JSONObject(GsonUtils.toJson(arguments));
            msg.setMsgId(50604);
            msg.setContent(content);
            ModuleManager.getInstance().sendMessageByWebModule("trade", msg);
        } catch (JSONException e) {
        }
        if (dialog != null) dialog.dismiss();
    }

    @Nullable
    private String getSourceModule() {
        // Returns "trade" only when the top activity is MainActivity showing its trade fragment,
        // otherwise null.
        Activity activity = RunningActivitiesStack.getInstance().getCurrentRunningActivity();
        if (null != activity && activity instanceof MainActivity
                && ((MainActivity) activity).isInTradeFragment()) {
            return "trade";
        }
        return null;
    }
}
