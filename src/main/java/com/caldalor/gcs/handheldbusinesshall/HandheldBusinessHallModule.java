/*
 * Routes module messages to fixed H5 trade pages: each message number from 401 to 405 opens one
 * page path through mH5PageHelper, always with the same flag, the COMMON_TRADE_ONLY login type, a
 * null argument and the "handheld_business_hall" tag. Any other number does nothing, and app
 * messages get a null reply.
 */
package com.caldalor.gcs.handheldbusinesshall;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.caldalor.gcs.common.fragments.MyBaseWebFragment;
import com.caldalor.gcs.common.module.AbsWebModule;
import com.caldalor.gcs.login.LoginType;

public class HandheldBusinessHallModule extends AbsWebModule<MyBaseWebFragment> {
    @Nullable
    @Override
    public String onMessageReceive(@NonNull AppMessage appMessage) {
        return null;
    }

    @Override
    public void onModuleMessage(@NonNull ModuleMessage moduleMessage) {
        // The message number is matched as a string, so "401" matches but a value with spaces or
        // leading zeros does not.
        switch (moduleMessage.getMsgNo()) {
            case "401":
                // Every case passes the same flag, login type, null and tag; only the page path
                // differs, each carrying the from=app query.
                mH5PageHelper.openH5("www/m_tf/trade/views/biz/index.html?from=app", false, LoginType.COMMON_TRADE_ONLY, null, "handheld_business_hall");
                break;
            case "402":
                mH5PageHelper.openH5("www/m_tf/trade/views/biz/personalEdit.html?from=app", false, LoginType.COMMON_TRADE_ONLY, null, "handheld_business_hall");
                break;
            case "403":
                mH5PageHelper.openH5("www/m_tf/trade/views/jgj/jgjRiskEvaluationTwo.html?from=app", false, LoginType.COMMON_TRADE_ONLY, null, "handheld_business_hall");
                break;
            case "404":
                mH5PageHelper.openH5("www/m_tf/trade/views/biz/doChangePhone.html?from=app", false, LoginType.COMMON_TRADE_ONLY, null, "handheld_business_hall");
                break;
            case "405":
                // 405 opens the same index page as 401.
                mH5PageHelper.openH5("www/m_tf/trade/views/biz/index.html?from=app", false, LoginType.COMMON_TRADE_ONLY, null, "handheld_business_hall");
                break;
        }
    }
}
