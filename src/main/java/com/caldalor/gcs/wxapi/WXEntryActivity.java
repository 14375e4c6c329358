/*
 * Receives the result of a WeChat OpenSDK login or share request and turns it into a
 * ThirdPartyLoginResultEvent on RxBus. onCreate hands the launching intent to the SDK, which calls
 * back into this handler. onResp first stops the shared login countdown, then routes the result by
 * error code and response type. A successful auth posts the authorization code, and a failed auth
 * posts a localized error message. Every onResp path ends by finishing the activity.
 */
package com.caldalor.gcs.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.ThirdPartyLoginType;
import com.caldalor.gcs.common.events.ThirdPartyLoginResultEvent;
import com.caldalor.gcs.common.managers.WechatLoginCountdownManager;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过微信 OpenSDK 发起第三方微信应用登录或分享，返回状态给到本 Activity
 * 包名：com.caldalor.gcs.wxapi
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The SDK reads the callback data from the intent and invokes onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    /**
     * Requests that come from WeChat are ignored, and this path does not call finish.
     */
    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(@NonNull BaseResp resp) {
        // This runs before any branching, so the countdown stops on success, failure and share
        // results alike.
        WechatLoginCountdownManager.getInstance().stopCountdown();

        // This check must come before the switch; otherwise a cancelled share would reach the
        // error cases and post a spurious failed WeChat login.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK && !(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // ERR_OK is shared by login and share results, so the runtime type of the response
                // picks the handler.
                if (resp instanceof SendAuth.Resp) {
                    onLoginSuccess((SendAuth.Resp) resp);
                } else {
                    onShareSuccess(resp);
                }
                break;
            // Any non-OK code from an auth response is posted as a failed WeChat login; a non-OK
            // response of any other kind just closes the activity.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                onLoginError(R.string.login_wechat_error_cancelled);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                onLoginError(R.string.login_wechat_error_auth_denied);
                break;
            default:
                onLoginError(R.string.login_wechat_error_failed);
                break;
        }
    }

    /**
     * Wraps the authorization code as a JSON object with a code key and posts a successful WE_CHAT
     * event. If put throws JSONException, no event is posted, but finally still closes the
     * activity.
     */
    private void onLoginSuccess(@NonNull SendAuth.Resp resp) {
        try {
            JSONObject ret = new JSONObject();
            ret.put("code", resp.code);
            RxBus.getDefault().post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.WE_CHAT, ret, true));
        } catch (JSONException e) {
            // Do nothing.
        } finally {
            finish();
        }
    }

    /**
     * A share posts no event; the response is not read and the activity simply closes.
     */
    private void onShareSuccess(@NonNull BaseResp resp) {
        finish();
    }

    /**
     * Resolves the string resource and posts it under error_info in a failed WE_CHAT event. For
     * example, ERR_AUTH_DENIED posts the login_wechat_error_auth_denied text. The activity closes
     * even if put throws.
     */
    private void onLoginError(@StringRes int errorInfoResId) {
        try {
            JSONObject ret = new JSONObject();
            ret.put("error_info", getString(errorInfoResId));
            RxBus.getDefault().post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.WE_CHAT, ret, false));
        } catch (JSONException e) {
            // Do nothing.
        } finally {
            finish();
        }
    }
}
