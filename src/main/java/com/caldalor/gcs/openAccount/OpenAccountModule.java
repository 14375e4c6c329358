/*
 * Routes the account-opening web module's app messages and module messages. onMessageReceive maps
 * a numeric message id to a newly created handler and runs it against the activity on top of the
 * running-activities stack. Ids 60050 through 60057 are instead forwarded to the web module and
 * answered with a success return at once. onModuleMessage handles two message numbers: 505 stores
 * a fixed channel record and then opens the account-opening H5 page, and 507 passes a version
 * label to every fragment the module holds.
 */
package com.caldalor.gcs.openAccount;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.CoreApplication;
import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.message.handler.Message60221;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.storage.DatabaseStorage;
import com.android.thinkive.framework.storage.IStorage;
import com.android.thinkive.framework.utils.GsonUtils;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.caldalor.gcs.common.fragments.OpenAccountFragment;
import com.caldalor.gcs.common.messagehandler.Message61004;
import com.caldalor.gcs.common.module.AbsWebModule;
import com.caldalor.gcs.login.LoginType;
import com.jalvirex.fxc.android.message.handler.Message50101;
import com.jalvirex.fxc.android.message.handler.Message50114;
import com.jalvirex.fxc.android.message.handler.Message60003;
import com.jalvirex.fxc.android.message.handler.Message60005;
import com.jalvirex.fxc.android.message.handler.Message60006;
import com.jalvirex.fxc.android.message.handler.Message60008;
import com.jalvirex.fxc.android.message.handler.Message60013;
import com.jalvirex.fxc.android.message.handler.Message60014;
import com.jalvirex.fxc.android.message.handler.Message60017;
import com.jalvirex.fxc.android.message.handler.Message60018;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开户Module
 */
public class OpenAccountModule extends AbsWebModule<OpenAccountFragment> {
    private static final String TAG = "开户模块";

    @Override
    public String onMessageReceive(@NonNull AppMessage appMessage) {
        // Stays null for 60016 and for any unlisted id, so those cases reach the final return
        // null.
        IMessageHandler handler = null;
        switch (appMessage.getMsgId()) {
            case 50101:
                handler = new Message50101();
                break;
            case 50114:
                handler = new Message50114();
                break;
            case 60003:
                handler = new Message60003();
                break;
            case 60005:
                handler = new Message60005();
                break;
            case 60006:
                handler = new Message60006();
                break;
            case 60008:
                handler = new Message60008();
                break;
            case 60013:
                handler = new Message60013();
                break;
            case 60014:
                handler = new Message60014();
                break;
            case 60016:
                break;
            case 60017:
                handler = new Message60017();
                break;
            case 60018:
                handler = new Message60018();
                break;
            case 60050:
            case 60051:
            case 60052:
            case 60053:
            case 60054:
            case 60055:
            case 60056:
            case 60057:
                // 转发给Web模块处理，直接返回成功
                sendMessageByWebModule(appMessage);
                // The return is built from the current activity's MessageManager with code 1 and
                // null payloads, without waiting for the web module.
                return MessageManager.getInstance(RunningActivitiesStack.getInstance()
                        .getCurrentRunningActivity()).buildMessageReturn(1, null, null);
            case 60221:
                handler = new Message60221();
                break;
            case 61004:
                handler = new Message61004();
                break;
            default:
                break;
        }
        if (handler != null) {
            // The activity is looked up when the message arrives, so the handler always sees
            // whichever activity is on top at that moment.
            return handler.handlerMessage(RunningActivitiesStack.getInstance().getCurrentRunningActivity(), appMessage);
        }
        return null;
    }

    @Override
    public void onModuleMessage(@NonNull ModuleMessage moduleMessage) {
        switch (moduleMessage.getMsgNo()) {
            case "505":
                toOpenAccount();
                break;
            case "507":
                showVersionLabel(moduleMessage);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转开户
     */
    private void toOpenAccount() {
        OpenAccountChannel openAccountChannel = new OpenAccountChannel("3", "示例理财AndroidApp");
        IStorage storage = new DatabaseStorage(CoreApplication.getInstance());
        // Gson writes the record as JSON with channel_code and channel_name keys, and it is saved
        // under ChannelInfo before the page is opened.
        storage.saveData("ChannelInfo", GsonUtils.toJson(openAccountChannel));
        // The page opens with the activation flag off and with the login type that requires no
        // login.
        mH5PageHelper.openH5("www/m/index.html?channel=2", false, LoginType.DO_NOT_NEED_TO_LOGIN, null, "open");
    }

    /**
     * 显示版本标签
     */
    private void showVersionLabel(@NonNull ModuleMessage moduleMessage) {
        try {
            // A param string that is not valid JSON throws JSONException, which is logged below
            // instead of being passed on.
            JSONObject json = new JSONObject(moduleMessage.getParam());
            json.optString("key");
            // A missing value key does not throw, because optString returns its default instead.
            String value = json.optString("value");
            // Every fragment the module holds gets the same label.
            for (OpenAccountFragment fragment : mFragments) {
                fragment.showVersionLabel(value);
            }
        } catch (JSONException e) {
            Log.e(TAG, "显示版本标签时解析出错", e);
        }
    }
}
