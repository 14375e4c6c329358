/*
 * Every callback has an empty body, so a subclass overrides only the outcomes it handles. Any
 * outcome left alone is silently dropped.
 */
package com.android.jalvirex.framework.compatible;

import android.content.Context;
import android.os.Bundle;

/**
 * 任务结果回调。MessageAction.transferAction 按动作号在界面线程调用其中一个方法：
 * {@link MessageAction#ACTION_OK} → onOK，{@link MessageAction#ACTION_NET_ERROR} → onNetError，
 * {@link MessageAction#ACTION_SERVER_ERROR} → onServerError，
 * {@link MessageAction#ACTION_INTERNAL_ERROR} → onInternalError。
 */
public abstract class ResponseAction {

    protected void onOK(Context context, Bundle bundle) {
    }

    protected void onNetError(Context context, Bundle bundle) {
    }

    protected void onServerError(Context context, Bundle bundle) {
    }

    /**
     * Also receives any action number other than the three listed ones.
     */
    protected void onInternalError(Context context, Bundle bundle) {
    }
}
