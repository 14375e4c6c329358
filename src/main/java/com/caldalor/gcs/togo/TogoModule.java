/*
 * Handles module messages for a web module that opens H5 pages on request. App messages are not
 * handled and always yield null. Message 121 parses a JSON parameter holding the target page, its
 * params, the login type, a permission, an activation flag and an open type, then builds a
 * redirect URL and opens it. Message 902 wraps the raw parameter string in a JSON object and
 * forwards it to the web module as app message 902.
 */
package com.caldalor.gcs.togo;

import android.support.annotation.NonNull;

import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.utils.UriUtils;
import com.caldalor.gcs.common.fragments.MyBaseWebFragment;
import com.caldalor.gcs.common.module.AbsWebModule;
import com.caldalor.gcs.login.LoginType;

import org.json.JSONException;
import org.json.JSONObject;

public class TogoModule extends AbsWebModule<MyBaseWebFragment> {
    private static final String TAG = "Togo模块";

    @Override
    public String onMessageReceive(@NonNull AppMessage appMessage) {
        return null;
    }

    @Override
    public void onModuleMessage(@NonNull ModuleMessage moduleMessage) {
        switch (moduleMessage.getMsgNo()) {
            case "121":
                try {
                    JSONObject moduleContentJson = new JSONObject(moduleMessage.getParam());
                    // getJSONObject throws when param is missing or is not an object, which aborts
                    // the open and logs it. The other keys fall back to opt defaults.
                    JSONObject paramJson = moduleContentJson.getJSONObject("param");
                    String toPage = moduleContentJson.optString("toPage");
                    String redirectUrl = UriUtils.getRedirectUrl(toPage, paramJson);

                    boolean needActivate = moduleContentJson.optBoolean("needActivate", false);
                    String loginStr = moduleContentJson.optString("loginType", LoginType.DO_NOT_NEED_TO_LOGIN.getValue());
                    // When loginType is absent, the default string is the value of
                    // DO_NOT_NEED_TO_LOGIN.
                    LoginType loginType = LoginType.create(loginStr);
                    String permission = moduleContentJson.optString("permission", null);
                    // The flag is true only for the string 2. A missing key defaults to 1, which
                    // gives false.
                    boolean open_type = moduleContentJson.optString("open_type", "1").equals("2");
                    mH5PageHelper.openH5(redirectUrl, needActivate, loginType, permission, moduleMessage.getToModule(), open_type);
                    break;
                } catch (JSONException e) {
                    Log.e(TAG, String.format("打开指定的Togo页面失败 : {param : %s}", moduleMessage.getParam()), e);
                    break;
                }
            case "902":
                try {
                    JSONObject json = new JSONObject();
                    // The parameter is put in as a raw string, not parsed, so the web side
                    // receives it as text under param.
                    json.put("param", moduleMessage.getParam());
                    AppMessage message = new AppMessage(moduleMessage.getFromModule(), moduleMessage.getToModule(), 902, json);
                    sendMessageByWebModule(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
