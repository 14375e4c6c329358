/*
 * Shows a selection dialog on the current top activity and sends the button the user pressed back
 * to the web view that asked for it. handlerMessage only queues the dialog work on the UI thread
 * and returns at once, so its return value never carries the user's choice. showSelectionDialog
 * parses the message's "params" into dialog input, createDialogButtons attaches a click listener
 * to each input button, and callback turns a click into a reply by rewriting the same AppMessage
 * with id 50801 and the clicked button.
 */
package com.caldalor.gcs.gcsfoudation.common.messagehandler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.thinkive.framework.WebViewManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.utils.GsonUtils;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.gcsfoudation.common.messagehandler.arguments.CommonDialogInput;
import com.caldalor.gcs.gcsfoudation.common.messagehandler.arguments.CommonDialogOutput;
import com.caldalor.gcs.gcsfoudation.widget.CommonDialogButton;
import com.caldalor.gcs.gcsfoudation.widget.SelectionDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Message50800 implements IMessageHandler {

    @Override
    @Nullable
    public String handlerMessage(@NonNull final Context context, @NonNull final AppMessage appMessage) {
        // The dialog is built later on the UI thread; appMessage is final so the Runnable can
        // still read it after this method has returned.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Message50800.this.showSelectionDialog(appMessage);
            }
        });
        // This return is built before the dialog exists, so it only acknowledges the request; the
        // user's choice arrives later as a separate message sent from callback.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    private void showSelectionDialog(final AppMessage appMessage) {
        final CommonDialogInput arguments = GsonUtils.fromJson(appMessage.getContent().optString("params"),
                CommonDialogInput.class);

        Activity topActivity = RunningActivitiesStack.getInstance().getCurrentRunningActivity();
        // Nothing is shown, and no reply is ever sent, when there is no running activity, the
        // params do not parse to an object, or content is null or empty; a null title is passed on
        // as is.
        if (topActivity != null && arguments != null && !TextUtils.isEmpty(arguments.content)) {
            SelectionDialog.Builder builder = new SelectionDialog.Builder(topActivity);
            builder.setContent(arguments.content)
                    .setTitle(arguments.title);

            // The close button appears only when the input names a cancel button, and pressing it
            // reports that cancelBtn object the same way a bottom button click is reported.
            if (arguments.cancelBtn != null) {
                builder.setCloseButton(true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Message50800.this.callback(dialog, arguments.cancelBtn, appMessage);
                    }
                });
            }

            // A null buttons list leaves the dialog without bottom buttons.
            if (arguments.buttons != null) {
                List<CommonDialogButton> buttons = createDialogButtons(appMessage, arguments.buttons);
                builder.setBottomButtons(buttons);
            }

            builder.show();
        }
    }

    /**
     * Builds one dialog button per input button, in input order, labelled with its text; each
     * listener captures its own input button, so inputs [OK, Cancel] give two buttons whose clicks
     * send back OK or Cancel respectively.
     */
    public List<CommonDialogButton> createDialogButtons(
            @NonNull final AppMessage appMessage, List<CommonDialogInput.Button> buttons) {
        List<CommonDialogButton> ret = new ArrayList<CommonDialogButton>();


        for (final CommonDialogInput.Button button : buttons) {
            CommonDialogButton tmp = new CommonDialogButton(button.text,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Message50800.this.callback(dialog, button, appMessage);
                        }
                    });
            ret.add(tmp);
        }

        return ret;
    }

    private void callback(@NonNull DialogInterface dialog,
                          @NonNull CommonDialogInput.Button clickedButton,
                          @NonNull AppMessage appMessage) {
        final CommonDialogOutput arguments = new CommonDialogOutput();
        arguments.clickedButton = clickedButton;
        try {
            // The output is serialised with Gson and reparsed into a JSONObject; the same
            // AppMessage is reused, so its original content is overwritten and its id becomes
            // 50801 for the reply.
            JSONObject params = new JSONObject(GsonUtils.toJson(arguments));
            appMessage.setContent(params);
            appMessage.setMsgId(50801);
            // Without a web view the reply has nowhere to go and the click is dropped; a
            // JSONException is likewise swallowed, leaving no reply.
            if(appMessage.getWebView() != null) {
                WebViewManager.getInstance().sendAppMessage(appMessage.getWebView(), appMessage);
            }
        } catch (JSONException e) {
        }
    }

}
