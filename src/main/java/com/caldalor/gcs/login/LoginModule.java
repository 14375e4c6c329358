/*
 * Receives module messages for login. Message 901 opens WrappedLoginActivity on top of the current
 * foreground activity. It passes along the login type, account, activation instruction, the raw
 * parameter text and the sending module. Every other message number, and every app message, is
 * ignored.
 */
package com.caldalor.gcs.login;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IModule;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录模块
 */

public class LoginModule implements IModule {

    private static final String TAG = "登录模块";

    @Override
    public String onMessageReceive(@NonNull final AppMessage appMessage) {
        // App messages are not handled; the sender gets null back.
        return null;
    }

    @Override
    public void onModuleMessage(@NonNull final ModuleMessage moduleMessage) {
        switch (moduleMessage.getMsgNo()) {
            case "901":
                // 打开登录拦截界面
                try {
                    // The param must be JSON object text. A null param, invalid JSON, or no
                    // current activity lands in the catch below, which only logs the problem.
                    final JSONObject moduleJson = new JSONObject(moduleMessage.getParam());

                    final String loginType = moduleJson.optString("login_type");
                    final String account = moduleJson.optString("account");
                    // is_phone_active is forwarded as the login instruction that decides whether
                    // activation runs first.
                    final String loginInstruction = moduleJson.optString("is_phone_active");

                    // The full JSON text is forwarded unchanged as the login parameters, which
                    // WrappedLoginActivity later passes to the 902 broadcast.
                    final String loginParams = moduleMessage.getParam();
                    final String sourceModule = moduleMessage.getFromModule();

                    final Intent intent = new Intent(RunningActivitiesStack.getInstance().getCurrentRunningActivity(), WrappedLoginActivity.class);
                    intent.putExtra(WrappedLoginActivity.EXTRA_KEY_LOGIN_TYPE, loginType);
                    intent.putExtra("account", account);
                    intent.putExtra(WrappedLoginActivity.EXTRA_KEY_LOGIN_PARAMS, loginParams);
                    intent.putExtra(WrappedLoginActivity.EXTRA_KEY_SOURCE_MODULE, sourceModule);
                    intent.putExtra(WrappedLoginActivity.EXTRA_KEY_LOGIN_INSTRUCTION, loginInstruction);
                    RunningActivitiesStack.getInstance().getCurrentRunningActivity().startActivity(intent);

                } catch (final NullPointerException | JSONException e) {
                    Log.e(TAG, "接收到901登录消息, 但没有传参或者参数不合法, 未进行登录", e);
                }
                break;
            default:
                break;
        }
    }
}
