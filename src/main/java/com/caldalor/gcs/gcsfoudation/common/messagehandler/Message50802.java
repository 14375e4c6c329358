/*
 * Shows a notification dialog built from a web view request and reports the chosen button back to
 * that web view. handlerMessage queues showNotificationDialog on the UI thread and returns an
 * acknowledgement right away. The dialog's close and bottom buttons all feed callback, which
 * overwrites the original AppMessage with the clicked button and id 50803 and sends it to the
 * message's web view.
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
import com.caldalor.gcs.gcsfoudation.widget.NotificationDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Message50802 implements IMessageHandler {

    @Override
    @Nullable
    public String handlerMessage(@NonNull final Context context, @NonNull final AppMessage appMessage) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs after handlerMessage has returned, so any failure here cannot change the
                // value already handed back to the caller.
                Message50802.this.showNotificationDialog(appMessage);
            }
        });
        // Only acknowledges receipt; the button choice is delivered separately, and only if a
        // dialog was actually shown and clicked.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    private void showNotificationDialog(final AppMessage appMessage) {
        final CommonDialogInput arguments = GsonUtils.fromJson(appMessage.getContent().optString("params"),
                CommonDialogInput.class);

        Activity topActivity = RunningActivitiesStack.getInstance().getCurrentRunningActivity();
        // A missing activity, params that fail to parse, or empty content all skip the dialog, and
        // the web view then never gets a 50803 reply.
        if (topActivity != null && arguments != null && !TextUtils.isEmpty(arguments.content)) {
            NotificationDialog.Builder builder = new NotificationDialog.Builder(topActivity);
            builder.setContent(arguments.content)
                    .setTitle(arguments.title);

            // The close button is added only when a cancel button is supplied; its click reports
            // cancelBtn through the same callback path as the bottom buttons.
            if (arguments.cancelBtn != null) {
                builder.setCloseButton(true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Message50802.this.callback(arguments.cancelBtn, appMessage);
                    }
                });
            }

            // With null buttons the dialog has no bottom buttons; the close button, if any, is
            // then the only way to send a reply.
            if (arguments.buttons != null) {
                List<CommonDialogButton> buttons = createDialogButtons(appMessage, arguments.buttons);
                builder.setBottomButtons(buttons);
            }

            builder.show();
        }
    }

    /**
     * Maps input buttons one to one, in order, onto dialog buttons; the final loop variable lets
     * every listener keep its own button, so a click always reports the entry it was built from.
     */
    public List<CommonDialogButton> createDialogButtons(
            @NonNull final AppMessage appMessage, List<CommonDialogInput.Button> buttons) {
        List<CommonDialogButton> ret = new ArrayList<CommonDialogButton>();


        for (final CommonDialogInput.Button button : buttons) {
            CommonDialogButton tmp = new CommonDialogButton(button.text,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Message50802.this.callback(button, appMessage);
                        }
                    });
            ret.add(tmp);
        }

        return ret;
    }

    private void callback(@NonNull CommonDialogInput.Button clickedButton,
                          @NonNull AppMessage appMessage) {
        final CommonDialogOutput arguments = new CommonDialogOutput();
        arguments.clickedButton = clickedButton;
        try {
            // Gson output is reparsed so it can become the message content; reusing appMessage
            // replaces what the request carried and relabels it 50803.
            JSONObject params = new JSONObject(GsonUtils.toJson(arguments));
            appMessage.setContent(params);
            appMessage.setMsgId(50803);
            // No web view means no reply, and a JSONException is swallowed, so in both cases the
            // click is lost without notice.
            if(appMessage.getWebView() != null) {
                WebViewManager.getInstance().sendAppMessage(appMessage.getWebView(), appMessage);
            }
        } catch (JSONException e) {
        }
    }

}
