/*
 * Routes framework messages to handlers and actions. onMessageReceive maps a numeric message id to
 * a new IMessageHandler and returns that handler's string result, or null when no handler is
 * chosen. onModuleMessage acts on string message numbers: it starts an H5 screen, opens
 * MainActivity at a given index, starts PushService with the current UserManager user info, or
 * resets PublicContactManager's last sync time. Both methods take their context from the
 * TfgcsApplication singleton, and both use RunningActivitiesStack to find the activity currently
 * in front.
 */
package com.caldalor.gcs.main;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.module.IModule;
import com.android.jalvirex.framework.module.IWebModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.common.messagehandler.Message50027;
import com.caldalor.gcs.common.messagehandler.Message50108;
import com.caldalor.gcs.common.messagehandler.Message50114;
import com.caldalor.gcs.common.messagehandler.Message50222;
import com.caldalor.gcs.common.messagehandler.Message50231;
import com.caldalor.gcs.common.messagehandler.Message50240;
import com.caldalor.gcs.common.messagehandler.Message50600;
import com.caldalor.gcs.common.messagehandler.Message50603;
import com.caldalor.gcs.common.messagehandler.Message50605;
import com.caldalor.gcs.common.messagehandler.Message50606;
import com.caldalor.gcs.common.messagehandler.Message50608;
import com.caldalor.gcs.common.messagehandler.Message50612;
import com.caldalor.gcs.common.messagehandler.Message50614;
import com.caldalor.gcs.common.messagehandler.Message60203;
import com.caldalor.gcs.common.messagehandler.Message70005;
import com.caldalor.gcs.common.utils.H5Utils;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.msgcenter.push.services.PushService;
import com.caldalor.gcs.msgcenter.util.PublicContactManager;
import com.jalvirex.analytics.message.Message50405;
import com.jalvirex.analytics.message.Message50407;
import com.jalvirex.analytics.message.Message50408;

import hugo.weaving.DebugLog;

import org.json.JSONObject;

public class HomeModule implements IModule {

    @Override
    @DebugLog
    public String onMessageReceive(AppMessage appMessage) {
        // Starting from null means an id with no matching case, 50119 included, makes the method
        // return null without calling any handler.
        IMessageHandler messageHandler = null;
        switch (appMessage.getMsgId()) {
            // 50119 is matched on purpose but gets no handler, so it behaves like an unknown id
            // and returns null.
            case 50119:
                messageHandler = null;
                break;
            case 50027:
                messageHandler = new Message50027();
                break;
            case 50114:
                messageHandler = new Message50114();
                break;
            case 50222:
                messageHandler = new Message50222();
                break;
            case 50231:
                messageHandler = new Message50231();
                break;
            case 50108:
                messageHandler = new Message50108();
                break;
            case 50240:
                messageHandler = new Message50240();
                break;
            case 50405:
                messageHandler = new Message50405();
                break;
            case 50407:
                messageHandler = new Message50407();
                break;
            case 50408:
                messageHandler = new Message50408();
                break;

            case 50605:
                messageHandler = new Message50605();
                break;
            case 50603:
                messageHandler = new Message50603();
                break;
            case 50606:
                messageHandler = new Message50606();
                break;
            case 50608:
                messageHandler = new Message50608();
                break;
            case 50612:
                messageHandler = new Message50612();
                break;
            case 50614:
                messageHandler = new Message50614();
                break;
            case 50600:
                // The 50600 handler is built only while some activity is in front; with none, the
                // method returns null. It also takes the first module registered under "trade",
                // cast to IWebModule, so that list must be non-empty and its first entry an
                // IWebModule, or this line throws.
                if (RunningActivitiesStack.getInstance().getCurrentRunningActivity() != null) {
                    messageHandler = new Message50600(RunningActivitiesStack.getInstance().getCurrentRunningActivity(), (IWebModule) ModuleManager.getInstance().getModule("trade").get(0));
                }
                break;
            case 70005:
                messageHandler = new Message70005();
                break;

            case 60203:
                messageHandler = new Message60203();
                break;
        }
        // Every handler gets the application context, not the current activity, together with the
        // original message, and its return value is passed straight back to the caller.
        return messageHandler != null
                ? messageHandler.handlerMessage(TfgcsApplication.getInstance(), appMessage) : null;
    }

    @Override
    @DebugLog
    public void onModuleMessage(@NonNull ModuleMessage msg) {
        switch (msg.getMsgNo()) {
            case "401":
                // open h5 activity
                H5Utils.startH5Activity(msg);
                break;
            case "601":
                // open main activity at the given index
                try {
                    // The param must be a JSON object string; a malformed one throws
                    // JSONException, which is caught below, so nothing opens. optInt gives 0 when
                    // "index" is absent, so a param of "{}" opens index 0.
                    JSONObject jsonParams = new JSONObject(msg.getParam());
                    int index = jsonParams.optInt("index");
                    Intent intent = new Intent(TfgcsApplication.getInstance(),
                            MainActivity.class);
                    intent.putExtra("new_intent_purpose", 2);
                    intent.putExtra("index", index);
                    Activity currentActivity = RunningActivitiesStack.getInstance().getCurrentRunningActivity();
                    // With an activity in front, the intent is started from it in that activity's
                    // task. Otherwise it is started from the application context, which Android
                    // only allows with FLAG_ACTIVITY_NEW_TASK set.
                    if (currentActivity != null) {
                        RunningActivitiesStack.getInstance().getCurrentRunningActivity().startActivity(intent);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TfgcsApplication.getInstance().startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "909":
                // 开启推送服务
                try {
                    // Both ids are read from the same user info object, and any exception from
                    // these calls is caught and only printed, so the push service is simply not
                    // started.
                    PushService.startPushService(TfgcsApplication.getInstance(),
                            UserManager.getInstance().getLoggingInUserInfo().suid,
                            UserManager.getInstance().getLoggingInUserInfo().stampId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "903":
                // 重置公众号数据同步时间
                PublicContactManager.resetLastSyncTime();
                break;

            // Any other message number is ignored.
            default:
                break;
        }
    }
}
