// Stand-in for the Tencent QQ open SDK (com.tencent.tauth): QQ sign-in, always reported as "QQ is not installed".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

/**
 * Sign-in needs the QQ app, which this build does not hand on to: login answers at once through
 * the listener's onError. The token setters and getters keep what they are given.
 */
public class Tencent {

    /** errorCode of the UiError that login reports. */
    public static final int ERROR_NOT_INSTALLED = -1;

    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
        return ERROR_NOT_INSTALLED;
    }

    /** No QQ screen was started, so no result of one is here: returns false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** The intent holds no QQ sign-in result in this build: reported as cancelled. */
    public void handleLoginData(Intent data, IUiListener listener) {
        listener.onCancel();
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public String getOpenId() {
        return mToken.getOpenId();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return mToken;
    }
}
