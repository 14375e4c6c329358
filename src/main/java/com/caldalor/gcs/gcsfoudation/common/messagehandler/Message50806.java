/*
 * Shows a text menu action bar on the top activity with one item per requested button and reports
 * the picked button to the requesting web view. handlerMessage queues showBottomActionBar on the
 * UI thread and returns an acknowledgement straight away. The menu is built from arguments.buttons
 * in order, so a clicked position maps back to the matching input button, which callback sends in
 * the same AppMessage relabelled 50807.
 */
package com.caldalor.gcs.gcsfoudation.common.messagehandler;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.WebViewManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.utils.GsonUtils;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.gcsfoudation.common.messagehandler.arguments.CommonDialogInput;
import com.caldalor.gcs.gcsfoudation.common.messagehandler.arguments.CommonDialogOutput;
import com.caldalor.gcs.gcsfoudation.widget.ActionBar;
import com.caldalor.gcs.gcsfoudation.widget.TextMenuActionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Message50806 implements IMessageHandler {

    @Override
    @Nullable
    public String handlerMessage(@NonNull final Context context, @NonNull final AppMessage appMessage) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Message50806.this.showBottomActionBar(appMessage);
            }
        });
        // Acknowledges only that the request arrived; the pick is sent later by callback.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    private void showBottomActionBar(@NonNull final AppMessage appMessage) {
        final CommonDialogInput arguments = GsonUtils.fromJson(appMessage.getContent().optString("params"),
                CommonDialogInput.class);
        // Params that do not parse end handling here, with no bar shown and no reply.
        if (arguments == null) {
            return;
        }

        Activity topActivity = RunningActivitiesStack.getInstance().getCurrentRunningActivity();
        if (topActivity != null) {
            List<String> menuArrays = new ArrayList<>();
            List<ActionBar.MenuItem> menuList = new ArrayList<>();
            // Menu items are added in the same order as arguments.buttons so positions line up
            // with that list; null buttons give a bar with no items.
            if (arguments.buttons != null) {
                for(int i = 0; i< arguments.buttons.size(); i++) {
                    menuArrays.add(arguments.buttons.get(i).text);
                    ActionBar.MenuItem item = new ActionBar.MenuItem(arguments.buttons.get(i).text);
                    menuList.add(item);
                }
            }
            //确定控制器类型--TEXT
            TextMenuActionBar dialog = new TextMenuActionBar(topActivity, 1, menuList);
            dialog.setMenuItemClickListener(new ActionBar.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClicked(int position, ActionBar.MenuItem item) {
                    //回调给前端选中的按钮
                    CommonDialogInput.Button itemButton = arguments.buttons.get(position);
                    // For labels [Copy, Share], tapping the second item looks up index 1 and sends
                    // back the Share button.
                    Message50806.this.callback(itemButton,appMessage);
                }

                // Cancelling the bar sends nothing back, so the page gets no reply in that case.
                @Override
                public void onCancelItemClicked() {

                }
            });
            dialog.show();
        }
    }

    private void callback(@NonNull CommonDialogInput.Button clickedButton,
                          @NonNull AppMessage appMessage) {
        final CommonDialogOutput arguments = new CommonDialogOutput();
        arguments.clickedButton = clickedButton;
        try {
            // The Gson output is reparsed to become the message content, overwriting the request's
            // content in the reused AppMessage.
            JSONObject params = new JSONObject(GsonUtils.toJson(arguments));
            appMessage.setMsgId(50807);
            appMessage.setContent(params);
            // With no web view the reply is dropped, and a JSONException is swallowed, so neither
            // case reaches the page.
            if(appMessage.getWebView() != null) {
                WebViewManager.getInstance().sendAppMessage(appMessage.getWebView(), appMessage);
            }
        } catch (JSONException e) {
        }
    }

}
