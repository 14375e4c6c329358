/*
 * Handles WeChat SDK callbacks in a short-lived activity. onCreate hands the launching intent to
 * the SDK, which calls back onReq or onResp, and every callback path ends in finish(). A
 * successful authorization posts a ThirdPartyLoginResultEvent on the RxBus carrying the auth code
 * and a true flag. A denied, cancelled or failed authorization posts one carrying a localized
 * error message and a false flag. Other responses post nothing.
 */
package com.caldalor.gcs.dev.wxapi;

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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // If the SDK reports the intent was not handled, close now, since otherwise only the
        // callbacks close this activity.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(final BaseReq baseReq) {
        // 微信发送请求到第三方应用时，会回调到该方法
        finish();
    }

    @Override
    public void onResp(@NonNull final BaseResp baseResp) {

        // 取消倒计时
        WechatLoginCountdownManager.getInstance().stopCountdown();
        // Errors on responses that are not authorization responses end here silently, so any
        // non-OK code reaching the switch belongs to an authorization response.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK && !(baseResp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK: // 授权成功
                if (baseResp instanceof SendAuth.Resp) {
                    // 授权回调
                    final SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    onLoginSuccess(resp);
                } else {
                    // 分享回调
                    onShareSuccess(baseResp);
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED: // 拒绝
                onLoginError(R.string.login_wechat_error_auth_denied);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: // 取消
                onLoginError(R.string.login_wechat_error_cancelled);
                break;
            default: // 失败
                onLoginError(R.string.login_wechat_error_failed);
                break;
        }
    }

    /**
     * Wraps the code as {"code": ...} for subscribers to exchange. If put throws, no event is
     * posted, but finally still closes the activity.
     */
    private void onLoginSuccess(@NonNull final SendAuth.Resp resp) {
        try {
            final JSONObject data = new JSONObject();
            data.put("code", resp.code);
            RxBus.getDefault()
                    .post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.WE_CHAT, data, true));
        } catch (final JSONException e) {
            // ignore
        } finally {
            finish();
        }
    }

    private void onShareSuccess(@NonNull final BaseResp baseResp) {
        finish();
    }

    /**
     * Posts the resolved message under error_info with a false flag; as in onLoginSuccess, finish
     * runs whether or not posting succeeds.
     */
    private void onLoginError(@StringRes final int errorInfoResId) {
        try {
            final JSONObject data = new JSONObject();
            data.put("error_info", getString(errorInfoResId));
            RxBus.getDefault()
                    .post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.WE_CHAT, data, false));
        } catch (final JSONException e) {
            // ignore
        } finally {
            finish();
        }
    }
}
