/*
 * Shows an order selection dialog whose body is either a list of key/value order rows or plain
 * text, then reports the pressed button back to the requesting web view. handlerMessage queues
 * showOrderSelectionDialog on the UI thread and returns an acknowledgement at once.
 * createDialogContent tries to read the content as a JSON array of order items, and
 * showOrderSelectionDialog falls back to plain text when that yields nothing. createDialogButtons
 * and the close button both route clicks to callback, which rewrites the same AppMessage with id
 * 50805 and the clicked button.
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
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldalor.gcs.gcsfoudation.common.messagehandler.arguments.CommonDialogInput;
import com.caldalor.gcs.gcsfoudation.common.messagehandler.arguments.CommonDialogOutput;
import com.caldalor.gcs.gcsfoudation.common.messagehandler.arguments.OrderItemInput;
import com.caldalor.gcs.gcsfoudation.widget.CommonDialogButton;
import com.caldalor.gcs.gcsfoudation.widget.OrderSelectionDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Message50804 implements IMessageHandler {

    @Override
    @Nullable
    public String handlerMessage(@NonNull final Context context, @NonNull final AppMessage appMessage) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Executes on the UI thread after handlerMessage has already returned its
                // acknowledgement.
                Message50804.this.showOrderSelectionDialog(appMessage);
            }
        });
        // Returned before the dialog is built, so it cannot report whether a dialog appeared or
        // which button was chosen.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    private void showOrderSelectionDialog(@NonNull final AppMessage appMessage) {
        final CommonDialogInput arguments = GsonUtils.fromJson(appMessage.getContent().optString("params"),
                CommonDialogInput.class);

        Activity topActivity = RunningActivitiesStack.getInstance().getCurrentRunningActivity();
        // Unlike the other dialogs, empty content does not stop the dialog: only a missing
        // activity or unparsable params do, and without content the dialog shows just title, tip
        // and buttons.
        if (topActivity != null && arguments != null) {
            List<String> menuArrays = new ArrayList<String>();
            if (arguments.buttons != null) {
                for(int i = 0; i< arguments.buttons.size(); i++) {
                    menuArrays.add(arguments.buttons.get(i).text);
                }
            }
            OrderSelectionDialog.Builder builder = new OrderSelectionDialog.Builder(topActivity)
                    .setTitle(arguments.title)
                    .setTipContent(arguments.tipContent);

            // The close button exists only when a cancel button is supplied, and its click is
            // reported like any bottom button.
            if (arguments.cancelBtn != null) {
                builder.setCloseButton(true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Message50804.this.callback(arguments.cancelBtn, appMessage);
                    }
                });
            }

            // Null buttons leave the dialog with no bottom buttons.
            if (arguments.buttons != null) {
                List<CommonDialogButton> buttons = createDialogButtons(appMessage, arguments.buttons);
                builder.setBottomButtons(buttons);
            }
            if (!TextUtils.isEmpty(arguments.content)) {
                //判断是传递的是修改后的数组对象还是字符串
                List<OrderSelectionDialog.OrderItem> items = createDialogContent(arguments.content);
                // Content such as "[{"orderKey":"Qty","orderValue":"2"}]" gives one key/value row,
                // while "[]" or text that makes parsing throw JsonSyntaxException yields an empty
                // list and is shown as the raw string.
                if (items == null || items.size() == 0) {
                    builder.setContent(arguments.content);
                } else {
                    builder.setContentItems(items);
                }
            }

            builder.show();
        }
    }

    /**
     * Builds one dialog button per input button in input order, each listener bound to its own
     * input button so a click reports exactly that entry.
     */
    public List<CommonDialogButton> createDialogButtons(
            @NonNull final AppMessage appMessage, List<CommonDialogInput.Button> buttons) {
        List<CommonDialogButton> ret = new ArrayList<CommonDialogButton>();


        for (final CommonDialogInput.Button button : buttons) {
            CommonDialogButton tmp = new CommonDialogButton(button.text,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Message50804.this.callback(button, appMessage);
                        }
                    });
            ret.add(tmp);
        }

        return ret;
    }

    /**
     * Converts each parsed entry into an OrderItem from its orderKey and orderValue, keeping input
     * order. A JsonSyntaxException is caught and printed, and the list is returned still empty,
     * which the caller takes as a sign to show the content as plain text.
     */
    private List<OrderSelectionDialog.OrderItem> createDialogContent(String contentStr) {
        List<OrderSelectionDialog.OrderItem> ret = new ArrayList<>();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // OrderItemInput objects rather than untyped maps.
        TypeToken<ArrayList<OrderItemInput>> toke = new TypeToken<ArrayList<OrderItemInput>>() {
        };

        try {
            List<OrderItemInput> inputs = GsonUtils.fromJson(contentStr, toke.getType());
            for (OrderItemInput itemInput : inputs) {
                OrderSelectionDialog.OrderItem tmp = new OrderSelectionDialog.OrderItem(itemInput.orderKey
                        , itemInput.orderValue);
                ret.add(tmp);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return ret;
    }

    private void callback(@NonNull CommonDialogInput.Button clickedButton,
                          @NonNull AppMessage appMessage) {
        final CommonDialogOutput arguments = new CommonDialogOutput();
        arguments.clickedButton = clickedButton;
        try {
            // The reply replaces the request's content in the same AppMessage and relabels it
            // 50805.
            JSONObject params = new JSONObject(GsonUtils.toJson(arguments));
            appMessage.setMsgId(50805);
            appMessage.setContent(params);
            // Without a web view the reply is dropped; a JSONException is also swallowed, so no
            // reply is sent in that case either.
            if(appMessage.getWebView() != null) {
                WebViewManager.getInstance().sendAppMessage(appMessage.getWebView(), appMessage);
            }
        } catch (JSONException e) {
        }
    }

}
