/*
 * Turns a framework ModuleMessage whose param is a JSON string into an H5Activity launch. The
 * message overload reads title, back, url, has_actionbar and canLogin, and drops the request when
 * url is blank or the JSON cannot be read. It then hands the values to the second overload, which
 * posts the Intent construction and startActivity onto the application's UI-thread handler. The
 * Activity is always started from the Application context, not from a caller's Activity.
 */
package com.caldalor.gcs.common.utils;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.module.ModuleMessage;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.common.activities.H5Activity;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5页面控制的工具类。
 */
public final class H5Utils {
    private H5Utils() {

    }

    /**
     * 根据TFZQ框架发送的消息，解析要拉起的H5页面的相关信息，校验完数据是否有效后调用
     * {@link #startH5Activity(String, String, String, boolean, boolean)} 拉起H5页面。
     *
     * @param tfzqFrameworkMessage TFZQ框架发送的消息。
     */
    public static void startH5Activity(@NonNull ModuleMessage tfzqFrameworkMessage) {
        try {
            JSONObject objectWrapper = new JSONObject(tfzqFrameworkMessage.getParam());
            String title = objectWrapper.optString("title");
            String backText = objectWrapper.optString("back");
            String url = objectWrapper.optString("url");
            // Missing keys fall back to these defaults: an absent has_actionbar reads as 1, so the
            // bar is shown, while an absent canLogin reads as 0. Only the exact value 1 yields
            // true, so {"url":"u","has_actionbar":2} gives hasActionBar false.
            boolean hasActionBar = 1 == objectWrapper.optInt("has_actionbar", 1);
            boolean canLogin = 1 == objectWrapper.optInt("canLogin", 0);
            // An empty or whitespace-only url ends the call silently, and no Activity is started.
            if (!StringUtils.isNullOrWhiteSpacesOnly(url)) {
                startH5Activity(title, backText, url, hasActionBar, canLogin);
            }
        } catch (NullPointerException | JSONException e) {
            // 参数无效时不拉起H5页面
        }
    }

    /**
     * 拉起H5页面。
     *
     * @param title        标题，可选。
     * @param backText     回退文本，可选。
     * @param url          H5页面对应的Url，必选。
     * @param hasActionBar 页面是否需要标题栏。
     * @param canLogin     是否可以登录。
     */
    public static void startH5Activity(@Nullable final String title,
            @Nullable final String backText, @NonNull final String url,
            final boolean hasActionBar, final boolean canLogin) {
        // 在UI线程中拉起H5页面
        TfgcsApplication.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(TfgcsApplication.getInstance(), H5Activity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                intent.putExtra("has_actionbar", hasActionBar);
                intent.putExtra("can_login", canLogin);
                // 使用Application的Context启动Activity时，必须增加Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TfgcsApplication.getInstance().startActivity(intent);
            }
        });
    }
}
